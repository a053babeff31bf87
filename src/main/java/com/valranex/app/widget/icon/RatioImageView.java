/*
 * Image view that holds a fixed aspect ratio given by ratioX:ratioY attributes, deriving one
 * dimension from the other during measurement. onDraw, setImageDrawable and setImageURI swallow
 * any exception thrown by ImageView. When either ratio value is not positive, including the
 * default -1, measurement is left entirely to ImageView.
 */
package com.valranex.app.widget.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.game.resources.Resources2;

public class RatioImageView extends ImageView{

    /**
     * -1 means unset; both values must be above zero before the ratio is applied.
     */
    protected int ratioX = -1;
    protected int ratioY = -1;

    public RatioImageView(Context context, AttributeSet attrs){

        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, Resources2.StyleableRes.RatioImageView);
        ratioX = array.getInt(Resources2.StyleableRes.RatioImageView_RatioImageView_X, -1);
        ratioY = array.getInt(Resources2.StyleableRes.RatioImageView_RatioImageView_Y, -1);
        array.recycle();

    }

    public int getRatioX(){

        return ratioX;

    }

    public int getRatioY(){

        return ratioY;

    }

    protected void onDraw(Canvas canvas){

        try{

            super.onDraw(canvas);

        }catch(Exception ignored){}

    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // Width is derived only when height is EXACTLY and width is not; every other case derives
        // height from width, including when both are EXACTLY. With ratio 16:9, an exact height of
        // 180 gives width 180*16/9 = 320, and a width of 320 gives height 320*9/16 = 180. Integer
        // division truncates.
        if(ratioY > 0  && ratioX > 0){

            //derive the free dimension from the fixed one and the ratio
            if(widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY)
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(height * ratioX / ratioY, MeasureSpec.EXACTLY);
            else
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(width * ratioY / ratioX, MeasureSpec.EXACTLY);

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setImageDrawable(Drawable drawable){

        try{

            super.setImageDrawable(drawable);

        }catch(Exception ignored){}

    }

    public void setImageURI(Uri uri){

        try{

            super.setImageURI(uri);

        }catch(Exception ignored){}

    }

    /**
     * The setters do not request a new layout, so a changed ratio takes effect on the next measure
     * pass.
     */
    public void setRatioX(int ratioX){

        this.ratioX = ratioX;

    }

    public void setRatioY(int ratioY){

        this.ratioY = ratioY;

    }

}
