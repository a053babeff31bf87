/*
 * Keeps the positions and size of on-screen touch controls for one saved layout, reading them from
 * and writing them back to SharedPreferences as JSON. Lookups check defaultRects, then
 * customRects, then a fallback rect from the caller. Most getters then scale the result about its
 * centre by scale percent into a per-key cached Rect. load must run before setEnabled(false),
 * since save writes through the prefs and key that load stores.
 */
package com.valranex.app.layout;

import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Rect;

import com.valranex.app.util.InputDirection;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TouchLayout {

	public static final TouchLayout INSTANCE = new TouchLayout();

	private SharedPreferences prefs;
	private String prefsKey;

	public boolean enabled;

	public int scale = 100;
	public Rect screenRect = new Rect();
	public Rect[] padRects = {new Rect(), new Rect()};
	public HashMap<String,Rect> customRects = new HashMap<>();
	public HashMap<String,Rect> defaultRects = new HashMap<>();
	public Rect[] keyRects = new Rect[9];

	public int offsetX, offsetY;

	public int[] order = {8, 4, 5, 7, 2, 3, 6, 0, 1};

	/**
	 * One reusable Rect per key; each scaleRect call overwrites it, so a Rect returned earlier
	 * changes when the same key is requested again.
	 */
	public HashMap<String,Rect> cache = new HashMap<>();
	private Paint paint = new Paint();

	private TouchLayout() {}

	public final Rect getRect(InputDirection input, int keyIndex) {
		String name = input.name();
		Rect r = lookup(name, keyRects[keyIndex]);
		return scaleRect(name, r);
	}

	public final Rect getRectByKey(String key) {
		Rect r = lookup(key, screenRect);
		return scaleRect(key, r);
	}

	public final Rect getPadRect(InputDirection input, int padIndex) {
		String name = input.name();
		Rect r = lookup(name, padRects[padIndex]);
		return scaleRect(name, r);
	}

	/**
	 * Unlike the other getters, this returns the unscaled rect.
	 */
	public final Rect getRectByIndex(String key, int index) {
		// index -1 falls back to the screen area
		return lookup(key, index == -1 ? screenRect : keyRects[index]);
	}

	/**
	 * A key present in both maps resolves to the defaultRects entry.
	 */
	private Rect lookup(String key, Rect defaultRect) {
		Rect r = defaultRects.get(key);
		if (r != null) return r;
		r = customRects.get(key);
		if (r == null) {
			r = defaultRect;
		}
		return r;
	}

	private Rect scaleRect(String key, Rect defaultRect) {
		// Coin and start keys skip scaling and return the looked-up rect itself, not a cached
		// copy.
		if (InputDirection.INPUT_COIN.name().equals(key)) {
			return defaultRect;
		} else if (InputDirection.INPUT_START.name().equals(key)) {
			return defaultRect;
		}
		Rect r = cache.get(key);
		if (r == null) {
			r = new Rect();
			cache.put(key, r);
		}
		// Example at scale 150 with rect (100,200,300,300): w=200, h=100, scaled to 300x150,
		// centre (200,250), result (50,175,350,325). Integer division can shift odd sizes by one
		// pixel.
		int w = defaultRect.width();
		int h = defaultRect.height();
		int scaleWidth = w * scale / 100;
		int scaleHeight = h * scale / 100;
		int x0 = w / 2 + defaultRect.left;
		int y0 = h / 2 + defaultRect.top;
		r.set(x0 - scaleWidth / 2, y0 - scaleHeight / 2,
			x0 + scaleWidth / 2, y0 + scaleHeight / 2);
		return r;
	}

	/** 按游戏读取保存过的按键布局（缩放与位置），save() 写回同一处 */
	public final void load(SharedPreferences prefs, String prefsKey) {
		this.prefs = prefs;
		this.prefsKey = prefsKey;
		// Cleared first, so a missing or unreadable entry leaves scale 100 and empty maps rather
		// than the previous layout.
		enabled = false;
		reset();
		try {
			JSONObject joLayout = new JSONObject(prefs.getString(prefsKey, "{}"));
			scale = joLayout.optInt("scale", 100);
			JSONArray jaLocation = joLayout.optJSONArray("location");
			// Entries are read in order; a malformed one throws and ends the loop, keeping those
			// already read.
			for (int i = 0; jaLocation != null && i < jaLocation.length(); i++) {
				JSONObject jo = jaLocation.getJSONObject(i);
				customRects.put(jo.getString("key"), new Rect(jo.getInt("left"), jo.getInt("top"),
					jo.getInt("right"), jo.getInt("bottom")));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void reset() {
		scale = 100;
		defaultRects.clear();
		customRects.clear();
	}

	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
		// Turning editing off is what persists the layout; turning it on saves nothing.
		if (!enabled) {
			save();
		}
	}

	private void save() {
		// Merges defaultRects into customRects so both are written out; customRects keeps those
		// entries afterwards.
		customRects.putAll(defaultRects);
		//save to json
		JSONObject joLayout = new JSONObject();
		try {
			joLayout.put("scale", scale);
			JSONArray jaLocation = new JSONArray();
			Set<String> keys = customRects.keySet();
			for (String key : keys) {
				Rect r = customRects.get(key);
				if (r == null) continue;
				JSONObject jo = new JSONObject();
				jo.put("key", key);
				jo.put("left", r.left);
				jo.put("top", r.top);
				jo.put("right", r.right);
				jo.put("bottom", r.bottom);
				jaLocation.put(jo);
			}
			joLayout.put("location", jaLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// apply() writes asynchronously; this runs even if building the JSON failed, storing
		// whatever was put so far.
		prefs.edit().putString(prefsKey, joLayout.toString()).apply();
	}

}
