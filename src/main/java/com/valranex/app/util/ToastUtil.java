/*
 * Shows long toasts through one shared instance, cancelling the previous toast so only the latest
 * message is on screen. init must be called with a context before either show method, because both
 * build toasts from the stored appContext.
 */
package com.valranex.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**   Toast 单例模式,避免重复显示*/
public final class ToastUtil {

    public volatile static ToastUtil instance = new ToastUtil();
    private Toast toast = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());  //主线程

    private static Context appContext;  //保留context对象

    private ToastUtil() {
    }

    public static void init(Context context) {
        appContext = context;
    }

    public final void showToastRes(int res) {
        this.showToast(appContext.getString(res));
    }

    public final void showToast(String text) {
        // Null or empty text is ignored and leaves any current toast showing.
        if (TextUtils.isEmpty(text)) return;
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(appContext, text, Toast.LENGTH_LONG);
        toast.show();
    }

}
