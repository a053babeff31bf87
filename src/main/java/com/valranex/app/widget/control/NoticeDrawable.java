/*
 * Draws a fixed-width rounded panel with wrapped notice text and a labelled close icon in its
 * top-right corner. It also exposes the close icon's touch area and pressed flag for its owner to
 * drive. The constructor lays the text out once, which fixes the intrinsic height. onBoundsChange
 * places the background, close icon and touch area, and draw paints nothing while the drawable is
 * hidden.
 */
package com.valranex.app.widget.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import cc.game.resources.Resources2;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.ViewUtils;

public final class NoticeDrawable extends ColorDrawable {
    private Layout textLayout;
    private int noticeWidth;
    private int noticeHeight;
    private float cornerRadius;
    private int backgroundColor;
    private RectF backgroundRect = new RectF();
    private Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable closeIcon;
    private String closeLabel;
    private int textPaddingX;
    private int textPaddingY;

    /**
     * AdjustPanelDrawable reads and writes these: closePressed is set on DOWN inside the rect and
     * checked on UP.
     */
    Rect closeTouchRect = new Rect();
    boolean closePressed;
    public NoticeDrawable(Context context) {
        // mutate gives this icon its own state, so changes to it do not reach other drawables
        // loaded from the same resource.
        closeIcon = context.getResources().getDrawable(Resources2.DrawableRes.dlg_close).mutate();
        closeLabel = context.getResources().getString(Resources2.StringRes.dlg_close);

        cornerRadius = DisplayInfo.instance.dpToPx(10F);
        backgroundColor = 0xcc0d1b26;
        noticeWidth = DisplayInfo.instance.dpToPx(281F);

        final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff9cc5d8);
        textPaint.setTextSize(DisplayInfo.instance.dpToPx(12F));

        final String text = context.getResources().getString(Resources2.StringRes.text_emu_adjust_notice);
        textPaddingX = DisplayInfo.instance.dpToPx(13F);
        textPaddingY = DisplayInfo.instance.dpToPx(13F);
        // The text width leaves room for the close icon plus 27dp, less the left padding; e.g. at
        // 1 px per dp with a 24 px icon it is 281 - 51 - 13 = 217 px.
        final int textWidth = noticeWidth - (DisplayInfo.instance.dpToPx(27F) + closeIcon.getIntrinsicWidth()) - textPaddingX;
        // Lines get 5dp of extra spacing, and the resulting layout height sets the notice height
        // with equal top and bottom padding.
        textLayout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1, DisplayInfo.instance.dpToPx(5F), false);
        noticeHeight = textPaddingY * 2 + textLayout.getHeight();
    }


    @Override
    public final void draw(Canvas canvas) {
        if (!isVisible()) return;
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        canvas.save();
        // The layout draws from the origin, so translating puts it inside the padding; restoring
        // first lets the close icon draw at its own bounds.
        canvas.translate(backgroundRect.left + textPaddingX, backgroundRect.top + textPaddingY);
        textLayout.draw(canvas);
        canvas.restore();

        closeIcon.draw(canvas);
        ViewUtils.drawLabel(canvas, closeIcon, closeLabel);
    }

    @Override
    public final int getIntrinsicHeight() {
        return noticeHeight;
    }

    @Override
    public final int getIntrinsicWidth() {
        return noticeWidth;
    }

    @Override
    protected final void onBoundsChange(Rect bounds) {
        backgroundRect.set(bounds);
        // The icon sits 10dp in from the right edge and 11dp down from the top, and the touch rect
        // adds 10dp on every side.
        final int closeLeft = bounds.right - DisplayInfo.instance.dpToPx(10F) - closeIcon.getIntrinsicWidth();
        final int closeTop = bounds.top + DisplayInfo.instance.dpToPx(11F);
        closeIcon.setBounds(closeLeft, closeTop, closeLeft + closeIcon.getIntrinsicWidth(), closeTop + closeIcon.getIntrinsicHeight());
        // The close button's touch area is larger than its icon.
        closeTouchRect.set(
                closeLeft - DisplayInfo.instance.dpToPx(10F), closeTop - DisplayInfo.instance.dpToPx(10F),
                closeLeft + closeIcon.getIntrinsicWidth() + DisplayInfo.instance.dpToPx(10F),
                closeTop + closeIcon.getIntrinsicHeight() + DisplayInfo.instance.dpToPx(10F));
    }
}
