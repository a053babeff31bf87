/*
 * ImageView that draws its image, then a label from ViewUtils.drawLabel for the current drawable
 * and content description, and, when selected, a check icon in the bottom-right corner.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.game.resources.Resources2;
import com.valranex.app.util.ViewUtils;

public class DlgComboValueBtn extends ImageView {
    private Drawable checkedIcon = getResources().getDrawable(Resources2.DrawableRes.icon_checked);

    public DlgComboValueBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The check icon is drawn after the label, so it lies on top.
        ViewUtils.drawLabel(canvas, getDrawable(), getContentDescription());
        if (isSelected()) {
            this.checkedIcon.draw(canvas);
        }
    }

    // the check mark sits in the bottom right corner
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The icon sits flush with the corner; e.g. a 100x80 view and a 24px icon give bounds 76,
        // 56, 100, 80.
        int width = getWidth() - this.checkedIcon.getIntrinsicWidth();
        int height = getHeight() - this.checkedIcon.getIntrinsicHeight();
        this.checkedIcon.setBounds(width, height, this.checkedIcon.getIntrinsicWidth() + width, this.checkedIcon.getIntrinsicHeight() + height);
    }
}
