/*
 * Vertical LinearLayout that centers its children, pads each side by 15dp and turns on its own
 * drawing.
 */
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
        int padding = DisplayInfo.instance.dpToPx(15.0f);
        setPadding(padding, padding, padding, padding);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
    }
}
