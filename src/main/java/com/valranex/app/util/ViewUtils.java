/*
 * Static drawing helpers: a rectangle path with selectable rounded corners, a tint toggle for
 * drawables, and label text centred over an icon's bounds.
 */
package com.valranex.app.util;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public final class ViewUtils {

    protected static int tintColor = 0x80000000;

    private static final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * rounds is a bit mask: 8 top-left, 4 top-right, 2 bottom-left, 1 bottom-right. For each clear
     * bit a radius-sized square is added over that corner, filling the curve so the corner draws
     * square. Example: rounds 12 keeps both top corners round and squares the bottom ones.
     */
    public static Path createRoundRectPath(int left, int top, int right, int bottom, float radius, int rounds) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), radius, radius, Path.Direction.CCW);
        if ((rounds & 8) == 0) path.addRect(left, top, left + radius, top + radius, Path.Direction.CCW);
        if ((rounds & 4) == 0) path.addRect(right - radius, top, right, top + radius, Path.Direction.CCW);
        if ((rounds & 2) == 0) path.addRect(left, bottom - radius, left + radius, bottom, Path.Direction.CCW);
        if ((rounds & 1) == 0) path.addRect(right - radius, bottom - radius, right, bottom, Path.Direction.CCW);
        return path;
    }

    public static void setTint(Drawable drawable, boolean clear) {
        if (drawable == null) return;
        // SRC_ATOP paints tintColor only over the drawable's existing pixels, keeping its
        // transparent areas; clear removes any filter instead.
        if (clear) drawable.clearColorFilter();
        else drawable.setColorFilter(tintColor, PorterDuff.Mode.SRC_ATOP);
    }

    /** Draws the word of a button that shows by its icon alone, centred on the icon. */
    public static void drawLabel(Canvas canvas, Drawable icon, CharSequence label) {
        Rect bounds = icon.getBounds();
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(DisplayInfo.instance.dpToPx(12f));
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to centre the glyphs: with ascent -11 and descent 3 the baseline sits 4 px below the
        // centre.
        canvas.drawText(label.toString(), bounds.exactCenterX(),
                bounds.exactCenterY() - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
    }
}
