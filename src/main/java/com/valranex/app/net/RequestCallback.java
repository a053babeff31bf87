/*
 * Outcome callback: a body string on success, no arguments on failure.
 */
package com.valranex.app.net;

public interface RequestCallback {
	void onSuccess(String str);
	void onFailure();
}
