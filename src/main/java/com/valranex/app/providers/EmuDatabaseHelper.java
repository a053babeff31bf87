/*
 * Opens the archive database file and creates one table per TableSpec returned by App.getTables.
 */
package com.valranex.app.providers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valranex.app.App;

public final class EmuDatabaseHelper extends SQLiteOpenHelper {
    public final TableSpec[] tables;

    public EmuDatabaseHelper(Context context) {
        super(context, "cc.game.emu_lib.db", null, 2020060411);
        tables = App.getTables();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {


        for (TableSpec table : tables) {
            db.execSQL(table.createSql());
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade just reruns each createSql, so what it changes depends wholly on those
        // statements.
        onCreate(db);
    }
}
