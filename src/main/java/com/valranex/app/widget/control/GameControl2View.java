/*
 * A ControlView that gives the joystick first claim on each pointer before the usual button hit
 * test, and sends an unclaimed press to the right button.
 */
package com.valranex.app.widget.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class GameControl2View extends ControlView {
    public GameControl2View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final boolean hitTestButton(int x, int y, int pointerId, boolean clearTint, boolean press) {
        // The joystick learns whether this pointer already belongs to it; if it claims the touch,
        // the slot is bound to it.
        if (joystick.dispatchTouch(
            touchSlots[pointerId], x, y, press)) {
            touchSlots[pointerId] = joystick;
            return true;
        }

        return super.hitTestButton(x, y, pointerId,
                        clearTint, press);
    }

    @Override
    protected final void moveSlot(int pointerId, int x, int y) {
        // Pointers with no slot are ignored; a move reruns the hit test without pressing.
        if (touchSlots[pointerId] == null) return;
        hitTestButton(x, y, pointerId, false, false);
    }

    @Override
    protected final void pressSlot(MotionEvent event, int pointerId){
        final int pointerIndex = event.findPointerIndex(pointerId);
        int x = (int) event.getX(pointerIndex);
        int y = (int) event.getY(pointerIndex);

        // A press that hits nothing still gets a slot, the right button, so moveSlot does not drop
        // its later moves.
        if (!hitTestButton(x, y, pointerId, false,
                        true)) {
            touchSlots[pointerId] = this.rightButton;
        }
    }
}
