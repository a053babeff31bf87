/*
 * Static logging helpers that write at info level under a shared, reassignable tag, plus a
 * readable dump of a Bundle.
 */
package com.valranex.app.util;

import android.os.Bundle;
import android.util.Log;

public final class Logger {

    public static String tag = "Logger";

    /**
     * Writes one "key >>>>> value" line per entry; if reading the bundle throws, the lines built
     * so far are returned.
     */
    public final static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "bundle == null";
        }

        StringBuilder builder = new StringBuilder();
        try {
            for (String key : bundle.keySet()) {
                builder.append(key).append(" >>>>> ").append(bundle.get(key)).append("\n");
            }
        } catch (Exception e) {

        }
        return builder.toString();
    }

    public final static void log(Object value) {
        Logger.logPair(Logger.tag, value);
    }

    /**
     * Only the first two values are logged, each followed by " , ": logPair("a", 1) logs "a , 1 ,
     * ". Fewer than two values throws ArrayIndexOutOfBoundsException.
     */
    public final static void logPair(Object... values) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < 2; ++i) {
            buffer.append(String.valueOf(values[i])).append(" , ");
        }
        Log.i(Logger.tag, buffer.toString());
    }

}
