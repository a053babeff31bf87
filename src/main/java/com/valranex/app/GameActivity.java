/*
 * Runs one game. onCreate loads the game's key combos, autofire keys and touch layout into their
 * shared singletons, inflates the screen, then starts the core on the ROM path and stores the
 * result in App.ready. The menu button opens MainMenuDialog with this activity as its listener.
 * Picks come back through onChange, onEvent or onInput, and each goes to run, which opens the
 * matching dialog or page; submenus opened by run get the same listener. onDestroy undoes what
 * outlives the activity: the preference listener, the running core and the ready flag.
 */
package com.valranex.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;

import com.valranex.app.c.dialog.KeyComboDialog;
import com.valranex.app.c.dialog.KeySetDialog;
import com.valranex.app.c.dialog.MultiHintDialog;
import com.valranex.app.c.dialog.ResetNoticeDialog;
import com.valranex.app.dialog.ExistingGameDialog;
import com.valranex.app.dialog.MainMenuDialog;
import com.valranex.app.dialog.archive.ArchiveDialog;
import com.valranex.app.dialog.netplay.NetPlayCreateDialog;
import com.valranex.app.dialog.netplay.NetPlayDisconnectDialog;
import com.valranex.app.dialog.netplay.NetPlayJoinDialog;
import com.valranex.app.dialog.netplay.NetPlayListDialog;
import com.valranex.app.layout.InputConfig;
import com.valranex.app.layout.LongHintConfig;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.listener.ChangeListener;
import com.valranex.app.listener.EventListener;
import com.valranex.app.listener.InputListener;
import com.valranex.app.model.Command;
import com.valranex.app.providers.control.ComboLoader;
import com.valranex.app.util.DialogManager;
import com.valranex.app.widget.control.GameControl2View;

import cc.game.resources.Resources2;

import java.util.HashMap;
import java.util.TreeSet;

/**
 * 游戏界面：模拟器内核运行 ROM，上面是虚拟按键和菜单按钮
 */
public class GameActivity extends Activity implements ChangeListener, EventListener, InputListener {
    /**
     * Package-visible and read directly by the tests; run redraws it after turning on edit mode.
     */
    GameControl2View controlView;
    /**
     * Kept in a field so onDestroy can remove the same instance from the shared InputConfig list.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener comboListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App app = App.instance;
        //按键组合、连发和布局在按键视图创建前读入
        Pair<TreeSet<String>, HashMap<String, Integer>> combos = ComboLoader.loadCombos();
        InputConfig.INSTANCE.keys = combos.first;
        InputConfig.INSTANCE.combos = combos.second;
        Pair<TreeSet<String>, HashMap<String, Integer>> longHints = ComboLoader.loadLongHints();
        LongHintConfig.INSTANCE.keys = longHints.first;
        LongHintConfig.INSTANCE.values = longHints.second;
        // The preference key includes the game label, so each game has its own layout; a null
        // label gives the key touch_layout_null.
        TouchLayout.INSTANCE.load(PreferenceManager.getDefaultSharedPreferences(this),
                "touch_layout_" + app.config.label);

        setContentView(Resources2.LayoutRes.activity_game);
        controlView = findViewById(Resources2.IdRes.activity_game_control);
        // Any change reloads the buttons, whatever the key.
        comboListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                controlView.reloadButtons();
            }
        };
        InputConfig.INSTANCE.listeners.add(comboListener);
        findViewById(Resources2.IdRes.activity_game_menu).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is made on each click, and its listener is set before show
                        // so that every pick reaches run.
                        MainMenuDialog dialog = new MainMenuDialog(GameActivity.this);
                        dialog.listener = GameActivity.this;
                        DialogManager.getInstance().show(dialog);
                    }
                });
        // A null uri passes a null path; ready holds core.start's result, which is false for a ROM
        // file that does not exist.
        app.ready = app.core.start(app.config.uri == null ? null : app.config.uri.getPath());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the InputConfig singleton would keep calling reloadButtons on a destroyed
        // screen's view.
        InputConfig.INSTANCE.listeners.remove(comboListener);
        // The core stops with its screen, and ready is cleared so other code sees no game running.
        App.instance.core.stop();
        App.instance.ready = false;
    }

    /**
     * All three callbacks share run, so a command acts the same whichever one delivers it.
     */
    @Override
    public void onChange(Command command) {
        run(command);
    }

    @Override
    public void onEvent(Command command) {
        run(command);
    }

    @Override
    public void onInput(Command command) {
        run(command);
    }

    /** 打开菜单指令对应的弹框或界面 */
    private void run(Command command) {
        DialogManager manager = DialogManager.getInstance();
        // There is no default branch, so a type without a case is ignored.
        switch (command.type) {
            case ARCHIVE:
                manager.show(new ArchiveDialog(this));
                break;
            case NET:
                NetPlayListDialog netDialog = new NetPlayListDialog(this);
                // The list dialog gets this activity as listener, so its pick comes back to run.
                netDialog.listener = this;
                manager.show(netDialog);
                break;
            case KEY_SET:
                KeySetDialog keyDialog = new KeySetDialog(this);
                // As with the net list, key-setting picks come back to run.
                keyDialog.listener = this;
                manager.show(keyDialog);
                break;
            case HELP:
                // Help opens the page at config.homeUrl instead of a dialog.
                WebViewActivity.start(this, App.instance.config.homeUrl);
                break;
            case LOGOUT:
                manager.show(new ExistingGameDialog(this));
                break;
            case NET_CREATE:
                manager.show(new NetPlayCreateDialog(this));
                break;
            case NET_JOIN:
                manager.show(new NetPlayJoinDialog(this));
                break;
            case NET_DISCONNECT:
                manager.show(new NetPlayDisconnectDialog(this));
                break;
            case KEY_SET_SIZE:
                // Turns on edit mode, which App.isEditMode reports, and redraws the keys; no
                // dialog is shown.
                TouchLayout.INSTANCE.setEnabled(true);
                controlView.invalidate();
                break;
            case KEY_SET_COMBO:
                manager.show(new KeyComboDialog(this));
                break;
            case KEY_SET_MUL_HIT:
                manager.show(new MultiHintDialog(this));
                break;
            case KEY_SET_RESET:
                manager.show(new ResetNoticeDialog(this));
                break;
        }
    }
}
