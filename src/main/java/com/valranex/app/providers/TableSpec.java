/*
 * Describes one provider table by its name and CREATE statement; providers fill uri in onCreate.
 */
package com.valranex.app.providers;

import android.net.Uri;

public abstract class TableSpec {
    public abstract String createSql();

    public abstract String getTableName();

    public Uri uri;
}
