/*
 * Notice dialog that reports a lost network-play connection; confirming it leaves the network
 * session and then dismisses the dialog.
 */
package com.valranex.app.dialog.netplay;

import android.content.Context;
import android.view.View;

import com.valranex.app.App;
import com.valranex.app.dialog.NoticeDialog;

import cc.game.resources.Resources2;

public final class NetPlayDisconnectDialog extends NoticeDialog {
    public NetPlayDisconnectDialog(
            final Context context) {
        super(context);
    }
    @Override
    public final void onConfirm() {
        App.instance.leaveNet();
        dismiss();
    }
    @Override
    public final void bindViews(
            final View contentView) {
        super.bindViews(contentView);
        // Runs after the parent binding so that the title replaces whatever the base dialog set.
        titleView.setText(Resources2.StringRes.toast_net_play_disconnect);
    }
}
