package app.bluetooth.paired;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;

import app.bluetooth.DeviceEntry;
import app.bluetooth.FeatureFlags;
import app.data.SelectionState;
import ko.device.manager.bluetooth.bluetoothmanager.activity.FindActivity;
import ko.device.manager.bluetooth.bluetoothmanager.activity.SearchActivity;

public class ScanResultClickListener implements View.OnClickListener {
    public final ScanResultAdapter adapter;
    public final DeviceEntry scanResult;

    public ScanResultClickListener(ScanResultAdapter adapter, DeviceEntry scanResult) {
        this.adapter = adapter;
        this.scanResult = scanResult;
    }

    @Override
    public void onClick(View view) {
        // Publishes the clicked result to SelectionState. paired is true only for BOND_BONDED.
        SelectionState.selectedDevice = scanResult.device;
        SelectionState.selectedName = scanResult.name;
        SelectionState.selectedClass = scanResult.deviceClass;
        if (scanResult.bondState == BluetoothDevice.BOND_BONDED) {
            SelectionState.paired = true;
        } else {
            SelectionState.paired = false;
        }

        // The first click while FeatureFlags.enabled is false sets it true and stores the result
        // on the activity. adapter.activity must be a SearchActivity here, or the cast throws
        // ClassCastException.
        if (FeatureFlags.enabled != true) {
            SearchActivity searchActivity = (SearchActivity) adapter.activity;
            searchActivity.selectedResult = scanResult;
            FeatureFlags.enabled = true;
            searchActivity.resultAdapter.a.b();
            searchActivity.startActivity(new Intent(searchActivity, FindActivity.class)
                    .putExtra("mac", searchActivity.selectedResult.address)
                    .putExtra("name", searchActivity.selectedResult.name)
                    .putExtra("rssi", searchActivity.selectedResult.rssi)
                    .putExtra("type", searchActivity.selectedResult.type));

        } else {
            // Both branches pass the same four extras: mac, name, rssi and type.
            adapter.activity.startActivity(new Intent(adapter.activity, FindActivity.class)
                    .putExtra("mac", scanResult.address)
                    .putExtra("name", scanResult.name)
                    .putExtra("rssi", scanResult.rssi)
                    .putExtra("type", scanResult.type));
        }
    }
}
