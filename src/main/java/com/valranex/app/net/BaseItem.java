/*
 * Comparable base whose compareTo returns 0, ranking all items equal.
 */
package com.valranex.app.net;

public abstract class BaseItem implements Comparable {

	@Override
	public int compareTo(Object o) {
		return 0;
	}

}
