/*
 * Animator listener that snaps the helper's current color to the checked or unchecked color of the
 * target state when a slide animation ends, then redraws the view. Its other callbacks do nothing.
 */
package com.valranex.app.widget.text;

import android.animation.Animator;
import android.view.View;

final class SlideEndListener implements Animator.AnimatorListener{

    final SlideSwitchHelper helper;
    final boolean checked;
    final View view;

    SlideEndListener(SlideSwitchHelper helper,boolean checked, View view){
        this.helper=helper;
        this.checked=checked;
        this.view=view;
    }

    public final void onAnimationCancel(Animator animation){}

    /**
     * Android's Animator also calls this after cancel, so the snap also happens when a new
     * animation replaces a running one.
     */
    public final void onAnimationEnd(Animator animation){

        helper.currentColor = checked ? helper.checkedColor : helper.uncheckedColor;
        view.invalidate();

    }

    public final void onAnimationRepeat(Animator animation){}

    public final void onAnimationStart(Animator animation){}

}
