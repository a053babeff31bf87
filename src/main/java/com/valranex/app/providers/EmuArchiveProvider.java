/*
 * Concrete provider for the tables that App.getTables returns, backed by EmuDatabaseHelper.
 * onCreate gives each table two consecutive match codes and sets its content URI from the
 * authority. It then hands over to the base class, which reads the names and matcher filled here.
 */
package com.valranex.app.providers;

import android.content.UriMatcher;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.valranex.app.App;

public class EmuArchiveProvider extends BaseContentProvider {
    /**
     * Static, so it is shared by every instance of this provider.
     */
    private static UriMatcher archiveMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    private String[] archiveTableNames;


    private TableSpec[] tables;
    public EmuArchiveProvider(){
        tables = App.getTables();
    }

    @Override
    protected final SQLiteOpenHelper newOpenHelper() {
        return new EmuDatabaseHelper(getContext());
    }

    @Override
    protected final String[] getTableNames() {
        return archiveTableNames;
    }

    @Override
    public final UriMatcher getUriMatcher() {
        return archiveMatcher;
    }

    @Override
    public boolean onCreate() {
        archiveTableNames = new String[tables.length];
        int index = 0;
        for (TableSpec table : tables) {
            String tableName = table.getTableName();
            // index advances by two per table, so index / 2 counts tables: 0, 1, 2 and so on.
            archiveTableNames[index / 2] = tableName;
            table.uri = Uri.parse(String.format("content://%s/%s", authority, tableName));
            archiveMatcher.addURI(authority,tableName,index);//集合（全部数据）
            archiveMatcher.addURI(authority,tableName+"/#",++index);//单个item
            index++;
        }
        return super.onCreate();
    }
}
