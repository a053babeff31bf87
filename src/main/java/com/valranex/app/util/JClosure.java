/*
 * BaseHolder that bundles an activity, a progress bar, a text view for messages and another
 * BaseHolder; all four references are final and set only in the constructor.
 */
package com.valranex.app.util;

import android.app.Activity;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranex.app.listener.BaseHolder;

public final class JClosure extends BaseHolder {

    final Activity activity;
    final ProgressBar progressBar;  // 转圈图标
    final TextView textView;    // 显示提示信息
    final BaseHolder holder;

    public JClosure(Activity activity, ProgressBar progressBar, TextView textView, BaseHolder holder) {
        this.activity = activity;
        this.progressBar = progressBar;
        this.textView = textView;
        this.holder = holder;
    }

}
