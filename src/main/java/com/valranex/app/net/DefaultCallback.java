/*
 * A ResultCallback whose onResult ignores the result.
 */
package com.valranex.app.net;

public class DefaultCallback implements ResultCallback {
	@Override
	public void onResult(Object result) {
	}
}
