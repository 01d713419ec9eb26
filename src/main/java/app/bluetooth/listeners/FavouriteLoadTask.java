/*
 * Reads the favourite rows from FavouriteActivity's deviceHelper, adds each address to the
 * activity's static devices and deviceNames lists, and binds a FavouriteAdapter over devices to
 * the recycler view. It then shows the refresh layout in place of the loader.
 * FavouriteRefreshClickListener clears devices and posts this task after a one-second delay.
 */
package app.bluetooth.listeners;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.DeviceInfo;
import app.bluetooth.paired.FavouriteAdapter;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class FavouriteLoadTask implements Runnable {
    public final FavouriteActivity activity;

    public FavouriteLoadTask(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {


        Cursor cursor = FavouriteActivity.deviceHelper.getDevicesByFav("true");

        int i = cursor.getCount();
        Log.e("Cnt", String.valueOf(i));
        // With no rows, the loader is hidden and the refresh layout shown, and any adapter already
        // set stays unchanged.
        if (i == 0) {
            FavouriteActivity.refreshLayout.setVisibility(View.VISIBLE);
            FavouriteActivity.loader.setVisibility(View.GONE);
        }
        if (i > 0) {
            cursor.moveToFirst();

            // i counts down from the row count, so the loop reads exactly getCount rows; for
            // example, 3 rows give passes with i = 3, 2 and 1.
            while (i > 0) {

                DeviceInfo deviceInfo = new DeviceInfo();

                deviceInfo.address = cursor.getString(cursor.getColumnIndex("address"));

                FavouriteActivity.devices.add(deviceInfo);

                FavouriteActivity.layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
                FavouriteActivity.recyclerView.setLayoutManager(FavouriteActivity.layoutManager);
                // The adapter is rebuilt over the shared devices list on each pass, so after the
                // last pass it holds every row that was read.
                FavouriteActivity.adapter = new FavouriteAdapter(activity, FavouriteActivity.devices);
                FavouriteActivity.refreshLayout.setVisibility(View.VISIBLE);
                FavouriteActivity.loader.setVisibility(View.GONE);
                FavouriteActivity.recyclerView.setAdapter(FavouriteActivity.adapter);
                FavouriteActivity.deviceNames.add(cursor.getString(cursor.getColumnIndex("address")));

                cursor.moveToNext();
                i--;
            }
        }
        // The cursor is closed only after every row has been copied out.
        cursor.close();


    }
}
