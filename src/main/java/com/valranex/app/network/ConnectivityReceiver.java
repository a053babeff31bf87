/*
 * Broadcast receiver that acts only on connectivity-change intents and queries the active network
 * inside a try, so a failure there is printed instead of thrown.
 */
package com.valranex.app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public final class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Lists the one action this receiver handles, matching the check in onReceive.
     */
    public final static String[] actions = new String[] { ConnectivityManager.CONNECTIVITY_ACTION };

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                manager.getActiveNetworkInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
