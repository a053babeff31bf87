/*
 * Checks touch input on the game screen. A tap on A and a second finger on the stick's right edge
 * reach the core as input names, lifting clears them, and edit mode keeps touches away from the
 * core. A second test walks a JoystickDrawable round its eight sectors and off its bounds.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.valranex.app.drawable.JoystickDrawable;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.util.InputDirection;
import com.valranex.app.widget.control.GameControl2View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {
    /**
     * Builds a two-finger event whose acting finger is index 1: the first finger rests on the
     * centre of first and the second is at (x, y). The second finger's pointer id is 2, so reading
     * the id as an index would miss it.
     */
    private static MotionEvent twoFingers(int action, Rect first, int x, int y) {
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties()};
        fingers[0].id = 0;
        fingers[1].id = 2; // an id that is not the finger's index
        MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        points[0].x = first.centerX();
        points[0].y = first.centerY();
        points[1].x = x;
        points[1].y = y;
        // The acting index is packed into the action bits above ACTION_POINTER_INDEX_SHIFT; both
        // precisions are 1 and the other fields are 0.
        return MotionEvent.obtain(0, 0, action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2,
                fingers, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pressesReachTheEngineAndReleaseClearsThem() throws Exception {
        GameActivity game = Games.start("Play");
        GameControl2View controls = game.controlView;
        Games.frame(controls);
        Rect a = new Rect(TouchLayout.INSTANCE.getRect(InputDirection.INPUT_A, 0));
        Rect stick = new Rect(TouchLayout.INSTANCE.getRectByKey(InputDirection.INPUT_DIRECTION.name()));

        Games.touch(controls, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY());
        assertEquals(Collections.singleton("INPUT_A"), App.instance.core.getInputs());
        // x is two pixels inside the stick's right edge at its vertical centre, which adds
        // INPUT_RIGHT while A stays held.
        controls.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, a, stick.right - 2, stick.centerY()));
        assertEquals(new TreeSet<>(Arrays.asList("INPUT_A", "INPUT_RIGHT")), App.instance.core.getInputs());
        // ACTION_UP ends the gesture, so every held input is cleared, not just A.
        Games.touch(controls, MotionEvent.ACTION_UP, a.centerX(), a.centerY());
        assertTrue(App.instance.core.getInputs().isEmpty());

        // In edit mode a touch on A sends no input to the core.
        TouchLayout.INSTANCE.enabled = true;
        Games.touch(controls, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY());
        assertTrue(App.instance.core.getInputs().isEmpty());
    }

    @Test
    public void eachJoystickSectorGivesItsDirection() throws Exception {
        Games.start("Play");
        JoystickDrawable stick = new JoystickDrawable();
        // A 120-pixel square centred at 60; the points below sit 50 pixels from that centre.
        stick.setBounds(0, 0, 120, 120);
        InputDirection[] sectors = {InputDirection.INPUT_RIGHT, InputDirection.INPUT_RIGHT_BOTTOM,
                InputDirection.INPUT_BOTTOM, InputDirection.INPUT_LEFT_BOTTOM, InputDirection.INPUT_LEFT,
                InputDirection.INPUT_LEFT_TOP, InputDirection.INPUT_TOP, InputDirection.INPUT_RIGHT_TOP};
        for (int i = 0; i < sectors.length; i++) {
            // Each angle is 15 degrees past a multiple of 45, so i = 0 gives about (108, 73),
            // which is right. y grows downward, so the second sector is right-bottom.
            double angle = Math.toRadians(i * 45 + 15);
            assertTrue(stick.handleTouch(false, (int) Math.round(60 + 50 * Math.cos(angle)),
                    (int) Math.round(60 + 50 * Math.sin(angle)), true));
            assertEquals(sectors[i], stick.direction);
        }
        stick.reset();
        assertNull(stick.direction);
        // A point outside the bounds is not handled and leaves no direction.
        assertFalse(stick.handleTouch(false, 200, 200, true));
        assertNull(stick.direction);
    }
}
