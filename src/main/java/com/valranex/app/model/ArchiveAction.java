/*
 * Operation kinds passed with an entry to App.instance.archive and used to pick the confirmation
 * title.
 */
package com.valranex.app.model;

public enum ArchiveAction
{
    LOAD, SAVE, CREATE, DEL
}
