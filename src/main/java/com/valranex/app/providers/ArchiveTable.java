/*
 * Singleton spec of the archive table: its autoincrement id is the slot App.archive updates or
 * deletes, and rom_name separates games.
 */
package com.valranex.app.providers;

public final class ArchiveTable extends TableSpec {
    public static ArchiveTable ARCHIVE = new ArchiveTable();

    private ArchiveTable() {
    }

    @Override
    public String createSql() {
        return String
                .format("CREATE TABLE IF NOT EXISTS %s (id integer primary key autoincrement,rom_name text,title text,path text,modified int)",
                        getTableName());
    }

    @Override
    public String getTableName() {
        return "archive";
    }
}
