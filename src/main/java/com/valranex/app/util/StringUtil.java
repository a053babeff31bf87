/*
 * Upper-cases only the first character, so hero becomes Hero; null, empty or already capitalised
 * input is returned as is.
 */
package com.valranex.app.util;

import android.text.TextUtils;

public final class StringUtil {

    //首字母大写
    public static String normalize(String value) {
        if (TextUtils.isEmpty(value) || Character.isUpperCase(value.charAt(0))) return value;
        return Character.toUpperCase(value.charAt(0)) + value.substring(1);
    }

}
