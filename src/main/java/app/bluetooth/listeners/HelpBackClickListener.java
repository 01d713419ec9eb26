/*
 * Back-button click handler for HelpActivity that calls onBackPressed, giving the on-screen button
 * the same effect as the system back key.
 */
package app.bluetooth.listeners;

import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.HelpActivity;

public class HelpBackClickListener implements View.OnClickListener {
    public final HelpActivity activity;

    public HelpBackClickListener(HelpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
