/*
 * Drawable for a virtual joystick: a round base image and a thumb image that follows the finger.
 * onBoundsChange sets the home position and radius, and activate can move the whole stick to a
 * touch point. handleTouch and onMove move the thumb toward the touch, clamp it to the circle, and
 * set direction to one of eight 45° sectors. reset returns everything to the stored bounds. The
 * methods share centerX/centerY, touchRegion and the two rectangles, which draw applies to the
 * images.
 */
package com.valranex.app.drawable;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.valranex.app.App;
import com.valranex.app.util.InputDirection;

import cc.game.resources.Resources2;

public final class JoystickDrawable extends ColorDrawable {
    private Drawable baseDrawable;
    private Drawable thumbDrawable;
    /**
     * Half the bounds width, set in onBoundsChange; the thumb's center is kept within this
     * distance of the joystick center.
     */
    private float radius;
    /**
     * Last bounds passed to onBoundsChange, reused by reset to restore the home layout.
     */
    private Rect bounds = new Rect();
    private Rect baseBounds = new Rect();
    private Rect thumbBounds = new Rect();

    /**
     * Set by activate or by a click in handleTouch and cleared by reset; while true, activate
     * refuses to move the stick.
     */
    protected boolean active;
    protected int centerX;
    protected int centerY;
    protected Path circlePath = new Path();
    /**
     * The joystick circle limited to the base rectangle; points outside it pull the thumb back to
     * the edge of the circle.
     */
    protected Region touchRegion = new Region();
    /**
     * Null until the first touch away from the center, and again after reset.
     */
    public InputDirection direction;

    public JoystickDrawable() {
        baseDrawable = App.instance.getResources().getDrawable(Resources2.DrawableRes.icon_control_bg).mutate();
        thumbDrawable = App.instance.getResources().getDrawable(Resources2.DrawableRes.icon_control).mutate();
    }

    @Override
    public final void clearColorFilter() {
        baseDrawable.clearColorFilter();
        thumbDrawable.clearColorFilter();
    }

    @Override
    public final void draw(Canvas canvas) {
        // Bounds are applied here because activate and the move methods change only the
        // rectangles.
        baseDrawable.setBounds(baseBounds);
        baseDrawable.draw(canvas);

        thumbDrawable.setBounds(thumbBounds);
        thumbDrawable.draw(canvas);
    }

    /**
     * Moves base and thumb, unchanged in size, so both are centred on (px, py), and builds the
     * touch circle there. Returns false without moving anything if the stick is already active.
     */
    public final boolean activate(int px, int py) {
        if (active) {
            return false;
        }

        centerX = px;
        centerY = py;

        int baseLeft = centerX - baseBounds.width() / 2;
        int baseTop = centerY - baseBounds.height() / 2;

        baseBounds.offsetTo(baseLeft, baseTop);


        int thumbLeft = centerX - thumbBounds.width() / 2;
        int thumbTop = centerY - thumbBounds.height() / 2;
        thumbBounds.offsetTo(thumbLeft, thumbTop);

        circlePath.reset();
        circlePath.addCircle(centerX, centerY, radius, Path.Direction.CCW);

        touchRegion.setPath(circlePath, new Region(baseBounds));

        active = true;

        return true;
    }

    public final boolean handleTouch(boolean start, int px, int py, boolean click) {
        // && binds tighter than ||, so this runs when (active and start) or when the point lies
        // inside the base; otherwise it returns false and nothing changes.
        if (active && start || baseBounds.contains(px, py)) {
            // The center is recomputed from the base, so it follows any earlier move made by
            // activate.
            centerX = baseBounds.left + baseBounds.width() / 2;
            centerY = baseBounds.top + baseBounds.height() / 2;

            if (click) {
                circlePath.reset();
                circlePath.addCircle(centerX, centerY, radius, Path.Direction.CCW);
                touchRegion.setPath(circlePath, new Region(baseBounds));
                active = true;
            }
            final float dx = px - centerX;
            float dy = py - centerY;

            // A touch exactly on the center keeps the previous thumb position and direction.
            if (dx == 0f && dy == 0f) {
                return true;
            }
            // atan covers only -90°..90°, so the branches add 180° or 360°, giving 0°..360° with y
            // pointing down. Example: dx=-10, dy=-10 gives 45°+180°=225°, left-top; dx=10, dy=-10
            // gives -45°+360°=315°, right-top.
            double angle = Math.atan(1.0 * dy / dx);
            // angle of the touch point around the center, in degrees
            double degrees;
            if (centerX <= px && centerY <= py) {
                degrees = Math.toDegrees(angle);
            } else {
                if (centerX > px) {
                    degrees = Math.toDegrees(angle) + 180.0;
                } else {
                    degrees = Math.toDegrees(angle) + 360.0;
                }
            }

            angle = Math.toRadians(degrees);

            // outside the circle the thumb stays on its edge
            if (!touchRegion.contains(px, py)) {
                px = (int) (centerX + Math.cos(angle) * radius);
                py = (int) (centerY + radius * Math.sin(angle));
            }

            final int left = px - thumbBounds.width() / 2;
            final int top = py - thumbBounds.height() / 2;
            thumbBounds.offsetTo(left, top);


            // Each sector is 45° wide and centred on a direction. 90° is bottom, because screen y
            // grows downward. Angles above 337.5° or up to 22.5° fall into the last branch as
            // right.
            final double angleDimension = degrees % 360.0;

            if (angleDimension > 22.5 && angleDimension <= 67.5) {
                direction = InputDirection.INPUT_RIGHT_BOTTOM;
            } else if (angleDimension > 67.5 && angleDimension <= 112.5) {
                direction = InputDirection.INPUT_BOTTOM;
            } else if (angleDimension > 112.5 && angleDimension <= 157.5) {
                direction = InputDirection.INPUT_LEFT_BOTTOM;
            } else if (angleDimension > 157.5 && angleDimension <= 202.5) {
                direction = InputDirection.INPUT_LEFT;
            } else if (angleDimension > 202.5 && angleDimension <= 247.5) {
                direction = InputDirection.INPUT_LEFT_TOP;
            } else if (angleDimension > 247.5 && angleDimension <= 292.5) {
                direction = InputDirection.INPUT_TOP;
            } else if (angleDimension > 292.5 && angleDimension <= 337.5) {
                direction = InputDirection.INPUT_RIGHT_TOP;
            } else {
                direction = InputDirection.INPUT_RIGHT;

            }
            return true;

        } else {
            return false;

        }
    }

    @Override
    public final int getIntrinsicHeight() {
        return baseDrawable.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return baseDrawable.getIntrinsicWidth();
    }

    @Override
    protected final void onBoundsChange(Rect rect) {
        // The base takes the full bounds, and the thumb is scaled by the base ratio and centred.
        // Example: base intrinsic 200, thumb 80 and bounds 300 wide give a 120-wide thumb and a
        // radius of 150.
        bounds = rect;

        baseBounds.set(rect);

        int width = rect.width();
        int height = rect.height();

        // thumb scaled like the base and centered in it
        int thumbWidth = thumbDrawable.getIntrinsicWidth() * width / getIntrinsicWidth();

        int thumbHeight = thumbDrawable.getIntrinsicHeight() * height / getIntrinsicHeight();

        int left = rect.left + width / 2 - thumbWidth / 2;
        int top = rect.top + height / 2 - thumbHeight / 2;

        thumbBounds.set(left, top, thumbWidth + left, thumbHeight + top);

        radius = width / 2.0f;
    }

    /**
     * Same thumb placement and direction rules as handleTouch, but with no hit test or active
     * check. It uses the center left by the last activate or handleTouch call.
     */
    public final void onMove(int px, int py) {
        int left = px - thumbBounds.width() / 2;
        int top = py - thumbBounds.height() / 2;

        float dy = py - centerY;
        float dx = px - centerX;

        if (dx == 0f && dy == 0f) {
            return;
        }

        double angle = Math.atan(1.0 * dy / dx);


        double degrees;
        if (centerX <= px && centerY <= py) {
            degrees = Math.toDegrees(angle);
        } else {
            if (centerX > px) {
                degrees = Math.toDegrees(angle) + 180.0;
            } else {
                degrees = Math.toDegrees(angle) + 360.0;
            }
        }

        angle = Math.toRadians(degrees);


        // Inside the circle the thumb is centred on the finger; outside it is placed on the circle
        // along the same angle.
        if (touchRegion.contains(px, py)) {
            thumbBounds.offsetTo(left, top);
        } else {
            int x = (int) (centerX + Math.cos(angle) * radius);
            int y = (int) (centerY + radius * Math.sin(angle));

            left = x - thumbBounds.width() / 2;
            top = y - thumbBounds.height() / 2;
            thumbBounds.offsetTo(left, top);

        }

        final double angleDimension = degrees % 360.0;
        if (angleDimension > 22.5 && angleDimension <= 67.5) {
            direction = InputDirection.INPUT_RIGHT_BOTTOM;
        } else if (angleDimension > 67.5 && angleDimension <= 112.5) {
            direction = InputDirection.INPUT_BOTTOM;
        } else if (angleDimension > 112.5 && angleDimension <= 157.5) {
            direction = InputDirection.INPUT_LEFT_BOTTOM;
        } else if (angleDimension > 157.5 && angleDimension <= 202.5) {
            direction = InputDirection.INPUT_LEFT;
        } else if (angleDimension > 202.5 && angleDimension <= 247.5) {
            direction = InputDirection.INPUT_LEFT_TOP;
        } else if (angleDimension > 247.5 && angleDimension <= 292.5) {
            direction = InputDirection.INPUT_TOP;
        } else if (angleDimension > 292.5 && angleDimension <= 337.5) {
            direction = InputDirection.INPUT_RIGHT_TOP;
        } else {
            direction = InputDirection.INPUT_RIGHT;
        }
    }

    public final void reset() {
        active = false;
        direction = null;
        // Rebuilding from the stored bounds puts base and thumb back home. Before any
        // onBoundsChange call, the stored rectangle is empty, so everything collapses to zero
        // size.
        onBoundsChange(bounds);
    }

    @Override
    public final void setColorFilter(int color, PorterDuff.Mode mode) {
        // The same filter tints both the base and the thumb.
        baseDrawable.setColorFilter(color, mode);
        thumbDrawable.setColorFilter(color, mode);
    }
}
