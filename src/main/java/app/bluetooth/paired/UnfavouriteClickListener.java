package app.bluetooth.paired;

import android.os.Handler;
import android.view.View;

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
        s1.g_2.a_2 builder = new s1.g_2.a_2(adapter.context);
        builder.b ="Un-Favourite";
        builder.k = "Are you sure want to un-favourite Device";
        builder.l = "OK";
        builder.m = "CANCEL";

        builder.s = new s1.g_2.d_2() {
            public void a(s1.g_2 dialog, s1.b_2 dialogButton) {
                if (dialogButton.name().equals("POSITIVE")) {
                    adapter.database.updateFavourite("false", adapter.items.get(position).address);
                    FavouriteActivity.devices.clear();
                    new Handler().postDelayed(new RediscoverTask(), 1000);
                    return;
                }
                dialog.dismiss();
            }
        };

        new s1.g_2(builder).show();
    }
}
