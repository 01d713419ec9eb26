/*
 * Closes only the given exit activity when the attached view is clicked, leaving earlier
 * activities in the task open.
 */
package app.ads;

import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.ui.ExitActivity;

public class FinishClickListener implements View.OnClickListener {
    public final ExitActivity activity;

    public FinishClickListener(ExitActivity exitActivity) {
        activity = exitActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
