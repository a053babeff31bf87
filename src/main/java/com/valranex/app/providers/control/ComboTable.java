/*
 * Defines the combo table, keyed by ROM name and combo key, so each ROM holds one value per key
 * and a replace overwrites it.
 */
package com.valranex.app.providers.control;

import com.valranex.app.providers.TableSpec;

public final class ComboTable extends TableSpec {
    /**
     * Single shared instance whose uri ControlProvider.onCreate sets.
     */
    public static ComboTable COMBO = new ComboTable();

    private ComboTable() {
    }

    @Override
    public String createSql() {
        return String
                .format("CREATE TABLE IF NOT EXISTS %s (rom_name text,combo_key text,combo_value int,primary key (%s,%s))",
                        getTableName(), "rom_name", "combo_key");
    }

    @Override
    public String getTableName() {
        return "combo";
    }
}
