/*
 * ListView whose height is set by the entry count: 70dp for one, 140dp for two and 160dp for any
 * other count, including zero, plus vertical padding.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.valranex.app.util.DisplayInfo;

public class DlgArchiveListView extends ListView {
    private int listCount;

    public DlgArchiveListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // the height depends on how many entries are shown
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height;
        if (this.listCount == 1) {
            height = DisplayInfo.instance.dpToPx(70.0f);
        } else if (this.listCount == 2) {
            height = DisplayInfo.instance.dpToPx(140.0f);
        } else {
            height = DisplayInfo.instance.dpToPx(160.0f);
        }
        // EXACTLY makes the list take this height whatever the parent offered.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getPaddingBottom() + getPaddingTop() + height, View.MeasureSpec.EXACTLY));
    }



    public void setListCount(int listCount) {
        int oldCount = this.listCount;
        this.listCount = listCount;
        // All counts of three or more map to the same 160dp, so a change between two of them, e.g.
        // 4 to 5, skips the relayout, while 3 to 2 requests one.
        if (oldCount != listCount) {
            if (listCount < 3) {
                requestLayout();
            } else if (oldCount < 3) {
                requestLayout();
            }
        }
    }

}
