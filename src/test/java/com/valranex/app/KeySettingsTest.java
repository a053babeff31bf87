/*
 * Drives the key-layout, combo-key and multi-hit menus of a started game under Robolectric. It
 * checks the shared singletons TouchLayout, InputConfig and LongHintConfig, and what they hold
 * after a fresh Games.start of the same name. The helpers open a menu path through Games.menu and
 * return either the dialog's content group or the control view in edit mode. Each test then clicks
 * children by index or sends raw MotionEvents at view coordinates. Persistence is proved by
 * starting again rather than by reading files, so the tests expect the next start to load the
 * saved layout and configs into the same INSTANCE objects.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.valranex.app.layout.InputConfig;
import com.valranex.app.layout.LongHintConfig;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.util.InputDirection;
import com.valranex.app.widget.control.GameControl2View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cc.game.resources.Resources2.IdRes;

import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class KeySettingsTest {
    /** Key settings > size, then the close button of the notice that edit mode opens with. */
    private static GameControl2View editMode(GameActivity game) {
        Games.menu(game, "按键设置", "按键大小和位置");
        GameControl2View controls = game.controlView;
        // The close button's x position is derived from the view's current width, so this tap only
        // lands once the control view has been laid out.
        Games.tap(controls, (controls.getWidth() - 281) / 2 + 261, 189);
        return controls;
    }

    /** Moves the scale slider, which sits 87dp down, centred, 200dp wide. */
    private static void slide(GameControl2View controls, int... offsets) {
        // The first offset is sent as ACTION_DOWN and each later one as ACTION_MOVE, so
        // slide(controls, -99, -300) presses at centre-99 and drags to centre-300.
        int action = MotionEvent.ACTION_DOWN;
        for (int offset : offsets) {
            Games.touch(controls, action, controls.getWidth() / 2 + offset, 87);
            action = MotionEvent.ACTION_MOVE;
        }
        // The release repeats the last offset so the slider is let go where the drag ended; with a
        // single offset, such as slide(controls, 54), this is a press and a release at the same
        // point.
        Games.touch(controls, MotionEvent.ACTION_UP, controls.getWidth() / 2 + offsets[offsets.length - 1], 87);
    }

    private static ViewGroup comboValues(GameActivity game) {
        // The combo value buttons are the children of this content group, indexed from 0, and each
        // click toggles one bit of the combo.
        return Games.menu(game, "按键设置", "组合键").findViewById(IdRes.dlg_key_combo_value_content);
    }

    private static ViewGroup multiHit(GameActivity game) {
        return Games.menu(game, "按键设置", "连发设置").findViewById(IdRes.dlg_key_mul_hint_content);
    }

    @Test
    public void draggedAndScaledKeysAreSavedAndReadBackAtTheNextStart() throws Exception {
        GameControl2View controls = editMode(Games.start("Keys"));
        // Copied so the drag below keeps a fixed start point even if the layout changes the key's
        // rect while it moves.
        Rect a = new Rect(TouchLayout.INSTANCE.getRect(InputDirection.INPUT_A, 0));
        Games.touch(controls, MotionEvent.ACTION_DOWN, a.centerX(), a.centerY());
        // Drags key A 30 px left and 20 px up; the same offset is applied to the expected rect
        // further down.
        Games.touch(controls, MotionEvent.ACTION_MOVE, a.centerX() - 30, a.centerY() - 20);
        Games.touch(controls, MotionEvent.ACTION_UP, a.centerX() - 30, a.centerY() - 20);
        slide(controls, 54);
        // A slide that ends 54 px right of the slider's centre is expected to give scale 115.
        assertEquals(115, TouchLayout.INSTANCE.scale);
        // Tapping near the top of the view, right of centre, leaves edit mode; the assert below
        // shows the edit ended.
        Games.tap(controls, controls.getWidth() / 2 + 30, 35);
        assertFalse(App.isEditMode());

        // The expected position is the default rect of key A shifted by the drag, so this only
        // holds if a drag moves a key by exactly the touch delta.
        Rect moved = new Rect(TouchLayout.INSTANCE.keyRects[0]);
        moved.offset(-30, -20);
        // Clears the in-memory layout so the values asserted after the next start can only come
        // from what was saved.
        TouchLayout.INSTANCE.reset();
        Games.start("Keys");
        assertEquals(115, TouchLayout.INSTANCE.scale);
        assertEquals(moved, TouchLayout.INSTANCE.getRectByIndex(InputDirection.INPUT_A.name(), 0));
    }

    @Test
    public void theScaleSliderStopsAt75And125AndAnExitDropsTheEdit() throws Exception {
        GameActivity game = Games.start("Keys");
        GameControl2View controls = editMode(game);
        // -99 still lies on the slider, but -300 is far past its left end, so the scale must clamp
        // at 75 rather than go lower.
        slide(controls, -99, -300);
        assertEquals(75, TouchLayout.INSTANCE.scale);
        slide(controls, 99, 300);
        assertEquals(125, TouchLayout.INSTANCE.scale);

        // Confirms the exit dialog without leaving edit mode; after a restart edit mode is off and
        // the scale is back to 100, so the unsaved edit was dropped.
        Games.tap(Games.menu(game, "退出游戏").getWindow().getDecorView(), "确定");
        Games.start("Keys");
        assertFalse(App.isEditMode());
        assertEquals(100, TouchLayout.INSTANCE.scale);
    }

    @Test
    public void aComboKeyGetsItsButtonAndIsKeptForTheGame() throws Exception {
        GameActivity game = Games.start("Combo");
        ViewGroup values = comboValues(game);
        values.getChildAt(0).performClick();
        values.getChildAt(1).performClick();
        // Clicking values 0 and 1 sets the bits 32 and 16, so the stored combo for F1 is 48.
        assertEquals(32 | 16, InputConfig.INSTANCE.getCombo(InputDirection.INPUT_F1.name()));

        // The F1 combo's button is taken from the layout at index 6, next to the default keys.
        Rect f1 = TouchLayout.INSTANCE.getRect(InputDirection.INPUT_F1, 6);
        Games.touch(game.controlView, MotionEvent.ACTION_DOWN, f1.centerX(), f1.centerY());
        // A single touch on the combo button must hold both A and B at once; a TreeSet makes the
        // comparison independent of order.
        assertEquals(new TreeSet<>(Arrays.asList("INPUT_A", "INPUT_B")), App.instance.core.getInputs());

        game = Games.start("Combo");
        assertEquals(32 | 16, InputConfig.INSTANCE.getCombo(InputDirection.INPUT_F1.name()));
        values = comboValues(game);
        // After a restart the selection is rebuilt from the saved mask: values 0 and 1 are
        // selected and value 2 is not.
        assertTrue(values.getChildAt(0).isSelected() && values.getChildAt(1).isSelected());
        assertFalse(values.getChildAt(2).isSelected());
        // Clicking both selected values again clears every bit, and a combo whose mask reaches 0
        // is removed from InputConfig.keys.
        values.getChildAt(0).performClick();
        values.getChildAt(1).performClick();
        assertFalse(InputConfig.INSTANCE.keys.contains(InputDirection.INPUT_F1.name()));
        Games.start("Combo");
        assertFalse(InputConfig.INSTANCE.keys.contains(InputDirection.INPUT_F1.name()));
    }

    @Test
    public void clearingTheLastBitOfAComboDropsItAndItsMultiHit() throws Exception {
        GameActivity game = Games.start("Combo");
        comboValues(game).getChildAt(0).performClick();
        ViewGroup icons = multiHit(game);
        // With the F1 combo active the multi-hit list shows seven icons, and the last one, index
        // 6, is used as F1's.
        assertEquals(7, icons.getChildCount());
        icons.getChildAt(6).performClick();
        assertTrue(LongHintConfig.INSTANCE.keys.contains(InputDirection.INPUT_F1.name()));

        // Clearing the only set bit removes the combo, and the assert below shows its multi-hit
        // entry goes with it.
        comboValues(game).getChildAt(0).performClick();
        assertFalse(InputConfig.INSTANCE.keys.contains(InputDirection.INPUT_F1.name()));
        assertFalse(LongHintConfig.INSTANCE.keys.contains(InputDirection.INPUT_F1.name()));
        Games.start("Combo");
        // Both key sets stay empty after a restart, so the removal was saved as well as made in
        // memory.
        assertTrue(InputConfig.INSTANCE.keys.isEmpty());
        assertTrue(LongHintConfig.INSTANCE.keys.isEmpty());
    }

    @Test
    public void multiHitIsKeptPerButtonAndShownWhenReopened() throws Exception {
        GameActivity game = Games.start("Hint");
        multiHit(game).getChildAt(1).performClick();
        // Selecting the second icon stores 16 for INPUT_B.
        assertEquals(Integer.valueOf(16), LongHintConfig.INSTANCE.values.get(InputDirection.INPUT_B.name()));

        game = Games.start("Hint");
        ViewGroup icons = multiHit(game);
        assertTrue(icons.getChildAt(1).isSelected());
        assertFalse(icons.getChildAt(0).isSelected());
        // Clicking the selected icon again turns multi-hit off for B, and after a restart no key
        // has it.
        icons.getChildAt(1).performClick();
        Games.start("Hint");
        assertTrue(LongHintConfig.INSTANCE.keys.isEmpty());
    }

    @Test
    public void resetPutsTheDefaultLayoutBackAndSavesIt() throws Exception {
        GameActivity game = Games.start("Reset");
        // Puts a changed scale, a custom rect and a disabled state in place so that the reset has
        // something to undo.
        TouchLayout.INSTANCE.scale = 110;
        TouchLayout.INSTANCE.customRects.put(InputDirection.INPUT_A.name(), new Rect(1, 2, 3, 4));
        TouchLayout.INSTANCE.setEnabled(false);

        Dialog notice = Games.menu(game, "按键设置", "恢复默认设置");
        // The invalidation flag is cleared before the confirm, so wasInvalidated below proves that
        // the reset itself redrew the controls.
        shadowOf(game.controlView).clearWasInvalidated();
        Games.tap(notice.getWindow().getDecorView(), "确定");
        assertEquals(100, TouchLayout.INSTANCE.scale);
        assertTrue(shadowOf(game.controlView).wasInvalidated());
        // Changed in memory only: reading 100 after the restart shows that the reset saved the
        // default scale instead of just setting it.
        TouchLayout.INSTANCE.scale = 90;
        Games.start("Reset");
        assertEquals(100, TouchLayout.INSTANCE.scale);
        // Key A reads back as its default rect, so the custom rect put in above was dropped and
        // the drop was saved.
        assertEquals(TouchLayout.INSTANCE.keyRects[0],
                TouchLayout.INSTANCE.getRectByIndex(InputDirection.INPUT_A.name(), 0));
    }
}
