/*
 * Robolectric tests that boot the app the way the system would. start resolves an intent's
 * component class by name, builds and sets up that activity, and prints its simple name. The
 * online test follows LauncherActivity to SplashActivity. It checks that the privacy link is saved
 * both in the "admodel" preferences and in LauncherActivity.adConfig. The offline test removes the
 * active network and checks the two-second hand-off, the back press being ignored, and the
 * progress bar.
 */
package ko.device.manager.bluetooth.bluetoothmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.dinuscxj.progressbar.CircleProgressBar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import ko.device.manager.bluetooth.bluetoothmanager.ui.LauncherActivity;
import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

/**
 * The app starts from the manifest's launcher intent and reaches the menu. Each screen reached is
 * printed, so this test is also the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    static Activity start(Intent intent) throws Exception {
        // Loading the class by name lets one helper start whatever activity the previous screen
        // asked for.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    @Test
    public void onlineTheUserNodeSavesTheAdSettingsAndOpensTheMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity launcher = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(launcher instanceof LauncherActivity);

        // Idling runs the posted main-thread work, so the launcher has requested its next screen
        // before that screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        assertEquals("http://127.0.0.1:8080/privacy.html",
                app.getSharedPreferences("admodel", 0).getString("privacy", ""));
        assertEquals("http://127.0.0.1:8080/privacy.html", LauncherActivity.adConfig.getPrivacy());
        // Starting the returned intent carries the flow on into SplashActivity and prints that
        // screen too.
        start(next);
    }

    @Test
    public void offlineTheMenuOpensAfterTwoSecondsAsTheProgressReachesOneHundred() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the launcher down its offline path.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Frames follow the test's clock, not the animation's own.
        ShadowChoreographer.setPaused(true);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        CircleProgressBar progress = launcher.findViewById(R.id.line_progress);

        // At 1999 ms nothing has started yet. A back press then leaves the launcher running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(launcher).getNextStartedActivity());
        launcher.onBackPressed();
        assertFalse(launcher.isFinishing());

        // One more millisecond reaches 2000 ms, when SplashActivity starts and the launcher
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
        // A further 2000 ms of frames lets the progress animation reach its end value of 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(100, progress.getProgress());
        // Offline, the privacy link is never filled in.
        assertEquals("", LauncherActivity.adConfig.getPrivacy());
    }
}
