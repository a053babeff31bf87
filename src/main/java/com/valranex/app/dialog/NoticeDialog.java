/*
 * Two-button notice dialog on a fixed layout, with title, confirm and cancel views whose
 * references bindViews stores for subclasses. Confirm calls onConfirm, which dismisses by default
 * and which subclasses extend. Cancel goes through onCancelRequested, the same hook the back key
 * reaches in FullScreenDialog.
 */
package com.valranex.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cc.game.resources.Resources2.IdRes;
import cc.game.resources.Resources2.LayoutRes;

public class NoticeDialog extends FullScreenDialog
{
    protected TextView sureView;
    protected TextView cancelView;
    protected TextView titleView;

    protected void onConfirm()
    {
        dismiss();
    }

    /**
     * Final, so the cancel button and the back key always share the one overridable path,
     * onCancelRequested.
     */
    protected final void onCancelClicked()
    {
        onCancelRequested();
    }

    @Override
    protected final int getLayoutId()
    {
        return LayoutRes.dlg_archive_notice;
    }

    public NoticeDialog(Context context)
    {
        super(context);
    }

    @Override
    protected void bindViews(View contentView)
    {
        titleView = findViewById(IdRes.dlg_archive_notice_title);
        cancelView = findViewById(IdRes.dlg_archive_notice_cancel);
        cancelView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onCancelClicked();
            }
        });
        sureView = findViewById(IdRes.dlg_archive_notice_sure);
        sureView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                onConfirm();
            }
        });
    }
}
