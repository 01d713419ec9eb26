/*
 * Info button handler on the search screen that plays the push animation on the tapped view and
 * then shows a transparent, untitled dialog explaining the device list and the distance screen. It
 * reuses the dialog_rate layout and overwrites its header, message and button texts. It hands the
 * two buttons to SearchDialogOkListener and SearchDialogCancelListener, and both of them just
 * dismiss the dialog.
 */
package app.bluetooth.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ko.device.manager.bluetooth.bluetoothmanager.R;
import ko.device.manager.bluetooth.bluetoothmanager.activity.SearchActivity;

public class SearchInfoClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchInfoClickListener(SearchActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        v.startAnimation(activity.viewPushAnimation);


        Dialog dialog = new Dialog(activity, R.style.TransparentBackground);
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);


        Button btnYes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btnNo = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView tvHeader = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView tvMessage = dialog.findViewById(R.id.dialog_conform_txt_message);

        tvHeader.setText("Search Info");
        tvMessage.setText("- Available Bluetooth Devices around you display in list.\n\n- Click on Device to Locate How far it is from you. So It redirect you to next screen.\n\n- Next Screen Display How far you are from your selected device.");
        btnYes.setText("OK");
        btnNo.setText("Cancel");
        // The No button is hidden so the dialog shows a single OK button, although the cancel
        // listener is still attached.
        btnNo.setVisibility(View.GONE);

        btnYes.setOnClickListener(new SearchDialogOkListener(activity, dialog));
        btnNo.setOnClickListener(new SearchDialogCancelListener(activity, dialog));


        dialog.show();
    }
}
