/*
 * Draws a background drawable behind the image, scaled up to cover the whole view while keeping
 * its aspect ratio, and centered so the overflow is cropped evenly on both sides. onLayout works
 * out the scaled size and the centering offsets when the view's size differs from the cached one.
 * onDraw then shifts the canvas by those offsets, draws the background, restores the canvas and
 * lets ImageView draw the image on top.
 */
package com.valranex.app.widget.icon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import cc.game.resources.Resources2;

public class CustomImageView extends ImageView{

    /**
     * How far the scaled background overflows the view on each side; onLayout sets them and onDraw
     * translates by their negatives.
     */
    int offsetY;
    int offsetX;
    int cachedWidth;
    int cachedHeight;
    Drawable background;

    public CustomImageView(Context context, AttributeSet attrs){

        super(context, attrs);
        background = getResources().getDrawable(Resources2.DrawableRes.icon_bg);
   
    }

    protected void onDraw(Canvas canvas){

        if(background != null){

            canvas.save();
            // Moving left and up by the overflow centers the background: a 120 px wide background
            // in a 100 px view gives offsetX 10, so it spans -10 to 110.
            canvas.translate(-offsetX, -offsetY);
            background.draw(canvas);
            canvas.restore();

        }
        // Drawn after the background so the image sits on top of it.
        super.onDraw(canvas);

    }

    protected void onLayout(boolean changed, int l, int t, int r, int b){

        int width, height, intrinsicWidth, intrinsicHeight;

        // Sizes are only recomputed when the view's size differs from the cached width and height.
        if(cachedWidth != getWidth() || cachedHeight != getHeight()){

            width = getWidth();
            height = getHeight();
            intrinsicWidth = background.getIntrinsicWidth();
            intrinsicHeight = background.getIntrinsicHeight();

            //scale the background up so that it covers the view, keeping its aspect ratio
            if(intrinsicWidth < width || intrinsicHeight < height){

                if(intrinsicWidth >= width && intrinsicHeight < height){

                    intrinsicWidth = intrinsicWidth * height / intrinsicHeight;
                    intrinsicHeight = height;

                }else if(intrinsicWidth < width && intrinsicHeight >= height){

                    intrinsicHeight = intrinsicHeight * width / intrinsicWidth;
                    intrinsicWidth = width;

                }else if(intrinsicWidth < width && intrinsicHeight < height){

                    // When both sides are too small, the axis with the wider aspect ratio is
                    // scaled to fit: a 50x20 background in a 100x100 view gives 2.5 >= 1, so
                    // height becomes 100, width 50*100/20 = 250, and offsetX = 75. Integer
                    // division truncates.
                    if(intrinsicWidth * 1f / intrinsicHeight >= width * 1f / height){

                        intrinsicWidth = intrinsicWidth * height / intrinsicHeight;
                        intrinsicHeight = height;

                    }else{

                        intrinsicHeight = intrinsicHeight * width / intrinsicWidth;
                        intrinsicWidth = width;

                    }

                } else
                    intrinsicWidth = intrinsicHeight = 0;

            }

            offsetX = (intrinsicWidth - width) / 2;
            offsetY = (intrinsicHeight - height) / 2;
            background.setBounds(0, 0, intrinsicWidth, intrinsicHeight);

        }

    }

}
