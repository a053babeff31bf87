/*
 * Exercises GameResourceActivity, the launch screen. It copies the bundled "game" asset to
 * files/game.gba while showing progress or a fail notice, then shows a splash with the group
 * number and starts GameActivity with the ROM's file Uri. A MockWebServer takes the place of the
 * config host through ServerUrls.apiHost, which is set in setUp before any activity is built, so
 * each launch's config request goes to it. The tests wait for background work with settle, which
 * sleeps and then drains the main looper, because results are posted back there. Setting the
 * "copy_rom_success" preference to true selects the later-launch path that skips the copy.
 */
package com.valranex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.valranex.app.net.DefaultCallback;
import com.valranex.app.net.ServerUrls;
import com.valranex.app.util.Md5Util;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cc.game.resources.Resources2.IdRes;

import java.io.File;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    private final MockWebServer server = new MockWebServer();
    private App app;

    @Before
    public void setUp() throws Exception {
        server.start();
        // The trailing slash of the server URL is stripped, so "...:port/" becomes "...:port" and
        // a path joined onto it does not begin with a double slash.
        ServerUrls.apiHost = server.url("").toString().replaceAll("/$", "");
        app = App.instance;
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // a config request left without an answer fails now: its callback is taken before the next test starts
        settle();
    }

    private GameResourceActivity launch() {
        return Robolectric.buildActivity(GameResourceActivity.class).setup().get();
    }

    /** Lets the copy thread and the config request run and the main thread take their results, until done. */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Games.idle();
        }
    }

    /** Gives an answer that changes nothing a second to be taken. */
    private static void settle() throws InterruptedException {
        // A one-element array lets the lambda count its own calls; the condition turns true on the
        // 41st check, giving about one second of rounds.
        int[] rounds = {0};
        settle(() -> ++rounds[0] > 40);
    }

    private static String qqGroup(GameResourceActivity activity) {
        return ((TextView) activity.findViewById(IdRes.activity_init_qq_group)).getText().toString();
    }

    @Test
    public void firstLaunchCopiesTheGameShowsTheSplashThenTheGameScreen() throws Exception {
        GameResourceActivity activity = launch();
        // The group TextView exists only on the splash, so seeing it means the copy has finished.
        settle(() -> activity.findViewById(IdRes.activity_init_qq_group) != null);

        File rom = new File(activity.getFilesDir(), "game.gba");
        byte[] asset;
        try (InputStream in = activity.getAssets().open("game")) {
            // available() is taken as the asset's full size, and the check on read's return guards
            // against a partial read.
            asset = new byte[in.available()];
            assertEquals(asset.length, in.read(asset));
        }
        assertArrayEquals(asset, Files.readAllBytes(rom.toPath()));
        // Progress and max both equal the byte count once the copy completes, which is why the
        // label reads 100.00%.
        assertEquals(asset.length, activity.progressBar.getProgress());
        assertEquals(asset.length, activity.progressBar.getMax());
        assertEquals("100.00%", ((TextView) activity.loadingProgress.findViewById(IdRes.activity_loading_point))
                .getText().toString());
        assertTrue(qqGroup(activity).contains(app.config.qqGroup));

        // Two seconds of looper time is enough for the delayed start of the game screen after the
        // copy.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The game screen gets the copied file's Uri as its data, not the asset.
        assertEquals(Uri.fromFile(rom), game.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedCopyShowsTheFailNoticeAndRetryCopies() throws Exception {
        File rom = new File(app.getFilesDir(), "game.gba");
        // A directory at the ROM's path makes writing the file fail, which drives the fail-notice
        // branch.
        assertTrue(rom.mkdirs());
        GameResourceActivity activity = launch();
        settle(() -> activity.failNotice.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.failNotice.getVisibility());
        assertEquals(View.GONE, activity.loadingProgress.getVisibility());
        assertTrue(((TextView) activity.findViewById(IdRes.activity_loading_qq_group)).getText().toString()
                .contains(app.config.qqGroup));

        // The directory is removed before retry so the second copy can write the file; 20480 is
        // the size the copied asset is expected to have.
        assertTrue(rom.delete());
        activity.findViewById(IdRes.activity_loading_retry).performClick();
        settle(() -> activity.findViewById(IdRes.activity_init_qq_group) != null);
        assertEquals(20480, rom.length());
        assertTrue(qqGroup(activity).contains(app.config.qqGroup));
    }

    @Test
    public void laterLaunchShowsTheSplashAndTheGameScreenAfterThreeSeconds() throws Exception {
        // Marking the copy as already done makes the launch skip the copy and go straight to the
        // splash.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).apply();
        GameResourceActivity activity = launch();
        assertTrue(qqGroup(activity).contains("970121563"));

        // No game is started at 2900 ms but one is after 100 ms more, which places the splash
        // delay at three seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(GameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheCopyOrTheSplashLaunchesNoGame() throws Exception {
        ActivityController<GameResourceActivity> copying = Robolectric.buildActivity(GameResourceActivity.class).setup();
        copying.destroy();
        // Waits until the copy sets its preference, showing that the copy still completes after
        // the screen is destroyed.
        settle(() -> PreferenceManager.getDefaultSharedPreferences(app).getBoolean("copy_rom_success", false));
        ActivityController<GameResourceActivity> splash = Robolectric.buildActivity(GameResourceActivity.class).setup();
        splash.destroy();
        // Three seconds covers the splash delay of both screens, yet neither may start a game
        // because each was destroyed first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(copying.get()).getNextStartedActivity());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void tappingTheQqGroupCopiesIt() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).apply();
        GameResourceActivity activity = launch();
        TextView view = activity.findViewById(IdRes.activity_init_qq_group);
        Spanned text = (Spanned) view.getText();
        // Calls the first clickable span in the group text directly, as a tap on it would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("970121563", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("QQ群号已复制", Games.toast());
    }

    @Test
    public void theConfigAnswerSetsTheGroupAndPagesAndTheSplashShowsIt() throws Exception {
        // The reply is keyed by the method name and carries isSuccess and a results object.
        server.enqueue(new MockResponse().setBody("{\"v3.config.load\":{\"isSuccess\":true,\"results\":"
                + "{\"simSubjectIds\":\"/help,/archive\",\"simulatorGameCommunicationGroup\":\"555666\"}}}"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).apply();
        GameResourceActivity activity = launch();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The expected signature is the MD5 of the fixed parameter string; it is checked both as
        // the last path segment and as the token inside the posted data.
        String sign = Md5Util.md5("apiKey=YOUR_API_KEY&xApiHost=1&v3.config.load&YOUR_SIGN_SECRET".getBytes());
        assertEquals("POST", request.getMethod());
        assertEquals("/apicenter/v3.config.load/" + sign, request.getPath());
        String form = request.getBody().readUtf8();
        // The body is form-encoded with a single data field, so substring(5) drops "data=" before
        // the JSON is URL-decoded.
        assertTrue(form.startsWith("data="));
        JSONObject data = new JSONObject(URLDecoder.decode(form.substring(5), "UTF-8"));
        assertEquals(sign, data.getJSONObject("v3.config.load").getString("token"));

        settle(() -> qqGroup(activity).contains("555666"));
        assertEquals("555666", app.config.qqGroup);
        // simSubjectIds is split at the comma, and each path is added to the same base URL to give
        // the home and help pages in that order.
        assertEquals("http://www.baidu.com/help", app.config.homeUrl);
        assertEquals("http://www.baidu.com/archive", app.config.helpUrl);
        assertTrue(qqGroup(activity).contains("555666"));
    }

    @Test
    public void refusedOrFailedAnswersLeaveTheConfigAndTheScreenAsTheyWere() throws Exception {
        // A 500 reply must leave the default group on the splash.
        server.enqueue(new MockResponse().setResponseCode(500).setBody("server error"));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("copy_rom_success", true).apply();
        GameResourceActivity activity = launch();
        server.takeRequest(5, TimeUnit.SECONDS);
        settle();
        assertTrue(qqGroup(activity).contains("970121563"));

        String results = "\"results\":{\"simSubjectIds\":\"/x,/y\",\"simulatorGameCommunicationGroup\":\"777\"}";
        // One reply has isSuccess false and the other is marked successful but carries a code
        // field; each is expected to be rejected.
        server.enqueue(new MockResponse().setBody("{\"v3.config.load\":{\"isSuccess\":false," + results + "}}"));
        server.enqueue(new MockResponse().setBody("{\"v3.config.load\":{\"code\":1010,\"isSuccess\":true," + results + "}}"));
        for (int i = 0; i < 2; i++) {
            // A new DefaultCallback leads to another config request, and each loop pass answers
            // one of the two queued replies.
            app.setResultCallback(new DefaultCallback());
            server.takeRequest(5, TimeUnit.SECONDS);
            settle();
            assertEquals("970121563", app.config.qqGroup);
            assertEquals("http://www.baidu.com", app.config.homeUrl);
        }
    }
}
