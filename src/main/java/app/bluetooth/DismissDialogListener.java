/*
 * Dialog button handler that dismisses the dialog the clicked button belongs to, whichever button
 * it is.
 */
package app.bluetooth;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
