/*
 * Shared autofire state: enabled keys and each key's value, loaded by GameActivity and edited by
 * App.setLongHint.
 */
package com.valranex.app.layout;

import java.util.HashMap;
import java.util.TreeSet;

public final class LongHintConfig {

	public static final LongHintConfig INSTANCE = new LongHintConfig();

	private LongHintConfig() {}

	public TreeSet<String> keys = new TreeSet<>();
	public HashMap<String, Integer> values = new HashMap<>();

}
