/*
 * Accepts only a whole string of four dot-separated octets, each 0 to 255 without leading zeros,
 * so 256 or 01 fails; null gives false.
 */
package com.valranex.app.util;

import java.util.regex.Pattern;

public final class IpUtil {

    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    //是否为点分十进制的 IPv4 地址
    public static boolean isIpv4(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

}
