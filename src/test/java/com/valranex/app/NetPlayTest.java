/*
 * Drives the net-play menu of a started game, checking its toasts and the state of
 * App.instance.core through create, join and disconnect, and checks the IP check on the join
 * field. type appends one character at a time, as a keyboard would, so any text watcher sees each
 * partial value.
 */
package com.valranex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valranex.app.dialog.netplay.NetPlayDisconnectDialog;
import com.valranex.app.util.IpUtil;
import com.valranex.app.util.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cc.game.resources.Resources2.IdRes;

@RunWith(RobolectricTestRunner.class)
public class NetPlayTest {
    private static void type(EditText input, String text) {
        for (char c : text.toCharArray()) {
            input.append(String.valueOf(c));
        }
    }

    @Test
    public void createJoinAndDisconnect() throws Exception {
        GameActivity game = Games.start("Duel");
        Dialog list = Games.menu(game, "联网对战");
        // Off WiFi the menu only warns with a toast; the list dialog still opens.
        assertEquals("当前不是WiFi网络，联机需要双方连接同一WiFi", Games.toast());
        Games.tap(list.getWindow().getDecorView(), "断开联机");
        // Disconnecting while not connected opens no new dialog, so the latest dialog is still the
        // list.
        assertSame(list, Games.latestDialog());

        Dialog create = Games.menu(game, "联网对战", "创建联机");
        assertEquals("创建联机成功", Games.toast());
        // The create dialog shows this device's IP, which is read from the same NetworkUtil call.
        assertEquals("本机IP：" + NetworkUtil.getLocalIp(),
                ((TextView) create.findViewById(IdRes.dlg_net_play_create_3)).getText().toString());
        assertTrue(App.instance.core.isNetPlaying());
        Dialog disconnect = Games.menu(game, "联网对战", "断开联机");
        assertTrue(disconnect instanceof NetPlayDisconnectDialog);
        // Confirming the disconnect dialog ends the session, toasts, and closes the dialog.
        Games.tap(disconnect.getWindow().getDecorView(), "确定");
        assertEquals("已断开联机", Games.toast());
        assertFalse(App.instance.core.isNetPlaying());
        assertFalse(disconnect.isShowing());

        Dialog join = Games.menu(game, "联网对战", "加入联机");
        type((EditText) join.findViewById(IdRes.dlg_net_play_join_input), "127.0.0.1");
        Games.tap(join.findViewById(IdRes.dlg_net_play_join_btn), "加入联机");
        // showedToast searches every toast shown so far, which is needed because the joining toast
        // is followed at once by the success toast.
        assertTrue(ShadowToast.showedToast("正在加入联机…"));
        assertEquals("加入联机成功", Games.toast());
        assertEquals("127.0.0.1", App.instance.core.getPeer());
        Games.menu(game, "联网对战", "断开联机");
        Games.tap(Games.latestDialog().getWindow().getDecorView(), "确定");
        assertFalse(App.instance.core.isNetPlaying());

        join = Games.menu(game, "联网对战", "加入联机");
        View box = join.findViewById(IdRes.dlg_net_play_join_layout);
        // A tap 23 px in from the top-right corner of the join box closes the dialog.
        Games.tap(box, box.getWidth() - 23, 23);
        assertFalse(join.isShowing());

        create = Games.menu(game, "联网对战", "创建联机");
        // Backing out of the create dialog also ends hosting; the idle runs whatever is posted by
        // the dismissal.
        create.onBackPressed();
        Games.idle();
        assertFalse(App.instance.core.isNetPlaying());
        assertFalse(create.isShowing());
    }

    @Test
    public void aMalformedIpIsFlaggedAsItIsTyped() throws Exception {
        GameActivity game = Games.start("Duel");
        EditText input = Games.menu(game, "联网对战", "加入联机").findViewById(IdRes.dlg_net_play_join_input);
        String hint = "请输入正确的IP地址，例如：0.0.0.2";
        // The last octet, 300, is out of range, so the hint is toasted while typing.
        type(input, "192.168.1.300");
        assertEquals(hint, Games.toast());
        // The toast count is held before the valid address is typed, so no toast may appear for it
        // or for the partial prefixes typed on the way.
        int toasts = ShadowToast.shownToastCount();
        input.setText("");
        type(input, "0.0.0.8");
        assertEquals(toasts, ShadowToast.shownToastCount());

        assertTrue(IpUtil.isIpv4("10.0.0.255"));
        // Rejected cases: an octet over 255, three parts, five parts, letters, a leading zero, a
        // leading space, and null.
        for (String ip : new String[]{"256.1.1.1", "1.2.3", "1.2.3.4.5", "a.b.c.d", "01.2.3.4", " 1.2.3.4", null}) {
            assertFalse(ip, IpUtil.isIpv4(ip));
        }
    }
}
