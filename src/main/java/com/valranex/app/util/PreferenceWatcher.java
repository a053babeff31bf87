/*
 * Holds a context's default shared preferences, an editor field and a list of listeners, and
 * implements the shared-preference change callback.
 */
package com.valranex.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

public final class PreferenceWatcher implements SharedPreferences.OnSharedPreferenceChangeListener {

    private List<Object> listeners = null;
    private boolean notifying = false;
    public SharedPreferences preferences = null;
    public SharedPreferences.Editor editor = null;

    public PreferenceWatcher(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        listeners = new ArrayList<Object>();
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // Listeners are visited only while notifying is true, from the last added back to the
        // first.
        if (notifying) {
            if (listeners != null)
                for (int i = listeners.size() - 1; i >= 0; --i) {
                    listeners.get(i);
                }
        }
    }

}
