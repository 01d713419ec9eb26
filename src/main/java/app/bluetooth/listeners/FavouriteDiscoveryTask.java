/*
 * Runnable that registers FavouriteActivity's stateReceiver for discovery, connection, pairing,
 * bonding and adapter-state broadcasts, and then starts a Bluetooth discovery scan.
 */
package app.bluetooth.listeners;

import android.content.IntentFilter;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class FavouriteDiscoveryTask implements Runnable {
    public final FavouriteActivity activity;

    public FavouriteDiscoveryTask(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        IntentFilter intentFilter = new IntentFilter();
        // The FOUND, DISCOVERY_STARTED and DISCOVERY_FINISHED actions let the receiver follow the
        // scan; the actions below cover ACL connection, pairing requests, bond changes and the
        // adapter being switched on or off.
        intentFilter.addAction("android.bluetooth.device.action.FOUND");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_STARTED");
        intentFilter.addAction("android.bluetooth.adapter.action.DISCOVERY_FINISHED");

        intentFilter.addAction("android.bluetooth.device.action.ACL_CONNECTED");
        intentFilter.addAction("android.bluetooth.device.action.PAIRING_REQUEST");
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        intentFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");


        // Register for the actions above, then start discovery.
        activity.registerReceiver(activity.stateReceiver, intentFilter);
        // Discovery starts only after registration, so the receiver is already in place when the
        // first scan broadcast arrives.
        activity.bluetoothAdapter.startDiscovery();
    }
}
