/*
 * Lazily created singleton holding status and navigation bar heights, both starting at 0, with
 * static helpers that change an activity window's status bar. setTransparentStatusBar lays content
 * under a transparent status bar, and setTranslucentFlag sets or clears the translucent status
 * flag. Both swallow any exception, so a failure part way leaves the earlier steps applied.
 */
package com.valranex.app.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    private volatile static StatusBarUtil instance = null;

    public int statusBarHeight = 0; //状态栏高度
    public int navBarHeight = 0;    //导航栏高度


    private StatusBarUtil() {
    }

    public static StatusBarUtil getInstance() {
        if (instance == null) {
            synchronized (StatusBarUtil.class) {
                if (instance == null) {
                    instance = new StatusBarUtil();
                }
            }
        }
        return instance;
    }

    public static void release() {

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        try {
            // The translucent flag is cleared first because the status bar colour set below has no
            // effect while it is set.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                window.getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            // The window must draw system bar backgrounds for setStatusBarColor to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setTranslucentFlag(Activity activity, Boolean flag) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        try {
            // flag is a boxed Boolean; null throws on unboxing, is caught, and leaves the window
            // unchanged.
            if (flag) {
                params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                params.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            window.setAttributes(params);
        } catch (Exception e) {
        }
    }

}
