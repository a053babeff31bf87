/*
 * Base dialog LinearLayout that stacks visible children from the top, draws a labelled close icon
 * in the top right, and closes dialogs when that icon is tapped. Each touch stores touchX and
 * touchY. An ACTION_DOWN inside the enlarged hit rectangle sets pressed and tints the icon.
 * performClick, run by the base View after the release, checks pressed to choose between closing
 * and a normal click. Closing calls cancelClickListener first, then dismisses each dialog
 * DialogManager lists for this view's unwrapped context and drops that entry.
 */
package com.valranex.app.widget.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cc.game.resources.Resources2;

import com.valranex.app.util.DialogManager;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.SpanUtils;
import com.valranex.app.util.ViewUtils;

import java.util.List;

public class DlgLayout extends LinearLayout {
    /**
     * True from an ACTION_DOWN on the close area until a move leaves it or performClick uses it.
     */
    private boolean pressed;

    private Drawable closeIcon = getResources().getDrawable(Resources2.DrawableRes.dlg_close);
    private String closeLabel = getResources().getString(Resources2.StringRes.dlg_close);
    private Rect closeHitRect = new Rect();
    private View.OnClickListener cancelClickListener;
    /**
     * When false the icon is not drawn and a tap on its area falls through to the normal click.
     */
    private boolean showDelete = true;

    /**
     * Last touch coordinates relative to this view, read by isCloseTouched.
     */
    protected int touchX;
    protected int touchY;

    public DlgLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setWillNotDraw(false);
    }

    private boolean isCloseTouched() {
        return this.closeIcon != null && this.closeHitRect.contains(this.touchX, this.touchY);
    }

    // places the close icon in the top right corner with an enlarged touch area
    protected final void layoutCloseButton() {
        if (this.closeIcon != null) {
            // E.g. width 600, 13dp = 39px and a 48px icon give bounds 513, 39, 561, 87; the 10dp
            // (30px) outset makes the hit rectangle 483, 9, 591, 117.
            int closeLeft = (getWidth() - DisplayInfo.instance.dpToPx(13.0f)) - this.closeIcon.getIntrinsicWidth();
            int closeTop = DisplayInfo.instance.dpToPx(13.0f);
            this.closeIcon.setBounds(closeLeft, closeTop, this.closeIcon.getIntrinsicWidth() + closeLeft, this.closeIcon.getIntrinsicHeight() + closeTop);
            this.closeHitRect.set(closeLeft, closeTop, this.closeIcon.getIntrinsicWidth() + closeLeft, this.closeIcon.getIntrinsicHeight() + closeTop);
            this.closeHitRect.inset(-DisplayInfo.instance.dpToPx(10.0f), -DisplayInfo.instance.dpToPx(10.0f));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.showDelete && this.closeIcon != null) {
            this.closeIcon.draw(canvas);
            ViewUtils.drawLabel(canvas, this.closeIcon, this.closeLabel);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        layoutCloseButton();
        // Running cursor: each child starts below the previous child's bottom margin.
        int paddingTop = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
                int childBottom;
                int childTop = paddingTop + layoutParams.topMargin;
                int childLeft = getPaddingLeft() + layoutParams.leftMargin;
                int childRight = (getWidth() - getPaddingRight()) - layoutParams.rightMargin;
                // a child that does not fit is cut off at the bottom edge
                if (getHeight() - childTop < (child.getMeasuredHeight() + layoutParams.bottomMargin) + getPaddingBottom()) {
                    // E.g. height 400, bottom padding 10, childTop 300 and a 120px child: 100 <
                    // 130, so the bottom becomes 390 instead of 420.
                    childBottom = getHeight() - layoutParams.bottomMargin - getPaddingBottom();
                } else {
                    childBottom = childTop + child.getMeasuredHeight();
                }
                child.layout(childLeft, childTop, childRight, childBottom);
                paddingTop = layoutParams.bottomMargin + childBottom;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        this.touchX = (int) motionEvent.getX();
        this.touchY = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressed = false;
                if (isCloseTouched()) {
                    this.pressed = true;
                    // The SRC_ATOP color filter stays until up, cancel or a move off the icon
                    // clears it.
                    this.closeIcon.setColorFilter(Integer.MIN_VALUE, PorterDuff.Mode.SRC_ATOP);
                    invalidate();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // pressed stays set on release so performClick can still see it.
                if (this.pressed) {
                    this.closeIcon.clearColorFilter();
                    invalidate();
                    break;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pressed && !isCloseTouched()) {
                    this.pressed = false;
                    this.closeIcon.clearColorFilter();
                    invalidate();
                    break;
                }
        }
        // The base View must get every event to detect the tap and call performClick.
        return super.onTouchEvent(motionEvent);
    }

    // a click on the close icon dismisses all dialogs of this context
    @Override
    public boolean performClick() {
        if (this.pressed && this.showDelete) {
            // Reset first so a repeated call does not close the dialogs twice.
            this.pressed = false;
            if (this.cancelClickListener != null) {
                this.cancelClickListener.onClick(this);
            }
            DialogManager manager = DialogManager.getInstance();
            // Dialogs are grouped by the context SpanUtils.unwrap returns, so the same unwrapping
            // is applied here for the lookup.
            Context context = SpanUtils.unwrap(getContext());
            List<Dialog> list = manager.dialogsByContext.get(context);
            if (list != null) {
                for (Dialog dialog : list) {
                    // An exception from one dismiss is caught so the remaining dialogs are still
                    // dismissed.
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                list.clear();
            }
            // The entry is removed even when no list was found.
            manager.dialogsByContext.remove(context);
            return true;
        }
        // Any tap not on the close icon clears pressed and uses the default click.
        this.pressed = false;
        return super.performClick();
    }

    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setShowDel(boolean showDel) {
        this.showDelete = showDel;
    }
}
