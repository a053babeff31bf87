/*
 * Builds a JSON string describing the device for the server, combining fields from the util
 * DeviceInfo singleton with Build constants and system services. Most string values are
 * URL-encoded. The cell, GPS and Bluetooth probes each sit in their own try, so a failure there
 * only omits that key and the rest continue.
 */
package com.valranex.app.net;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.text.TextUtils;

import com.valranex.app.util.NetworkUtil;

import java.util.Locale;

import org.json.JSONObject;

public final class DeviceInfo {

	public static String buildDeviceJson(Context context) {
		com.valranex.app.util.DeviceInfo info = com.valranex.app.util.DeviceInfo.getInstance();
		JSONObject jo = new JSONObject();
		try {
			jo.put("channel_name", "");
			// The "imei" value comes from info.mcc; when empty, getDeviceId is tried and a
			// non-empty result is stored back in info.mcc so later calls reuse it. The fixed
			// fallback used when both are empty is not stored.
			String imei = info.mcc;
			if (TextUtils.isEmpty(imei)) {
				imei = info.getDeviceId();
				if (TextUtils.isEmpty(imei)) {
					imei = "0000000000000000";
				} else {
					info.mcc = imei;
				}
			}
			jo.put("imei", com.valranex.app.util.DeviceInfo.urlEncode(imei));
			jo.put("version_name", com.valranex.app.util.DeviceInfo.urlEncode(info.appVersion));
			jo.put("platform", com.valranex.app.util.DeviceInfo.urlEncode(info.userAgent));
			jo.put("wifi_mac", com.valranex.app.util.DeviceInfo.urlEncode(info.imei));
			jo.put("package_name", com.valranex.app.util.DeviceInfo.urlEncode(context.getPackageName()));
			jo.put("model_name", com.valranex.app.util.DeviceInfo.urlEncode(info.deviceModel));
			jo.put("version_code", info.sdkVersion);
			jo.put("os_version", com.valranex.app.util.DeviceInfo.urlEncode(info.channel));
			jo.put("manufacturer", com.valranex.app.util.DeviceInfo.urlEncode(Build.MANUFACTURER));
			jo.put("module_name", com.valranex.app.util.DeviceInfo.urlEncode(Build.PRODUCT));
			jo.put("imsi", com.valranex.app.util.DeviceInfo.urlEncode(info.mnc));
			jo.put("language", com.valranex.app.util.DeviceInfo.urlEncode(Locale.getDefault().getLanguage()));
			jo.put("push_device_id", "");
			jo.put("is_mobiledevice", true);
			jo.put("phone_type", info.getPhoneType());
			try {
				jo.put("cell", info.getCellInfo(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
			jo.put("resolution", com.valranex.app.util.DeviceInfo.urlEncode(info.resolution));
			jo.put("have_wifi", NetworkUtil.isWifiConnected(context));
			try {
				// True whenever the system returns a LocationManager; it does not check whether
				// location is turned on.
				jo.put("have_gps", null != ((LocationManager)context.getSystemService(Context.LOCATION_SERVICE)));
			} catch (Exception e) {

			}
			jo.put("device_name", com.valranex.app.util.DeviceInfo.urlEncode(com.valranex.app.util.DeviceInfo.getDeviceModel()));
			jo.put("have_gravity", com.valranex.app.util.DeviceInfo.hasSensor(context));
			try {
				jo.put("have_bt", null != BluetoothAdapter.getDefaultAdapter());
			} catch (Exception e) {

			}
			// An exception in the outer block still returns the fields put before it, since both
			// paths return jo.toString().
			return jo.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

}
