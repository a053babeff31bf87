/*
 * Opens the control database and creates the tables listed in ControlProvider.tables.
 */
package com.valranex.app.providers.control;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valranex.app.providers.TableSpec;

final class ControlDatabaseHelper extends SQLiteOpenHelper {
    public final TableSpec[] tables;

    public ControlDatabaseHelper(Context context) {
        super(context, "cc.game.emu_lib.control.db", null, 2020070211);
        tables = ControlProvider.tables;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {

        for (TableSpec table : tables) {
            db.execSQL(table.createSql());
        }

    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Both listed tables use CREATE TABLE IF NOT EXISTS, so an upgrade only adds missing
        // tables and keeps existing rows.
        onCreate(db);
    }
}
