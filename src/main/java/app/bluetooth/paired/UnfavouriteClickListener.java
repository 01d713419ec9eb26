/*
 * Asks for confirmation before clearing a favourite. On OK it stores "false" for the item's
 * address, empties the favourites screen's device list and schedules a rediscovery task one second
 * later.
 */
package app.bluetooth.paired;

import android.os.Handler;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.bluetooth.listeners.RediscoverTask;
import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class UnfavouriteClickListener implements View.OnClickListener {
    public final FavouriteAdapter adapter;
    public final int position;

    public UnfavouriteClickListener(FavouriteAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(adapter.context);
        builder.title("Un-Favourite");
        builder.content("Are you sure want to un-favourite Device");
        builder.positiveText("OK");
        builder.negativeText("CANCEL");

        builder.onAny(new MaterialDialog.SingleButtonCallback() {
            public void onClick(MaterialDialog dialog, DialogAction dialogButton) {
                // The pressed button is identified by its enum name. Only the positive button
                // changes data; any other button just dismisses the dialog.
                if (dialogButton.name().equals("POSITIVE")) {
                    // The captured position indexes the favourite adapter's item list as it is at
                    // the moment of the tap.
                    adapter.database.updateFavourite("false", adapter.items.get(position).address);
                    FavouriteActivity.devices.clear();
                    // The no-argument Handler posts to the calling thread's looper, which for this
                    // dialog callback is the main thread.
                    new Handler().postDelayed(new RediscoverTask(), 1000);
                    return;
                }
                dialog.dismiss();
            }
        });

        builder.build().show();
    }
}
