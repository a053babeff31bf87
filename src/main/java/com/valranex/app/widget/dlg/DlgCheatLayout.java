/*
 * Lays out a cheat dialog around one scroll view: the visible children before it are stacked from
 * the top, those after it from the bottom, and the scroll view is stretched over the space
 * between. It extends DlgLayout for the close icon, touch and click handling but replaces its
 * layout entirely. The scroll view is looked up by id in onFinishInflate, so onLayout relies on
 * inflation having completed.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cc.game.resources.Resources2;

import java.util.ArrayList;
import java.util.List;

public class DlgCheatLayout extends DlgLayout {
    List<Rect> childRects = new ArrayList<>();
    private ScrollView cheatScroll;

    public DlgCheatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.cheatScroll = findViewById(Resources2.IdRes.dlg_cheat_scroll);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout is not called, so the close icon bounds have to be computed here.
        layoutCloseButton();
        this.childRects.clear();
        int scrollIndex = -1;
        // scrollIndex ends at the scroll view's index only while it is visible; otherwise it stays
        // -1 and the top-stacking loop places nothing.
        for (int index = 0; index < getChildCount(); index++) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.VISIBLE && child.equals(this.cheatScroll)) {
                scrollIndex = index;
            }
        }
        // children before the scroll view are stacked from the top
        int childIndex = 0;
        int paddingTop = getPaddingTop();
        while (childIndex < scrollIndex) {
            View child = getChildAt(childIndex);
            if (child.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                int childLeft = getPaddingLeft() + layoutParams.leftMargin;
                int childTop = paddingTop + layoutParams.topMargin;
                int childRight = (getWidth() - getPaddingRight()) - layoutParams.rightMargin;
                // paddingTop serves as a running cursor: the child's bottom, then advanced past
                // its bottom margin.
                paddingTop = child.getMeasuredHeight() + childTop;
                child.layout(childLeft, childTop, childRight, paddingTop);
                paddingTop += layoutParams.bottomMargin;
            }
            childIndex++;
        }
        // children after the scroll view are stacked from the bottom
        int height = getHeight() - getPaddingBottom();
        // Walks upward from the last child; e.g. children header, scroll, button with height 500,
        // bottom padding 10, a 60px button and zero margins put the button at 430..490 and leave
        // height at 430.
        for (int index = getChildCount() - 1; index > scrollIndex; index--) {
            View child = getChildAt(index);
            if (child.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) child.getLayoutParams();
                int childLeft = getPaddingLeft() + layoutParams.leftMargin;
                int childBottom = height - layoutParams.bottomMargin;
                int childRight = (getWidth() - getPaddingRight()) - layoutParams.rightMargin;
                height = childBottom - child.getMeasuredHeight();
                child.layout(childLeft, height, childRight, childBottom);
                height -= layoutParams.topMargin;
            }
        }
        // the scroll view fills the space in between
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.cheatScroll.getLayoutParams();
        int scrollLeft = layoutParams.leftMargin + getPaddingLeft();
        int scrollTop = paddingTop + layoutParams.topMargin;
        int scrollRight = (getWidth() - getPaddingRight()) - layoutParams.rightMargin;
        // height already excludes the lowest bottom-stacked sibling's top margin, and now the
        // scroll view's own bottom margin too.
        height -= layoutParams.bottomMargin;
        this.cheatScroll.layout(scrollLeft, scrollTop, scrollRight, height);
    }
}
