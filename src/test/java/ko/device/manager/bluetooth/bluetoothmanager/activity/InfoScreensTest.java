/*
 * Robolectric tests for the found-done and help screens. They check that FoundDoneActivity
 * finishes on its own once five seconds pass on the main looper's clock, or when Back is pressed.
 * They check that HelpActivity shows its help text, leaves its ad frame empty when no ad fills,
 * and finishes from either its back icon or Back.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import ko.device.manager.bluetooth.bluetoothmanager.R;

/** The found-done and help screens. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    @Test
    public void foundDoneLeavesByItselfAfterFiveSecondsOrOnBack() {
        // Frames follow the test's clock, so setup() does not move it on.
        ShadowChoreographer.setPaused(true);
        // With frames paused, the five-second countdown starts at setup, so the two idles below
        // add up to exactly 5000 ms.
        FoundDoneActivity a = Robolectric.buildActivity(FoundDoneActivity.class).setup().get();
        // 4999 ms is one short, so the activity must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertFalse(a.isFinishing());
        // The last millisecond reaches 5000 ms and runs the posted finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(a.isFinishing());
        // A fresh activity tests the Back path apart from the timer.
        FoundDoneActivity b = Robolectric.buildActivity(FoundDoneActivity.class).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }

    @Test
    public void helpShowsItsTextEmptiesTheBannerOnNoFillAndLeavesOnBack() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Runs anything posted during setup, such as an ad no-fill report, before the text and the
        // ad frame are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) a.findViewById(R.id.txt_help)).getText().toString().startsWith("This app will help you find your lost Bluetooth Devices"));
        assertEquals(0, ((FrameLayout) a.findViewById(R.id.admobview)).getChildCount());
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        HelpActivity b = Robolectric.buildActivity(HelpActivity.class).setup().get();
        b.onBackPressed();
        assertTrue(b.isFinishing());
    }
}
