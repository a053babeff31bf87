package com.valranex.app.c.dialog;

import cc.game.resources.Resources;

import java.util.HashMap;

final class KeyIcons {
	public static HashMap<String, Integer> iconMap;
	static int[] icons;
	static String[] letters;
	 static int[] functionIcons;
	static {
		String[] stringArray = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R"
				, "S", "T", "U", "V", "W", "X", "Y", "Z"};
		KeyIcons.letters = stringArray;
		int[] idRes = new int[]{Resources.DrawableRes.icon_btn_blue_a, Resources.DrawableRes.icon_btn_blue_b, Resources.DrawableRes
				.icon_btn_blue_c, Resources.DrawableRes.icon_btn_blue_d, Resources.DrawableRes.icon_btn_blue_e, Resources.DrawableRes
				.icon_btn_blue_f, Resources.DrawableRes.icon_btn_blue_g, Resources.DrawableRes.icon_btn_blue_h, Resources.DrawableRes
				.icon_btn_blue_i, Resources.DrawableRes.icon_btn_blue_j, Resources.DrawableRes.icon_btn_blue_k, Resources.DrawableRes
				.icon_btn_blue_l, Resources.DrawableRes.icon_btn_blue_m, Resources.DrawableRes.icon_btn_blue_n, Resources.DrawableRes
				.icon_btn_blue_o, Resources.DrawableRes.icon_btn_blue_p, Resources.DrawableRes.icon_btn_blue_q, Resources.DrawableRes
				.icon_btn_blue_r, Resources.DrawableRes.icon_btn_blue_s, Resources.DrawableRes.icon_btn_blue_t, Resources.DrawableRes
				.icon_btn_blue_u, Resources.DrawableRes.icon_btn_blue_v, Resources.DrawableRes.icon_btn_blue_w, Resources.DrawableRes
				.icon_btn_blue_x, Resources.DrawableRes.icon_btn_blue_y, Resources.DrawableRes.icon_btn_blue_z};
		KeyIcons.icons = idRes;
		int[] idRes2 = new int[]{Resources.DrawableRes.icon_btn_blue_f1, Resources.DrawableRes.icon_btn_blue_f2, Resources.DrawableRes
				.icon_btn_blue_f3, Resources.DrawableRes.icon_btn_blue_f4, Resources.DrawableRes.icon_btn_blue_f5, Resources.DrawableRes
				.icon_btn_blue_f6, Resources.DrawableRes.icon_btn_blue_f7, Resources.DrawableRes.icon_btn_blue_f8, Resources.DrawableRes
				.icon_btn_blue_f9, Resources.DrawableRes.icon_btn_blue_f10, Resources.DrawableRes.icon_btn_blue_f11, Resources.DrawableRes
				.icon_btn_blue_f12};
		KeyIcons.functionIcons = idRes2;
		KeyIcons.iconMap = new HashMap<String, Integer>();
		for(int i = 0; i < KeyIcons.icons.length; ++i)
			KeyIcons.iconMap.put(KeyIcons.letters[i], KeyIcons.icons[i]);
		for(int i = 0; i < KeyIcons.functionIcons.length; ++i)
			KeyIcons.iconMap.put(String.format("F%d", i + 1), KeyIcons.functionIcons[i]);
	}
}
