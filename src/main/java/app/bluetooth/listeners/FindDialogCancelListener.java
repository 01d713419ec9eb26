/*
 * Cancel button handler for a FindActivity dialog that only dismisses it; the activity argument is
 * accepted but never stored.
 */
package app.bluetooth.listeners;

import android.app.Dialog;
import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FindActivity;

public class FindDialogCancelListener implements View.OnClickListener {
    public final Dialog dialog;

    public FindDialogCancelListener(FindActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
