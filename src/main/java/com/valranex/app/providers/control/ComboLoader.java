/*
 * Reads the key/value rows of the combo or long-hint table for the current ROM label through the
 * content resolver. Both public methods share one loader, which returns the keys in sorted order
 * together with a key-to-value map.
 */
package com.valranex.app.providers.control;

import android.database.Cursor;
import android.util.Pair;

import com.valranex.app.App;
import com.valranex.app.providers.BaseContentProvider;
import com.valranex.app.providers.TableSpec;

import java.util.HashMap;
import java.util.TreeSet;

public final class ComboLoader {
    public static Pair<TreeSet<String>, HashMap<String, Integer>> loadCombos() {
        return load(ComboTable.COMBO, "combo_key", "combo_value");
    }

    public static Pair<TreeSet<String>, HashMap<String, Integer>> loadLongHints() {
        return load(LongHintTable.LONG_HINT, "long_hint_key", "long_hint_value");
    }

    /**
     * An empty cursor leaves both collections empty, and a missing value reads as -1. Any
     * exception, such as a null key rejected by TreeSet, ends the load and keeps the rows read so
     * far.
     */
    private static Pair<TreeSet<String>, HashMap<String, Integer>> load(TableSpec table, String keyColumn, String valueColumn) {
        TreeSet<String> keys = new TreeSet<>();
        HashMap<String, Integer> values = new HashMap<>();
        try {

            // table.uri is set only once ControlProvider.onCreate has run.
            Cursor query = App.instance.getContentResolver().query(table.uri, new String[]{keyColumn, valueColumn}, "rom_name = ? ", new String[]{App.instance.config.label}, null);


            if (query != null) {
                query.moveToFirst();

                while (!query.isAfterLast()) {
                    String comboKey = BaseContentProvider.getStringOrNull(query, keyColumn);
                    int comboValue = BaseContentProvider.getIntOrMinusOne(query, valueColumn);
                    keys.add(comboKey);
                    values.put(comboKey, comboValue);
                    query.moveToNext();
                }
                query.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Pair.create(keys, values);
    }

}
