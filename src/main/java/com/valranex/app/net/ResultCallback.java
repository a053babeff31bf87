/*
 * Callback whose onResult takes a plain Object regardless of T.
 */
package com.valranex.app.net;

public interface ResultCallback<T> {

	void onResult(Object result);

}
