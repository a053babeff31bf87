/*
 * Draws one save-slot row of an archive dialog: on the left a thumbnail, or a numbered placeholder
 * when there is none; on the right either a title, subtitle and load, cover and delete icons, or a
 * single hint line. onLayout computes every bound and baseline that onDraw and onTouchEvent later
 * read, so drawing and hit-testing depend on a layout pass having run. ACTION_DOWN hit-tests the
 * three icons and keeps the hit one in pressedDrawable. performClick then picks the actionListener
 * call from that stored icon. Callers fill the public fields such as item, title, thumbnail and
 * imageUrl directly.
 */
package com.valranex.app.widget.dlg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cc.game.resources.Resources2;

import com.valranex.app.model.ArchiveEntry;
import com.valranex.app.listener.ActionListener;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.ViewUtils;

public class DlgArchiveItemLayout extends View {
    /**
     * Its bounds, set in onLayout, define the image area: the thumbnail is stretched to them, the
     * slot number is centered in them, and DlgArchiveItemLayoutClosure2 invalidates just that
     * rectangle.
     */
    Drawable backgroundDrawable = getResources().getDrawable(Resources2.ColorRes.color_dlg_content_img_bg);
    /**
     * Zero-based index into numberIcons; any value outside 0..4 draws no number.
     */
    public int iconIndex;

    private Drawable[] numberIcons;
    private Drawable loadIcon = getResources().getDrawable(Resources2.DrawableRes.icon_archive_load);
    private Drawable coverIcon = getResources().getDrawable(Resources2.DrawableRes.icon_archive_cover);
    private Drawable deleteIcon = getResources().getDrawable(Resources2.DrawableRes.icon_archive_del);
    private String loadLabel = getResources().getString(Resources2.StringRes.dlg_archive_load);
    private String coverLabel = getResources().getString(Resources2.StringRes.dlg_archive_cover);
    private String deleteLabel = getResources().getString(Resources2.StringRes.dlg_archive_del);
    /**
     * Icon hit by the last ACTION_DOWN, or null; performClick compares it with each icon to choose
     * the action.
     */
    private Drawable pressedDrawable;
    public Drawable thumbnail;

    private int textX;

    private String saveHintText;

    public String title;
    private float titleBaselineY;
    private float singleLineBaselineY;

    public String subtitle;
    /**
     * Horizontal shift from textX at which subtitle is drawn, on the same baseline as title.
     */
    public float subtitleOffset;

    public ArchiveEntry item;

    public String imageUrl;

    public ActionListener actionListener;

    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DlgArchiveItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textPaint.setTextSize(DisplayInfo.instance.dpToPx(12.0F));
        this.textPaint.setColor(this.getResources().getColor(Resources2.ColorRes.color_dlg_content_item_text));
        // Five placeholders, so iconIndex 0 shows icon_num_1 and iconIndex 4 shows icon_num_5.
        this.numberIcons = new Drawable[]{this.getResources().getDrawable(Resources2.DrawableRes.icon_num_1), this.getResources().getDrawable(Resources2.DrawableRes.icon_num_2), this.getResources().getDrawable(Resources2.DrawableRes.icon_num_3), this.getResources().getDrawable(Resources2.DrawableRes.icon_num_4), this.getResources().getDrawable(Resources2.DrawableRes.icon_num_5)};
        this.saveHintText = this.getResources().getString(Resources2.StringRes.dlg_archive_click_to_save);
        // Clickable lets the base View recognise taps and call performClick.
        this.setClickable(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable;
        // Bounds are copied on every draw so the thumbnail follows the latest layout.
        if (this.thumbnail != null) {
            this.thumbnail.setBounds(this.backgroundDrawable.getBounds());
            this.thumbnail.draw(canvas);
        } else {
            this.backgroundDrawable.draw(canvas);
            // without a thumbnail the slot number is centered on the background
            if (this.iconIndex >= 0 && this.iconIndex < this.numberIcons.length && (drawable = this.numberIcons[this.iconIndex]) != null) {
                Rect bounds = this.backgroundDrawable.getBounds();
                // Centers the icon in the background; e.g. bounds left 21 and width 252 with a
                // 48px icon give iconLeft = 21 + (252 - 48) / 2 = 123.
                int iconLeft = bounds.left + (bounds.width() - drawable.getIntrinsicWidth()) / 2;
                int iconTop = bounds.top + (bounds.height() - drawable.getIntrinsicHeight()) / 2;
                drawable.setBounds(iconLeft, iconTop, iconLeft + drawable.getIntrinsicWidth(), iconTop + drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
        }

        // Only a locked entry shows text and action icons; any other row, including one with a
        // null item, shows the save hint instead.
        if (this.item != null && this.item.locked) {
            this.loadIcon.draw(canvas);
            this.coverIcon.draw(canvas);
            this.deleteIcon.draw(canvas);
            ViewUtils.drawLabel(canvas, this.loadIcon, this.loadLabel);
            ViewUtils.drawLabel(canvas, this.coverIcon, this.coverLabel);
            ViewUtils.drawLabel(canvas, this.deleteIcon, this.deleteLabel);
            if (!TextUtils.isEmpty(this.title)) {
                canvas.drawText(this.title, this.textX, this.titleBaselineY, this.textPaint);
            }

            if (!TextUtils.isEmpty(this.subtitle)) {
                // Drawn on titleBaselineY, so title and subtitle share one line.
                canvas.drawText(this.subtitle, this.textX + this.subtitleOffset, this.titleBaselineY, this.textPaint);
            }
        } else {
            canvas.drawText(this.saveHintText, this.textX, this.singleLineBaselineY, this.textPaint);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The image area is 84dp wide starting 7dp from the left, 60dp tall and vertically
        // centered; for a 70dp-tall row imageTop is (70 - 60) / 2 = 5dp.
        int imageSize = DisplayInfo.instance.dpToPx(60.0F);
        int imageLeft = DisplayInfo.instance.dpToPx(7.0F);
        int imageTop = (this.getHeight() - imageSize) / 2;
        left = imageLeft + DisplayInfo.instance.dpToPx(84.0F);
        this.backgroundDrawable.setBounds(imageLeft, imageTop, left, imageSize + imageTop);
        // Text and the icon row both start 20dp to the right of the image area.
        this.textX = left + DisplayInfo.instance.dpToPx(20.0F);
        left = this.textX;
        // All three icons share this top, taken from deleteIcon's height, so the row sits 11dp
        // above the bottom; each next icon starts 5dp after the previous one.
        top = this.getHeight() - DisplayInfo.instance.dpToPx(11.0F) - this.deleteIcon.getIntrinsicHeight();
        right = left + this.loadIcon.getIntrinsicWidth();
        bottom = top + this.loadIcon.getIntrinsicHeight();
        this.loadIcon.setBounds(left, top, right, bottom);
        left = right + DisplayInfo.instance.dpToPx(5.0F);
        right = left + this.coverIcon.getIntrinsicWidth();
        bottom = top + this.coverIcon.getIntrinsicHeight();
        this.coverIcon.setBounds(left, top, right, bottom);
        left = right + DisplayInfo.instance.dpToPx(5.0F);
        right = left + this.deleteIcon.getIntrinsicWidth();
        bottom = top + this.deleteIcon.getIntrinsicHeight();
        this.deleteIcon.setBounds(left, top, right, bottom);
        // ascent() is negative, so subtracting it places the top of the text 14dp below the view's
        // top.
        this.titleBaselineY = DisplayInfo.instance.dpToPx(14.0F) - this.textPaint.ascent();
        // Centers the single hint line; e.g. height 210 and ascent -30 give a baseline of (210 +
        // 30) / 2 = 120.
        this.singleLineBaselineY = (this.getHeight() - this.textPaint.ascent()) / 2.0F;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Reset first so a touch outside all icons leaves no target from an earlier gesture.
            this.pressedDrawable = null;
            if (this.loadIcon.getBounds().contains(x, y)) {
                this.pressedDrawable = this.loadIcon;
            } else if (this.coverIcon.getBounds().contains(x, y)) {
                this.pressedDrawable = this.coverIcon;
            } else if (this.deleteIcon.getBounds().contains(x, y)) {
                this.pressedDrawable = this.deleteIcon;
            }

            if (this.pressedDrawable != null) {
                // The hit icon is switched with ViewUtils.setTint(false) and switched back with
                // true on up, cancel or leaving its bounds.
                ViewUtils.setTint(this.pressedDrawable, false);
                this.invalidateDrawable(this.pressedDrawable);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // pressedDrawable is kept after the release so performClick, which the base View runs
            // after ACTION_UP, can still read it.
            ViewUtils.setTint(this.pressedDrawable, true);
            if (this.pressedDrawable != null) {
                this.invalidateDrawable(this.pressedDrawable);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // Leaving the icon drops the target, so releasing elsewhere triggers no icon action.
            if (this.pressedDrawable != null && !this.pressedDrawable.getBounds().contains(x, y)) {
                ViewUtils.setTint(this.pressedDrawable, true);
                this.invalidateDrawable(this.pressedDrawable);
                this.pressedDrawable = null;
            }
            break;
        }

        // The base View must still see every event so it can detect the tap and call performClick.
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        // Returns true once an icon action is dispatched; a tap on no icon, with no listener, or
        // on an unlocked row goes to the default View click handling.
        if (this.item != null && this.item.locked) {
            if (this.actionListener != null && this.pressedDrawable != null) {
                if (this.loadIcon.equals(this.pressedDrawable)) {
                    this.actionListener.onLoad(this.item);
                    return true;
                }

                if (this.coverIcon.equals(this.pressedDrawable)) {
                    this.actionListener.onCover(this.item);
                    return true;
                }

                if (this.deleteIcon.equals(this.pressedDrawable)) {
                    this.actionListener.onDelete(this.item);
                    return true;
                }
            }

            return super.performClick();
        } else {
            return super.performClick();
        }
    }

}
