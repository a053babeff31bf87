/*
 * Hashes bytes with MD5 and returns the digest as lowercase hex, or an empty string when no MD5
 * implementation is available.
 */
package com.valranex.app.util;

import java.security.MessageDigest;

public final class Md5Util {

    public static String md5(byte[] values) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

        values = digest.digest(values);

        StringBuffer buffer = new StringBuffer();
        int hexValue;
        for (int i = 0; i < values.length; ++i) {
            // Masking turns the signed byte into 0 to 255; values below 0x10 get a leading zero so
            // each byte takes two digits, e.g. 0x0A becomes "0a", giving 32 characters in all.
            hexValue = values[i] & 0xFF;
            if (hexValue < 0x10) {
                buffer.append("0");
            }
            buffer.append(Integer.toHexString(hexValue));
        }
        return buffer.toString();
    }

}
