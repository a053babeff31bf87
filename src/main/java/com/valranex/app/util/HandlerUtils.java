/*
 * Posts a runnable after a delay in milliseconds, doing nothing when the handler is null.
 */
package com.valranex.app.util;

import android.os.Handler;

public final class HandlerUtils {

    public final static void postDelayed(Handler handler, Runnable runnable, long delay) {
        if (handler != null) {
            handler.postDelayed(runnable, delay);
        }
    }

}
