package com.valranex.app.layout;

import java.util.HashMap;
import java.util.TreeSet;

public final class KeyState {

	public static final KeyState INSTANCE = new KeyState();

	private KeyState() {}

	public TreeSet<String> keys = new TreeSet<>();
	public HashMap<String, Integer> counts = new HashMap<>();

}
