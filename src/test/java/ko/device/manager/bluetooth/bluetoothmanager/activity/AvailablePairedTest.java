/*
 * Drives the available and paired screens through Robolectric: each test opens a screen by
 * clicking its icon on StartActivity, feeds Bluetooth broadcasts or taps into it, then checks the
 * RecyclerView rows and the rows written to the devices table. setUp resets the shared selection
 * position, grants BLUETOOTH and installs a bonded set computed from the known list on each read,
 * so an unpair shows up in the next query. The helpers build on each other: open builds the
 * screen, row idles before looking up a holder, and expand, settingsFlipFavourite and rename act
 * through a row's nested settings list while stored checks the table.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import app.bluetooth.listeners.PairedActionListener;
import app.data.DatabaseHelper;
import app.data.SelectionState;
import ko.device.manager.bluetooth.bluetoothmanager.R;

/** The available and paired screens, opened from the menu, with the device store under them. */
@RunWith(RobolectricTestRunner.class)
public class AvailablePairedTest {
    /**
     * A and B are addresses for devices reported by ACTION_FOUND; P is the phone that setUp bonds,
     * which discovery must skip and the paired screen must list.
     */
    static final String A = "00:11:22:33:44:55", B = "66:77:88:99:AA:BB", P = "01:02:03:04:05:06";
    BluetoothAdapter adapter;
    BluetoothDevice paired;
    /**
     * Devices the bonded set may report; a test adds another bonded device here before opening the
     * paired screen to give the list a second row.
     */
    final List<BluetoothDevice> known = new ArrayList<>();

    @Before
    public void setUp() {
        // selectedPosition is static and so carries over between tests; starting at -1 lets the
        // tap tests see it become 0.
        SelectionState.selectedPosition = -1;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH);
        adapter = BluetoothAdapter.getDefaultAdapter();
        paired = device(P, "Phone");
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        // The platform's bonded set: the devices whose bond state is bonded.
        known.add(paired);
        // The set is recomputed on every iterator() or size() call instead of being copied once,
        // so a device whose bond state becomes BOND_NONE drops out of the next lookup.
        shadowOf(adapter).setBondedDevices(new AbstractSet<BluetoothDevice>() {
            List<BluetoothDevice> now() {
                List<BluetoothDevice> list = new ArrayList<>();
                for (BluetoothDevice d : known) if (d.getBondState() == BluetoothDevice.BOND_BONDED) list.add(d);
                return list;
            }
            public Iterator<BluetoothDevice> iterator() { return now().iterator(); }
            public int size() { return now().size(); }
        });
    }

    /**
     * setCreatedBond(true) sets what the shadow's createBond returns, so a bond request made on a
     * tap reports success.
     */
    static BluetoothDevice device(String address, String name) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        shadowOf(d).setCreatedBond(true);
        return d;
    }

    /**
     * Runs every task queued on the main looper, which delivers sent broadcasts and the layout
     * passes the lists post.
     */
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    /**
     * The RSSI is put as a short, the type EXTRA_RSSI carries, fixed at -50; the device may be
     * null for adapter actions such as discovery started. Idling afterwards means receivers have
     * run before the caller asserts.
     */
    static void send(String action, BluetoothDevice d) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, d)
                .putExtra(BluetoothDevice.EXTRA_RSSI, (short) -50));
        idle();
    }

    /**
     * Goes through the real menu: the icon click must start exactly the expected class, and the
     * screen is then built from that same intent so any extras it carries reach it.
     */
    static <T extends Activity> T open(int icon, Class<T> screen) {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(icon).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Idles first so pending adapter changes are laid out; findViewHolderForAdapterPosition gives
     * null for a position with no bound holder, so callers pass a position on screen.
     */
    static View row(ViewGroup list, int position) {
        idle();
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View v, int id) { return ((TextView) v.findViewById(id)).getText().toString(); }

    /** "name|rename_name|fav" of each stored row for the address. */
    static String stored(String address) {
        // One entry per stored row, each ended by ';', so a duplicate insert would show twice and
        // an unknown address gives an empty string; for example "Speaker|Speaker|false;" is a
        // single row. SQLite's || yields NULL if any column is NULL, which getString returns as
        // null and append writes as "null".
        Cursor c = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT name || '|' || rename_name || '|' || fav FROM devices WHERE address = ?", new String[]{address});
        StringBuilder s = new StringBuilder();
        while (c.moveToNext()) s.append(c.getString(0)).append(';');
        c.close();
        return s.toString();
    }

    /** Taps a row's expand area and returns its first settings row. */
    static View expand(View row) {
        // The settings list lives inside the row, so its first holder is fetched through row,
        // which idles until the expanded sub-list is laid out.
        row.findViewById(R.id.rl_expand).performClick();
        return row((ViewGroup) row.findViewById(R.id.rv_sub), 0);
    }

    /** Expands a row's settings, then flips the favourite twice and returns the settings row. */
    static View settingsFlipFavourite(View row, String address) {
        // Each click flips both the title and the stored fav column; after the second click the
        // device is back to "Favourite" and false, so callers see an unchanged flag.
        View settings = expand(row);
        settings.findViewById(R.id.ll_fav).performClick();
        assertEquals("Unfavourite", text(settings, R.id.tv_title_fav));
        assertTrue(stored(address).endsWith("|true;"));
        settings.findViewById(R.id.ll_fav).performClick();
        assertEquals("Favourite", text(settings, R.id.tv_title_fav));
        assertTrue(stored(address).endsWith("|false;"));
        return settings;
    }

    /** Blank input only closes the editor; then the name is typed with spaces around it. */
    static void rename(View settings, String name) {
        // The first submit uses only spaces and must just hide the field; callers then expect the
        // padded second entry to come out as the bare name.
        settings.findViewById(R.id.ll_rename).performClick();
        EditText field = settings.findViewById(R.id.txt_rename);
        field.setText("   ");
        settings.findViewById(R.id.rl_done).performClick();
        assertEquals(View.GONE, field.getVisibility());
        settings.findViewById(R.id.ll_rename).performClick();
        field.setText("  " + name + " ");
        settings.findViewById(R.id.rl_done).performClick();
    }

    @Test
    public void availableListsAHeardDeviceAndAsksToBondOnTap() {
        AvailableActivity screen = open(R.id.icon1, AvailableActivity.class);
        idle();
        // The banner container stays empty after idling, and discovery is already running from
        // opening the screen, before any broadcast is sent.
        assertEquals(0, ((ViewGroup) screen.findViewById(R.id.bannerContainer)).getChildCount());
        assertTrue(adapter.isDiscovering());
        send(BluetoothAdapter.ACTION_DISCOVERY_STARTED, null);
        // scanningView and idleView are statics on AvailableActivity that swap visibility on the
        // discovery started and finished broadcasts.
        assertEquals(View.VISIBLE, AvailableActivity.scanningView.getVisibility());
        assertEquals(View.GONE, AvailableActivity.idleView.getVisibility());

        BluetoothDevice d = device(A, "Speaker");
        send(BluetoothDevice.ACTION_FOUND, d);
        // Hearing a device stores it with its name copied into rename_name and fav false, before
        // the row is checked.
        assertEquals("Speaker|Speaker|false;", stored(A));
        View row = row((ViewGroup) screen.findViewById(R.id.rv_available), 0);
        assertEquals("Speaker", text(row, R.id.tv_name));
        assertEquals(A, text(row, R.id.tv_address));

        // The tap records position 0 as selected and requests a bond, which the shadow completes.
        row.performClick();
        assertEquals(0, SelectionState.selectedPosition);
        assertEquals(BluetoothDevice.BOND_BONDED, d.getBondState());
        send(BluetoothAdapter.ACTION_DISCOVERY_FINISHED, null);
        assertEquals(View.GONE, AvailableActivity.scanningView.getVisibility());
        assertEquals(View.VISIBLE, AvailableActivity.idleView.getVisibility());
    }

    @Test
    public void discoveryListsEachAddressOnceAndSkipsBondedDevices() {
        open(R.id.icon1, AvailableActivity.class);
        // Five reports: the bonded phone twice, A twice and B once. Only A and B are listed, in
        // the order heard, and the phone gets no stored row.
        send(BluetoothDevice.ACTION_FOUND, paired);
        send(BluetoothDevice.ACTION_FOUND, device(A, "Speaker"));
        send(BluetoothDevice.ACTION_FOUND, device(A, "Speaker"));
        send(BluetoothDevice.ACTION_FOUND, paired);
        send(BluetoothDevice.ACTION_FOUND, device(B, "Watch"));
        assertEquals(2, AvailableActivity.deviceItems.size());
        assertEquals(B, AvailableActivity.deviceItems.get(1).address);
        assertEquals("Speaker|Speaker|false;", stored(A));
        assertEquals("", stored(P));
    }

    @Test
    public void availableSettingsFlipTheFavouriteAndRenameShowsAfterRediscovery() {
        AvailableActivity screen = open(R.id.icon1, AvailableActivity.class);
        BluetoothDevice d = device(A, "Speaker");
        send(BluetoothDevice.ACTION_FOUND, d);
        View settings = settingsFlipFavourite(row((ViewGroup) screen.findViewById(R.id.rv_available), 0), A);
        // The padded "Car" is saved as the rename and set as the device's alias, while the stored
        // name stays "Speaker".
        rename(settings, "Car");
        assertEquals("Speaker|Car|false;", stored(A));
        assertEquals("Car", d.getAlias());

        adapter.cancelDiscovery();
        // Two seconds after a cancel, discovery is running again and the list has been cleared, so
        // the next ACTION_FOUND for A lists it afresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(adapter.isDiscovering());
        assertEquals(0, AvailableActivity.deviceItems.size());
        send(BluetoothDevice.ACTION_FOUND, device(A, "Speaker"));
        // The stored row is kept, not inserted again.
        assertEquals("Speaker|Car|false;", stored(A));
        // The row shows the stored rename, not the name the device reports.
        assertEquals("Car", text(row((ViewGroup) screen.findViewById(R.id.rv_available), 0), R.id.tv_name));
    }

    @Test
    public void aRowScrolledIntoAnOpenedRowsPlaceShowsItsOwnClosedSettings() {
        AvailableActivity screen = open(R.id.icon1, AvailableActivity.class);
        // Fifteen devices, addresses ending 00 to 0E in hex, so the list runs past the screen and
        // holders get reused.
        for (int i = 0; i < 15; i++) send(BluetoothDevice.ACTION_FOUND, device(String.format("00:00:00:00:00:%02X", i), "Device"));
        RecyclerView list = screen.findViewById(R.id.rv_available);
        View first = row(list, 0);
        // Leaves the first row expanded with its favourite flipped to true, state a reused holder
        // must not carry.
        expand(first).findViewById(R.id.ll_fav).performClick();
        // Scrolled down row by row until the opened row's holder shows another device.
        for (int i = 0; i < 30 && list.getChildAdapterPosition(first) < 1; i++) {
            list.scrollBy(0, first.getHeight() / 2);
            idle();
        }
        // The loop scrolls half a row per step for at most 30 steps and stops once the holder sits
        // past position 0; the reused holder then has its sub-list hidden and, when opened, shows
        // the other device's "Favourite".
        assertTrue(list.getChildAdapterPosition(first) > 0);
        assertEquals(View.GONE, first.findViewById(R.id.rv_sub).getVisibility());
        assertEquals("Favourite", text(expand(first), R.id.tv_title_fav));
    }

    @Test
    public void pairedListsBondedDevicesAndConnectsOnTap() throws Exception {
        PairedActivity screen = open(R.id.icon2, PairedActivity.class);
        // The paired screen gives its adapter a PairedActionListener, unlike the available screen.
        assertTrue(PairedActivity.adapter.listener instanceof PairedActionListener);
        // Opening the paired screen stores each bonded device it lists.
        assertEquals("Phone|Phone|false;", stored(P));
        View row = row((ViewGroup) screen.findViewById(R.id.rv_paired), 0);
        assertEquals("Phone", text(row, R.id.tv_name));
        assertEquals(P, text(row, R.id.tv_address));

        row.performClick();
        assertEquals(0, SelectionState.selectedPosition);
        // The socket made for the adapter's serialUuid is polled up to 100 times at 20 ms, two
        // seconds in all, giving a connect that runs off the main looper time to finish.
        android.bluetooth.BluetoothSocket socket = paired.createRfcommSocketToServiceRecord(PairedActivity.adapter.serialUuid);
        for (int i = 0; i < 100 && !socket.isConnected(); i++) Thread.sleep(20);
        assertTrue(socket.isConnected());
    }

    @Test
    public void pairedSettingsFlipTheFavouriteAndRenameReachesTheList() {
        PairedActivity screen = open(R.id.icon2, PairedActivity.class);
        ViewGroup list = screen.findViewById(R.id.rv_paired);
        rename(settingsFlipFavourite(row(list, 0), P), "Car");
        // Renaming from the paired screen sets the alias, saves rename_name and refreshes the
        // row's name.
        assertEquals("Car", paired.getAlias());
        assertEquals("Phone|Car|false;", stored(P));
        assertEquals("Car", text(row(list, 0), R.id.tv_name));
    }

    @Test
    public void unpairRemovesTheBondAndTheRowFromTheList() {
        PairedActivity screen = open(R.id.icon2, PairedActivity.class);
        View row = row((ViewGroup) screen.findViewById(R.id.rv_paired), 0);
        expand(row).findViewById(R.id.ll_unpair).performClick();
        // Unpair sets BOND_NONE, so the live bonded set no longer reports the phone and, once
        // idled, the list has no items.
        assertEquals(BluetoothDevice.BOND_NONE, paired.getBondState());
        idle();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_paired)).getAdapter().getItemCount());
    }

    @Test
    public void afterAnUnpairTheRowThatMovesUpOpensAndUnpairsItsOwnDevice() {
        BluetoothDevice watch = device(B, "Watch");
        shadowOf(watch).setBondState(BluetoothDevice.BOND_BONDED);
        // The watch is bonded before the screen opens, so the list starts with the phone at 0 and
        // the watch at 1.
        known.add(watch);
        PairedActivity screen = open(R.id.icon2, PairedActivity.class);
        ViewGroup list = screen.findViewById(R.id.rv_paired);
        View row = row(list, 0);
        expand(row).findViewById(R.id.ll_unpair).performClick();

        // The watch's row comes up closed, and its settings act on the watch.
        row = row(list, 0);
        assertEquals(B, text(row, R.id.tv_address));
        assertEquals(View.GONE, row.findViewById(R.id.rv_sub).getVisibility());
        expand(row).findViewById(R.id.ll_unpair).performClick();
        assertEquals(BluetoothDevice.BOND_NONE, watch.getBondState());
        idle();
        // With both devices unbonded the live set is empty, so the list has no children left.
        assertEquals(0, list.getChildCount());
    }

    @Test
    public void withoutBluetoothTheListScreensCloseWithAMessageAndSearchAsksForIt() {
        // With no adapter, each of the three list screens finishes on open and shows the
        // no_bluetooth toast.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3};
        Class<?>[] screens = {AvailableActivity.class, PairedActivity.class, FavouriteActivity.class};
        for (int i = 0; i < icons.length; i++) {
            Activity screen = open(icons[i], screens[i].asSubclass(Activity.class));
            assertTrue(screen.isFinishing());
            assertEquals(screen.getString(R.string.no_bluetooth), ShadowToast.getTextOfLatestToast());
        }
        // The search icon needs these further permissions; once they are held, its click asks the
        // platform to enable Bluetooth.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.icon4).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(start).getNextStartedActivity().getAction());
    }
}
