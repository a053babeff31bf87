/*
 * Confirmation dialog for one archive operation. The archive and action fields must be set before
 * the dialog is created, because bindViews reads action to pick the title. Confirming dismisses
 * the dialog and then passes the pair to App.instance.archive.
 */
package com.valranex.app.dialog.archive;

import android.content.Context;
import android.view.View;

import com.valranex.app.App;
import com.valranex.app.dialog.NoticeDialog;
import com.valranex.app.model.ArchiveAction;
import com.valranex.app.model.ArchiveEntry;

import cc.game.resources.Resources2.StringRes;

public final class ArchiveActionDialog extends NoticeDialog
{
    ArchiveEntry archive;
    ArchiveAction action;

    @Override
    public void onConfirm()
    {
        super.onConfirm();

        App.instance.archive(archive, action);
    }

    public ArchiveActionDialog(Context context)
    {
        super(context);
    }

    @Override
    public void bindViews(View contentView)
    {
        super.bindViews(contentView);

        // LOAD and DEL get their own titles; any other value, including SAVE, CREATE or null,
        // falls through to the save title.
        titleView.setText(ArchiveAction.LOAD.equals(action)
                ? StringRes.dlg_archive_action_load
                : ArchiveAction.DEL.equals(action)
                        ? StringRes.dlg_archive_action_del
                        : StringRes.dlg_archive_action_save);
    }
}
