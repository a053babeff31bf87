/*
 * Builds static icon tables once, when the class is loaded. letters and icons are parallel arrays
 * holding 26 letters and 26 letter drawables. functionIcons holds 12 more drawables. iconMap joins
 * them so that "A" to "Z" and "F1" to "F12" each look up a drawable id. KeyComboDialog reads the
 * two arrays by index, and MultiHintDialog looks up labels in iconMap.
 */
package com.valranex.app.c.dialog;

import cc.game.resources.Resources2;

import java.util.HashMap;

final class KeyIcons {
	/**
	 * Has 38 entries once built, since the letter keys and the "F" keys never collide.
	 */
	public static HashMap<String, Integer> iconMap;
	static int[] icons;
	static String[] letters;
	 static int[] functionIcons;
	static {
		KeyIcons.letters = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R"
				, "S", "T", "U", "V", "W", "X", "Y", "Z"};
		KeyIcons.icons = new int[]{Resources2.DrawableRes.icon_btn_blue_a, Resources2.DrawableRes.icon_btn_blue_b, Resources2.DrawableRes
				.icon_btn_blue_c, Resources2.DrawableRes.icon_btn_blue_d, Resources2.DrawableRes.icon_btn_blue_e, Resources2.DrawableRes
				.icon_btn_blue_f, Resources2.DrawableRes.icon_btn_blue_g, Resources2.DrawableRes.icon_btn_blue_h, Resources2.DrawableRes
				.icon_btn_blue_i, Resources2.DrawableRes.icon_btn_blue_j, Resources2.DrawableRes.icon_btn_blue_k, Resources2.DrawableRes
				.icon_btn_blue_l, Resources2.DrawableRes.icon_btn_blue_m, Resources2.DrawableRes.icon_btn_blue_n, Resources2.DrawableRes
				.icon_btn_blue_o, Resources2.DrawableRes.icon_btn_blue_p, Resources2.DrawableRes.icon_btn_blue_q, Resources2.DrawableRes
				.icon_btn_blue_r, Resources2.DrawableRes.icon_btn_blue_s, Resources2.DrawableRes.icon_btn_blue_t, Resources2.DrawableRes
				.icon_btn_blue_u, Resources2.DrawableRes.icon_btn_blue_v, Resources2.DrawableRes.icon_btn_blue_w, Resources2.DrawableRes
				.icon_btn_blue_x, Resources2.DrawableRes.icon_btn_blue_y, Resources2.DrawableRes.icon_btn_blue_z};
		KeyIcons.functionIcons = new int[]{Resources2.DrawableRes.icon_btn_blue_f1, Resources2.DrawableRes.icon_btn_blue_f2, Resources2.DrawableRes
				.icon_btn_blue_f3, Resources2.DrawableRes.icon_btn_blue_f4, Resources2.DrawableRes.icon_btn_blue_f5, Resources2.DrawableRes
				.icon_btn_blue_f6, Resources2.DrawableRes.icon_btn_blue_f7, Resources2.DrawableRes.icon_btn_blue_f8, Resources2.DrawableRes
				.icon_btn_blue_f9, Resources2.DrawableRes.icon_btn_blue_f10, Resources2.DrawableRes.icon_btn_blue_f11, Resources2.DrawableRes
				.icon_btn_blue_f12};
		KeyIcons.iconMap = new HashMap<String, Integer>();
		// The loop bound comes from icons, so letters must hold at least as many entries for
		// letters[i] to exist.
		for(int i = 0; i < KeyIcons.icons.length; ++i)
			KeyIcons.iconMap.put(KeyIcons.letters[i], KeyIcons.icons[i]);
		for(int i = 0; i < KeyIcons.functionIcons.length; ++i)
			KeyIcons.iconMap.put(String.format("F%d", i + 1), KeyIcons.functionIcons[i]);
	}
}
