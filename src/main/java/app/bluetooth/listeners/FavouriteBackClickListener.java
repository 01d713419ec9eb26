/*
 * Click handler that sends a tap on the on-screen back button to FavouriteActivity's
 * onBackPressed, so it acts like the system back key.
 */
package app.bluetooth.listeners;

import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class FavouriteBackClickListener implements View.OnClickListener {
    public final FavouriteActivity activity;

    public FavouriteBackClickListener(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
