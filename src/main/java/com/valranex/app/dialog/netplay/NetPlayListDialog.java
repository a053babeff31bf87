package com.valranex.app.dialog.netplay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valranex.app.App;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.listener.EventListener;
import com.valranex.app.model.Command;
import com.valranex.app.util.NetworkUtil;
import com.valranex.app.util.ToastUtil;

import cc.game.resources.Resources2;

import java.util.List;

/**
 * Full-screen menu of network-play commands from App.instance.getNetPlayCommands(). Each command
 * becomes an inflated text row, with a divider line between rows. The disconnect command is greyed
 * out and ignores clicks while the core is not net-playing. Clicking any other row dismisses the
 * dialog and passes the command to the public listener. The constructor shows a toast when the
 * network is not Wi-Fi but still opens the dialog.
 */
public final class NetPlayListDialog extends FullScreenDialog {
    /**
     * The field initializer runs before the constructor body, so the command list is fetched once
     * per dialog instance.
     */
    private List<Command> items = App.instance.getNetPlayCommands();
    /**
     * Set by the caller; when null, clicking an enabled row only dismisses the dialog.
     */
    public EventListener listener;
    public NetPlayListDialog(
            final Context context) {
        super(context);

        if (NetworkUtil.getNetworkType(context) != NetworkUtil.NetworkType.WIFI){
            ToastUtil.instance.showToastRes(Resources2.StringRes.toast_network_is_not_wifi);
        }
    }
    @Override
    public final void bindViews(
            final View contentView) {
        final ViewGroup viewGroup = findViewById(Resources2.IdRes.dlg_net_play_content);

        final int itemCount = items.size();
        App app = App.instance;
        int itemCounter = 0;
        for (final Command command : items) {
            // The row is inflated with no parent, so addView later attaches it with default layout
            // parameters.
            final TextView textView = (TextView) inflater.inflate(Resources2.LayoutRes.dlg_main_item, null);

            // Whether a row is disabled is decided when the rows are built; it is not rechecked on
            // click.
            final boolean disabled = Command.CommandType.NET_DISCONNECT.equals(command.type) && !app.core.isNetPlaying();
            final int res;

            if (disabled) {
                textView.setTextColor(context.getResources().getColor(Resources2.ColorRes.color_text_gray_light));
                // A disabled row uses a plain color resource as its background, so it has no
                // pressed-state selector.
                res = Resources2.ColorRes.color_text;
            } else {
                textView.setTextColor(context.getResources().getColor(Resources2.ColorRes.color_dlg_content_item_text));
                res = Resources2.DrawableRes.drawable_selector_transparent;
            }

            textView.setBackgroundResource(res);
            textView.setText(command.label);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (!disabled) {
                        // The dialog is dismissed before the listener runs, so a listener that
                        // opens another dialog does not stack it on this one.
                        dismiss();
                        if (listener != null) {
                            listener.onEvent(command);
                        }
                    }
                }
            });
            viewGroup.addView(textView);
            // divider between items, not after the last one
            if (++itemCounter < itemCount) {
                // Inflating with viewGroup as root attaches the divider directly. With three
                // commands the order is item, line, item, line, item.
                inflater.inflate(Resources2.LayoutRes.dlg_main_line, viewGroup);
            }
        }
    }
    @Override
    public final int getLayoutId() {
        return Resources2.LayoutRes.dlg_net_play;
    }
}
