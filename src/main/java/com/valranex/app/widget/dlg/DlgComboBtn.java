/*
 * TextView that draws its own centered text with a separate Paint: white with a 1dp shadow when
 * selected or pressed, and another fixed color without shadow otherwise. super.onDraw is not
 * called, so this text is the only content drawn here.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.valranex.app.util.DisplayInfo;

public class DlgComboBtn extends TextView {
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float shadowRadius = 0.0f;

    public DlgComboBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The size is copied once, so later text size changes do not reach textPaint.
        this.textPaint.setTextSize(getTextSize());
        this.shadowRadius = DisplayInfo.instance.dpToPx(1.0f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isSelected() || isPressed()) {
            this.textPaint.setColor(Color.WHITE);
            this.textPaint.setShadowLayer(this.shadowRadius, this.shadowRadius, this.shadowRadius, 0xff1a6178);
        } else {
            this.textPaint.setColor(0xff9cc5d8);
            this.textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        // x centers the measured width; y = (height - ascent - descent) / 2 centers the glyph box,
        // e.g. height 100, ascent -30, descent 8 give (100 + 30 - 8) / 2 = 61.
        canvas.drawText(getText().toString(), (getWidth() - this.textPaint.measureText(getText().toString())) / 2.0f, (getHeight() - this.textPaint.ascent() - this.textPaint.descent()) / 2.0f, this.textPaint);
    }
}
