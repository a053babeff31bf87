/*
 * Static helpers that report the network type, Wi-Fi and general connection state, the Wi-Fi IP as
 * an int, and a local IPv4 address found by scanning interfaces. The singleton instance also holds
 * the default shared preferences of App.instance. Network types are the int codes in NetworkType.
 */
package com.valranex.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;

import com.valranex.app.App;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

//网络状态监测工具类
public final class NetworkUtil {

    public static final NetworkUtil instance = new NetworkUtil();
    private SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.instance);

    private NetworkUtil() {
    }

    //检测＜网络类型＞
    //<ACCESS_NETWORK_STATE>
    public static int getNetworkType(Context context) {
        // Returns UNAVAILABLE when there is no connectivity service, no active network, or the
        // active one is not available. Otherwise it returns WIFI if the Wi-Fi network reports
        // CONNECTED, whichever network is active, and MOBILE in every other case, so any non-Wi-Fi
        // active network counts as MOBILE.
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return NetworkType.UNAVAILABLE;

        NetworkInfo activeInfo = manager.getActiveNetworkInfo();
        if (activeInfo == null) return NetworkType.UNAVAILABLE;
        if (!activeInfo.isAvailable()) return NetworkType.UNAVAILABLE;

        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            NetworkInfo.State state = wifiInfo.getState();
            if (state != null && state.equals(NetworkInfo.State.CONNECTED)) {
                return NetworkType.WIFI;
            }
        }

        return NetworkType.MOBILE;
    }

    //获取本地ip
    public static String getLocalIp() {
        // Searches in three passes: interfaces named with "wlan", then "eth", then every
        // interface. Each pass returns the first non-loopback address that IpUtil.isIpv4 accepts;
        // uppercasing only affects letters, which appear in IPv6 forms. If nothing matches or
        // enumeration throws, the empty string is returned.
        String localIp = "";
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                if (!networkInterface.getName().startsWith("wlan")) continue;
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress addr : addresses) {
                    if (addr.isLoopbackAddress()) continue;
                    localIp = addr.getHostAddress().toUpperCase();
                    if (IpUtil.isIpv4(localIp)) return localIp;
                }
            }

            // The first pass used up the enumeration, so a fresh one is fetched.
            en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface networkInterface = en.nextElement();
                if (!networkInterface.getName().startsWith("eth")) continue;
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress addr : addresses) {
                    if (addr.isLoopbackAddress()) continue;
                    localIp = addr.getHostAddress().toUpperCase();
                    if (IpUtil.isIpv4(localIp)) return localIp;
                }
            }

            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                List<InetAddress> addresses = Collections.list(networkInterface.getInetAddresses());
                for (InetAddress addr : addresses) {
                    if (!addr.isLoopbackAddress()) {
                        localIp = addr.getHostAddress().toUpperCase();
                        if (IpUtil.isIpv4(localIp)) return localIp;
                    }
                }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * <ACCESS_NETWORK_STATE>
     */
    public static boolean isWifiConnected(Context context) {
        // Checks every network by its type name, not only the active one, and returns true as soon
        // as one named "WIFI" is connected.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            final NetworkInfo[] networkInfo = manager.getAllNetworkInfo();
            if (networkInfo != null) {
                for (int i = 0; i < networkInfo.length; i++) {
                    if (networkInfo[i].getTypeName().equals("WIFI") && networkInfo[i].isConnected()) return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the current Wi-Fi connection's IP as the int WifiInfo supplies, or 0 when the
     * service or connection info cannot be read.
     */
    public static int getWifiIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiInfo.getIpAddress();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Int codes returned by getNetworkType.
     */
    public final static class NetworkType {

        public static final int UNAVAILABLE = 1;    //网络不可用
        public static final int WIFI = 2;
        public static final int MOBILE = 3;

    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
