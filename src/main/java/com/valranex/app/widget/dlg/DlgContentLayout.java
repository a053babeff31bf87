/*
 * LinearLayout that clips itself and its children to a rounded rectangle, with the rounded corners
 * chosen by a 4-bit mask and a radius read from XML attributes or set later. onLayout rebuilds
 * roundPath from the padded content box. draw renders into an offscreen layer and, on Android P
 * and later, clips with the path. On older versions it paints the path with DST_IN to erase the
 * corners. With a radius of zero or an empty mask, drawing goes straight to LinearLayout.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cc.game.resources.Resources2;

import com.valranex.app.util.ViewUtils;

public class DlgContentLayout extends LinearLayout {
    /**
     * One static mode object shared by every instance.
     */
    private static PorterDuffXfermode dstInXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    protected int roundType = 0;
    protected float radius = 0.0f;
    protected Path roundPath;
    private Paint clipPaint;

    public DlgContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.roundPath = new Path();
        this.clipPaint = new Paint();
        TypedArray attributes = context.obtainStyledAttributes(attrs, Resources2.StyleableRes.RoundedCornersIconView);
        // bit mask of rounded corners: left top 8, right top 4, left bottom 2, right bottom 1
        this.roundType += (attributes.getBoolean(Resources2.StyleableRes.RoundedCornersIconView_RoundedCornersIconView_Round_LeftTop, false) ? 8 : 0) + (attributes.getBoolean(Resources2.StyleableRes.RoundedCornersIconView_RoundedCornersIconView_Round_RightTop, false) ? 4 : 0) + (attributes.getBoolean(Resources2.StyleableRes.RoundedCornersIconView_RoundedCornersIconView_Round_LeftBottom, false) ? 2 : 0) + (attributes.getBoolean(Resources2.StyleableRes.RoundedCornersIconView_RoundedCornersIconView_Round_RightBottom, false) ? 1 : 0);
        // getDimension converts the attribute to pixels.
        this.radius = attributes.getDimension(Resources2.StyleableRes.RoundedCornersIconView_RoundedCornersIconView_Round_Radius, 0.0f);
        attributes.recycle();
        // No layer is requested for the view itself; draw makes its own through saveLayer.
        setLayerType(LAYER_TYPE_NONE, this.clipPaint);
        this.clipPaint.setAntiAlias(true);
        this.clipPaint.setFilterBitmap(true);
        this.clipPaint.setColor(Color.BLACK);
        updateWillNotDraw();
    }

    /**
     * Turns drawing on only when both radius and mask are positive; it never switches drawing back
     * off.
     */
    private void updateWillNotDraw() {
        if (this.radius > 0.0f && this.roundType > 0) {
            setWillNotDraw(false);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if ((this.radius <= 0.0F) || (this.roundType <= 0)) {
            super.draw(canvas);
            return;
        }
        // The layer confines the DST_IN masking to this view's pixels, so the content behind the
        // dialog is not erased.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            canvas.clipPath(this.roundPath);
        }
        super.draw(canvas);
        // DST_IN keeps drawn pixels only where the path is painted, removing those outside the
        // rounded corners.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            this.clipPaint.setXfermode(dstInXfermode);
            canvas.drawPath(this.roundPath, this.clipPaint);
            this.clipPaint.setXfermode(null);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * The getRoundPath methods give the clipped box, by default the padded area; being protected,
     * they can be overridden by subclasses.
     */
    protected int getRoundPathBottom() {
        return getHeight() - getPaddingBottom();
    }

    protected int getRoundPathLeft() {
        return getPaddingLeft();
    }

    protected int getRoundPathRight() {
        return getWidth() - getPaddingRight();
    }

    protected int getRoundPathTop() {
        return getPaddingTop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt on every layout so size and padding changes take effect; setRadius and
        // setRoundType do not rebuild it, so their new shape shows after the next layout pass.
        this.roundPath.reset();
        this.roundPath.set(ViewUtils.createRoundRectPath(getRoundPathLeft(), getRoundPathTop(), getRoundPathRight(), getRoundPathBottom(), this.radius, this.roundType));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRadius(float radius) {
        this.radius = radius;
        updateWillNotDraw();
    }

    public void setRoundType(int roundType) {
        this.roundType = roundType;
        updateWillNotDraw();
    }
}
