/*
 * Switch handler on the favourites screen that saves the chosen Bluetooth state under the
 * "BLUETOOTH" preference and then brings the adapter and the list's visibility in line with it.
 */
package app.bluetooth.listeners;

import android.view.View;
import android.widget.CompoundButton;

import app.util.Preferences;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class FavouriteBluetoothToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final FavouriteActivity activity;

    public FavouriteBluetoothToggleListener(FavouriteActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (isChecked) {

            // The preference is written before the adapter check, so it records the switch even
            // when the adapter already has the requested state.
            Preferences.putBoolean("BLUETOOTH", true, activity);

            if (!activity.bluetoothAdapter.isEnabled()) {

                activity.bluetoothAdapter.enable();

                // Visibility changes only inside the state check, so switching to a state the
                // adapter already has leaves the list as it was.
                activity.recyclerLayout.setVisibility(View.VISIBLE);

            }

        } else {

            Preferences.putBoolean("BLUETOOTH", false, activity);

            if (activity.bluetoothAdapter.isEnabled()) {

                activity.bluetoothAdapter.disable();

                activity.recyclerLayout.setVisibility(View.GONE);

            }

        }
    }
}
