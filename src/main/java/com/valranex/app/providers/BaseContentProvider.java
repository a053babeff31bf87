/*
 * Serves SQLite tables through the ContentProvider interface, while subclasses supply the open
 * helper, table names and URI matcher that onCreate stores. Each URI maps to a match code: half
 * the code picks the table, and its parity picks the form. Even codes address the whole table, and
 * odd codes address one row whose id is the last path segment. Insert, update, delete and
 * bulkInsert notify the content resolver after writing, and query registers its cursor for those
 * notifications.
 */
package com.valranex.app.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public abstract class BaseContentProvider extends ContentProvider {
    /**
     * Created in onCreate. While it is still null, delete returns -1 and insert returns null; the
     * other operations expect it to be set.
     */
    protected SQLiteOpenHelper dbHelper;
    /**
     * Filled by attachInfo before the framework calls onCreate, so subclasses can build their URIs
     * from it.
     */
    protected String authority;


    protected String[] tableNames;
    protected UriMatcher uriMatcher;


    /**
     * Returns null when the column is absent or reading it throws, and swallows the exception
     * without logging it.
     */
    public static final String getStringOrNull(Cursor cursor, String name) {
        String ret = null;
        try {
            ret = cursor.getString(cursor.getColumnIndex(name));
        } catch (Exception e) {
        }

        return ret;
    }

    /**
     * Works like getStringOrNull but falls back to -1 and prints the stack trace, so a failed read
     * can't be told apart from a stored -1.
     */
    public static final int getIntOrMinusOne(Cursor cursor, String name) {
        int ret = -1;
        try {
            ret = cursor.getInt(cursor.getColumnIndex(name));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    protected abstract SQLiteOpenHelper newOpenHelper();

    /**
     * Throws IllegalArgumentException for any URI the matcher doesn't know, or whose code halved
     * runs past the end of tableNames. For example, code 5 with two tables gives index 2.
     */
    private int matchUri(Uri uri) {
        int match = uriMatcher == null ? UriMatcher.NO_MATCH : uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH || tableNames == null || match / 2 >= tableNames.length) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return match;
    }

    private static String rowIdOf(Uri uri, int match) {
        // For code 3 and a URI ending in /combo/7 this yields "7". For code 2 it yields an empty
        // string, which callers read as "whole table".
        return (match % 2) != 0 ? uri.getLastPathSegment() : "";
    }

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        // Must come before super.attachInfo, because the framework invokes onCreate from there and
        // subclass onCreate reads authority.
        authority = info.authority;
        super.attachInfo(context, info);
    }

    protected abstract String[] getTableNames();

    /**
     * Writes all rows in one transaction using replace, so a row matching an existing primary key
     * overwrites it. Returns the number of rows that didn't fail: five rows with one replace
     * returning -1 gives 4. Any exception, including an unknown URI, rolls the whole batch back
     * and returns 0. Nothing is notified when the count is 0.
     */
    public final int bulkInsert(Uri uri, ContentValues[] bulkData) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count = 0;
        db.beginTransaction();
        try {
            try {
                String tableName = tableNames[matchUri(uri) / 2];
                count = bulkData.length;
                for (int i = 0; i < bulkData.length; i++) {
                    if (db.replace(tableName, null, bulkData[i]) == -1) count--;
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                count = 0;
            }
        } finally {
            db.endTransaction();
        }
        if (count > 0 && getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    protected abstract UriMatcher getUriMatcher();

    /**
     * For an item URI ending in /combo/7 with where "rom_name=?", the clause becomes "id=7
     * AND(rom_name=?)". Observers are notified even when no row was deleted.
     */
    public final int delete(Uri uri, String where, String[] whereArgs) {
        if (dbHelper == null) {
            return -1;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int match = matchUri(uri);
        String tableName = tableNames[match / 2];
        String rowID = rowIdOf(uri, match);
        if (!TextUtils.isEmpty(rowID)) {
            // delete one item: restrict the where clause to the row id
            if (TextUtils.isEmpty(where)) {
                where = "id=" + rowID;
            } else {
                where = "id=" + rowID + " AND(" + where + ")";
            }
        }
        int deletedCount = db.delete(tableName, where, whereArgs);


        if (getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);// something changed
        }

        return deletedCount;
    }

    /**
     * Unknown URIs give null here rather than an exception. Code 3, for instance, gives the item
     * type of tableNames[1].
     */
    public final String getType(Uri uri) {
        int match = uriMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) return null;
        if ((match % 2) == 0) {
            // directory
            return "vnd.android.cursor.dir/" + tableNames[match / 2];
        } else {
            // item type
            return "vnd.android.cursor.item/" + tableNames[match / 2];
        }
    }

    public final Uri insert(Uri uri, ContentValues initialValues) {
        if (dbHelper == null) {
            return null;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String tableName = tableNames[matchUri(uri) / 2];


        // Copies the values so the caller's object isn't touched, and passes an empty set when
        // none are given.
        long rowId = db.insert(tableName, "reserve", initialValues != null ? new ContentValues(
                initialValues) : new ContentValues());

        // SQLiteDatabase.insert returns -1 on failure, which ends in the SQLException below. On
        // success the caller gets the input URI with the new row id appended.
        if (rowId >= 0) {
            //return the new item's uri
            Uri insertedPostUri = ContentUris.withAppendedId(uri, rowId);
            if (getContext().getContentResolver() != null) {
                getContext().getContentResolver().notifyChange(insertedPostUri, null);
            }

            return insertedPostUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    /**
     * Subclasses call this last, after building their table names and matcher, because it reads
     * both through the getters.
     */
    @Override
    public boolean onCreate() {
        dbHelper = newOpenHelper();
        tableNames = getTableNames();
        uriMatcher = getUriMatcher();
        return true;
    }

    public final Cursor query(Uri uri, String[] projection, String where, String[] whereArgs,
                              String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int match = matchUri(uri);
        String tableName = tableNames[match / 2];
        String rowID = rowIdOf(uri, match);
        // SQLiteQueryBuilder joins this fragment to the caller's where clause with AND, so item
        // queries are limited to the row with that id.
        if (!TextUtils.isEmpty(rowID)) {
            // query one item, add the item id to query's where clause
            qb.appendWhere("id=");
            qb.appendWhere(rowID);
        }

        qb.setTables(tableName);

        Cursor ret = qb.query(db, projection, where, whereArgs, null, null, sortOrder);

        if (ret != null && getContext().getContentResolver() != null) {
            // Lets the cursor's observers hear the notifyChange calls that the write methods make
            // for this URI.
            ret.setNotificationUri(getContext().getContentResolver(),uri);
        }

        return ret;
    }

    /**
     * Builds the item where clause the same way delete does and notifies observers whatever the
     * row count. Returns the count from SQLiteDatabase.update.
     */
    public final int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int match = matchUri(uri);
        String tableName = tableNames[match / 2];
        String rowID = rowIdOf(uri, match);
        if (!TextUtils.isEmpty(rowID)) {
            // update one item: restrict the where clause to the row id
            where = TextUtils.isEmpty(where) ? "id=" + rowID : "id=" + rowID + " AND(" + where + ")";
        }


        int ret = db.update(tableName, values, where, whereArgs);

        if (getContext().getContentResolver() != null) {
            getContext().getContentResolver().notifyChange(uri, null);// something changed
        }
        return ret;
    }
}
