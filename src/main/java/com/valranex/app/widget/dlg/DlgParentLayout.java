package com.valranex.app.widget.dlg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.valranex.app.util.DisplayInfo;

public class DlgParentLayout extends LinearLayout {
    public DlgParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(17);
        int dpToPx = DisplayInfo.instance.dpToPx(15.0f);
        setPadding(dpToPx, dpToPx, dpToPx, dpToPx);
        setOrientation(1);
        setWillNotDraw(false);
    }
}
