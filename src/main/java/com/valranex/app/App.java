/*
 * Holds process-wide state for the emulator: the game config, the one EmuCore, the started flag
 * and the main menu commands. It also performs the archive and net-play actions that screens ask
 * for, reporting them by toast, and keeps the autofire switches. onCreate must run first: it sets
 * instance, initialises ToastUtil and fills DisplayInfo, and GameActivity reads App.instance and
 * core from there. The config label keys a game's save rows, its autofire rows and its touch
 * layout. The menu builders pair label resources with command types by index and build a fresh
 * list on each call.
 */
package com.valranex.app;

import android.app.Activity;
import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.valranex.app.config.ConfigLoader;
import com.valranex.app.layout.LongHintConfig;
import com.valranex.app.layout.TouchLayout;
import com.valranex.app.listener.ActivityTracker;
import com.valranex.app.model.AppConfig;
import com.valranex.app.model.ArchiveAction;
import com.valranex.app.model.ArchiveEntry;
import com.valranex.app.model.Command;
import com.valranex.app.model.Command.CommandType;
import com.valranex.app.net.ResultCallback;
import com.valranex.app.network.ConnectivityReceiver;
import com.valranex.app.providers.ArchiveTable;
import com.valranex.app.providers.TableSpec;
import com.valranex.app.providers.control.LongHintTable;
import com.valranex.app.util.DisplayInfo;
import com.valranex.app.util.SpanUtils;
import com.valranex.app.util.ThreadPool;
import com.valranex.app.util.ToastUtil;

import cc.game.emu_lib.EmuCore;
import cc.game.resources.Resources2.StringRes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用：全局配置、菜单指令，以及各界面经由它交给模拟器内核的操作
 */
public class App extends Application {
    /**
     * Set in onCreate and null before it, so static access is only valid once the Application has
     * been created.
     */
    public static App instance;

    /**
     * Holds only the archive table; archive() writes through tables[0].uri.
     */
    private static final TableSpec[] tables = {ArchiveTable.ARCHIVE};
    // 每种存档操作的成功、失败提示，顺序同 ArchiveAction
    private static final int[][] archiveToasts = {
            {StringRes.toast_archive_load_success, StringRes.toast_archive_load_fail},
            {StringRes.toast_archive_cover_success, StringRes.toast_archive_cover_fail},
            {StringRes.toast_archive_save_success, StringRes.toast_archive_save_fail},
            {StringRes.toast_archive_del_success, StringRes.toast_archive_del_fail}};

    public AppConfig config = new AppConfig();
    public final EmuCore core = new EmuCore();
    /**
     * Holds the result of core.start from the last GameActivity; GameActivity sets it false again
     * in onDestroy.
     */
    public boolean ready;
    /**
     * Built once in onCreate, so the labels are the strings resolved at startup.
     */
    public List<Command> commands;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Every toast below goes through ToastUtil.instance, so init runs before anything can show
        // one.
        ToastUtil.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Copies the startup metrics into the shared holder; nothing here updates them later.
        DisplayInfo info = DisplayInfo.instance;
        info.metrics = metrics;
        info.resources = getResources();
        info.screenWidth = metrics.widthPixels;
        info.screenHeight = metrics.heightPixels;
        info.densityDpi = metrics.densityDpi;
        info.density = metrics.density;
        info.scaledDensity = metrics.scaledDensity;
        registerActivityLifecycleCallbacks(new ActivityTracker());
        // Only actions[0] is in the filter, so the receiver hears that one action alone.
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityReceiver.actions[0]));
        // Five labels for five types, so each entry gets its own label.
        commands = commandList(new int[]{StringRes.dlg_main_archive, StringRes.dlg_main_net_play,
                        StringRes.dlg_main_key_set, StringRes.dlg_main_help, StringRes.dlg_main_exists},
                CommandType.ARCHIVE, CommandType.NET, CommandType.KEY_SET, CommandType.HELP, CommandType.LOGOUT);
    }

    /**
     * Builds one Command per type and takes the label at the same index. labels must be at least
     * as long as types, or the loop throws ArrayIndexOutOfBoundsException; extra labels are
     * ignored.
     */
    private List<Command> commandList(int[] labels, CommandType... types) {
        List<Command> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            list.add(new Command(getString(labels[i]), types[i]));
        }
        return list;
    }

    /** 按键设置菜单 */
    public List<Command> getCommands() {
        return commandList(new int[]{StringRes.dlg_key_set_size, StringRes.dlg_key_set_combo,
                        StringRes.dlg_key_set_mul_hit, StringRes.dlg_key_set_reset},
                CommandType.KEY_SET_SIZE, CommandType.KEY_SET_COMBO, CommandType.KEY_SET_MUL_HIT,
                CommandType.KEY_SET_RESET);
    }

    /** 联网菜单 */
    public List<Command> getNetPlayCommands() {
        return commandList(new int[]{StringRes.dlg_net_play_create, StringRes.dlg_net_play_join,
                        StringRes.dlg_net_play_disconnect},
                CommandType.NET_CREATE, CommandType.NET_JOIN, CommandType.NET_DISCONNECT);
    }

    public void handleIntent(Intent intent) {
        // A missing extra leaves path or label null; the label later keys save rows, autofire rows
        // and the touch layout.
        config.uri = intent.getData();
        config.path = intent.getStringExtra("default_path");
        config.label = intent.getStringExtra("title");
    }

    public void setResultCallback(ResultCallback callback) {
        // Each call starts a new ConfigLoader with this callback.
        new ConfigLoader(this, callback).execute();
    }

    public Class<? extends Activity> getGameActivity() {
        return GameActivity.class;
    }

    /** 释放启动页开启的复制线程池 */
    public void release() {
        // Nulling the executor after shutdown makes a second call do nothing.
        ThreadPool threadPool = ThreadPool.getInstance();
        if (threadPool.executor != null) {
            threadPool.executor.shutdown();
            threadPool.executor = null;
        }
    }

    public static TableSpec[] getTables() {
        return tables;
    }

    /** 按键标志（A=32 ... F=1）在组合键、连发值里所占的位 */
    public static int bitOf(int flag) {
        // Returns the flag as is, because each flag is already a single bit; for example, A gives
        // 32.
        return flag;
    }

    public static boolean isEditMode() {
        return TouchLayout.INSTANCE.enabled;
    }

    /** 新建、覆盖、读取或删除当前游戏的存档，并提示结果 */
    public void archive(ArchiveEntry entry, ArchiveAction action) {
        // done stays false unless the chosen step reports success, so any exception below ends in
        // the failure toast.
        Uri uri = tables[0].uri;
        boolean done = false;
        try {
            if (ArchiveAction.LOAD.equals(action)) {
                // A null entry throws here; the exception is caught and gives the failure toast.
                done = core.loadState(entry.file);
            } else if (ArchiveAction.DEL.equals(action)) {
                // The file delete's result is not checked; done depends only on whether a row with
                // id entry.slot was removed.
                entry.file.delete();
                done = getContentResolver().delete(ContentUris.withAppendedId(uri, entry.slot), null, null) > 0;
            } else {
                // No entry means a new save, which gets a fresh state*.sav file in the app's
                // private archive dir; otherwise the existing file is overwritten.
                File file = entry == null
                        ? File.createTempFile("state", ".sav", getDir("archive", MODE_PRIVATE)) : entry.file;
                ContentValues values = new ContentValues();
                values.put("rom_name", config.label);
                values.put("title", config.label);
                values.put("path", file.getPath());
                // The current time is written on both insert and cover.
                values.put("modified", System.currentTimeMillis());
                // saveState runs first and && short-circuits, so a failed save writes no row. The
                // insert counts as success when a row Uri comes back; the update counts when at
                // least one row changed.
                done = core.saveState(file) && (entry == null
                        ? getContentResolver().insert(uri, values) != null
                        : getContentResolver().update(ContentUris.withAppendedId(uri, entry.slot), values, null, null) > 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The row is the action's ordinal and the column is 0 for success, 1 for failure; for
        // example, a failed delete picks the second entry of the fourth row.
        ToastUtil.instance.showToastRes(archiveToasts[action.ordinal()][done ? 0 : 1]);
    }

    /** 连发开关：按游戏存入 long_hint 表 */
    public void setLongHint(String key, int value, boolean on) {
        // Memory and table change together, so hasLongHint agrees with the rows GameActivity loads
        // on the next start.
        LongHintConfig hints = LongHintConfig.INSTANCE;
        Uri uri = LongHintTable.LONG_HINT.uri;
        if (on) {
            hints.keys.add(key);
            hints.values.put(key, value);
            ContentValues values = new ContentValues();
            values.put("rom_name", config.label);
            values.put("long_hint_key", key);
            values.put("long_hint_value", value);
            getContentResolver().bulkInsert(uri, new ContentValues[]{values});
        } else {
            hints.keys.remove(key);
            hints.values.remove(key);
            // Removes only this game's rows for this key; other games keep theirs.
            getContentResolver().delete(uri, "rom_name = ? AND long_hint_key = ?",
                    new String[]{config.label, key});
        }
    }

    public boolean hasLongHint(String key) {
        // Reads memory only: what GameActivity loaded, plus changes made through setLongHint.
        return LongHintConfig.INSTANCE.keys.contains(key);
    }

    public void createNet() {
        // The toast depends only on whether core.host() returns true.
        ToastUtil.instance.showToastRes(core.host()
                ? StringRes.toast_create_net_success : StringRes.toast_create_net_error);
    }

    public void joinNet(String address) {
        // The joining toast is queued before join runs; join runs on the calling thread and its
        // result picks the second toast.
        ToastUtil.instance.showToastRes(StringRes.toast_join_net_ing);
        ToastUtil.instance.showToastRes(core.join(address)
                ? StringRes.toast_join_net_success : StringRes.toast_join_net_error);
    }

    public void leaveNet() {
        // Does nothing, not even a toast, when no net game is running.
        if (core.isNetPlaying()) {
            core.leave();
            ToastUtil.instance.showToastRes(StringRes.toast_net_disconnect);
        }
    }

    /** 退出游戏：关闭游戏界面 */
    public void exitGame(Context context) {
        ((Activity) SpanUtils.unwrap(context)).finish();
    }
}
