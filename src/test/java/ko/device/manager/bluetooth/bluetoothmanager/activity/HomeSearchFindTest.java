/*
 * Drives the home menu, the search list and the find screen through shadow Bluetooth, location,
 * audio and vibrator services, then checks the RSSI bands the find screen and search rows share.
 * reset clears DeviceEntry's static name cache and unknown counter and SelectionState.paired,
 * grants the three permissions and turns Bluetooth and location on; tests needing less take it
 * away themselves. Helpers build shadow devices with a chosen class and bond state, send
 * broadcasts and idle the main looper so receivers have run, and read texts, drawable ids and
 * started activities back for one-line assertions.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.BLUETOOTH;
import static android.Manifest.permission.BLUETOOTH_ADMIN;
import static android.bluetooth.BluetoothClass.Device.Major.AUDIO_VIDEO;
import static android.bluetooth.BluetoothDevice.BOND_BONDED;
import static android.bluetooth.BluetoothDevice.BOND_NONE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.bluetooth.DeviceEntry;
import app.bluetooth.paired.ScanResultAdapter;
import app.data.SelectionState;
import ko.device.manager.bluetooth.bluetoothmanager.R;

/** The home, search and find screens as the user and platform drive them; then the RSSI bands. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchFindTest {
    /**
     * MAC is the device the find screen follows; OTHER is a second device whose reports must not
     * move it.
     */
    static final String MAC = "00:11:22:33:44:55", OTHER = "66:77:88:99:AA:BB";
    static final String[] PERMISSIONS = {BLUETOOTH, BLUETOOTH_ADMIN, ACCESS_COARSE_LOCATION};
    Application app = RuntimeEnvironment.getApplication();
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

    public static BluetoothDevice device(String address, String name, int major, int bond) {
        BluetoothDevice d = ShadowBluetoothDevice.newInstance(address);
        shadowOf(d).setName(name);
        shadowOf(d).setBondState(bond);
        // BluetoothClass is built through its int constructor by reflection, that constructor
        // being hidden from the SDK; AUDIO_VIDEO gives the audio icon and type text, 0 gives
        // "Uncategorized".
        shadowOf(d).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, major)));
        return d;
    }

    void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(getMainLooper()).idle();
    }

    void found(BluetoothDevice d, int rssi) {
        // The RSSI is put as a short, the type EXTRA_RSSI carries, so values below -32768 cannot
        // be sent.
        broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d).putExtra(BluetoothDevice.EXTRA_RSSI, (short) rssi));
    }

    void bluetoothOff() {
        broadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
    }

    void location(boolean on) {
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(on);
    }

    static String texts(View v, int... ids) {
        String s = "";
        // Each text is followed by "|", so a single id reads like "2m|".
        for (int id : ids) s += ((TextView) v.findViewById(id)).getText() + "|";
        return s;
    }

    static int image(View v, int id) {
        // The resource id the drawable was created from, compared with R.drawable ids.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    void click(int button) {
        // Idles after the click so work the button's handler posts has run before asserting.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Before
    public void reset() {
        // Both are static; resetting them means the first unnamed device of a test is numbered
        // "(1)".
        DeviceEntry.nameCache.clear();
        DeviceEntry.unknownCount = 0;
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(true);
        location(true);
        SelectionState.paired = false;
    }

    @Test
    public void homeOpensEachScreenAndSearchesOnlyWithPermissionsBluetoothAndLocation() {
        // With permissions denied and Bluetooth off, the menu icons still open their screens; only
        // search checks these.
        shadowOf(app).denyPermissions(PERMISSIONS);
        shadowOf(adapter).setEnabled(false);
        StartActivity home = Robolectric.buildActivity(StartActivity.class).setup().get();
        int[] icons = {R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon5};
        Class<?>[] screens = {AvailableActivity.class, PairedActivity.class, FavouriteActivity.class, HelpActivity.class};
        for (int i = 0; i < icons.length; i++) {
            home.findViewById(icons[i]).performClick();
            assertEquals(screens[i].getName(), started(home));
        }

        home.icon4.performClick();
        // Search first asks for all three permissions, in this order.
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(PERMISSIONS);
        home.icon4.performClick();
        IntentForResult enable = shadowOf(home).getNextStartedActivityForResult();
        // With permissions held but Bluetooth off, search asks to enable it; action and request
        // code 11 are joined into one string to check both in one assertion.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE + 11, enable.intent.getAction() + enable.requestCode);

        shadowOf(adapter).setEnabled(true);
        location(false);
        // Bluetooth now on but location off: the result brings up a dialog whose negative button
        // shows a toast naming Location.
        shadowOf(home).receiveResult(enable.intent, Activity.RESULT_OK, null);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Location"));
        home.icon4.performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        // The positive button opens the location settings with request code 12.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS + 12, settings.intent.getAction() + settings.requestCode);

        location(true);
        // Location on is enough to go ahead even though the settings screen returns
        // RESULT_CANCELED; search is then started for result with code 13.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        IntentForResult search = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SearchActivity.class.getName() + 13, search.intent.getComponent().getClassName() + search.requestCode);
        // Result code 1 from search, the code it sets when Bluetooth goes off, brings up the
        // info_bt_loc_turn_off dialog.
        shadowOf(home).receiveResult(search.intent, 1, null);
        assertEquals(home.getString(R.string.info_bt_loc_turn_off), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void searchListsWhatItHeardAtTheStopTaskAndATappedRowOpensFind() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Opening search starts discovery at once.
        assertTrue(adapter.isDiscovering());
        BluetoothDevice speaker = device(MAC, null, AUDIO_VIDEO, BOND_BONDED);
        shadowOf(speaker).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        found(speaker, -50);
        // The watch arrives through the LE scan callback while the speaker came through
        // ACTION_FOUND, so both paths feed the same list.
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(device(OTHER, "Watch", 0, BOND_NONE), -80, null);
        RecyclerView list = search.findViewById(R.id.recycler);
        // Nothing is listed at 900 ms; at 1000 ms the title changes and both devices appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Found devices", search.titleText.getText().toString());
        View row = list.getChildAt(0);
        int[] ids = {R.id.scan_row_txt_name, R.id.scan_row_txt_type, R.id.scan_row_txt_distance, R.id.scan_row_txt_paired};
        // The nameless bonded speaker becomes "Unknown Device (1)" at -50 dBm, 1m; the unbonded
        // watch at -80 dBm is 5m and shows "UnPair".
        assertEquals("Unknown Device (1)|Audio|1m|Paired|", texts(row, ids));
        assertEquals("Watch|Uncategorized|5m|UnPair|", texts(list.getChildAt(1), ids));
        assertEquals(R.drawable.ic_audio_device, image(row, R.id.scan_row_img_icon));

        search.infoImage.performClick();
        assertEquals("Search Info|", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_conform_txt_header));
        row.performClick();
        // Tapping a row fills the static SelectionState fields and starts FindActivity with mac,
        // name, rssi and type extras; type 1 is DEVICE_TYPE_CLASSIC.
        assertArrayEquals(new Object[]{speaker, "Unknown Device (1)", AUDIO_VIDEO, true},
                new Object[]{SelectionState.device, SelectionState.name, SelectionState.type, SelectionState.paired});
        Intent find = shadowOf(search).getNextStartedActivity();
        assertEquals(FindActivity.class.getName() + MAC + "Unknown Device (1)" + -50 + 1, find.getComponent().getClassName()
                + find.getStringExtra("mac") + find.getStringExtra("name") + find.getIntExtra("rssi", 0) + find.getIntExtra("type", 0));

        bluetoothOff();
        // When Bluetooth goes off, search finishes with result code 1, which the home screen
        // reacts to.
        assertTrue(search.isFinishing());
        assertEquals(1, shadowOf(search).getResultCode());
        SearchActivity other = Robolectric.buildActivity(SearchActivity.class).setup().get();
        other.findViewById(R.id.iv_back).performClick();
        assertTrue(other.isFinishing());
    }

    ActivityController<FindActivity> find() {
        return Robolectric.buildActivity(FindActivity.class, new Intent(app, FindActivity.class)
                .putExtra("mac", MAC).putExtra("name", "Speaker").putExtra("rssi", -65).putExtra("type", 1)).setup();
    }

    @Test
    public void findFollowsTheSelectedDeviceAndPairsPlaysAndLeaves() throws Exception {
        // A2DP is on so the play button can play; it is turned off later through a connection
        // broadcast.
        app.getSystemService(AudioManager.class).setBluetoothA2dpOn(true);
        BluetoothDevice speaker = device(MAC, "Speaker", AUDIO_VIDEO, BOND_NONE);
        shadowOf(speaker).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
        shadowOf(speaker).setCreatedBond(true);
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        found(speaker, -65);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) search.get().findViewById(R.id.recycler)).getChildAt(0).performClick();
        Intent opened = shadowOf(search.get()).getNextStartedActivity();
        // Search is paused before the find screen is built, so its receivers do not compete for
        // the reports that follow.
        search.pause();
        ActivityController<FindActivity> screen = Robolectric.buildActivity(FindActivity.class, opened).setup();
        FindActivity find = screen.get();
        View root = find.getWindow().getDecorView();
        int[] ids = {R.id.txtDeviceName, R.id.txtDeviceType, R.id.txtHint, R.id.find_txt_distance};
        assertEquals(R.drawable.ic_audio_device, image(root, R.id.find_img_device));
        // At -65 dBm the screen shows "Close", 2m and a 2 m meter, and vibrates for 500 ms on
        // opening.
        assertEquals("Speaker|Audio|Close|2m|2 m", texts(root, ids) + FindActivity.progressBar.getText());
        assertEquals(500, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        found(device(OTHER, "Other", 0, BOND_NONE), -45);
        // A report from another address leaves the distance at 2m.
        assertEquals("2m|", texts(root, R.id.find_txt_distance));
        found(speaker, -45);
        // The followed device at -45 dBm moves to "Very close" and 1 m, and the play button shows.
        assertEquals("Speaker|Audio|Very close|1m|1 m", texts(root, ids) + FindActivity.progressBar.getText());
        assertEquals(View.VISIBLE, find.playLayout.getVisibility());

        find.pairLayout.performClick();
        assertEquals(BOND_BONDED, speaker.getBondState());
        broadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_BOND_STATE, BOND_BONDED)
                .putExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, BluetoothDevice.BOND_BONDING));
        // A BONDED broadcast coming from BONDING hides the pair button; performClick still runs
        // its listener, and this second call removes the bond.
        assertEquals(View.GONE, find.pairLayout.getVisibility());
        find.pairLayout.performClick();
        assertEquals(BOND_NONE, speaker.getBondState());

        // ShadowMediaPlayer plays known sources only: the asset, keyed by its offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "apk@" + offset);
        AssetFileDescriptor siren = app.getAssets().openFd("siren_sound.mp3");
        // The asset is registered with a MediaInfo so the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(siren.getFileDescriptor(), siren.getStartOffset(), siren.getLength()), new ShadowMediaPlayer.MediaInfo());
        find.playLayout.performClick();
        assertTrue(find.scanner.mediaPlayer.isPlaying());
        assertEquals("Playing...", find.playLabel.getText().toString());
        broadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
        find.playLayout.performClick();
        // After A2DP reports disconnected, play shows an alert saying it can't play sound instead
        // of starting.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("can't play sound"));

        find.helpLayout.performClick();
        assertEquals(HelpActivity.class.getName(), started(find));
        // Help opens HelpActivity, and pausing then resuming the screen leaves discovery running.
        screen.pause().resume();
        assertTrue(adapter.isDiscovering());
        find.foundLayout.performClick();
        // Found opens FoundDoneActivity and finishes the find screen; a later Bluetooth-off still
        // sets result code 1.
        assertEquals(FoundDoneActivity.class.getName(), started(find));
        assertTrue(find.isFinishing());
        bluetoothOff();
        assertEquals(1, shadowOf(find).getResultCode());
    }

    @Test
    public void rssiBandEdgesOfHintMeterAndSignalIcon() {
        FindActivity find = find().get();
        ScanResultAdapter rows = new ScanResultAdapter(find);
        ScanResultAdapter.ScanResultViewHolder row = rows.onCreateViewHolder(new FrameLayout(find), 0);
        // Each RSSI maps to the hint, meter and signal level at the same index: -40 is already the
        // 1 m band, -89 is still "Getting closer", and -90 falls to "Far away" with level 1.
        int[] rssi = {-39, -40, -60, -75, -89, -90, Short.MIN_VALUE};
        String[] bands = {"Very close 0.5 m 4", "Very close 1 m 4", "Close 2 m 3", "Nearby 4 m 2", "Getting closer 5 m 2", "Far away 5+ m 1", "Far away 5+ m 0"};
        for (int i = 0; i < rssi.length; i++) {
            // The same entry drives the find screen's hint and meter and a search row's signal
            // icon, so both must agree on the bands.
            DeviceEntry entry = new DeviceEntry(null, MAC, rssi[i], 1);
            find.updateDistance(entry);
            // Each entry goes in at position 0 and the single holder is rebound to it, so the icon
            // always reflects the current RSSI.
            rows.scanResults.add(0, entry);
            rows.onBindViewHolder(row, 0);
            String icon = find.getResources().getResourceEntryName(image(row.itemView, R.id.scan_row_img_signal));
            assertEquals(bands[i], find.hintText.getText() + " " + FindActivity.progressBar.getText() + " " + icon.replace("ic_signal_level_", ""));
        }
    }
}
