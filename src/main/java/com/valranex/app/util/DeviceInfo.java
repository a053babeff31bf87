/*
 * Singleton holding device and app description fields with preset defaults, plus helpers that read
 * the phone identifier, cell location, phone type, sensor service and build model. getDeviceId,
 * getCellInfo and getPhoneType reach the telephony service through the context field, so it must
 * be assigned before they are called; the static helpers take what they need as arguments.
 */
package com.valranex.app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**   获取设备的信息的辅助工具类 */
public final class DeviceInfo {

    protected Context context;
    public String mcc = ""; //国家
    public String mnc = ""; //运营商
    public String carrier = "";
    public String deviceModel = "";
    public String deviceName = "";
    public int dataType = 3;
    public String imei;
    public int dpi = 160;    //屏幕逻辑密度DPI
    public String channel = "";
    public String appVersion = ""; //app 版本
    public String osVersion;
    public String language;
    public String networkTag = "default";
    public String manufacturer = "unknown";
    public String model = "unknown";
    public String systemVersion = "unknown";
    public String resolution = ""; //屏幕宽高
    public int sdkVersion = 0; //sdk 版本号
    public String userAgent = "";

    private static DeviceInfo instance = null;

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    protected DeviceInfo() {
    }

    /**
     * Encodes as UTF-8; if that charset is reported unsupported, falls back to the one-argument
     * encoder, which uses the platform default.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return URLEncoder.encode(s);
        }
    }

    /**
     * Returns the telephony device id, or the SIM serial when the id is null or empty, and that
     * fallback can itself be null. Any exception, such as a missing permission, is swallowed and
     * leaves the empty string.
     */
    @SuppressLint("MissingPermission")
    public final String getDeviceId() {
        String imei = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(imei))
                imei = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
        }
        return imei;
    }

    /**
     * True whenever the sensor service can be obtained; no particular sensor is checked.
     */
    public static boolean hasSensor(Context context) {
        return context.getSystemService(Context.SENSOR_SERVICE) != null;
    }

    /**
     * Builds an object with mcc, mnc, lac and cid for a GSM cell. The argument context is used
     * only for the permission check, while the telephony service comes from the context field.
     * Returns null when either location permission is missing or the cell location is not a GSM
     * one.
     */
    @SuppressLint("MissingPermission")
    public final JSONObject getCellInfo(Context context) {
        JSONObject cellInfo = new JSONObject();
        TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);

        boolean granted = PermissionUtil.hasPermissions(context,
                new String[] { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION });
        if (granted) {
            GsmCellLocation cellLocation = tm.getCellLocation() instanceof GsmCellLocation ? (GsmCellLocation) tm
                    .getCellLocation() : null;
            if (cellLocation == null) return null;
            int lac = 0;
            int cid = 0;
            int mcc = 0;
            int mnc = 0;
            String operator = tm.getNetworkOperator();
            // The operator string is split after its third character: "310260" gives mcc 310 and
            // mnc 260. When it is null or empty all four values stay 0, even though a GSM location
            // was found.
            if (operator != null && !operator.equals("")) {
                // 设置 MCC and MNC
                mcc = Integer.parseInt(operator.substring(0, 3));
                mnc = Integer.parseInt(operator.substring(3));
                lac = cellLocation.getLac();
                cid = cellLocation.getCid();
            }

            try {
                cellInfo.put("mcc", mcc);
                cellInfo.put("mnc", mnc);
                cellInfo.put("lac", lac);
                cellInfo.put("cid", cid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            return null;
        }

        return cellInfo;
    }

    /**
     * Returns the telephony phone type, or -1 if the lookup or the call throws.
     */
    public final int getPhoneType() {
        try {
            TelephonyManager tlManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
            return tlManager.getPhoneType();
        } catch (Exception e) {
            return -1;
        }
    }

    public static String getDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker's name: with manufacturer "Acme", model "Acme X1" yields the
        // normalized model, while "X1" yields the normalized manufacturer plus " X1". The prefix
        // test is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return StringUtil.normalize(model);
        } else {
            return StringUtil.normalize(manufacturer) + " " + model;
        }
    }

}
