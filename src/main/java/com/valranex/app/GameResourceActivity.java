/*
 * Chooses between a splash screen and a copy-progress screen, copies the asset "game" into the
 * files directory as game.gba on a pool thread, then starts the game activity with that file's
 * Uri. The "copy_rom_success" preference decides which screen shows and whether a copy runs, and
 * it is set only after a full copy. View updates from the copy are posted through handler, which
 * onDestroy clears. The group text from App.instance.config appears as a tappable span that copies
 * it to the clipboard.
 */
package com.valranex.app;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranex.app.net.DefaultCallback;
import com.valranex.app.span.LinkSpan;
import com.valranex.app.util.HandlerUtils;
import com.valranex.app.util.Logger;
import com.valranex.app.util.SpanUtils;
import com.valranex.app.util.ThreadPool;
import com.valranex.app.util.ToastUtil;
import com.valranex.app.widget.loading.LoadingFailNoticeLayout;
import com.valranex.app.widget.loading.LoadingProgressLayout;

import cc.game.resources.Resources2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Executors;

public class GameResourceActivity extends RequestPermissionActivity {
    /**
     * These three are found only on the loading layout, so they stay null on the splash path;
     * qqGroupView is found only on the init layout.
     */
    ProgressBar progressBar;
    LoadingProgressLayout loadingProgress;
    LoadingFailNoticeLayout failNotice;
    TextView qqGroupView;
    private SharedPreferences prefs;

    /**
     * 显示qq群内容
     *
     * @param textView textView
     * @param qqGroup qqGroup
     */
    public static void showQqGroup(TextView textView, final String qqGroup) {
        // The span covers only the group text: the prefix is 8 characters, so for "12345" start is
        // 8 and end is 13, and the suffix appended at 63 falls outside it.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append("示例玩家交流群：");

        int start = stringBuilder.length();
        stringBuilder.append(qqGroup);
        int end = stringBuilder.length();
        SpanUtils.setSpan(stringBuilder, new LinkSpan() {
            @Override
            public void onLinkClick() {
                copyToClipboard(qqGroup);
            }
        }, start, end);

        stringBuilder.append("，欢迎加入我们~");

        // Without a link movement method, taps are not passed on to spans, so the copy would not
        // run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(stringBuilder);
    }

    /**
     * From Honeycomb a plain-text ClipData with an empty label is set, and before it the older
     * text clipboard is used; a missing service is skipped, but the toast still shows.
     */
    public static void copyToClipboard(CharSequence content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboardManager = (ClipboardManager) App
                    .instance.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                ClipData clipData = ClipData.newPlainText("", content);
                clipboardManager.setPrimaryClip(clipData);
            }
        } else {
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) App
                    .instance.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboardManager != null) {
                clipboardManager.setText(content);
            }
        }
        //提示复制成功了
        ToastUtil.instance.showToastRes(Resources2.StringRes.toast_copy_qq_group_success);
    }
    /**
     * fail also resets the bar and text to 0, so a retry starts from zero. Views are changed in a
     * posted runnable because copyRomFromAssets calls this from a pool thread.
     */
    private void showLoadingState(final boolean fail) {
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loadingProgress.setVisibility(View.GONE);
                    progressBar.setProgress(0);
                    loadingProgress.setPoint("0%");
                    failNotice.setVisibility(View.VISIBLE);
                } else {
                    loadingProgress.setVisibility(View.VISIBLE);
                    failNotice.setVisibility(View.GONE);
                }
            }
        }, 0);
    }

    /**
     * Picks a layout by the copy flag. Then, in a posted runnable, it points config.uri at
     * files/game.gba, puts that into the intent that super.prepareConfig reads through getIntent,
     * and calls the parent. A copy starts only if the flag is still unset at that point.
     */
    @Override
    protected final void prepareConfig() {
        //如果复制完成后，不再复制了
        if (prefs.getBoolean("copy_rom_success", false)) {
            // Copy already done: launch after 3000 ms while the init screen is shown.
            HandlerUtils.postDelayed(handler, new Runnable() {
                @Override
                public void run() {
                    launchGame();
                }
            }, 3000);
            //应用启动页面
            setContentView(Resources2.LayoutRes.activity_init);
            qqGroupView = findViewById(Resources2.IdRes.activity_init_qq_group);
            showQqGroup(qqGroupView, App.instance.config.qqGroup);
        } else {
            setContentView(Resources2.LayoutRes.activity_loading);
            findViewById(Resources2.IdRes.activity_loading_exit).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
            // Retry copies the whole asset again from its start.
            findViewById(Resources2.IdRes.activity_loading_retry).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startCopyRom();
                        }
                    });
            progressBar = findViewById(Resources2.IdRes.activity_loading_progress);
            loadingProgress = findViewById(Resources2.IdRes.activity_loading_point_layout);
            failNotice = findViewById(Resources2.IdRes.activity_loading_fail_notice_layout);
        }
        HandlerUtils.postDelayed(handler, new Runnable() {
            @Override
            public void run() {
                GameResourceActivity activity = GameResourceActivity.this;
                App.instance.config.uri = Uri.fromFile(new File(activity.getFilesDir(),
                        "game.gba"));
                Intent intent = new Intent();
                intent.setData(App.instance.config.uri);
                intent.putExtra("default_path", App.instance.config.uri.getPath());
                intent.putExtra("title", "测试标题");
                activity.setIntent(intent);
                // Updates whichever screen exists: qqGroupView only on the init layout, failNotice
                // only on the loading one.
                App.instance.setResultCallback(new DefaultCallback() {
                    @Override
                    public void onResult(Object object) {
                        if (qqGroupView != null) {
                            showQqGroup(qqGroupView,
                                    App.instance.config.qqGroup);
                        } else if (failNotice != null) {
                            failNotice.setQQGroup(App.instance.config.qqGroup);
                        }
                    }
                });
                GameResourceActivity.super.prepareConfig();
                if (!prefs.getBoolean("copy_rom_success", false)) {
                    startCopyRom();
                }
            }
        }, 0);
    }

    /**
     * Left empty so that the parent's onCreate, which calls setupViews after prepareConfig, keeps
     * the layout chosen here instead of showing the permission screen.
     */
    @Override
    protected final void setupViews() {
    }

    /**
     * 开始复制
     */
    protected final void startCopyRom() {
        showLoadingState(false);
        ThreadPool threadPool = ThreadPool.getInstance();
        Runnable copyTask = new Runnable() {
            @Override
            public void run() {
                copyRomFromAssets();
            }
        };
        //线程池未创建时先创建
        if (threadPool.executor == null) {
            // Made as a cached pool on the shared ThreadPool instance and kept for later retries.
            threadPool.executor = Executors.newCachedThreadPool();
        }
        threadPool.executor.execute(copyTask);
    }

    /**
     * Runs on a pool thread, streaming the asset into config.uri in 8192-byte reads with
     * available() as the total and posting each running count. For a total of 20000, the counts
     * 8192, 16384 and 20000 are posted; only the last equals total, so it alone switches to the
     * init layout and schedules launchGame after 2000 ms. Any exception shows the failure notice
     * and leaves the flag unset, so the next start copies again.
     */
    protected final void copyRomFromAssets() {
        try (FileOutputStream outputStream = new FileOutputStream(App.instance.config.uri.getPath());
             InputStream inputStream = getAssets().open("game")) {
            int total = inputStream.available();
            int copied = 0;
            int len;
            byte[] buffer = new byte[8192];
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                copied += len;

                Logger.logPair(copied, total);
                // A final copy for the posted runnable, since copied keeps changing.
                final int current = copied;
                HandlerUtils.postDelayed(handler, new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setMax(total);
                        progressBar.setProgress(current);
                        // For 16384 of 20000 this shows "81.92%".
                        loadingProgress.setPoint(String.format("%.02f%%",
                                current * 100f / total));
                        if (current == total) {
                            HandlerUtils.postDelayed(handler, new Runnable() {
                                @Override
                                public void run() {
                                    launchGame();
                                }
                            }, 2000);
                            //应用启动页面
                            setContentView(Resources2.LayoutRes.activity_init);
                            qqGroupView = findViewById(Resources2.IdRes.activity_init_qq_group);
                            showQqGroup(qqGroupView, App.instance.config.qqGroup);
                        }
                    }
                }, 0);
            }
            prefs.edit().putBoolean("copy_rom_success", true).apply();
        } catch (Exception e) {
            e.printStackTrace();
            showLoadingState(true);
        }
    }

    /**
     * Has no launched check, so each call starts the game activity with the copied file's Uri and
     * closes this screen.
     */
    @Override
    protected final void launchGame() {
        Intent gameIntent = new Intent(GameResourceActivity.this,
                App.instance.getGameActivity());
        gameIntent.setData(App.instance.config.uri);
        startActivity(gameIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, whose call to prepareConfig reads prefs at once.
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出后不再启动游戏，复制线程也不再回调
        handler.removeCallbacksAndMessages(null);
        handler = null;
        App.instance.release();
    }
}
