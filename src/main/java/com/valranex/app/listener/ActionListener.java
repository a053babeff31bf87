package com.valranex.app.listener;

import com.valranex.app.model.ArchiveEntry;

public interface ActionListener {

	void onClear();

	void onDown(ArchiveEntry archiveEntry);

	void onUp(ArchiveEntry archiveEntry);

	void onHold(ArchiveEntry archiveEntry);

}
