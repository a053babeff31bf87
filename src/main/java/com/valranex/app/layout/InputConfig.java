/*
 * Holds a fixed table of 38 on-screen key inputs (F1 to F12, then A to Z) as three parallel
 * arrays. At class load it builds lookup maps between display label, input and drawable icon id
 * from them. The single shared instance also carries listener, key and combo collections, and
 * getCombo reads the combo map with a default of zero.
 */
package com.valranex.app.layout;

import android.content.SharedPreferences;

import cc.game.resources.Resources2;

import com.valranex.app.util.InputDirection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

public final class InputConfig {
	
	/**
	 * Eager singleton; the constructor is private, so this is the only instance.
	 */
	public static final InputConfig INSTANCE = new InputConfig();
	
	/**
	 * inputs, iconIds and labels are parallel: index i in each describes the same key, so an entry
	 * added or moved in one must be added or moved at the same index in the other two.
	 */
	public static final InputDirection[] inputs;
	public static final int[] iconIds;
	public static final String[] labels;
	/**
	 * Keyed by label, e.g. "F3" maps to INPUT_F3.
	 */
	public static final HashMap<String,InputDirection> inputByLabel;
	/**
	 * Keyed by the input's name() string rather than the input itself, so lookups must pass
	 * input.name().
	 */
	public static final HashMap<String,String> labelByInput;
	public static final HashMap<String,Integer> iconIdByLabel;
	
	public List<SharedPreferences.OnSharedPreferenceChangeListener> listeners = new ArrayList<>();
	public TreeSet<String> keys = new TreeSet<>();
	/**
	 * Combo values by name; names that are absent read as 0 through getCombo.
	 */
	public HashMap<String,Integer> combos = new HashMap<>();
	
	private InputConfig() {}
	
	static {
		// The order here defines the index that iconIds and labels must follow.
		inputs = new InputDirection[]{
			InputDirection.INPUT_F1,
			InputDirection.INPUT_F2,
			InputDirection.INPUT_F3,
			InputDirection.INPUT_F4,
			InputDirection.INPUT_F5,
			InputDirection.INPUT_F6,
			InputDirection.INPUT_F7,
			InputDirection.INPUT_F8,
			InputDirection.INPUT_F9,
			InputDirection.INPUT_F10,
			InputDirection.INPUT_F11,
			InputDirection.INPUT_F12,
			InputDirection.INPUT_A,
			InputDirection.INPUT_B,
			InputDirection.INPUT_C,
			InputDirection.INPUT_D,
			InputDirection.INPUT_E,
			InputDirection.INPUT_F ,
			InputDirection.INPUT_G,
			InputDirection.INPUT_H,
			InputDirection.INPUT_I,
			InputDirection.INPUT_J,
			InputDirection.INPUT_K,
			InputDirection.INPUT_L ,
			InputDirection.INPUT_M,
			InputDirection.INPUT_N,
			InputDirection.INPUT_O,
			InputDirection.INPUT_P,
			InputDirection.INPUT_Q,
			InputDirection.INPUT_R,
			InputDirection.INPUT_S,
			InputDirection.INPUT_T,
			InputDirection.INPUT_U,
			InputDirection.INPUT_V,
			InputDirection.INPUT_W,
			InputDirection.INPUT_X,
			InputDirection.INPUT_Y,
			InputDirection.INPUT_Z
		};
		
		iconIds = new int[]{
			Resources2.DrawableRes.icon_btn_show_f1,
			Resources2.DrawableRes.icon_btn_show_f2,
			Resources2.DrawableRes.icon_btn_show_f3,
			Resources2.DrawableRes.icon_btn_show_f4,
			Resources2.DrawableRes.icon_btn_show_f5,
			Resources2.DrawableRes.icon_btn_show_f6,
			Resources2.DrawableRes.icon_btn_show_f7,
			Resources2.DrawableRes.icon_btn_show_f8,
			Resources2.DrawableRes.icon_btn_show_f9,
			Resources2.DrawableRes.icon_btn_show_f10,
			Resources2.DrawableRes.icon_btn_show_f11,
			Resources2.DrawableRes.icon_btn_show_f12, 
			Resources2.DrawableRes.icon_btn_show_a,
			Resources2.DrawableRes.icon_btn_show_b,
			Resources2.DrawableRes.icon_btn_show_c,
			Resources2.DrawableRes.icon_btn_show_d,
			Resources2.DrawableRes.icon_btn_show_e,
			Resources2.DrawableRes.icon_btn_show_f,
			Resources2.DrawableRes.icon_btn_show_g,
			Resources2.DrawableRes.icon_btn_show_h,
			Resources2.DrawableRes.icon_btn_show_i,
			Resources2.DrawableRes.icon_btn_show_j,
			Resources2.DrawableRes.icon_btn_show_k,
			Resources2.DrawableRes.icon_btn_show_l,
			Resources2.DrawableRes.icon_btn_show_m,
			Resources2.DrawableRes.icon_btn_show_n,
			Resources2.DrawableRes.icon_btn_show_o,
			Resources2.DrawableRes.icon_btn_show_p,
			Resources2.DrawableRes.icon_btn_show_q,
			Resources2.DrawableRes.icon_btn_show_r,
			Resources2.DrawableRes.icon_btn_show_s,
			Resources2.DrawableRes.icon_btn_show_t,
			Resources2.DrawableRes.icon_btn_show_u,
			Resources2.DrawableRes.icon_btn_show_v,
			Resources2.DrawableRes.icon_btn_show_w,
			Resources2.DrawableRes.icon_btn_show_x,
			Resources2.DrawableRes.icon_btn_show_y,
			Resources2.DrawableRes.icon_btn_show_z
		};
		
		labels = new String[]{
			"F1",
			"F2",
			"F3",
			"F4",
			"F5",
			"F6",
			"F7",
			"F8",
			"F9",
			"F10",
			"F11",
			"F12",
			"A",
			"B",
			"C",
			"D",
			"E",
			"F",
			"G",
			"H",
			"I",
			"J",
			"K",
			"L",
			"M",
			"N",
			"O",
			"P",
			"Q",
			"R",
			"S",
			"T",
			"U",
			"V",
			"W",
			"X",
			"Y",
			"Z"
		};
		
		inputByLabel = new HashMap<>();
		labelByInput = new HashMap<>();
		iconIdByLabel = new HashMap<>();
		
		// Loops over inputs.length and indexes the other two arrays with the same i, so a shorter
		// labels or iconIds array would throw ArrayIndexOutOfBoundsException during class
		// initialization. A duplicate label would keep only its last entry in each label-keyed
		// map.
		for(int i=0;i<inputs.length;i++){
			inputByLabel.put(labels[i],inputs[i]);
			labelByInput.put(inputs[i].name(),labels[i]);
			iconIdByLabel.put(labels[i],iconIds[i]);
		}
	}
	
	public final int getCombo(String name){
		// A missing name yields null; returning 0 avoids the NullPointerException that
		// auto-unboxing null into int would raise.
		Integer combo = combos.get(name);
		if(combo==null){
			return 0;
		}
		return combo;
	}
	
}
