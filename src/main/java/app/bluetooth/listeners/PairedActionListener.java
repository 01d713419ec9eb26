/*
 * Implementation of PairedAdapter.PairedListener for PairedActivity, with an empty constructor and
 * no members of its own.
 */
package app.bluetooth.listeners;

import app.bluetooth.paired.PairedAdapter;

import ko.device.manager.bluetooth.bluetoothmanager.activity.PairedActivity;

public class PairedActionListener implements PairedAdapter.PairedListener {

    public PairedActionListener(PairedActivity activity) {

    }

}
