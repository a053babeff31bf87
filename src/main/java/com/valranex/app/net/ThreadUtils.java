/*
 * Posts a Runnable to the main looper; it runs later, even when called from the main thread.
 */
package com.valranex.app.net;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

	public static void runOnMain(Runnable r) {
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(r);
	}

}
