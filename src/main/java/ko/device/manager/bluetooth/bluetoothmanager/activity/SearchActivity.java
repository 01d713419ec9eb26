/*
 * Lists the Bluetooth devices a scan finds, and closes itself with RESULT_FIRST_USER when
 * Bluetooth or location is off. onCreate wires the views and the adapter and empties the scanner's
 * device list. onResume registers this activity with the scanner and starts classic and LE
 * scanning without paired devices, and onPause stops scanning and unregisters. The scanner calls
 * onDevicesChanged with the current list, which replaces the adapter's data, and calls
 * onBluetoothOn and onBluetoothOff to restart scanning or to close the screen. The two static
 * lookups map a major device class to an icon and to a label.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.bluetooth.BluetoothClass;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import app.bluetooth.listeners.SearchBackClickListener;
import app.bluetooth.listeners.SearchInfoClickListener;

import app.bluetooth.paired.ScanResultAdapter;

import app.bluetooth.DeviceEntry;
import app.bluetooth.BluetoothScanner;

public class SearchActivity extends AppCompatActivity implements BluetoothScanner.DevicesListener, BluetoothScanner.BluetoothStateListener {

    public TextView titleText;
    public LottieAnimationView waveAnimation;
    public LottieAnimationView bluetoothAnimation;
    public ImageView bluetoothImage, infoImage;
    /**
     * Created in the constructor, so it exists before onCreate runs, and each activity instance
     * has its own scanner.
     */
    public BluetoothScanner scanner;
    public DeviceEntry selectedDevice;
    public ScanResultAdapter adapter;
    public Animation viewPushAnimation;

    public SearchActivity() {
        scanner = new BluetoothScanner();
    }

    /**
     * The argument must be a major class, such as the value BluetoothClass.getMajorDeviceClass()
     * returns. A full device class value matches none of the nine cases and gets the uncategorized
     * icon.
     */
    public static int getDeviceIcon(final int bluetoothClass) {
        switch (bluetoothClass) {
            case BluetoothClass.Device.Major.COMPUTER:
                return R.drawable.ic_computer;
            case BluetoothClass.Device.Major.HEALTH:
                return R.drawable.ic_health_device;
            case BluetoothClass.Device.Major.IMAGING:
                return R.drawable.ic_imaging_device;
            case BluetoothClass.Device.Major.NETWORKING:
                return R.drawable.ic_networking_device;
            case BluetoothClass.Device.Major.PERIPHERAL:
                return R.drawable.ic_peripheral_device;
            case BluetoothClass.Device.Major.PHONE:
                return R.drawable.ic_phone;
            case BluetoothClass.Device.Major.TOY:
                return R.drawable.ic_toy_device;
            case BluetoothClass.Device.Major.WEARABLE:
                return R.drawable.ic_wearable_device;
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return R.drawable.ic_audio_device;
            default:
                return R.drawable.ic_un_categorized_device;
        }
    }

    /**
     * Uses the same nine cases as getDeviceIcon, so for any input the label matches the icon, and
     * unmatched values give "Uncategorized".
     */
    public static String getDeviceTypeName(int bluetoothClass) {
        switch (bluetoothClass) {
            case BluetoothClass.Device.Major.COMPUTER:
                return "Computer";
            case BluetoothClass.Device.Major.HEALTH:
                return "Health/Fitness";
            case BluetoothClass.Device.Major.IMAGING:
                return "Imaging";
            case BluetoothClass.Device.Major.NETWORKING:
                return "Networking";
            case BluetoothClass.Device.Major.PERIPHERAL:
                return "Peripheral";
            case BluetoothClass.Device.Major.PHONE:
                return "Phone";
            case BluetoothClass.Device.Major.TOY:
                return "Toy";
            case BluetoothClass.Device.Major.WEARABLE:
                return "Wearable Watch";
            case BluetoothClass.Device.Major.AUDIO_VIDEO:
                return "Audio";
            default:
                return "Uncategorized";
        }
    }

    /**
     * Called by the scanner when Bluetooth comes back on. It repeats the onResume setup, then
     * shows the search animations in place of the static Bluetooth image.
     */
    @Override
    public void onBluetoothOn() {
        scanner.register(this);
        scanner.classicEnabled = true;
        scanner.leEnabled = true;
        scanner.pairedEnabled = false;
        scanner.startScanning();

        waveAnimation.setVisibility(View.VISIBLE);
        bluetoothAnimation.setVisibility(View.VISIBLE);
        bluetoothImage.setVisibility(View.GONE);
    }

    @Override
    public void onDevicesChanged(ArrayList<DeviceEntry> devices) {

        // Checked on every update, so a screen whose Bluetooth or location went off mid-scan ends
        // with RESULT_FIRST_USER, which StartActivity answers for request code 13 with an info
        // dialog.
        if (!scanner.isBluetoothEnabled() || !scanner.isLocationEnabled(SearchActivity.this)) {
            setResult(RESULT_FIRST_USER);
            finish();
            return;
        }

        // The adapter takes the scanner's list as it is and redraws all rows.
        adapter.scanResults = devices;
        adapter.notifyDataSetChanged();

        // The title changes to the found-devices text once the list is non-empty. An empty list
        // leaves the current title as it is, which is the searching text set in onCreate.
        if (devices.size() > 0) {
            titleText.setText(getResources().getString(R.string.found_devices));
        }
    }

    @Override
    public void onBluetoothOff() {
        // Stops scanning and unregisters, restores the static image, and then closes with
        // RESULT_FIRST_USER, the same result onDevicesChanged uses.
        scanner.disableScanning();
        scanner.unregister(this);
        waveAnimation.setVisibility(View.GONE);
        bluetoothAnimation.setVisibility(View.GONE);
        bluetoothImage.setVisibility(View.VISIBLE);
        setResult(RESULT_FIRST_USER);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ImageView imageview = findViewById(R.id.iv_back);
        imageview.setOnClickListener(new SearchBackClickListener(SearchActivity.this));

        viewPushAnimation = AnimationUtils.loadAnimation(this, R.anim.viewpush);

        titleText = findViewById(R.id.txtTitle);
        waveAnimation = findViewById(R.id.animation_view_wave);
        bluetoothAnimation = findViewById(R.id.animation_view_bluetooth);
        bluetoothImage = findViewById(R.id.search_img_bluetooth);

        RecyclerView recyclerView = findViewById(R.id.recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The RecyclerView's own size does not depend on its items, so data changes don't make it
        // measure itself again.
        recyclerView.setHasFixedSize(true);
        adapter = new ScanResultAdapter(this);
        recyclerView.setAdapter(adapter);

        titleText.setText(getResources().getString(R.string.searching));

        // Each search starts from an empty device list.
        scanner.devices.clear();
        scanner.notifyDevicesChanged();
        infoImage = findViewById(R.id.search_img_info);
        infoImage.setOnClickListener(new SearchInfoClickListener(SearchActivity.this));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground, and onResume starts it again.
        scanner.disableScanning();
        scanner.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any exception from registering or starting the scan is caught and ignored, which leaves
        // the screen showing but with no scan running.
        try {
            scanner.register(this);
            scanner.classicEnabled = true;
            scanner.leEnabled = true;
            scanner.pairedEnabled = false;
            scanner.startScanning();
        } catch (Exception e) {
        }
    }
}
