/*
 * Plain data record for one archive, passed from the list's action listener to the confirmation
 * dialog.
 */
package com.valranex.app.model;

import java.io.File;

public final class ArchiveEntry
{
    public File file;
    public String title;
    public long modified;
    public int slot;
    public boolean locked;
}
