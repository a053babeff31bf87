/*
 * Notice dialog about exiting the game. It reuses the NoticeDialog layout, hides the layout's
 * delete control and sets its own title. On confirm it dismisses itself first and then calls
 * App.instance.exitGame with the stored context.
 */
package com.valranex.app.dialog;

import android.content.Context;
import android.view.View;

import com.valranex.app.App;
import com.valranex.app.widget.dlg.DlgLayout;

import cc.game.resources.Resources2.IdRes;
import cc.game.resources.Resources2.StringRes;

public final class ExistingGameDialog extends NoticeDialog
{
    @Override
    protected void onConfirm()
    {
        super.onConfirm();

        App.instance.exitGame(context);
    }

    public ExistingGameDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void bindViews(View contentView)
    {
        super.bindViews(contentView);

        DlgLayout layout = contentView
                .findViewById(IdRes.dlg_archive_notice_layout);

        layout.setShowDel(false);
        titleView.setText(StringRes.dlg_exists_game);
    }
}
