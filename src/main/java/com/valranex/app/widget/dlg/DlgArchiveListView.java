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
        int dpToPx;
        if (this.listCount == 1) {
            dpToPx = DisplayInfo.instance.dpToPx(70.0f);
        } else if (this.listCount == 2) {
            dpToPx = DisplayInfo.instance.dpToPx(140.0f);
        } else {
            dpToPx = DisplayInfo.instance.dpToPx(160.0f);
        }
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(getPaddingBottom() + getPaddingTop() + dpToPx, View.MeasureSpec.EXACTLY));
    }



    public void setListCount(int listCount) {
        int count = this.listCount;
        this.listCount = listCount;
        if (count != listCount) {
            if (listCount < 3) {
                requestLayout();
            } else if (count < 3) {
                requestLayout();
            }
        }
    }

}
