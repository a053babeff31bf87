package com.valranex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valranex.app.layout.InputConfig;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Test helper: opens the game screen on a ROM file and taps through its dialogs. */
final class Games {
    /** The game screen that start opened last. */
    static ActivityController<GameActivity> screen;

    private Games() {
    }

    /**
     * Writes a 64-byte file named after the label, points the config at it and builds the game
     * screen through setup; every call replaces screen with the new one.
     */
    static GameActivity start(String label) throws IOException {
        App app = App.instance;
        File rom = new File(app.getFilesDir(), label + ".gba");
        try (FileOutputStream out = new FileOutputStream(rom)) {
            out.write(new byte[64]);
        }
        app.config.uri = Uri.fromFile(rom);
        app.config.label = label;
        // a new process: Robolectric keeps the app's singletons from test to test
        InputConfig.INSTANCE.listeners.clear();
        // The intent carries the same uri the config was just given, so the screen sees one game
        // whichever it reads.
        screen = Robolectric.buildActivity(GameActivity.class, new Intent().setData(app.config.uri)).setup();
        return screen.get();
    }

    /** Draws the view once, as the screen does each frame: Robolectric draws nothing itself. */
    static void frame(View view) {
        // The bitmap takes the view's laid-out size, and Bitmap.createBitmap throws on zero width
        // or height, so call this only after layout.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    static void idle() {
        // Runs what is queued on the main looper now, so posted clicks, dialogs and toasts have
        // happened before a test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog latestDialog() {
        // Idling first matters: a dialog shown from a posted task is not the latest until the
        // queue has run.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the menu button, then the commands with these labels in the dialogs they open. */
    static Dialog menu(GameActivity game, String... labels) {
        game.findViewById(cc.game.resources.Resources2.IdRes.activity_game_menu).performClick();
        // Each label is looked for in the dialog the previous tap left on top, so the labels must
        // follow the order the dialogs open.
        for (String label : labels) {
            tap(latestDialog().getWindow().getDecorView(), label);
        }
        return latestDialog();
    }

    /** Taps the text view that shows the label. */
    static void tap(View root, String label) {
        View view = find(root, label);
        if (view == null) throw new AssertionError("no " + label);
        view.performClick();
        idle();
    }

    /** A one-finger touch event, handed to the view as the screen hands it on. */
    static void touch(View view, int action, int x, int y) {
        // Times and meta state are 0. The event comes from a pool, so it is recycled once the view
        // has handled it.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        idle();
    }

    /** Down and up on one point. */
    static void tap(View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static View find(View view, String label) {
        // Whole text must equal the label, so a label inside a longer text never matches; the
        // first match in depth-first child order wins.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }
}
