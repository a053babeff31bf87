/*
 * Confirmation dialog for resetting the touch layout. After the base confirm handling, it resets
 * TouchLayout, disables it, and notifies every InputConfig listener. bindViews hides the delete
 * option and sets the reset title.
 */
package com.valranex.app.c.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import cc.game.resources.Resources2;
import com.valranex.app.dialog.NoticeDialog;
import com.valranex.app.layout.InputConfig;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.widget.dlg.DlgLayout;

public class ResetNoticeDialog extends NoticeDialog {
	@Override
	protected void onConfirm() {
		super.onConfirm();
		TouchLayout.INSTANCE.reset();
		TouchLayout.INSTANCE.setEnabled(false);
		for (SharedPreferences.OnSharedPreferenceChangeListener listener : InputConfig.INSTANCE.listeners) {
			// Both arguments are null here, so listeners get no key name, unlike the per-key calls
			// in KeyComboDialog.
			listener.onSharedPreferenceChanged(null, null);
		}
	}
	public ResetNoticeDialog(Context context) {
		super(context);
	}
	@Override
	public final void bindViews(View root) {
		super.bindViews(root);
		((DlgLayout) root.findViewById(Resources2.IdRes.dlg_archive_notice_layout)).setShowDel(false);
		this.titleView.setText(Resources2.StringRes.dlg_key_set_reset_notice);
	}
}
