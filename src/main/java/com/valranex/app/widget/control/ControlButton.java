/*
 * Holds one on-screen control: its drawable, the input it sends and a display label; toString
 * returns the input's enum name, so input must be set.
 */
package com.valranex.app.widget.control;

import android.graphics.drawable.Drawable;

import com.valranex.app.util.InputDirection;

public class ControlButton {
    public Drawable icon;
    public InputDirection input;
    String label;

    protected ControlButton() {
    }

    protected ControlButton(Drawable icon, String label,  InputDirection input) {
        this.label =label;
        this.input = input;
        this.icon =icon;
    }

    @Override
    public String toString() {
        return input.name();
    }
}
