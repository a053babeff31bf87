/*
 * Resolves the launcher activity through the package manager, then steps activities through
 * Robolectric, following each started intent, until a GameActivity exists or 2000 ticks pass. Each
 * tick sleeps 5 ms so background threads can run, then either advances an idle main looper by 50
 * ms or runs one queued task. It prints the visible text of the current screen when that text
 * changes and then takes the next started intent. ThreadPool's executor is first replaced by a
 * single thread that is kept busy by a latch wait, so queued copy work starts only after the first
 * screen is printed.
 */
package com.valranex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valranex.app.net.ServerUrls;
import com.valranex.app.util.ThreadPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cc.game.apicenter.ConfigServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

/**
 * The app's start under Robolectric, its host here: the launcher activity named in the manifest is
 * started as a phone starts it, with the config-server stand-in of stubs/ behind ServerUrls.apiHost,
 * and every screen on the way to the game screen is printed. Not a test: the README's start command
 * runs it with mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ConfigServer server = new ConfigServer();
        ServerUrls.apiHost = server.start();
        System.out.println("config server stand-in: " + ServerUrls.apiHost + " (QQ group " + server.group + ")");

        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // the copy waits in the start screen's pool until its first screen is printed
        CountDownLatch firstScreen = new CountDownLatch(1);
        // With a single thread, a task queued after the latch wait can only run once the latch
        // opens.
        ThreadPool.getInstance().executor = Executors.newSingleThreadExecutor();
        ThreadPool.getInstance().executor.execute(() -> {
            try {
                firstScreen.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        String shown = "";
        Activity activity = null;
        for (int tick = 0; tick < 2000 && !(activity instanceof GameActivity); tick++) {
            // A new activity is built only when an intent was started; otherwise the same activity
            // is stepped again, and the first tick uses the launcher intent.
            if (intent != null) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            }
            Thread.sleep(5);
            // An idle looper has its clock advanced so that delayed posts such as the splash timer
            // fire; otherwise a single task is run so that each intermediate screen can be
            // printed.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            String screen = activity.getLocalClassName() + ": " + texts(activity.getWindow().getDecorView());
            if (!screen.equals(shown)) System.out.println(shown = screen);
            // Releases the held thread after the first print; later calls have no effect.
            firstScreen.countDown();
            // This is null when nothing was started, which keeps the loop on the current activity.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("game screen: ROM " + App.instance.config.uri.getPath() + " running: "
                + App.instance.ready + ", inputs held: " + App.instance.core.getInputs());
        server.stop();
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Views that are not visible are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) return texts;
        // Text views give their text and progress bars give progress/max. Other leaves give their
        // class name, and groups add only their children.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        else if (view instanceof ProgressBar) texts.add("progress " + ((ProgressBar) view).getProgress()
                + "/" + ((ProgressBar) view).getMax());
        else if (!(view instanceof ViewGroup)) texts.add(view.getClass().getSimpleName());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
