/*
 * Runs a screen listing favourite Bluetooth devices. onCreate adds a banner ad and shows the local
 * adapter's name. It then powers the adapter on or off to match a stored flag. Last, it empties
 * the shared device list and posts a load task after one second and a discovery task after two.
 * The device list, list adapter, RecyclerView, loader, refresh layout and activity instance are
 * public static fields, so they are shared across instances and reachable from other classes. They
 * refer to this screen's views only after onCreate assigns them. The stateReceiver field maps
 * bond-state broadcasts to a status string on the selected entry.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tuyenmonkey.mkloader.MKLoader;

import adsdk.AdPlacement;
import adsdk.AdType;
import adsdk.BannerAdView;
import adsupport.AdsHelper;

import java.util.ArrayList;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import app.bluetooth.paired.FavouriteAdapter;

import app.data.DatabaseHelper;
import app.data.DeviceInfo;
import app.data.SelectionState;

import app.bluetooth.listeners.FavouriteBackClickListener;
import app.bluetooth.listeners.FavouriteBannerListener;
import app.bluetooth.listeners.FavouriteLoadTask;
import app.bluetooth.listeners.FavouriteRefreshClickListener;
import app.bluetooth.listeners.FavouriteDiscoveryTask;
import app.bluetooth.listeners.FavouriteBluetoothToggleListener;

import utils.DialogHelper;

public class FavouriteActivity extends AppCompatActivity {
    public static ArrayList<String> deviceNames = new ArrayList<>();
    /**
     * Static list shared with the receiver and the list adapter. onCreate clears it before the
     * delayed load task runs, and the receiver indexes it by SelectionState.selectedPosition.
     */
    public static ArrayList<DeviceInfo> devices = new ArrayList<>();
    public static MKLoader loader;
    public static RelativeLayout refreshLayout;
    /**
     * Set to the current activity in onCreate. Being static, it keeps pointing at the last created
     * instance.
     */
    public static Activity activityInstance;
    /**
     * Replaced with a new FavouriteAdapter by the receiver on every bond change, so any outside
     * reference to the old adapter goes stale.
     */
    public static FavouriteAdapter adapter;

    public static DatabaseHelper deviceHelper;
    public static RecyclerView recyclerView;
    public static RecyclerView.LayoutManager layoutManager;
    public BluetoothAdapter bluetoothAdapter;
    public RelativeLayout recyclerLayout;
    public SwitchCompat bluetoothSwitch;
    public TextView deviceNameText;
    public String deviceName;
    /**
     * Defaults to true, but onCreate always overwrites it with the stored "BLUETOOTH" flag before
     * use.
     */
    public boolean enabled = true;

    /**
     * Bond updates write to the entry at SelectionState.selectedPosition, so that index must be valid in
     * devices before a bond broadcast arrives, or get throws. Each case rebuilds the adapter
     * instead of notifying the current one.
     */
    public BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("Connected Action", action);
            // Discovery start and finish are matched so that they skip the later branches, but
            // they do nothing.
            if ("android.bluetooth.adapter.action.DISCOVERY_STARTED".equals(action)) {
            } else if ("android.bluetooth.adapter.action.DISCOVERY_FINISHED".equals(action)) {
            } else if ("android.bluetooth.device.action.BOND_STATE_CHANGED".equals(action)) {
                Log.e("TAG1", "ACTION_BOND_STATE_CHANGED");

                // A missing extra gives -1, which matches no case and reaches default, leaving the
                // list and adapter untouched.
                switch (intent.getIntExtra("android.bluetooth.device.extra.BOND_STATE", -1)) {
                    case BluetoothDevice.BOND_NONE:
                        Log.d("TAG1", "Bluetooth device not paired!");
                        // State 10 is logged as not paired.
                        FavouriteActivity.devices.get(SelectionState.selectedPosition).status = "Not Connected.";
                        FavouriteActivity.adapter = new FavouriteAdapter(context, FavouriteActivity.devices);
                        FavouriteActivity.recyclerView.setAdapter(FavouriteActivity.adapter);
                        return;
                    case BluetoothDevice.BOND_BONDING:
                        Log.d("TAG1", "Bluetooth device pairing!");
                        // Bonding in progress shows as "Pairing.." on the same selected row.
                        FavouriteActivity.devices.get(SelectionState.selectedPosition).status = "Pairing..";
                        FavouriteActivity.adapter = new FavouriteAdapter(context, FavouriteActivity.devices);
                        FavouriteActivity.recyclerView.setAdapter(FavouriteActivity.adapter);
                        return;
                    case BluetoothDevice.BOND_BONDED:
                        Log.d("TAG1", "Bluetooth device paired!");
                        // A completed bond is written as "Connected..", although only the bond
                        // state was read here.
                        FavouriteActivity.devices.get(SelectionState.selectedPosition).status = "Connected..";
                        FavouriteActivity.adapter = new FavouriteAdapter(context, FavouriteActivity.devices);
                        FavouriteActivity.recyclerView.setAdapter(FavouriteActivity.adapter);
                        return;
                    default:
                        return;
                }
            } else if (action.equals("android.bluetooth.adapter.action.STATE_CHANGED")) {
                // Adapter power changes are only logged. A missing extra gives Integer.MIN_VALUE,
                // which default absorbs.
                switch (intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE)) {
                    case BluetoothAdapter.STATE_OFF:
                        Log.e("TAG", "STATE_OFF");
                        return;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.e("TAG", "STATE_TURNING_ON");
                        return;
                    case BluetoothAdapter.STATE_ON:
                        Log.e("TAG", "STATE_ON");
                        return;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.e("TAG", "STATE_TURNING_OFF");
                        return;
                    default:
                        return;
                }
            } else if ("android.bluetooth.device.action.ACL_CONNECTED".equals(action)) {
                // This and the remaining matched actions are logged and have no other effect.
                Log.e("TAG", "ACTION_ACL_CONNECTED");
            } else if ("android.bluetooth.device.action.FOUND".equals(action)) {
                Log.e("TAG", "ACTION_FOUND");
            } else if ("android.bluetooth.device.action.PAIRING_REQUEST".equals(action)) {
                Log.e("TAG", "ACTION_PAIRING_REQUEST");
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourites);

        // The banner is prepared before it is created, then added at child index 0. It is drawn
        // first, filling the width and wrapping its height.
        AdsHelper.prepareAd(this, "YOUR_APP_KEY", AdType.BANNER);
        FrameLayout frameLayout = findViewById(R.id.bannerContainer);
        BannerAdView bannerAdView = AdsHelper.createBanner(this, AdPlacement.FAVOURITE_SCREEN);
        frameLayout.addView(bannerAdView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        bannerAdView.setBannerListener(new FavouriteBannerListener(this, frameLayout));
        AdsHelper.showBanner(bannerAdView);

        findViewById(R.id.iv_back).setOnClickListener(new FavouriteBackClickListener(this));
        // The static fields are assigned here. The delayed tasks posted at the end of onCreate run
        // only after it returns, so they see these values.
        activityInstance = this;
        deviceHelper = new DatabaseHelper(this);
        loader = findViewById(R.id.mkLoader);
        refreshLayout = findViewById(R.id.favourite_rel_refresh);

        //Initialize Device Name txt...
        bluetoothSwitch = findViewById(R.id.switch_bluetooth);
        deviceNameText = findViewById(R.id.txt_devicename);

        //Initialize favourite & rv...
        recyclerLayout = findViewById(R.id.rl_rv_fav);
        recyclerView = findViewById(R.id.rv_fav);


        //Initialize bluetooth adapter...
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without Bluetooth hardware there is no adapter, so the screen closes with a message.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bluetooth, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }


        //Get Device Name using Bluetooth...
        String deviceN = bluetoothAdapter.getName();
        // With no adapter name, the hardware address is shown instead and the device list is
        // hidden.
        if (deviceN == null) {
            deviceN = bluetoothAdapter.getAddress();
            recyclerLayout.setVisibility(View.GONE);
        }

        deviceName = deviceN;
        deviceNameText.setText(deviceN);

        // Start in a loading look, with the refresh control hidden and the spinner showing, until
        // other code changes them.
        refreshLayout.setVisibility(View.GONE);
        loader.setVisibility(View.VISIBLE);

        //Setting up switch checked...
        enabled = DialogHelper.getFlag("BLUETOOTH", this);
        if (enabled) {
            bluetoothSwitch.setChecked(true);
            if (!bluetoothAdapter.isEnabled()) {
                // enable() returns before the adapter has finished powering up, so the list is
                // shown while Bluetooth may still be turning on.
                bluetoothAdapter.enable();
                recyclerLayout.setVisibility(View.VISIBLE);
            } else {
                //Nothing to do...
            }
        } else {
            bluetoothSwitch.setChecked(false);
            if (!bluetoothAdapter.isEnabled()) {
                //Nothing to do...
            } else {
                bluetoothAdapter.disable();
                recyclerLayout.setVisibility(View.GONE);
            }
        }

        //Switch checked listener...
        bluetoothSwitch.setOnCheckedChangeListener(new FavouriteBluetoothToggleListener(
                this));

        refreshLayout.setOnClickListener(new FavouriteRefreshClickListener(this));

        // Clearing the static list drops entries from an earlier instance before the load task
        // refills it. The no-argument Handler uses the current thread's looper, so both tasks run
        // on the main thread at about 1000 ms and 2000 ms.
        devices.clear();
        new Handler().postDelayed(new FavouriteLoadTask(this), 1000);
        new Handler().postDelayed(new FavouriteDiscoveryTask(this), 2000);

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
