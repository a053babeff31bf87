/*
 * Builds toggle icons for long-press hints from three sources, in this order. First come the first
 * six letters with the same masks KeyComboDialog uses, then the config's items by title and value,
 * then every key that has a stored combo. addHintIcon adds a button for each label that maps both
 * to an input and to an icon. The button's selected state mirrors App.hasLongHint, and a click
 * reports the new state through App.setLongHint. Repeated labels are not merged, so each source
 * adds its own icon.
 */
package com.valranex.app.c.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cc.game.resources.Resources2;
import com.valranex.app.App;
import com.valranex.app.model.ArchiveSlot;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.layout.InputConfig;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.InputDirection;

import java.util.List;

public final class MultiHintDialog extends FullScreenDialog {
	private ViewGroup container;
	private void addHintIcon(String key, int value) {
		// TextUtils.isEmpty is also true for null, which catches keys with no label from
		// labelByInput.
		if ( TextUtils.isEmpty(key) )
			return;
		InputDirection input = InputConfig.inputByLabel.get(key);
		if(input == null) return;
		Integer icon = KeyIcons.iconMap.get(key);
		// Labels with no drawable in iconMap, or with a zero id, get no button.
		if(icon == null || icon == 0)
			return;
		ImageView iv = (ImageView) this.inflater.inflate(Resources2.LayoutRes.dlg_key_btn, null);
		iv.setImageResource(icon);
		iv.setContentDescription(key);
		iv.setOnClickListener(new View.OnClickListener() {
			public final void onClick(View v) {
				v.setSelected(!v.isSelected());
				// Sends the input name, the value captured for this button, and the state after
				// toggling.
				App.instance.setLongHint(input.name(), value, v.isSelected());
			}
		});
		iv.setSelected(App.instance.hasLongHint(input.name()));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins are given in dp and converted to pixels, 7.5 at the sides and 13.5 at the top
		// and bottom.
		lp.leftMargin = DisplayInfo.instance.dpToPx(7.5f);
		lp.topMargin = DisplayInfo.instance.dpToPx(13.5f);
		lp.rightMargin = DisplayInfo.instance.dpToPx(7.5f);
		lp.bottomMargin = DisplayInfo.instance.dpToPx(13.5f);
		this.container.addView(iv, lp);
	}
	public MultiHintDialog(Context context) {
		super(context);
	}
	@Override
	public final void bindViews(View root) {
		int i;
		this.container = this.findViewById(Resources2.IdRes.dlg_key_mul_hint_content);
		for(i = 0; i < 6; ++i)
			this.addHintIcon(KeyIcons.letters[i], App.bitOf(32>>i));
		List<ArchiveSlot> list = App.instance.config.items;
		for(i = 0; i < list.size(); ++i) {
			ArchiveSlot slot = list.get(i);
			this.addHintIcon(slot.title, slot.value);
		}
		for(String key : InputConfig.INSTANCE.keys)
			this.addHintIcon(InputConfig.labelByInput.get(key), InputConfig.INSTANCE.getCombo(key));
	}
	@Override
	public final int getLayoutId() {
		return Resources2.LayoutRes.dlg_key_mul_hint;
	}
}
