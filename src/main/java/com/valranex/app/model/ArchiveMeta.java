/*
 * Plain public-field record held in AppConfig.groups; no logic is attached to it here.
 */
package com.valranex.app.model;

public final class ArchiveMeta
{
    public String name;
    public String[] values;
    public int count;
    public boolean visible;
}
