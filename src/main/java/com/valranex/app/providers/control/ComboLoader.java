package com.valranex.app.providers.control;

import android.database.Cursor;
import android.util.Pair;

import com.valranex.app.App;
import com.valranex.app.providers.BaseContentProvider;

import java.util.HashMap;
import java.util.TreeSet;

public final class ComboLoader {
    public static Pair<TreeSet<String>, HashMap<String, Integer>> loadCombos() {
        TreeSet<String> combo_keys = new TreeSet<>();
        HashMap<String, Integer> combo_values = new HashMap<>();
        try {

            Cursor query = App.instance.getContentResolver().query(ComboTable.COMBO.uri, new String[]{"combo_key", "combo_value"}, "rom_name = ? ", new String[]{App.instance.game.romName}, null);


            if (query != null) {
                query.moveToFirst();

                while (!query.isAfterLast()) {
                    String comboKey = BaseContentProvider.getStringOrNull(query, "combo_key");
                    int comboValue = BaseContentProvider.getIntOrMinusOne(query, "combo_value");
                    combo_keys.add(comboKey);
                    combo_values.put(comboKey, comboValue);
                    query.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return Pair.create(combo_keys, combo_values);
    }

}
