/*
 * Closes this activity and every activity below it in the same task when the attached view is
 * clicked.
 */
package app.ads;

import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.ui.ExitActivity;

public class FinishAffinityClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public FinishAffinityClickListener(ExitActivity exitActivity) {
        activity = exitActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
