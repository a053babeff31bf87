/*
 * TextView that gives every left compound drawable 21dp square bounds before it is installed,
 * while the other three drawables keep the bounds they already have.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valranex.app.util.DisplayInfo;

public class DlgCheatRadioItemView extends TextView {
    public DlgCheatRadioItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only sets bounds and installs nothing; a null drawable is skipped.
     */
    public void setCompoundDrawableLeft(Drawable drawable) {
        if (drawable != null) {
            int size = DisplayInfo.instance.dpToPx(21.0f);
            drawable.setBounds(0, 0, size, size);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Must come before super, which uses each drawable's current bounds as they are.
        setCompoundDrawableLeft(left);
        super.setCompoundDrawables(left, top, right, bottom);
    }
}
