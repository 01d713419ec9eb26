/*
 * Shows bonded devices in a RecyclerView backed by the static devices list. onCreate sets the
 * static Bluetooth adapter, database and list adapter, then calls refreshDeviceList. That method
 * rebuilds the list from the bond set and makes sure each bonded address has a database row.
 * Because refreshDeviceList reads those statics, it only works after an onCreate that got past the
 * no-Bluetooth check. Other classes call it directly after a rename.
 */
package ko.device.manager.bluetooth.bluetoothmanager.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ko.device.manager.bluetooth.bluetoothmanager.R;

import app.bluetooth.listeners.PairedActionListener;
import app.bluetooth.paired.PairedAdapter;
import app.data.DatabaseHelper;
import app.data.DeviceInfo;

/**
 * Lists the bonded devices. State is static so the settings rows can refresh the list.
 */
public class PairedActivity extends AppCompatActivity {
    public static BluetoothAdapter bluetoothAdapter;
    public static ArrayList<DeviceInfo> devices = new ArrayList<>();
    public static PairedAdapter adapter;
    public static DatabaseHelper database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paired);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without Bluetooth hardware there is no adapter, so the screen closes with a message.
        if (bluetoothAdapter == null) {
            Toast.makeText(this, R.string.no_bluetooth, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        database = new DatabaseHelper(this);
        RecyclerView recyclerView = findViewById(R.id.rv_paired);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PairedAdapter(this, devices);
        // The listener is attached before setAdapter, so rows bound by the first layout already
        // have it.
        adapter.listener = new PairedActionListener(this);
        recyclerView.setAdapter(adapter);
        refreshDeviceList();
    }

    /**
     * Reloads the bonded devices; an address with no stored row gets one, named as the device.
     */
    public static void refreshDeviceList() {
        // Clearing first means a device unbonded since the last call drops out of the list.
        devices.clear();
        for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
            // A new row stores the device name as both name and rename_name, with fav "false". A
            // headset first seen here therefore starts with its reported name and as not
            // favourite.
            if (database.countDevice(device.getAddress()) == 0) {
                database.insertDevice(device.getName(), device.getName(), device.getAddress(), "false");
            }
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.address = device.getAddress();
            deviceInfo.device = device;
            devices.add(deviceInfo);
        }
        // A full data-set change is signalled because the list was rebuilt rather than edited item
        // by item.
        adapter.notifyDataSetChanged();
    }
}
