/*
 * Animator update listener that moves the switch thumb to each animated value and redraws the
 * view. For a checked target the value is the thumb's left edge; for an unchecked target it is the
 * right edge.
 */
package com.valranex.app.widget.text;

import android.animation.ValueAnimator;
import android.view.View;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final SlideSwitchHelper helper;
    final boolean checked;
    final View view;

    SlideUpdateListener(SlideSwitchHelper helper,boolean checked,View view){
        this.helper= helper;
        this.checked=checked;
        this.view=view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator updateAnimator){

        // The animated value is a Float; its text is parsed back to a float.
        float value = Float.parseFloat(updateAnimator.getAnimatedValue().toString());

        if(checked){

            helper.thumbRect.offsetTo(value, helper.thumbRect.top);
            // Near the end the right edge is pinned to maxX, which trims the stretched width.
            // Example: maxX 95, thumbWidth 30 and stretch 7.5 pin it once left reaches 57.5,
            // leaving a 30 wide thumb at 65–95.
            if(helper.thumbRect.left >= helper.maxX - helper.thumbWidth - helper.stretchOffset)
                helper.thumbRect.right = helper.maxX;

        }else{

            // Keeps the current width, stretched or not, so the left edge follows the animated
            // right edge.
            float offsetX = helper.thumbRect.width();
            helper.thumbRect.offsetTo(value - offsetX, helper.thumbRect.top);
            // Mirror of the checked case: near the end the left edge is pinned to minX, which
            // trims the stretch.
            if(helper.thumbRect.right <= helper.minX + helper.thumbWidth + helper.stretchOffset)
                helper.thumbRect.left = helper.minX;

        }

        view.invalidate();

    }

}
