package com.valranex.app.c.dialog;

import android.content.Context;
import android.view.View;

import cc.game.resources.Resources;
import com.valranex.app.dialog.NoticeDialog;
import com.valranex.app.widget.dlg.DlgLayout;

public class ResetNoticeDialog extends NoticeDialog {
	public ResetNoticeDialog(Context context) {
		super(context);
	}
	@Override
	public final void bindViews(View root) {
		super.bindViews(root);
		((DlgLayout) root.findViewById(Resources.IdRes.dlg_archive_notice_layout)).setShowDel(false);
		this.titleView.setText(Resources.StringRes.dlg_key_set_reset_notice);
	}
}
