/*
 * Defines the long_hint table, keyed by ROM name and hint key, so each ROM holds one integer value
 * per hint key.
 */
package com.valranex.app.providers.control;

import com.valranex.app.providers.TableSpec;

public final class LongHintTable extends TableSpec {
    /**
     * Single shared instance whose uri ControlProvider.onCreate sets.
     */
    public static LongHintTable LONG_HINT = new LongHintTable();

    private LongHintTable() {
    }

    @Override
    public String createSql() {
        return String
                .format("CREATE TABLE IF NOT EXISTS %s (rom_name text,long_hint_key text,long_hint_value int,primary key (%s,%s))",
                        getTableName(), "rom_name", "long_hint_key");
    }

    @Override
    public String getTableName() {
        return "long_hint";
    }
}
