/*
 * Drawable for an on-screen button: a shared button-background image with a given icon centred on
 * top of it. The background sets the intrinsic size. When bounds change, the icon is scaled by the
 * same ratio as the background and centred. Color filters are applied to both layers.
 */
package com.valranex.app.drawable;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.valranex.app.App;

import cc.game.resources.Resources2;

public final class ButtonDrawable extends ColorDrawable {
    private Drawable foreground;
    private Drawable background;

    public ButtonDrawable(Drawable drawable) {
        // mutate() gives this button its own background state, so its color filters do not tint
        // other drawables loaded from the same resource.
        background = App.instance.getResources().getDrawable(Resources2.DrawableRes.icon_btn_bg).mutate();
        foreground = drawable;
    }

    @Override
    public final void clearColorFilter() {
        background.clearColorFilter();
        foreground.clearColorFilter();
    }

    @Override
    public final void draw(Canvas canvas) {
        // The background is drawn first so the icon appears on top of it.
        background.draw(canvas);
        foreground.draw(canvas);
    }

    @Override
    public final int getIntrinsicHeight() {
        return background.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return background.getIntrinsicWidth();
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        background.setBounds(rect);
        int width = rect.width();
        int height = rect.height();

        // foreground scaled like the background and centered in it
        int foregroundWidth = foreground.getIntrinsicWidth() * width / getIntrinsicWidth();
        int foregroundHeight = foreground.getIntrinsicHeight() * height / getIntrinsicHeight();
        int left = rect.left + width / 2 - foregroundWidth / 2;
        int top = rect.top + height / 2 - foregroundHeight / 2;
        foreground.setBounds(left, top, foregroundWidth + left, foregroundHeight + top);
    }

    @Override
    public final void setColorFilter(int color, PorterDuff.Mode mode) {
        background.setColorFilter(color, mode);
        foreground.setColorFilter(color, mode);
    }
}
