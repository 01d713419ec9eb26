/*
 * Finds nearby Bluetooth devices from three sources (classic discovery broadcasts, BLE scan
 * callbacks and the bonded list) and merges them into one list where each address appears once.
 * register must run first: it stores the context, adopts it as DevicesListener and
 * BluetoothStateListener when it implements them, registers the receivers and requests the A2DP
 * proxy; unregister releases them. startScanning launches each source whose flag is set, and a
 * stop task posted on the shared Handler ends each window, marks stale entries, notifies the
 * listener and, while the flag stays set, posts a restart, so rounds repeat until disableScanning
 * clears the flags.
 */
package app.bluetooth;

import android.Manifest.permission;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import ko.device.manager.bluetooth.bluetoothmanager.R;

public class BluetoothScanner {

    // Main subscriber of this class
    public DevicesListener listener;

    // Notified when the adapter turns on or off
    public BluetoothStateListener stateListener;

    /**
     * Set to the context passed in by both register and unregister.
     */
    public Context context;

    /**
     * One entry per address, because DeviceEntry equality compares addresses only; no method here
     * removes entries, so stale ones stay and only get their rssi set to Short.MIN_VALUE.
     */
    public ArrayList<DeviceEntry> devices = new ArrayList<>();

    // A2DP profile proxy
    public BluetoothA2dp A2dp;

    // Bluetooth Adapter
    public BluetoothAdapter adapter;

    /**
     * Fetched in register; profileListener reads it when the A2DP proxy connects, so register must
     * run before that callback can arrive.
     */
    public AudioManager audioManager;

    //Filter
    public ArrayList<String> filterAddresses = new ArrayList<>();

    // Scan Flags
    public boolean pairedEnabled, leEnabled, classicEnabled;

    /**
     * Age in seconds after which pruneStaleDevices marks an entry as out of range.
     */
    public int deviceTimeoutSeconds = 12;

    //Handler
    public Handler handler = new Handler();

    // When set, only this address is kept, and each scan round stops as soon as it is found; the
    // scan flags stay set, so the round restarts after its delay
    public String addressFilter = "";

    /**
     * True only when all three permissions that requestPermissions asks for are granted; a single
     * missing one gives false.
     */
    public boolean hasPermissions(Context context) {
        return ((ContextCompat.checkSelfPermission(context, permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(context, permission.BLUETOOTH_ADMIN) == PackageManager.PERMISSION_GRANTED) &&
                (ContextCompat.checkSelfPermission(context, permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED));

    }

    /**
     * Fed by adapterStateReceiver; only the final ON and OFF states are forwarded, never the
     * turning-on or turning-off steps.
     */
    public interface BluetoothStateListener {
        void onBluetoothOn();

        void onBluetoothOff();
    }

    /**
     * The user's answer arrives in the activity's onRequestPermissionsResult with request code 10.
     */
    public void requestPermissions(Activity context) {
        ActivityCompat.requestPermissions(
                context,
                new String[]{
                        permission.BLUETOOTH,
                        permission.BLUETOOTH_ADMIN,
                        permission.ACCESS_COARSE_LOCATION,
                },
                10
        );

    }

    /**
     * Gives false on hardware without Bluetooth, where getDefaultAdapter left adapter null in the
     * constructor.
     */
    public boolean isBluetoothEnabled() {
        if (adapter == null) return false;
        return adapter.isEnabled();
    }

    public boolean isLocationEnabled(Context context) {

        // The location check only applies from Android M on
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        // Location counts as on when either the GPS or the network provider is enabled; each
        // lookup has its own try block, so a provider lookup that throws leaves its flag false and
        // the other provider still decides.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gps_enabled || network_enabled;
    }

    /**
     * The scan, stop and bonded-list methods call adapter without a null check, so they need a
     * device that has an adapter.
     */
    public BluetoothScanner() {
        adapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * listener is cleared first so no later notification reaches the departing context. All
     * releases share one try block: if one unregisterReceiver throws, the steps after it in the
     * block are skipped and the error is only printed.
     */
    public void unregister(Context c) {
        listener = null;
        context = c;

        try {
            c.unregisterReceiver(foundReceiver);
            c.unregisterReceiver(a2dpReceiver);
            c.unregisterReceiver(adapterStateReceiver);
            adapter.closeProfileProxy(BluetoothProfile.A2DP, A2dp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();

        }

    }

    /**
     * listener and stateListener are replaced only when c implements the interface, otherwise the
     * earlier values stay. The proxy request answers later through profileListener.
     */
    public void register(Context c) {
        context = c;
        if (c instanceof DevicesListener) listener = (DevicesListener) c;
        if (c instanceof BluetoothStateListener) stateListener = (BluetoothStateListener) c;
        audioManager = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);

        try {
            // The literal actions are the values of BluetoothDevice.ACTION_FOUND, the two
            // BluetoothA2dp state actions and BluetoothAdapter.ACTION_STATE_CHANGED; a2dpReceiver
            // gets two registrations, one per action, though it acts only on connection changes.
            c.registerReceiver(foundReceiver, new IntentFilter("android.bluetooth.device.action.FOUND"));
            c.registerReceiver(a2dpReceiver, new IntentFilter("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED"));
            c.registerReceiver(a2dpReceiver, new IntentFilter("android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED"));
            c.registerReceiver(adapterStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
            adapter.getProfileProxy(c, profileListener, BluetoothProfile.A2DP);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * The cutoff is now minus deviceTimeoutSeconds: with 12, an entry seen 13 s ago is older than
     * the cutoff and gets rssi Short.MIN_VALUE, while one seen 5 s ago keeps its value. A marked
     * entry keeps its old lastSeen, so it stays marked until addOrUpdateDevice copies in a fresh
     * sighting.
     */
    public void pruneStaleDevices() {

        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.SECOND, -deviceTimeoutSeconds);
        long time = calendar.getTimeInMillis();

        for (int i = 0; i < devices.size(); i++) {
            DeviceEntry entry = devices.get(i);
            if (entry.lastSeen < time) {
                entry.rssi = Short.MIN_VALUE;
            }
        }

    }

    /**
     * Hands over the scanner's own list object, so the listener sees later in-place updates too.
     */
    public void notifyDevicesChanged() {
        if (listener == null) return;
        listener.onDevicesChanged(devices);
    }

    /*--------------------------------*/
    /*------------Paired--------------*/
    /*--------------------------------*/

    public void loadBondedDevices() {
        // Each bonded device becomes an entry with rssi Short.MIN_VALUE and a " (paired)" suffix,
        // and the suffixed name is stored in nameCache; merging it resets the rssi and refreshes
        // lastSeen of a matching entry already in the list.
        Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();

        if (bondedDevices.size() > 0) {
            for (BluetoothDevice device : bondedDevices) {
                DeviceEntry entry = new DeviceEntry(device, Short.MIN_VALUE);

                entry.name = entry.name + " (paired)";
                DeviceEntry.nameCache.put(entry.address, entry.name);
                entry.bondState = device.getBondState();
                entry.device = device;
                addOrUpdateDevice(entry);
            }
        }

        pruneStaleDevices();
        notifyDevicesChanged();

        // Keeps the bonded list reloading every pairedRefreshDelay ms; each call posts another
        // run, and removeCallbacks(pairedTask) in stopAllScans clears every pending one at once.
        handler.postDelayed(pairedTask, pairedRefreshDelay);
    }

    /**
     * Interval between bonded-list reloads, in milliseconds.
     */
    public long pairedRefreshDelay = 3000; // 3sec
    public Runnable pairedTask = new Runnable() {
        @Override
        public void run() {
            loadBondedDevices();
        }
    };

    /*--------------------------------*/
    /*------------Start Scan----------*/
    /*--------------------------------*/

    public boolean startScanning() {
        // Starts each enabled source at once; classic runs classicScanMillis and LE leScanMillis
        // before their stop tasks fire. With every flag false nothing starts, yet the result is
        // true in every case.
        if (classicEnabled) {
            adapter.startDiscovery();
            handler.postDelayed(stopClassicTask, classicScanMillis);
        }

        if (leEnabled) {
            adapter.startLeScan(leScanCallback);

            handler.postDelayed(stopLeTask, leScanMillis);
        }
        if (pairedEnabled) {
            loadBondedDevices();
        }
        return true;
    }

    /*--------------------------------*/
    /*---------Stop Scan--------------*/
    /*--------------------------------*/

    public void stopClassicScan() {
        // Both pending classic tasks are removed before the restart is re-posted, so an early stop
        // (such as a filtered match) leaves no stale stop and no second start queued. With
        // classicEnabled set the cycle is 10 s of discovery, then 3 s of pause.
        adapter.cancelDiscovery();
        handler.removeCallbacks(stopClassicTask);
        handler.removeCallbacks(startClassicTask);
        if (classicEnabled) {
            handler.postDelayed(startClassicTask, classicRestartDelay);
        }
    }

    /**
     * Same pattern as the classic stop; with the default values LE scans for 1 s and pauses for 3
     * s.
     */
    public void stopLeScan() {
        adapter.stopLeScan(leScanCallback);

        handler.removeCallbacks(stopLeTask);
        handler.removeCallbacks(startLeTask);
        if (leEnabled) {
            handler.postDelayed(startLeTask, leRestartDelay);
        }
    }

    /*----------------------------------------*/
    /*---------Stop All Scan Tasks------------*/
    /*----------------------------------------*/


    public boolean disableScanning() {
        // The flags are cleared before stopAllScans, because the stop methods re-post their start
        // tasks whenever their flag is still set. Returns false in every case.
        pairedEnabled = false;
        leEnabled = false;
        classicEnabled = false;
        stopAllScans();
        return false;
    }

    /**
     * Leaves the flags as they are; the paired refresh, once removed, only comes back when
     * loadBondedDevices is called again.
     */
    public void stopAllScans() {
        stopClassicScan();
        stopLeScan();
        //The paired task re-posts itself, so it is removed here too
        handler.removeCallbacks(pairedTask);
    }


    /*--------------------------------*/
    /*---------Config-----------------*/
    /*--------------------------------*/

    public void requestEnableBluetooth(Activity context) {
        // Returns early when already enabled, so no request is started. Without an adapter the
        // request still goes out, and a device with no handler for it gets the toast below.
        if (adapter != null && adapter.isEnabled()) return;
        try {
            // The action equals BluetoothAdapter.ACTION_REQUEST_ENABLE; the user's choice reaches
            // the activity's onActivityResult with request code 11.
            Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            context.startActivityForResult(enableBtIntent, 11);
        } catch (ActivityNotFoundException ex) {
            // No activity handles the enable request
            Toast.makeText(context, context.getResources().getString(R.string.turn_on_bluetooth), Toast.LENGTH_SHORT).show();
        }
    }

    public void showLocationDialog(final Activity context) {
        // Not cancelable, so the user has to pick a button: Yes opens the location settings screen
        // with request code 12 and No only shows a toast.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Your location seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        try {
                            context.startActivityForResult(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        Toast.makeText(context, "You need to turn on the Location so you can see nearby LTE devices!", Toast.LENGTH_SHORT).show();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }


    /*--------------------------*/
    /*------For Bluetooth-------*/
    /*--------------------------*/

    public BluetoothProfile.ServiceListener profileListener = new BluetoothProfile.ServiceListener() {
        // Seeds a2dpConnected from AudioManager.isBluetoothA2dpOn when the proxy arrives; after
        // that, a2dpReceiver keeps the flag current.
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            if (profile == BluetoothProfile.A2DP) {
                A2dp = (BluetoothA2dp) proxy;
                a2dpConnected = audioManager.isBluetoothA2dpOn();
            }
        }

        // Clears both the proxy and the flag whichever profile is reported.
        public void onServiceDisconnected(int profile) {
            a2dpConnected = false;
            A2dp = null;
        }
    };

    // On/Off Detection
    public final BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) return;

            // A missing extra reads as BluetoothAdapter.ERROR, which lands in the empty default
            // branch.
            int state = intent.getIntExtra("android.bluetooth.adapter.extra.STATE", BluetoothAdapter.ERROR);
            switch (state) {
                case BluetoothAdapter.STATE_TURNING_ON:
                case BluetoothAdapter.STATE_TURNING_OFF:
                    break;
                case BluetoothAdapter.STATE_OFF:
                    if (stateListener == null) break;
                    stateListener.onBluetoothOff();
                    break;
                case BluetoothAdapter.STATE_ON:
                    if (stateListener == null) break;
                    stateListener.onBluetoothOn();
                    break;
                default:
            }
        }
    };

    /**
     * Called after each stop task, each bonded-list reload and each filtered match, with the whole
     * list every time.
     */
    public interface DevicesListener {
        void onDevicesChanged(ArrayList<DeviceEntry> devices);
    }

    /**
     * Without a filter, sightings only update the list and the listener hears of them when
     * stopLeTask ends the 1 s window. With a filter, other devices are dropped before any entry is
     * built, and a match stops all scans and notifies at once; the match is exact, so the filter
     * must use the upper-case form that getAddress returns.
     */
    public BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] rawData) {
            //If a target address is set
            //We only use that address
            if (!addressFilter.isEmpty()) {
                if (addressFilter.equals(device.getAddress())) {
                    addOrUpdateDevice(new DeviceEntry(device, rssi));
                    stopAllScans();
                    notifyDevicesChanged();
                }
            } else {
                addOrUpdateDevice(new DeviceEntry(device, rssi));
            }
        }
    };


    /*--------------------------------*/
    /*--------For Device Data sharing-*/
    /*--------------------------------*/

    public void addOrUpdateDevice(DeviceEntry entry) {

        //Filtering address
        if (filterAddresses.isEmpty() || filterAddresses.contains(entry.address)) {

            //A known device only gets its data refreshed
            int index = devices.indexOf(entry);
            // indexOf relies on DeviceEntry.equals, so a match is by address alone; the stored
            // object is updated in place, so references the listener already holds see the new
            // values. An empty filterAddresses lets every address through.
            if (index > -1) {
                DeviceEntry existing = devices.get(index);
                existing.lastSeen = entry.lastSeen;
                existing.rssi = entry.rssi;
                existing.bondState = entry.bondState;
                existing.device = entry.device;

                // A blank incoming name keeps the stored one, so a name learned earlier is not
                // wiped by a sighting without one.
                if (entry.name != null && !entry.name.isEmpty()) {
                    existing.name = entry.name;
                    DeviceEntry.nameCache.put(existing.address, entry.name);
                }
            } else {
                // New addresses are appended, so the list is in order of first sighting.
                devices.add(entry);
            }
        }

    }

    //Bluetooth Adapter
    public final BroadcastReceiver foundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.device.action.FOUND".equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // A missing RSSI extra gives Short.MIN_VALUE, the same value pruneStaleDevices
                // uses to mark an entry as out of range.
                short rssi = intent.getShortExtra("android.bluetooth.device.extra.RSSI", Short.MIN_VALUE);
                // Same filter rule as the LE callback: unfiltered results reach the listener only
                // when stopClassicTask runs.
                if (addressFilter.isEmpty()) {
                    addOrUpdateDevice(new DeviceEntry(device, rssi));
                } else {
                    if (addressFilter.equals(device.getAddress())) {
                        addOrUpdateDevice(new DeviceEntry(device, rssi));
                        stopAllScans();
                        notifyDevicesChanged();
                    }
                }
            }
        }
    };

    // A2DP
    public BroadcastReceiver a2dpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Playing-state broadcasts return here. A missing state extra reads as 0, which is
            // BluetoothProfile.STATE_DISCONNECTED, so it clears the flag; connecting and
            // disconnecting states leave it unchanged.
            if (!"android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED".equals(intent.getAction())) return;
            int state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0);
            if (state == BluetoothProfile.STATE_CONNECTED) {
                a2dpConnected = true;
            } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                a2dpConnected = false;
            }
        }
    };

    /**
     * Static, so all scanner instances share it; profileListener and a2dpReceiver write it.
     */
    public static boolean a2dpConnected = false;

    /**
     * Created together with the scanner; unregister stops it if it is playing.
     */
    public MediaPlayer mediaPlayer = new MediaPlayer();

    /*---------------------------*/
    /*------Declare Threads------*/
    /*---------------------------*/

    public long classicRestartDelay = 3000; // 3sec
    /**
     * Posted by stopClassicScan after classicRestartDelay; it starts a new window and schedules
     * that window's stop, which closes the stop-then-start loop.
     */
    public Runnable startClassicTask = new Runnable() {
        @Override
        public void run() {
            adapter.startDiscovery();
            handler.postDelayed(stopClassicTask, classicScanMillis);
        }
    };

    public long leRestartDelay = 3000; // 3sec
    /**
     * LE counterpart of startClassicTask, posted after leRestartDelay.
     */
    public Runnable startLeTask = new Runnable() {
        @Override
        public void run() {
            adapter.startLeScan(leScanCallback);

            handler.postDelayed(stopLeTask, leScanMillis);
        }
    };

    /**
     * Length of each classic discovery window in milliseconds; leScanMillis below is the LE
     * window.
     */
    public long classicScanMillis = 10 * 1000; // 10sec
    public long leScanMillis = 1000; // 1sec
    /**
     * stopClassicScan runs first so the next round is queued, then stale entries are marked before
     * the listener gets the list. With both sources on, the listener hears from the LE loop about
     * every 4 s and from the classic loop about every 13 s.
     */
    public Runnable stopClassicTask = new Runnable() {
        @Override
        public void run() {
            stopClassicScan();
            pruneStaleDevices();
            notifyDevicesChanged();
        }
    };

    /**
     * Ends each LE window the same way: it queues the restart, marks stale entries, then notifies.
     */
    public Runnable stopLeTask = new Runnable() {
        @Override
        public void run() {
            stopLeScan();
            pruneStaleDevices();
            notifyDevicesChanged();
        }
    };

}
