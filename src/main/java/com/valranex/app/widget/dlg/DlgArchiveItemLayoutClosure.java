/*
 * Click listener that calls onCreate on its ActionListener for any click on the view it is
 * attached to, and holds the row layout and entry it was built with.
 */
package com.valranex.app.widget.dlg;

import android.view.View;

import com.valranex.app.model.ArchiveEntry;
import com.valranex.app.listener.ActionListener;

public final class DlgArchiveItemLayoutClosure implements View.OnClickListener {
    final DlgArchiveItemLayout layout;
    final ActionListener listener;
    final ArchiveEntry entry;


    public DlgArchiveItemLayoutClosure(DlgArchiveItemLayout layout, ActionListener listener, ArchiveEntry entry) {
        this.layout = layout;
        this.listener = listener;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        // listener has no null check here, so it must be supplied non-null.
        this.listener.onCreate();
    }
}
