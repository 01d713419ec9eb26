/*
 * Runs the favourites screen against the real DatabaseHelper store and the shadow adapter, with
 * the Choreographer paused so frames run only as idle(ms) moves the looper clock. Each test seeds
 * rows with insertDevice, starts the screen from the menu or with a null intent, then steps time
 * in 1 ms increments to check the timed stages: a loader for about a second, then the list, then
 * discovery about a second later. Rows are read back from the RecyclerView's children and the
 * stored favourite flag from getFavouriteCursor.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowChoreographer;

import app.data.DatabaseHelper;
import app.data.SelectionState;
import app.util.Preferences;
import utils.DialogHelper;
import ko.device.manager.bluetooth.bluetoothmanager.R;

/** The favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class FavouriteActivityTest {
    final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
    /**
     * Opened on the application context, the same store the screen reads, so rows inserted here
     * are what it lists.
     */
    final DatabaseHelper db = new DatabaseHelper(app());
    FavouriteActivity a;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Before
    public void setUp() {
        // Paused, frames are queued as looper tasks instead of running at once, so layout and
        // animations advance only through idle.
        ShadowChoreographer.setPaused(true);
        // selectedPosition is static; 0 is the default selected row, and the bond test moves it to
        // 1 before starting.
        SelectionState.selectedPosition = 0;
        // The adapter name is what the header shows; the switch test clears it to see the
        // fallback.
        bt.setName("Phone");
    }

    void start(Intent intent) {
        a = Robolectric.buildActivity(FavouriteActivity.class, intent).setup().get();
    }

    void idle(long ms) {
        // In 1 ms steps: one long idleFor leaves a due frame (and the sync barrier it holds) unrun.
        for (long i = 0; i < ms; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    int vis(int id) {
        return a.findViewById(id).getVisibility();
    }

    RecyclerView list() {
        return a.findViewById(R.id.rv_fav);
    }

    /**
     * A status that is not VISIBLE reads as null, so hidden and empty labels are told apart.
     */
    String text(int row, int id) {
        View v = list().getChildAt(row).findViewById(id);
        return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : null;
    }

    String fav() {
        // moveToFirst's result is not checked, so the address must have a stored row before this
        // is called.
        Cursor c = db.getFavouriteCursor("00:11:22:33:44:55");
        c.moveToFirst();
        return c.getString(0);
    }

    @Test
    public void menuOpensTheFavouritesWhichLoadAfterOneSecondThenDiscoveryStarts() {
        // Stored with fav "true", so it is the one row the screen lists, shown as "Kitchen".
        db.insertDevice("D1", "Kitchen", "00:11:22:33:44:55", "true");
        StartActivity menu = Robolectric.buildActivity(StartActivity.class).setup().get();
        menu.findViewById(R.id.icon3).performClick();
        start(shadowOf(menu).getNextStartedActivity());

        assertEquals("Phone", ((TextView) a.findViewById(R.id.txt_devicename)).getText().toString());
        assertTrue(a.bluetoothSwitch.isChecked());
        assertTrue(bt.isEnabled());
        assertEquals(View.VISIBLE, vis(R.id.mkLoader));
        assertEquals(View.GONE, vis(R.id.favourite_rel_refresh));
        // At 999 ms the list is still empty; by 1049 ms the loader is gone, refresh is shown and
        // the row is listed. Discovery starts between 1999 ms and 2049 ms.
        idle(999);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.bannerContainer)).getChildCount());
        assertEquals(0, list().getChildCount());
        idle(50);
        assertEquals(View.GONE, vis(R.id.mkLoader));
        assertEquals(View.VISIBLE, vis(R.id.favourite_rel_refresh));
        assertEquals(1, list().getChildCount());
        assertEquals("Kitchen", text(0, R.id.tv_fav_name));
        assertEquals("00:11:22:33:44:55", text(0, R.id.tv_fav_address));
        assertNull(text(0, R.id.tv_fav_status));
        idle(950);
        assertFalse(bt.isDiscovering());
        idle(50);
        assertTrue(bt.isDiscovering());

        // Refresh repeats the loader stage, and about a second later the row is listed again.
        a.findViewById(R.id.favourite_rel_refresh).performClick();
        assertEquals(View.VISIBLE, vis(R.id.mkLoader));
        assertEquals(View.GONE, vis(R.id.favourite_rel_refresh));
        idle(1050);
        assertEquals(1, list().getChildCount());
        assertEquals(View.GONE, vis(R.id.mkLoader));
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theSwitchSavesTheFlagAndTurnsBluetoothAndTheListOnAndOff() {
        // The saved flag decides the switch, and a null adapter name makes the header show the
        // adapter address instead.
        Preferences.putBoolean("BLUETOOTH", false, app());
        bt.setName(null);
        shadowOf(bt).setAddress("00:00:00:00:00:01");
        start(null);
        assertEquals("00:00:00:00:00:01", ((TextView) a.findViewById(R.id.txt_devicename)).getText().toString());
        assertFalse(a.bluetoothSwitch.isChecked());
        assertEquals(View.GONE, vis(R.id.rl_rv_fav));

        // Each switch click toggles the adapter and the list's visibility and saves the flag that
        // DialogHelper.getFlag reads back.
        a.bluetoothSwitch.performClick();
        assertTrue(bt.isEnabled());
        assertEquals(View.VISIBLE, vis(R.id.rl_rv_fav));
        assertTrue(DialogHelper.getFlag("BLUETOOTH", a));
        a.bluetoothSwitch.performClick();
        assertFalse(bt.isEnabled());
        assertEquals(View.GONE, vis(R.id.rl_rv_fav));
        assertFalse(DialogHelper.getFlag("BLUETOOTH", a));

        // The saved flag, false after the last click, wins over an enabled adapter: a fresh start
        // leaves the switch off and turns Bluetooth off.
        shadowOf(bt).setEnabled(true);
        start(null);
        assertFalse(a.bluetoothSwitch.isChecked());
        assertFalse(bt.isEnabled());
    }

    @Test
    public void withNoFavouritesTheLoaderHidesAndTheListStaysEmpty() {
        // This row's fav is "false", so the loaded list stays empty.
        db.insertDevice("D2", "Other", "00:11:22:33:44:66", "false");
        start(null);
        idle(1050);
        assertEquals(View.GONE, vis(R.id.mkLoader));
        assertEquals(View.VISIBLE, vis(R.id.favourite_rel_refresh));
        assertEquals(View.VISIBLE, vis(R.id.rl_rv_fav));
        assertEquals(0, list().getChildCount());
    }

    @Test
    public void theDeleteIconAsksThenCancelKeepsAndOkUnfavourites() {
        db.insertDevice("D1", "Kitchen", "00:11:22:33:44:55", "true");
        start(null);
        idle(1050);
        View delete = list().getChildAt(0).findViewById(R.id.img_fav_delete);
        // A press shrinks the delete icon within 100 ms, and a release brings its scale back to 1
        // within 200 ms.
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle(100);
        assertTrue(delete.getScaleX() < 1F);
        delete.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(200);
        assertEquals(1F, delete.getScaleX(), 0F);

        delete.performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Cancel keeps the flag "true"; OK stores "false", but the row stays until the next load
        // about a second later.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle(20);
        assertFalse(dialog.isShowing());
        assertEquals("true", fav());
        delete.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle(20);
        assertEquals("false", fav());
        assertEquals(1, list().getChildCount());
        idle(1050);
        assertEquals(0, list().getChildCount());
    }

    @Test
    public void bondChangesShowTheirStatusOnTheSelectedRow() {
        db.insertDevice("D1", "Kitchen", "00:11:22:33:44:55", "true");
        db.insertDevice("D2", "Hall", "00:11:22:33:44:66", "true");
        SelectionState.selectedPosition = 1;
        start(null);
        idle(1050);
        // A bond change right after the list loads shows nothing; after one more second, states
        // 10, 11 and 12 (BOND_NONE, BOND_BONDING, BOND_BONDED) each show the label at index state
        // - 10, on selected row 1 only.
        bond(11);
        assertNull(text(1, R.id.tv_fav_status));
        idle(1000);
        String[] shown = {"Not Connected.", "Pairing..", "Connected.."};
        for (int state = 10; state <= 12; state++) {
            bond(state);
            assertNull(text(0, R.id.tv_fav_status));
            assertEquals(shown[state - 10], text(1, R.id.tv_fav_status));
        }
    }

    void bond(int state) {
        // The broadcast carries only the new state and no device, and 50 ms of idling lets the
        // screen update the row.
        a.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_BOND_STATE, state));
        idle(50);
    }
}
