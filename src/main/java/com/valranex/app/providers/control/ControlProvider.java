/*
 * Provider for the combo and long-hint tables, backed by ControlDatabaseHelper. onCreate gives
 * each table an even code for the whole table and the next odd code for single rows, and sets its
 * content URI from the authority. It then calls the base onCreate, which reads the names and
 * matcher built here.
 */
package com.valranex.app.providers.control;

import android.content.UriMatcher;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.valranex.app.providers.BaseContentProvider;
import com.valranex.app.providers.TableSpec;

public class ControlProvider extends BaseContentProvider {
    private static UriMatcher controlMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private String[] controlTableNames;

    /**
     * The order sets the match codes: combo gets 0 and 1, and long_hint gets 2 and 3.
     */
    public static TableSpec[] tables = {
            ComboTable.COMBO,
            LongHintTable.LONG_HINT
    };

    @Override
    public final SQLiteOpenHelper newOpenHelper() {
        return new ControlDatabaseHelper(getContext());
    }


    @Override
    public final String[] getTableNames() {
        return controlTableNames;
    }

    @Override
    public final UriMatcher getUriMatcher() {
        return controlMatcher;
    }

    @Override
    public boolean onCreate() {
        controlTableNames = new String[tables.length];
        int index = 0;
        for (TableSpec table : tables) {
            String tableName = table.getTableName();
            controlTableNames[index / 2] = tableName;
            // This is the URI that ComboLoader later queries through table.uri.
            table.uri = Uri.parse(String.format("content://%s/%s", authority, tableName));
            controlMatcher.addURI(authority, tableName, index);//集合（全部数据）
            controlMatcher.addURI(authority, tableName + "/#", ++index);//单个item
            index++;
        }
        return super.onCreate();
    }


}
