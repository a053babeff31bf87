/*
 * Shows a full-screen dialog where the user picks one input from a row of labelled keys, then
 * toggles value buttons whose bits are OR-ed into that input's combo mask. bindViews labels the
 * keys, selects the first one, and wires the value buttons. Each toggle reads the stored mask
 * again and sets or clears one bit. It then writes the result to InputConfig and the content
 * provider, or deletes the combo and its long-press hint when no bits remain, and notifies the
 * config listeners. selectKey keeps currentKey and the value buttons' selected state in step with
 * the chosen key.
 */
package com.valranex.app.c.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.game.resources.Resources2;
import com.valranex.app.App;
import com.valranex.app.model.ArchiveSlot;
import com.valranex.app.dialog.FullScreenDialog;
import com.valranex.app.layout.InputConfig;
import com.valranex.app.layout.LongHintConfig;
import com.valranex.app.providers.control.ComboTable;
import com.valranex.app.providers.control.LongHintTable;
import com.valranex.app.util.InputDirection;

public final class KeyComboDialog extends FullScreenDialog {
	/**
	 * Six bit masks, one per value button by index, shared by selectKey and the click handlers.
	 */
	final int[] comboValues;
	InputDirection currentKey;
	ArchiveSlot[] keyItems;
	private ViewGroup keyContainer;
	private int selectedIndex = -1;
	private ViewGroup valueContainer;
	/**
	 * Moves the highlight from the old key view to view i and marks each value button selected
	 * when its mask shares a bit with the stored combo.
	 */
	protected final void selectKey(int i) {
		if (this.selectedIndex == i)
			return;
		// The bounds check covers the starting index of -1, when no key view is highlighted yet.
		if (this.selectedIndex >= 0 && this.selectedIndex < this.keyContainer.getChildCount())
			this.keyContainer.getChildAt(this.selectedIndex).setSelected(false);
		this.selectedIndex = i;
		this.keyContainer.getChildAt(this.selectedIndex).setSelected(true);
		// Key views must follow the same order as InputConfig.inputs, because the view index picks
		// the input.
		this.currentKey = InputConfig.inputs[i];
		int combo = InputConfig.INSTANCE.getCombo(this.currentKey.name());
		for(i = 0; i < this.valueContainer.getChildCount(); ++i)
			this.valueContainer.getChildAt(i).setSelected((this.comboValues[i] & combo) != 0);
	}
	public KeyComboDialog(Context context) {
		super(context);
		// App.bitOf receives 32, 16, 8, 4, 2 and 1 for i = 0 to 5.
		int[] values = new int[6];
		for (int i = 0; i < values.length; ++i)
			values[i] = App.bitOf(32 >> i);
		this.comboValues = values;
	}
	@Override
	public final void bindViews(View root) {
		TextView tvNotice = root.findViewById(Resources2
			.IdRes.dlg_key_combo_notice);
		String notice = App.instance.config.keyHelpText;
		if ( TextUtils.isEmpty(notice) )
			tvNotice.setVisibility(View.GONE);
		else
			tvNotice.setText(notice);
		this.keyContainer = this.findViewById(Resources2.IdRes.dlg_key_combo_key_content);
		this.valueContainer = this.findViewById(Resources2.IdRes.dlg_key_combo_value_content);
		int count = this.keyContainer.getChildCount();
		this.keyItems = new ArchiveSlot[count];
		for(int i = 0; i < count; ++i) {
			TextView tv = (TextView) this.keyContainer.getChildAt(i);
			// A per-iteration copy, so each anonymous listener captures its own index.
			int index = i;
			tv.setText(InputConfig.labels[i]);
			ArchiveSlot slot = new ArchiveSlot();
			slot.target = InputConfig.inputs[i];
			slot.value = InputConfig.INSTANCE.getCombo(slot.target.name());
			this.keyItems[i] = slot;
			tv.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					KeyComboDialog.this.selectKey(index);
				}
			});
		}
		// Runs after both containers are found, since selectKey reads valueContainer.
		this.selectKey(0);
		count = this.valueContainer.getChildCount();
		// No more than eight value buttons get icons and listeners.
		int shown = Math.min(count, 8);
		for(int i = 0; i < shown; ++i) {
			ImageView iv = (ImageView) this.valueContainer.getChildAt(i);
			int index = i;
			iv.setImageResource(KeyIcons.icons[i]);
			iv.setContentDescription(KeyIcons.letters[i]);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(new View.OnClickListener() {
				public final void onClick(View v) {
					v.setSelected(!v.isSelected());
					// Reads the stored mask rather than the view states, so bits set by the other
					// buttons are kept. For example, with buttons 0 and 2 set, deselecting 2
					// leaves only comboValues[0].
					int oldValue = InputConfig.INSTANCE.getCombo(KeyComboDialog.this.currentKey.name());
					int newValue = oldValue;
					if(v.isSelected())
						newValue |= KeyComboDialog.this.comboValues[index];
					else
						newValue &= ~KeyComboDialog.this.comboValues[index];
					InputConfig config = InputConfig.INSTANCE;
					String key = KeyComboDialog.this.currentKey.name();
					if (newValue == 0) {
						// No bits left: drop the stored combo and its long-press hint
						config.keys.remove(key);
						config.combos.remove(key);
						// A provider failure is only logged, and the in-memory maps stay updated.
						try {
							Uri uri = ComboTable.COMBO.uri;
							// Matches the row for this label and this key.
							String where = String.format("%s = ? AND %s = ?", "rom_name", "combo_key");
							String[] args = {App.instance.config.label, key};
							App.instance.getContentResolver().delete(uri, where, args);
						} catch (Exception e) {
							e.printStackTrace();
						}
						LongHintConfig longHints = LongHintConfig.INSTANCE;
						longHints.keys.remove(key);
						longHints.values.remove(key);
						try {
							Uri uri = LongHintTable.LONG_HINT.uri;
							String where = String.format("%s = ? AND %s = ?", "rom_name", "long_hint_key");
							String[] args = {App.instance.config.label, key};
							App.instance.getContentResolver().delete(uri, where, args);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						config.keys.add(key);
						config.combos.put(key, newValue);
						try {
							Uri uri = ComboTable.COMBO.uri;
							ContentValues values = new ContentValues();
							values.put("rom_name", App.instance.config.label);
							values.put("combo_key", key);
							values.put("combo_value", newValue);
							// Writes a single row through bulkInsert.
							App.instance.getContentResolver().bulkInsert(uri, new ContentValues[]{values});
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Runs after both branches, passing null preferences and the key name, and
					// catches exceptions per listener so one failure does not stop the rest.
					for (SharedPreferences.OnSharedPreferenceChangeListener listener : config.listeners) {
						try {
							listener.onSharedPreferenceChanged(null, key);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		}
		// Extra buttons keep their layout space but are hidden and cannot be clicked.
		for(int i = shown; i < this.valueContainer.getChildCount(); ++i) {
			ImageView iv = (ImageView) this.valueContainer.getChildAt(i);
			iv.setVisibility(View.INVISIBLE);
			iv.setClickable(false);
		}
	}
	@Override
	public final int getLayoutId() {
		return Resources2.LayoutRes.dlg_key_combo;
	}
}
