/*
 * Holds the geometry, colors and gesture state of a slide switch and drives it. initLayout places
 * the track and thumb. handleTouch moves the thumb with the finger and, on release, picks the
 * final state from fling speed, a tap or the thumb's position. animateToState reports the state
 * and slides the thumb there. The owner sets the paint, rects, colors, stretch and velocity limits
 * directly before layout and calls release to free the animator and tracker.
 */
package com.valranex.app.widget.text;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valranex.app.util.SpanUtils;

public final class SlideSwitchHelper{

    Paint thumbPaint;
    RectF trackRect;
    RectF thumbRect;
    /**
     * Leftmost and rightmost x the thumb may reach. travelRange is how far its left edge can move
     * between them.
     */
    float minX;
    float maxX;
    float thumbWidth;
    float stretchOffset;
    float travelRange;

    int currentColor;
    int uncheckedColor;
    int checkedColor;

    int thumbColor;
    int minFlingVelocity;
    int maxFlingVelocity;
    protected ValueAnimator animator;
    /**
     * False until initLayout runs, so animateToState called earlier reports the state without
     * animating.
     */
    protected boolean animationEnabled;

    private int lastX;
    private VelocityTracker velocityTracker;

    private void cancelAnimator(){

        SpanUtils.cancel(animator);
        animator = null;

    }

    /**
     * Safe to call more than once; both the animator and the tracker are nulled after being freed.
     */
    public final void release(){

        cancelAnimator();

        if(velocityTracker != null){

            velocityTracker.recycle();
            velocityTracker = null;

        }

    }

    /**
     * Example with 99 and 39: the track spans 1–99 by 1–39, the thumb spans 5–35 vertically, so
     * thumbWidth is 30, minX 5 and maxX 95. Unchecked, the thumb spans 5–35. Checked, it is
     * shifted by 95 - 35 = 60 to span 65–95. travelRange is 95 - 30 - 5 = 60.
     */
    public final void initLayout(int width, int height, boolean checked){

        animationEnabled = true;
        trackRect.left = 1;
        trackRect.top = 1;
        trackRect.right = width;
        trackRect.bottom = height;
        thumbRect.top = 5;
        thumbRect.bottom = height - 4;
        minX = 5;
        maxX = width - 4;
        thumbWidth = thumbRect.height();
        thumbRect.left = minX;
        thumbRect.right = thumbRect.left + thumbRect.height();
        currentColor = uncheckedColor;

        if(checked){

            currentColor = checkedColor;
            thumbRect.offset(maxX - thumbRect.right, 0);

        }

        travelRange = maxX - thumbWidth - minX;

    }

    public final void handleTouch(MotionEvent event, View view, boolean checked){

        int action = event.getAction();
        int x = (int) event.getX();

        switch(action){

            case MotionEvent.ACTION_DOWN:

                // On press the thumb stretches by stretchOffset toward the side it would move to.
                if(checked)
                    thumbRect.left -= stretchOffset;
                else
                    thumbRect.right += stretchOffset;

                // One tracker is reused across gestures and cleared at each press.
                if(velocityTracker == null)
                    velocityTracker = VelocityTracker.obtain();
                else
                    velocityTracker.clear();

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                VelocityTracker tracker = velocityTracker;
                // Velocity in pixels per second, capped at maxFlingVelocity.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVelocity = (int) tracker.getXVelocity();
                boolean targetState = checked;

                // A fling wins over a tap, and a tap wins over position. Fast right makes the
                // switch checked and fast left makes it unchecked.
                if(Math.abs(xVelocity) > minFlingVelocity){

                    if(xVelocity > 0)
                        targetState = true;
                    else
                        targetState = false;

                }else if(view.isPressed()){

                    targetState = !checked;

                }else if(checked && thumbRect.centerX() < trackRect.width() / 2f){

                    targetState = false;

                }else if(!checked && thumbRect.centerX() > trackRect.width() / 2f)
                    targetState = true;

                animateToState(view, targetState);
                break;

            case MotionEvent.ACTION_MOVE:

                // The thumb follows the finger by the x change since the previous event.
                thumbRect.offset(x - lastX, 0);
                break;

            default:
                break;

        }

        velocityTracker.addMovement(event);

        //keep the thumb inside the track
        if(thumbRect.left<minX)
            thumbRect.offset(minX-thumbRect.left, 0);
        else if(thumbRect.right>maxX)
            thumbRect.offset(maxX-thumbRect.right, 0);

        // Remembered so the next ACTION_MOVE can shift by the difference.
        lastX = x;
        view.invalidate();

    }

    public final void animateToState(View view, boolean checked){

        float startX;
        float targetX;

        // Checked animates the thumb's left edge to maxX - thumbWidth; unchecked animates its
        // right edge to minX + thumbWidth. For unchecked this starts from the right edge, so a
        // stretched thumb shrinks back.
        if(checked){

            startX = thumbRect.left;
            targetX = maxX - thumbWidth;

        }else{

            startX = thumbRect.right;
            targetX = minX + thumbWidth;

        }

        // The new state is reported before the animation starts, so the owner's state changes at
        // once.
        if(view instanceof OnCheckListener)
            ((OnCheckListener) view).onCheckChanged(view, checked);

        if(animationEnabled){

            // The previous animator is cancelled first so two animations never move the thumb at
            // the same time.
            cancelAnimator();
            animator = new ValueAnimator();
            animator.setFloatValues(startX, targetX);
            animator.setDuration(100);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new SlideUpdateListener(this, checked, view));
            animator.addListener(new SlideEndListener(this, checked, view));
            animator.start();

        }

    }

    public interface OnCheckListener{

        void onCheckChanged(View view, boolean checked);

    }

}
