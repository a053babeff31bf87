/*
 * Callback contract for create, load, cover and delete actions on an ArchiveEntry.
 */
package com.valranex.app.listener;

import com.valranex.app.model.ArchiveEntry;

public interface ActionListener {

	void onCreate();

	void onLoad(ArchiveEntry archiveEntry);

	void onCover(ArchiveEntry archiveEntry);

	void onDelete(ArchiveEntry archiveEntry);

}
