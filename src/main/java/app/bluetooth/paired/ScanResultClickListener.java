/*
 * Records the tapped scan result in shared selection state and opens the find screen, passing
 * address, name, RSSI and type as extras. The first tap while the feature flag is off does more.
 * It also stores the entry on the search screen, switches the flag on and refreshes that screen's
 * adapter, and the extras are then read from the stored entry.
 */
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
        SelectionState.device = scanResult.device;
        SelectionState.name = scanResult.name;
        SelectionState.type = scanResult.deviceClass;
        // paired is true only for the bonded state; bonding counts as not paired.
        if (scanResult.bondState == BluetoothDevice.BOND_BONDED) {
            SelectionState.paired = true;
        } else {
            SelectionState.paired = false;
        }

        if (FeatureFlags.enabled != true) {
            // This branch casts the adapter's activity to the search screen, so it works only when
            // the adapter was created by that screen.
            SearchActivity searchActivity = (SearchActivity) adapter.activity;
            searchActivity.selectedDevice = scanResult;
            FeatureFlags.enabled = true;
            searchActivity.adapter.notifyDataSetChanged();
            searchActivity.startActivity(new Intent(searchActivity, FindActivity.class)
                    .putExtra("mac", searchActivity.selectedDevice.address)
                    .putExtra("name", searchActivity.selectedDevice.name)
                    .putExtra("rssi", searchActivity.selectedDevice.rssi)
                    .putExtra("type", searchActivity.selectedDevice.type));

        } else {
            adapter.activity.startActivity(new Intent(adapter.activity, FindActivity.class)
                    .putExtra("mac", scanResult.address)
                    .putExtra("name", scanResult.name)
                    .putExtra("rssi", scanResult.rssi)
                    .putExtra("type", scanResult.type));
        }
    }
}
