/*
 * End-to-end checks of the game screen. The core starts on a ROM and fails on a missing one, and
 * the controls fill the screen with every key inside. Each menu path opens its dialog, and help
 * pages open in WebViewActivity with restricted settings and a script bridge. Exit finishes the
 * screen and clears its dialogs.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;

import com.valranex.app.c.dialog.KeyComboDialog;
import com.valranex.app.c.dialog.MultiHintDialog;
import com.valranex.app.c.dialog.ResetNoticeDialog;
import com.valranex.app.dialog.ExistingGameDialog;
import com.valranex.app.dialog.MainMenuDialog;
import com.valranex.app.dialog.archive.ArchiveDialog;
import com.valranex.app.dialog.netplay.NetPlayCreateDialog;
import com.valranex.app.dialog.netplay.NetPlayJoinDialog;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.util.DialogManager;
import com.valranex.app.widget.control.GameControl2View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cc.game.resources.Resources2.IdRes;

import java.io.File;
import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @Test
    public void theGameScreenRunsTheRomAndDrawsTheControls() throws Exception {
        GameActivity game = Games.start("Hero");
        assertTrue(App.instance.ready);
        GameControl2View controls = game.findViewById(IdRes.activity_game_control);
        assertSame(game.controlView, controls);
        // The control view spans the full window height.
        assertEquals(game.getWindow().getDecorView().getHeight(), controls.getHeight());
        Games.frame(controls);
        Rect view = new Rect(0, 0, controls.getWidth(), controls.getHeight());
        // After one drawn frame, every key rect lies inside the view bounds.
        for (Rect key : TouchLayout.INSTANCE.keyRects) {
            assertTrue(key + " on " + view, view.contains(key));
        }

        // A second screen on a file that does not exist leaves ready false.
        App.instance.config.uri = Uri.fromFile(new File(game.getFilesDir(), "missing.gba"));
        Robolectric.buildActivity(GameActivity.class).setup();
        assertFalse(App.instance.ready);
    }

    @Test
    public void eachMenuCommandOpensItsDialog() throws Exception {
        GameActivity game = Games.start("Hero");
        game.findViewById(IdRes.activity_game_menu).performClick();
        Dialog menu = Games.latestDialog();
        assertTrue(menu instanceof MainMenuDialog);
        // The main menu's content holds nine child views.
        assertEquals(9, ((ViewGroup) menu.findViewById(IdRes.dlg_main_content)).getChildCount());

        // Each route gives the expected dialog class, then the labels to tap in turn from the main
        // menu.
        Object[][] routes = {
                {ArchiveDialog.class, "存档"},
                {ExistingGameDialog.class, "退出游戏"},
                {NetPlayCreateDialog.class, "联网对战", "创建联机"},
                {NetPlayJoinDialog.class, "联网对战", "加入联机"},
                {KeyComboDialog.class, "按键设置", "组合键"},
                {MultiHintDialog.class, "按键设置", "连发设置"},
                {ResetNoticeDialog.class, "按键设置", "恢复默认设置"}};
        for (Object[] route : routes) {
            // Copies the labels after the class into a String array for Games.menu's varargs.
            String[] labels = new String[route.length - 1];
            System.arraycopy(route, 1, labels, 0, labels.length);
            Dialog dialog = Games.menu(game, labels);
            assertEquals(route[0], dialog.getClass());
            assertTrue(dialog.isShowing());
            dialog.dismiss();
        }
        // This entry opens no dialog; it turns on edit mode.
        Games.menu(game, "按键设置", "按键大小和位置");
        assertTrue(App.isEditMode());
    }

    @Test
    public void helpPagesOpenTheirUrlsAndTheBridgeClosesThem() throws Exception {
        GameActivity game = Games.start("Hero");
        // Set before tapping, so the menu and the archive helper read these values.
        App.instance.config.homeUrl = "http://www.baidu.com/home";
        App.instance.config.helpUrl = "http://www.baidu.com/archive-help";
        Games.menu(game, "帮助");
        Intent help = shadowOf(game).getNextStartedActivity();
        assertEquals("http://www.baidu.com/home", help.getStringExtra("url"));

        Dialog archive = Games.menu(game, "存档");
        // The archive dialog's help link opens WebViewActivity with helpUrl as the url extra.
        archive.findViewById(IdRes.dlg_archive_helper).performClick();
        Intent archiveHelp = shadowOf(game).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), archiveHelp.getComponent().getClassName());
        assertEquals("http://www.baidu.com/archive-help", archiveHelp.getStringExtra("url"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, archiveHelp).setup().get();
        assertEquals("http://www.baidu.com/archive-help", shadowOf(page.webView).getLastLoadedUrl());
        // File-URL access, universal access and mixed content are all off, and the status bar is
        // not translucent.
        assertFalse(page.webSettings.getAllowFileAccessFromFileURLs());
        assertFalse(page.webSettings.getAllowUniversalAccessFromFileURLs());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.webSettings.getMixedContentMode());
        assertEquals(0, page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The page exposes a bridge named emu; startArticle starts nothing for a file URL and
        // starts an activity with a web URL as its data.
        Object bridge = shadowOf(page.webView).getJavascriptInterface("emu");
        Method startArticle = bridge.getClass().getMethod("startArticle", String.class);
        startArticle.invoke(bridge, "file:///sdcard/article.html");
        assertNull(shadowOf(page).getNextStartedActivity());
        startArticle.invoke(bridge, "http://www.baidu.com/article");
        assertEquals(Uri.parse("http://www.baidu.com/article"), shadowOf(page).getNextStartedActivity().getData());
        // back finishes the page.
        bridge.getClass().getMethod("back").invoke(bridge);
        assertTrue(page.isFinishing());
    }

    @Test
    public void exitClosesTheGameScreen() throws Exception {
        GameActivity game = Games.start("Hero");
        Dialog exit = Games.menu(game, "退出游戏");
        // Confirming the exit dialog finishes the screen and closes the dialog.
        Games.tap(exit.getWindow().getDecorView(), "确定");
        assertTrue(game.isFinishing());
        assertFalse(exit.isShowing());
        // After destroy, DialogManager holds no entry for the screen.
        Games.screen.destroy();
        assertFalse(DialogManager.getInstance().dialogsByContext.containsKey(game));
    }
}
