/*
 * OK button handler for SearchActivity dialogs, wired up by SearchInfoClickListener, that only
 * dismisses the dialog; the activity argument is not stored.
 */
package app.bluetooth.listeners;

import android.app.Dialog;
import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.SearchActivity;

public class SearchDialogOkListener implements View.OnClickListener {
    public final Dialog dialog;

    public SearchDialogOkListener(SearchActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
