/*
 * Slide switch view that keeps the checked state and hands geometry, touch tracking and animation
 * to a SlideSwitchHelper it configures in the constructor. onLayout sizes the helper's track and
 * thumb, and touch events are fed to the helper. The helper chooses a target state and calls back
 * onCheckChanged, because this view implements its listener. That callback stores the state and
 * forwards it to an outside listener. onDraw paints the track in a color blended by the thumb's
 * position, then the thumb over it.
 */
package com.valranex.app.widget.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cc.game.resources.Resources2;

import com.valranex.app.util.DisplayInfo;

public class CheckView extends View implements SlideSwitchHelper.OnCheckListener{

    /**
     * Only onCheckChanged writes this, so setCheck and touches change it through the helper's
     * callback.
     */
    protected boolean checked;
    protected SlideSwitchHelper switchHelper;
    protected SlideSwitchHelper.OnCheckListener checkListener;

    public CheckView(Context context, AttributeSet attrs){

        super(context, attrs);
        // A local that shadows the field; it is stored in the field only after it is fully
        // configured.
        SlideSwitchHelper switchHelper = new SlideSwitchHelper();
        switchHelper.thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        switchHelper.trackRect = new RectF();
        switchHelper.thumbRect = new RectF();
        switchHelper.currentColor = context.getResources().getColor(Resources2.ColorRes.color_red);
        switchHelper.uncheckedColor = context.getResources().getColor(Resources2.ColorRes.color_dlg_check_normal);
        // Track color starts as the checked color, the same red value.
        switchHelper.checkedColor = switchHelper.currentColor;
        switchHelper.thumbColor = context.getResources().getColor(Resources2.ColorRes.color_common_white);
        // How far the thumb widens toward the other side while pressed.
        switchHelper.stretchOffset = DisplayInfo.instance.dpToPx(7.5f);
        ViewConfiguration config = ViewConfiguration.get(context);
        switchHelper.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        switchHelper.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        this.switchHelper = switchHelper;
        // Clickable, so super.onTouchEvent tracks the pressed state that the helper reads to
        // recognize a tap.
        setClickable(true);

    }

    /**
     * The helper calls this from animateToState when the switch settles on a new state.
     */
    @Override
    public final void onCheckChanged(View view, boolean checked){

        this.checked = checked;

        if(checkListener != null)
            checkListener.onCheckChanged(view, checked);

    }

    /**
     * Frees the helper's animator and velocity tracker and drops the outside listener. A listener
     * set earlier must be set again after the view is reattached.
     */
    protected void onDetachedFromWindow(){

        super.onDetachedFromWindow();

        if(switchHelper != null)
            switchHelper.release();

        checkListener = null;

    }

    protected void onDraw(Canvas canvas){

        if(switchHelper != null){

            try{

                //blend the track color between unchecked and checked by the thumb position
                float currentRight = switchHelper.thumbRect.left - switchHelper.minX;
                switchHelper.currentColor = Color.argb(255, (int) (Color.red(switchHelper.uncheckedColor) + (Color.red(switchHelper.checkedColor) - Color.red(switchHelper.uncheckedColor)) * currentRight / switchHelper.travelRange), (int) (Color.green(switchHelper.uncheckedColor) + (Color.green(switchHelper.checkedColor) - Color.green(switchHelper.uncheckedColor)) * currentRight / switchHelper.travelRange), (int) (Color.blue(switchHelper.uncheckedColor) + (Color.blue(switchHelper.checkedColor) - Color.blue(switchHelper.uncheckedColor)) * currentRight / switchHelper.travelRange));
                switchHelper.thumbPaint.setColor(switchHelper.currentColor);
                // Corner radius of half the height makes the track and thumb pill shaped.
                canvas.drawRoundRect(switchHelper.trackRect, switchHelper.trackRect.height() / 2f, switchHelper.trackRect.height() / 2f, switchHelper.thumbPaint);
                switchHelper.thumbPaint.setColor(switchHelper.thumbColor);
                canvas.drawRoundRect(switchHelper.thumbRect, switchHelper.thumbRect.height() / 2f, switchHelper.thumbRect.height() / 2f, switchHelper.thumbPaint);

            }catch(Exception ignored){}

        }

    }

    protected void onLayout(boolean changed, int l, int t, int r, int b){

        super.onLayout(changed, l, t, r, b);

        // Passing one less than the size keeps the track's right and bottom edges inside the view.
        if(switchHelper != null)
            switchHelper.initLayout(getWidth() - 1, getHeight() - 1, checked);

    }

    public boolean onTouchEvent(MotionEvent event){

        // super runs first, so the pressed state is already updated when the helper reads it on
        // ACTION_UP. The helper sees every event whatever super returns.
        boolean isPerformed = super.onTouchEvent(event);

        if(switchHelper != null)
            switchHelper.handleTouch(event, this, checked);

        return isPerformed;

    }

    /**
     * Does not set checked directly; the helper reports back through onCheckChanged. Before the
     * first layout the state is reported without an animation.
     */
    public void setCheck(boolean checked){

        if(switchHelper != null)
            switchHelper.animateToState(this, checked);

    }

    public void setOnCheckListener(SlideSwitchHelper.OnCheckListener onCheckListener){

        this.checkListener = onCheckListener;

    }

}
