/*
 * Covers RequestPermissionActivity, opened by a VIEW intent for a file Uri with a title and a PNG
 * icon as extras. The activity shows both, stores the Uri and label in App.instance.config, writes
 * a binary "config" file and asks for storage permission. Once storage is granted, its sure button
 * starts GameActivity with the same Uri; its cancel button finishes without starting any
 * component.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.game.resources.Resources2.IdRes;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Uri rom = Uri.parse("file:///sdcard/games/hero.gba");

    private RequestPermissionActivity open() {
        ByteArrayOutputStream icon = new ByteArrayOutputStream();
        // An 8x8 bitmap compressed to PNG bytes serves as the icon extra.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, icon);
        Intent intent = new Intent(Intent.ACTION_VIEW, rom).putExtra("title", "Hero")
                .putExtra("bitmap", icon.toByteArray());
        return Robolectric.buildActivity(RequestPermissionActivity.class, intent).setup().get();
    }

    @Test
    public void aHandedOverGameIsShownAndSureOpensItOnceStorageIsGranted() throws Exception {
        RequestPermissionActivity activity = open();
        assertEquals("Hero", ((TextView) activity.findViewById(IdRes.activity_request_activity_title)).getText());
        assertNotNull(((ImageView) activity.findViewById(IdRes.activity_request_activity_icon)).getDrawable());
        assertEquals(rom, App.instance.config.uri);
        assertEquals("Hero", App.instance.config.label);
        PackageManager packages = activity.getPackageManager();
        // The manifest's filter sends this file Uri to the activity, while a content Uri from
        // another app resolves to nothing.
        assertEquals(RequestPermissionActivity.class.getName(),
                packages.resolveActivity(activity.getIntent(), 0).activityInfo.name);
        assertNull(packages.resolveActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("content://other.app/games/hero.gba")), 0));

        // The config file is read little-endian: a byte 2, a short of 2 plus the path length, a
        // short 3, and then the path itself, so a 20-character path gives 22.
        ByteBuffer config = ByteBuffer.wrap(Files.readAllBytes(new File(activity.getFilesDir(), "config").toPath()))
                .order(ByteOrder.LITTLE_ENDIAN);
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertEquals(2, config.get());
        assertEquals(2 + path.length(), config.getShort());
        assertEquals(3, config.getShort());
        // Decoding all remaining bytes as the path also proves that the path is the last field.
        assertEquals(path, new String(config.array(), config.position(), config.remaining()));

        assertEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The grant comes before the click so that sure goes on to the game instead of asking
        // again.
        shadowOf(App.instance).grantPermissions(STORAGE);
        activity.findViewById(IdRes.activity_request_activity_sure).performClick();
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(rom, game.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusalToastsAndCancelClosesTheScreen() {
        RequestPermissionActivity activity = open();
        // The denied result is fed in directly; the screen stays open after the toast.
        activity.onRequestPermissionsResult(1023, new String[]{STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("必须授予存储权限才能开始游戏", Games.toast());
        assertFalse(activity.isFinishing());

        activity.findViewById(IdRes.activity_request_activity_cancel).performClick();
        assertTrue(activity.isFinishing());
        // Drains each started intent; any that exist must carry no component, so no activity of
        // this app was opened.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(started.getComponent());
        }
    }
}
