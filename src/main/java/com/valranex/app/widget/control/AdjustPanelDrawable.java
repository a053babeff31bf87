/*
 * Draws an adjustment panel and turns touches on it into changes to TouchLayout.INSTANCE. The
 * panel holds a reset and a save button with labels, a horizontal slider, a notice icon, and a
 * NoticeDrawable stacked below them. onBoundsChange lays out every icon and sets the slider centre
 * and touch area, so it needs to have run before drawing or touch handling. handleTouch tracks
 * pressed and hover flags per gesture and writes the slider position into
 * TouchLayout.INSTANCE.scale. draw reads that scale back to place the indicator, so the scale is
 * the state the two share. While the notice is visible it captures every touch.
 */
package com.valranex.app.widget.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import cc.game.resources.Resources2;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.ViewUtils;

public final class AdjustPanelDrawable extends ColorDrawable {
    private Drawable noticeIcon;
    private Drawable progressIcon;
    private Drawable indicatorIcon;
    private Drawable resetIcon;
    private Drawable saveIcon;
    private String resetLabel;
    private String saveLabel;

    private int noticeBottom;
    private int adjustBottom;
    private int buttonGap = 0;
    private int topMargin = 0;
    private int adjustGap = 0;
    private int indicatorWidth = 0;
    private int progressWidth;
    private int trackWidth;
    /**
     * Centre of the slider track, set in onBoundsChange; a touch at centerX gives scale 100.
     */
    private int centerX;
    private int centerY;
    private Rect indicatorBounds = new Rect();
    private Rect adjustBounds = new Rect();
    /**
     * Slider hit area, filled in by onBoundsChange.
     */
    private Rect touchBounds = new Rect();
    NoticeDrawable noticeDrawable;

    public AdjustPanelDrawable(Context context) {
        resetIcon = context.getResources().getDrawable(Resources2.DrawableRes.icon_reset);
        saveIcon = context.getResources().getDrawable(Resources2.DrawableRes.icon_save);
        resetLabel = context.getResources().getString(Resources2.StringRes.text_emu_adjust_reset);
        saveLabel = context.getResources().getString(Resources2.StringRes.text_emu_adjust_save);
        progressIcon = context.getResources().getDrawable(Resources2.DrawableRes.icon_adjust_progress);
        indicatorIcon = context.getResources().getDrawable(Resources2.DrawableRes.icon_adjust_indicator);
        noticeIcon = context.getResources().getDrawable(Resources2.DrawableRes.icon_adjust_indicator_notice);
        buttonGap = DisplayInfo.instance.dpToPx(20F);
        topMargin = DisplayInfo.instance.dpToPx(15F);
        adjustGap = DisplayInfo.instance.dpToPx(27F);
        progressWidth = progressIcon.getIntrinsicWidth();
        indicatorWidth = indicatorIcon.getIntrinsicWidth();
        // The indicator's centre can travel this far, half on each side of centerX, before its
        // edge meets the track's edge; e.g. a 300 px track and a 40 px indicator give 260, so the
        // centre moves ±130.
        trackWidth = progressWidth - indicatorWidth;

        noticeDrawable = new NoticeDrawable(context);
        noticeDrawable.setCallback(getCallback());
    }

    // Maps the offset from the slider centre to a scale between 75 and 125.
    private void updateProgress(int x) {
        int progress;
        if (x > centerX) {
            // Drags past either end are clamped to half the track, which is what caps the result.
            // For example, trackWidth 200 and x 60 px right of centre give 100 + 60*50/200 = 115,
            // while 150 px right clamps to 100 and gives 125.
            int offset = Math.min(x - centerX, trackWidth / 2);
            progress = 100 + offset * 50 / trackWidth;
        } else {
            int offset = Math.min(centerX - x, trackWidth / 2);
            progress = 100 - offset * 50 / trackWidth;
        }

        // The scale lives on the shared TouchLayout instance; invalidateSelf requests a redraw so
        // draw moves the indicator to match.
        TouchLayout.INSTANCE.scale = progress;
        invalidateSelf();
    }

    /**
     * Pressed flags follow the finger and drop once it leaves a control; hover flags record what
     * the gesture started on and feed the return value.
     */
    private boolean resetPressed, savePressed, sliderPressed;
    private boolean resetHover, saveHover, sliderHover;
    public final boolean handleTouch(int action, int x, int y) {
        // While the notice is shown it takes every touch; a tap on its close button hides it.
        if (noticeDrawable.isVisible()) {
            boolean touchClose = noticeDrawable.closeTouchRect.contains(x, y);
            if (action == MotionEvent.ACTION_DOWN) {
                noticeDrawable.closePressed = touchClose;
            } else if (action == MotionEvent.ACTION_UP) {
                if (noticeDrawable.closePressed) {
                    noticeDrawable.setVisible(false, false);
                }
            } else if (noticeDrawable.closePressed && !touchClose) {
                noticeDrawable.closePressed = false;
            }
            // Reporting every touch as consumed keeps the controls under the notice from reacting.
            return true;
        }

        boolean touchReset = resetIcon.getBounds().contains(x, y);
        boolean touchSave = saveIcon.getBounds().contains(x, y);
        boolean touchProgress = touchBounds.contains(x, y);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                resetHover = resetPressed = touchReset;
                saveHover = savePressed = touchSave;
                sliderHover = sliderPressed = touchProgress;
                if (touchProgress) {
                    updateProgress(x);
                }
                // fall through
            case MotionEvent.ACTION_MOVE:
                // A button press dropped here is not restored by moving back, so UP over it then
                // does nothing. The slider keeps following x even outside touchBounds. On DOWN
                // this runs too, repeating the same slider update.
                if (resetPressed && !touchReset) {
                    resetPressed = false;
                } else if (savePressed && !touchSave) {
                    savePressed = false;
                } else if (sliderPressed){
                    updateProgress(x);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reset takes priority over save, and save over the slider; saving shows the
                // notice and disables TouchLayout.
                if (resetPressed) {
                    TouchLayout.INSTANCE.reset();
                }else if (savePressed) {
                    noticeDrawable.setVisible(true, false);
                    TouchLayout.INSTANCE.setEnabled(false);
                }else if (sliderPressed){
                    updateProgress(x);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Falling through from UP clears the press state for the next gesture; resetHover
                // and saveHover keep the values set on DOWN.
                resetPressed = false;
                savePressed = false;
                sliderHover = sliderPressed = false;
                break;
        }

        // True when the gesture began on the reset or save button, or is still on the slider;
        // sliderHover is already cleared after UP and CANCEL.
        return resetHover || saveHover || sliderHover;
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.save();
        // Each button's tint depends on its pressed flag, so it changes while the finger is on it.
        ViewUtils.setTint(resetIcon, !resetPressed);
        ViewUtils.setTint(saveIcon, !savePressed);
        resetIcon.draw(canvas);
        saveIcon.draw(canvas);
        ViewUtils.drawLabel(canvas, resetIcon, resetLabel);
        ViewUtils.drawLabel(canvas, saveIcon, saveLabel);
        // The track is rebounded on each draw from adjustBounds, which onBoundsChange computes.
        progressIcon.setBounds(adjustBounds);
        progressIcon.draw(canvas);
        noticeIcon.draw(canvas);
        noticeDrawable.draw(canvas);
        // This inverts updateProgress: a scale of 75..125 becomes an offset of
        // -trackWidth/2..+trackWidth/2. For example, trackWidth 200 and scale 115 give 100*15/25 =
        // 60, the same x that set it.
        int offset = (trackWidth / 2) * (TouchLayout.INSTANCE.scale - 100) / 25;
        int iLeft = centerX - (indicatorWidth / 2) + offset;
        indicatorBounds.offsetTo(iLeft, indicatorBounds.top);
        indicatorIcon.setBounds(indicatorBounds);
        // Drawn last so the indicator sits over the track.
        indicatorIcon.draw(canvas);
        canvas.restore();
    }

    @Override
    protected final void onBoundsChange(Rect r) {
        // Reset and save are centred as a pair with buttonGap between them; e.g. width 400, two 80
        // px icons and a 20 px gap give resetLeft 110 and saveLeft 210.
        final int resetLeft = (r.width() - resetIcon.getIntrinsicWidth() - saveIcon.getIntrinsicWidth() - buttonGap) / 2;
        final int resetTop = topMargin;
        resetIcon.setBounds(resetLeft, resetTop, resetLeft + resetIcon.getIntrinsicWidth(), resetTop + resetIcon.getIntrinsicHeight());
        final int saveLeft = resetLeft + resetIcon.getIntrinsicWidth() + buttonGap;
        final int saveTop = topMargin;
        saveIcon.setBounds(saveLeft, saveTop, saveLeft + saveIcon.getIntrinsicWidth(), saveTop + saveIcon.getIntrinsicHeight());
        // Inside onBoundsChange getBounds already returns r, so the track is centred in the same
        // width.
        final int adjustLeft = (getBounds().width() - progressIcon.getIntrinsicWidth()) / 2;
        final int adjustTop = saveTop + saveIcon.getIntrinsicHeight() + adjustGap;
        adjustBottom = adjustTop + progressIcon.getIntrinsicHeight();
        adjustBounds.set(adjustLeft, adjustTop, adjustLeft + progressIcon.getIntrinsicWidth(), adjustTop + progressIcon.getIntrinsicHeight());

        centerX = (adjustBounds.right - adjustBounds.left) / 2 + adjustBounds.left;
        centerY = (adjustBounds.bottom - adjustBounds.top) / 2 + adjustBounds.top;
        final int iTop = centerY - (indicatorIcon.getIntrinsicHeight() / 2);
        // Only the top and height matter here, because draw moves the indicator sideways with
        // offsetTo each frame.
        indicatorBounds.set(saveLeft, iTop, saveLeft + indicatorWidth, iTop + indicatorIcon.getIntrinsicHeight());
        // The touch area spans the track's width and the indicator's height.
        touchBounds.left = adjustBounds.left;
        touchBounds.top = indicatorBounds.top;
        touchBounds.right = adjustBounds.right;
        touchBounds.bottom = indicatorBounds.bottom;

        // The notice icon sits 14dp below the track and the notice panel 22dp below that, each
        // centred in r by its intrinsic width.
        final int noticeLeft = r.left + (r.width() - noticeIcon.getIntrinsicWidth()) / 2;
        final int noticeTop = adjustBottom + DisplayInfo.instance.dpToPx(14F);
        noticeBottom = noticeTop + noticeIcon.getIntrinsicHeight();
        noticeIcon.setBounds(noticeLeft, noticeTop, noticeLeft + noticeIcon.getIntrinsicWidth(), noticeBottom);

        final int noticeDrawableLeft = r.left + (r.width() - noticeDrawable.getIntrinsicWidth()) / 2;
        final int noticeDrawableTop = noticeBottom + DisplayInfo.instance.dpToPx(22F);
        noticeDrawable.setBounds(noticeDrawableLeft, noticeDrawableTop, noticeDrawableLeft + noticeDrawable.getIntrinsicWidth(), noticeDrawableTop + noticeDrawable.getIntrinsicHeight());
    }
}
