/*
 * Lists the app's commands as clickable text rows with a divider between rows. A click dismisses
 * the dialog and passes the command to listener, if one is set. The constructor shows a toast
 * whenever the network type is not Wi-Fi.
 */
package com.valranex.app.c.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.game.resources.Resources2;
import com.valranex.app.App;
import com.valranex.app.model.Command;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.listener.InputListener;
import com.valranex.app.util.NetworkUtil;
import com.valranex.app.util.ToastUtil;

import java.util.List;

public final class KeySetDialog extends FullScreenDialog {
	public InputListener listener;
	private List<Command> items;
	public KeySetDialog(Context context) {
		super(context);
		// The command list is fetched once at construction, so the rows reflect the commands as
		// they were then.
		this.items = App.instance.getCommands();
		if(NetworkUtil.getNetworkType(context) != NetworkUtil.NetworkType.WIFI)
			ToastUtil.instance.showToastRes(Resources2.StringRes.toast_network_is_not_wifi);
	}
	@Override
	public final void bindViews(View root) {
		ViewGroup contentLayout = this.findViewById(Resources2.IdRes.dlg_key_set_content);
		int count = items.size();
		int i = 0;
		for(Command item : items) {
			TextView itemView = (TextView) this.inflater.inflate(Resources2.LayoutRes.dlg_main_item, null);
			itemView.setTextColor(this.context.getResources().getColor(Resources2.ColorRes.color_dlg_content_item_text));
			itemView.setBackgroundResource(Resources2.DrawableRes.drawable_selector_transparent);
			itemView.setText(item.label);
			itemView.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					// The dialog is dismissed before the listener runs.
					KeySetDialog.this.dismiss();
					if (KeySetDialog.this.listener != null) {
						KeySetDialog.this.listener.onInput(item);
					}
				}
			});
			contentLayout.addView(itemView);
			// Dividers go only between rows: with three commands, i becomes 1, 2, 3, so dividers
			// follow the first two rows and none follows the last.
			if(++i >= count)
				continue;
			this.inflater.inflate(Resources2.LayoutRes.dlg_main_line, contentLayout);
		}
	}
	@Override
	public final int getLayoutId() {
		return Resources2.LayoutRes.dlg_key_set;
	}
}
