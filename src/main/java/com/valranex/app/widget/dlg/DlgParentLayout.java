package com.valranex.app.widget.dlg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.valranex.app.util.DisplayInfo;

public class DlgParentLayout extends LinearLayout {
    public DlgParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int dpToPx = DisplayInfo.instance.dpToPx(15.0f);
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }
}
