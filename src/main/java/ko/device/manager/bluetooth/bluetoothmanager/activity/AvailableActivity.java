/*
 * Sets up a banner ad, then starts a discovery scan whose broadcasts are handled by a receiver
 * held outside this class. Bonded addresses are collected into excludedAddresses before discovery
 * starts, so the receiver can skip them from the first result on. A SettingsAdapter built with
 * empty lists serves only as the holder of discoveryReceiver. Its receiver is registered for
 * found-device, discovery start and finish, and bond-change broadcasts. The static lists are
 * shared with that receiver and cleared on each create, so a second visit starts empty. onDestroy
 * undoes both the registration and the scan.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import adsdk.AdPlacement;
import adsdk.AdType;
import adsdk.BannerAdView;
import adsupport.AdsHelper;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import app.bluetooth.listeners.AvailableBannerListener;
import app.bluetooth.paired.DeviceAdapter;
import app.bluetooth.paired.SettingsAdapter;
import app.data.DatabaseHelper;
import app.data.DeviceInfo;

/**
 * Lists the devices that discovery finds, less the bonded ones, which the paired screen shows. The
 * list is filled by SettingsAdapter's discovery receiver through the statics below.
 */
public class AvailableActivity extends AppCompatActivity {
    public static View scanningView;
    public static View idleView;
    public static ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    public static ArrayList<String> excludedAddresses = new ArrayList<>();
    public static ArrayList<DeviceInfo> deviceItems = new ArrayList<>();
    public static RecyclerView.LayoutManager layoutManager;
    public static RecyclerView deviceList;
    public static DeviceAdapter deviceAdapter;
    public BluetoothAdapter bluetoothAdapter;
    public SettingsAdapter receiverHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available);

        AdsHelper.prepareAd(this, "ee9a9199", AdType.BANNER);
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        BannerAdView bannerAd = AdsHelper.createBanner(this, AdPlacement.AVAILABLE_SCREEN);
        bannerContainer.addView(bannerAd, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerAd.setBannerListener(new AvailableBannerListener(this, bannerContainer));
        AdsHelper.showBanner(bannerAd);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        scanningView = findViewById(R.id.available_scanning);
        idleView = findViewById(R.id.available_idle);
        deviceList = findViewById(R.id.rv_available);

        // The lists are static and outlive the activity. Clearing them first keeps devices from an
        // earlier visit out of this one.
        foundDevices.clear();
        deviceItems.clear();
        excludedAddresses.clear();
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without Bluetooth hardware there is no adapter, so the screen closes with a message.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bluetooth, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Filled before registration and discovery, so the exclusions are complete before any
        // found-device broadcast can arrive.
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            excludedAddresses.add(device.getAddress());
        }

        // The receiver's database is otherwise set when a settings row binds.
        receiverHost = new SettingsAdapter(this, new ArrayList<String>(), new ArrayList<String>(), new ArrayList<BluetoothDevice>());
        // Set before registerReceiver, so the database is not null when the first broadcast
        // arrives.
        receiverHost.database = new DatabaseHelper(this);
        IntentFilter intentFilter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // Registration comes before startDiscovery, so the DISCOVERY_STARTED broadcast is not
        // missed.
        registerReceiver(receiverHost.discoveryReceiver, intentFilter);
        bluetoothAdapter.startDiscovery();
    }

    @Override
    public void onDestroy() {
        // On the no-adapter path, onCreate returned before registering, and receiverHost is still
        // null. Skipping the unregister there avoids an exception.
        if (bluetoothAdapter != null) {
            unregisterReceiver(receiverHost.discoveryReceiver);
            bluetoothAdapter.cancelDiscovery();
        }
        super.onDestroy();
    }
}
