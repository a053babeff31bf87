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
        layoutCloseButton();
        this.childRects.clear();
        int scrollIndex = -1;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            if (childAt.getVisibility() == View.VISIBLE && childAt.equals(this.cheatScroll)) {
                scrollIndex = index;
            }
        }
        // children before the scroll view are stacked from the top
        int childIndex = 0;
        int paddingTop = getPaddingTop();
        while (childIndex < scrollIndex) {
            View childAt2 = getChildAt(childIndex);
            if (childAt2.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) childAt2.getLayoutParams();
                int childLeft = getPaddingLeft() + layoutParams.leftMargin;
                int childTop = paddingTop + layoutParams.topMargin;
                int childRight = (getWidth() - getPaddingRight()) - layoutParams.rightMargin;
                paddingTop = childAt2.getMeasuredHeight() + childTop;
                childAt2.layout(childLeft, childTop, childRight, paddingTop);
                paddingTop += layoutParams.bottomMargin;
            }
            childIndex++;
        }
        // children after the scroll view are stacked from the bottom
        int height = getHeight() - getPaddingBottom();
        for (int childCount = getChildCount() - 1; childCount > scrollIndex; childCount--) {
            View childAt3 = getChildAt(childCount);
            if (childAt3.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) childAt3.getLayoutParams();
                int childLeft = getPaddingLeft() + layoutParams2.leftMargin;
                int childBottom = height - layoutParams2.bottomMargin;
                int childRight = (getWidth() - getPaddingRight()) - layoutParams2.rightMargin;
                height = childBottom - childAt3.getMeasuredHeight();
                childAt3.layout(childLeft, height, childRight, childBottom);
                height -= layoutParams2.topMargin;
            }
        }
        // the scroll view fills the space in between
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.cheatScroll.getLayoutParams();
        int scrollLeft = layoutParams3.leftMargin + getPaddingLeft();
        int scrollTop = paddingTop + layoutParams3.topMargin;
        int scrollRight = (getWidth() - getPaddingRight()) - layoutParams3.rightMargin;
        height -= layoutParams3.bottomMargin;
        this.cheatScroll.layout(scrollLeft, scrollTop, scrollRight, height);
    }
}
