/*
 * A ControlButton for directional input whose icon is a JoystickDrawable that also handles its
 * touches, told whether the pointer's current button is this control.
 */
package com.valranex.app.widget.control;

import com.valranex.app.drawable.JoystickDrawable;
import com.valranex.app.util.InputDirection;

public final class DirectionInputControl extends ControlButton {
    JoystickDrawable inputHandler;

    protected DirectionInputControl() {
        input = InputDirection.INPUT_DIRECTION;
        icon = inputHandler = new JoystickDrawable();
    }

    public final boolean dispatchTouch(ControlButton button, int x, int y, boolean click) {
        return inputHandler.handleTouch(this.equals(button), x, y, click);
    }
}
