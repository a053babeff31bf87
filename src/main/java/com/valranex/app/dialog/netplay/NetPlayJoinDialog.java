/*
 * Full-screen dialog where the user types a host's IP address to join a network game. A text
 * watcher checks each edit against the first three octets of the device's Wi-Fi address. When the
 * text fails the check, it shows a toast naming that expected prefix. The watcher also stores the
 * latest text, and the join button passes that text to App.instance.joinNet(). The cancel button
 * and cancel requests do nothing.
 */
package com.valranex.app.dialog.netplay;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.valranex.app.App;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.util.NetworkUtil;
import com.valranex.app.util.ToastUtil;
import com.valranex.app.widget.dlg.DlgLayout;

import cc.game.resources.Resources2;

public final class NetPlayJoinDialog extends FullScreenDialog {
    /**
     * Latest text from the watcher; stays null until the user types, and the join button sends it
     * even when the check failed.
     */
    private String inputText;
    public NetPlayJoinDialog(
            final Context context) {
        super(context);
    }
    @Override
    public final void bindViews(
            final View contentView) {

        final DlgLayout dialogView = findViewById(Resources2.IdRes.dlg_net_play_join_layout);

        dialogView.setCancelClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
            }
        });

        // Clearing this flag lets the dialog window take input-method focus, so the soft keyboard
        // can open for the address field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText editText = findViewById(Resources2.IdRes.dlg_net_play_join_input);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable s) {
                final int ip = NetworkUtil.getWifiIp(context);
                // first three octets of the own address, e.g. "192.168.1."
                final String localIp = (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + ".";
                final String text = s.toString();
                final String[] texts = text.split("\\.");

                inputText = text;

                // Any prefix of the local prefix passes silently while typing; with local
                // "192.168.1.", the text "192.1" or an empty field shows no toast.
                if (localIp.startsWith(text)) {
                    return;
                }
                final String format = context.getResources().getString(Resources2.StringRes.toast_input_ip_format, localIp);

                if (texts.length >= 4) {
                    try {
                        int lastPart = Integer.parseInt(texts[texts.length - 1]);
                        if (lastPart <= 0 || lastPart >= 255) {
                            // Out-of-range values are thrown into the same catch as a parse
                            // failure, so both reach the toast.
                            throw new Exception("");
                        }
                        return;
                    } catch (final Exception exception) {
                        exception.printStackTrace();
                    }
                }
                ToastUtil.instance.showToast(format);
            }
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {}
        });

        final View btn = findViewById(Resources2.IdRes.dlg_net_play_join_btn);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                App.instance.joinNet(inputText);
            }
        });
    }
    @Override
    public final int getLayoutId() {
        return Resources2.LayoutRes.dlg_net_play_join;
    }
    @Override
    public final void onCancelRequested() {
    }
}
