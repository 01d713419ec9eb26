/*
 * OK button handler for a FindActivity dialog that only dismisses it; the constructor takes the
 * activity without keeping it.
 */
package app.bluetooth.listeners;

import android.app.Dialog;
import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FindActivity;

public class FindDialogOkListener implements View.OnClickListener {
    public final Dialog dialog;

    public FindDialogOkListener(FindActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
