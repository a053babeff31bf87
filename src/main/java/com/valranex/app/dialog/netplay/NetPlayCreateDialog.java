/*
 * Full-screen dialog that starts hosting a network game. Binding its views fills a notice line and
 * a second line that ends with the device's local IP address in red. It then calls
 * App.instance.createNet(), so hosting begins only once the views are filled. Both the layout's
 * cancel button and a cancel request call leaveNet(), but only the cancel request also dismisses
 * the dialog.
 */
package com.valranex.app.dialog.netplay;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valranex.app.App;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.util.NetworkUtil;
import com.valranex.app.util.SpanUtils;
import com.valranex.app.widget.dlg.DlgLayout;

import cc.game.resources.Resources2;

public final class NetPlayCreateDialog extends FullScreenDialog {
    public NetPlayCreateDialog(
            final Context context) {
        super(context);
    }
    @Override
    public final void bindViews(
            final View contentView) {
        final DlgLayout dialogView = findViewById(Resources2.IdRes.dlg_net_play_create_layout);

        // The cancel button only leaves the network session; unlike onCancelRequested it does not
        // dismiss the dialog.
        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                App.instance.leaveNet();
            }
        });

        final TextView noticeView = findViewById(Resources2.IdRes.dlg_net_play_create_1);

        noticeView.setText(context.getResources().getString(Resources2.StringRes.dlg_net_play_create_notice_1));

        final TextView ipView = findViewById(Resources2.IdRes.dlg_net_play_create_3);
        final SpannableStringBuilder spanStr = new SpannableStringBuilder();

        spanStr.append(context.getResources().getString(Resources2.StringRes.dlg_net_play_create_notice_3));

        // The offsets are taken around the address alone, so the red span covers the IP and not
        // the label before it.
        final int start = spanStr.length();
        String ip = NetworkUtil.getLocalIp();

        // A null or empty address becomes "", so append gets a string; the span then runs from
        // start to start and colors nothing.
        if (TextUtils.isEmpty(ip)) {
            ip = "";
        }
        spanStr.append(ip);

        final int end = spanStr.length();

        // the local address is shown in red
        SpanUtils.setSpan(spanStr, new ForegroundColorSpan(context.getResources().getColor(Resources2.ColorRes.color_red)), start, end);
        ipView.setText(spanStr);

        // Hosting starts on every bindViews call, after the address is already shown to the user.
        App.instance.createNet();
    }
    @Override
    public final void onCancelRequested() {
        App.instance.leaveNet();
        dismiss();
    }
    @Override
    public final int getLayoutId() {
        return Resources2.LayoutRes.dlg_net_play_create;
    }
}
