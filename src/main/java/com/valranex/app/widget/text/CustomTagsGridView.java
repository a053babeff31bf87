/*
 * Abstract flow layout that places children left to right and wraps them onto new rows. It can cap
 * the number of rows and can stretch the last item of a row to the row's end. onMeasure measures
 * each child at no more than the inner width, counts wraps, adds up the height and stops at
 * maxLines. onLayout places the measured children with the same wrapping rule and records
 * contentHeight. In both methods horizontalSpacing is the gap between rows and verticalSpacing is
 * the gap between items in a row.
 */
package com.valranex.app.widget.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cc.game.resources.Resources2;

import com.valranex.app.listener.Tagged;

public abstract class CustomTagsGridView<T> extends LinearLayout{

    protected int horizontalSpacing = 0;
    protected int verticalSpacing = 0;

    protected void onLayout(boolean changed, int l, int t, int r, int b){

        int parentLeft = getPaddingLeft();
        // With hasTopPadding the first row starts one row gap below the top, matching the starting
        // height in onMeasure.
        int parentTop = hasTopPadding ? horizontalSpacing : 0;
        int innerWidth = getRealWidth();
        contentHeight = 0;

        for(int i = 0; i < getChildCount(); i++){

            View view = getChildAt(i);

            //wrap to the next row when the child does not fit
            if(view.getMeasuredWidth() + parentLeft > getPaddingLeft() + innerWidth){

                parentLeft = getPaddingLeft();
                // The next row begins below by the height of the child that wraps, plus the row
                // gap.
                parentTop = parentTop + view.getMeasuredHeight() + horizontalSpacing;

            }

            int right = parentLeft + view.getMeasuredWidth();
            int bottom = parentTop + view.getMeasuredHeight();
            view.layout(parentLeft, parentTop, right, bottom);
            // Ends up as the bottom of the last placed child plus one row gap.
            contentHeight = bottom + horizontalSpacing;
            parentLeft = right + verticalSpacing;

        }

    }

    /**
     * Width used so far in the current measured row, each item counted with its trailing gap.
     */
    protected int lineWidth = 0;
    protected int totalHeight = 0;
    protected int maxLines = Integer.MAX_VALUE;//no line limit by default
    /**
     * Counts wraps, not rows, so a single row leaves it at 0.
     */
    protected int currentLines = 0;
    protected boolean itemFullWidth = false;

    private OnCustomTagsGridViewListener onCustomTagsGridViewListener = null;

    protected int contentHeight = 0;
    protected int currentPosition = 0;
    protected boolean hasTopPadding = true;

    public CustomTagsGridView(Context context, AttributeSet attrs){

        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, Resources2.StyleableRes.CustomTagsGridView);
        horizontalSpacing = array.getDimensionPixelOffset(Resources2.StyleableRes.CustomTagsGridView_CustomTagsGridView_horizontalSpacing, 0);
        verticalSpacing = array.getDimensionPixelOffset(Resources2.StyleableRes.CustomTagsGridView_CustomTagsGridView_verticalSpacing, 0);
        itemFullWidth = array.getBoolean(Resources2.StyleableRes.CustomTagsGridView_CustomTagsGridView_item_full, false);
        array.recycle();

    }

    /**
     * Remeasures the child at an exact width and keeps its current measured height.
     */
    private static void measureWidth(View view, int exactWidth){

        view.measure(MeasureSpec.makeMeasureSpec(exactWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), MeasureSpec.EXACTLY));

    }

    /**
     * Used for a child at least as wide as the row; setting lineWidth to the full row forces the
     * next child to wrap.
     */
    private void startNewRow(View view, int maxWidth){

        measureWidth(view, maxWidth);
        //the item fills its row: the next item starts a new one
        lineWidth = maxWidth;

    }

    private void accumulateItem(View view, int index, int childCount, int maxWidth){

        //the last item takes the rest of the row
        if(index == childCount - 1 && itemFullWidth){

            measureWidth(view, maxWidth - lineWidth);
            return;

        }

        lineWidth = lineWidth + view.getMeasuredWidth() + verticalSpacing;

    }

    public int getContentHeight(){

        return contentHeight;

    }

    public int getCurrentLines(){

        return currentLines;

    }

    public int getCurrentPosition(){

        return currentPosition;

    }

    public int getHorizontalSpacing(){

        return horizontalSpacing;

    }

    /**
     * Based on the current width, so it is only meaningful after the view has been laid out.
     */
    public int getRealWidth(){

        return getWidth() - getPaddingRight() - getPaddingLeft();

    }

    public int getVerticalSpacing(){

        return verticalSpacing;

    }

    protected void onFinishInflate(){

        super.onFinishInflate();

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int lengthLeft = widthSize - getPaddingLeft() - getPaddingRight();
        lineWidth = 0;
        // Height starts with the optional top gap, adds the first child's height, then adds a row
        // gap and the wrapping child's height for each wrap.
        totalHeight = hasTopPadding ? horizontalSpacing : 0;
        currentLines = 0;
        int childCount = getChildCount();

        for(int i = 0; i < childCount; i++){

            View v = getChildAt(i);
            // Each child may be at most as wide as the inner width and gets the parent's height
            // spec unchanged.
            v.measure(MeasureSpec.makeMeasureSpec(lengthLeft, MeasureSpec.AT_MOST), heightMeasureSpec);

            if(i == 0)
                totalHeight += v.getMeasuredHeight();

            boolean newRow = lineWidth + v.getMeasuredWidth() > lengthLeft;

            if(newRow){

                // With maxLines 2, the second wrap breaks out before the third row is counted, so
                // the height covers two rows. currentLines becomes 3 if more children were left
                // after the one that broke.
                if(++currentLines >= maxLines){

                    currentLines += (i != getChildCount() - 1) ? 1 : 0;

                    break;

                }

                // A wrap while the row is still empty means the child alone is wider than the row,
                // so it gets the full width.
                if(lineWidth == 0){

                    startNewRow(v, lengthLeft);
                    continue;

                }

                if(i > 0){

                    //stretch the previous item to the end of its row
                    if(itemFullWidth){

                        View childAt = getChildAt(i - 1);
                        // The previous item starts at lineWidth minus its width and gap, and is
                        // stretched to the row's end. Example: row width 300 holding 120 and 100
                        // with gap 10 gives lineWidth 240; the 100 item starts at 130 and becomes
                        // 170 wide.
                        measureWidth(childAt, lengthLeft - (lineWidth - childAt.getMeasuredWidth() - verticalSpacing));

                    }

                    totalHeight = totalHeight + horizontalSpacing + v.getMeasuredHeight();

                }

                lineWidth = 0;

                // After the reset this catches a child too wide even for an empty row, which then
                // fills that row.
                if(lineWidth + v.getMeasuredWidth() > lengthLeft){

                    startNewRow(v, lengthLeft);
                    continue;

                }

            }

            accumulateItem(v, i, childCount, lengthLeft);

        }

        // Width is the spec size whatever its mode, and height is the summed row heights;
        // heightMeasureSpec is not consulted.
        setMeasuredDimension(widthSize, totalHeight);

    }

    public void setHasTopPadding(boolean hasTopPadding){

        this.hasTopPadding = hasTopPadding;

    }

    public void setHomeTabSelect(boolean selectAble){

        // Positions outside the current children are ignored, so setSelection with a bad index
        // only clears the old selection.
        if(currentPosition >= 0 && currentPosition < getChildCount())
            getChildAt(currentPosition).setSelected(selectAble);

    }

    public void setItemFullWidth(boolean isFull){

        itemFullWidth = isFull;

    }

    public void setMaxLines(int maxLines){

        this.maxLines = maxLines;

    }

    public void setOnCustomTagsGridViewListener(CustomTagsGridView.OnCustomTagsGridViewListener listener){

        onCustomTagsGridViewListener = listener;

    }

    public void setOnItemClickListener(Tagged<T> tagged){

        onItemClickListener = tagged;

    }

    public void setSelection(int position){

        // Clears the old child's selected state before moving the index, so at most one child is
        // marked by this method.
        setHomeTabSelect(false);
        currentPosition = position;
        setHomeTabSelect(true);

    }

    public interface OnCustomTagsGridViewListener{}

    public Tagged<T> onItemClickListener = null;

}
