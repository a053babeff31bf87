/*
 * Ratio-keeping image view that tints its drawable while pressed. The tint color comes from a
 * styled attribute and defaults to a translucent black.
 */
package com.valranex.app.widget.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;

import cc.game.resources.Resources2;

public class RatioColorFilterImageView extends RatioImageView{

    protected boolean colorFilterEnabled = true;
    protected int colorFilterColor = 0x30000000;

    public RatioColorFilterImageView(Context context, AttributeSet attrs){

        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Resources2.StyleableRes.RatioColorFilterImageView);
        colorFilterColor = array.getInt(Resources2.StyleableRes.RatioColorFilterImageView_RatioColorFilterImageView_color, colorFilterColor);
        array.recycle();

    }

    /**
     * Runs on every drawable state change, so the tint follows press and release. SRC_ATOP tints
     * only the drawable's opaque pixels and leaves transparent areas clear. Nothing happens when
     * there is no drawable or the filter is disabled.
     */
    public void refreshDrawableState(){

        super.refreshDrawableState();

        if(colorFilterEnabled){

            if(getDrawable() != null){

                if(isPressed()){

                    getDrawable().setColorFilter(colorFilterColor, PorterDuff.Mode.SRC_ATOP);

                }else{

                    getDrawable().clearColorFilter();

                }

            }

        }

    }

}
