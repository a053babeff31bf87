/*
 * Reports whether every listed permission is granted to the context.
 */
package com.valranex.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class PermissionUtil {

    public static boolean hasPermissions(Context context, String[] permissions) {
        //6.0才用动态权限
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        // From M on, each permission is checked in order and the first one not granted returns
        // false; an empty array gives true.
        for (int i = 0; i < permissions.length; ++i) {
            int ret = context.checkSelfPermission(permissions[i]);
            if (ret != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

}
