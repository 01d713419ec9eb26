/*
 * Rebuilds the favourites list: copies each favourite row's address into FavouriteActivity's
 * static devices and deviceNames lists, then sets a new layout manager and FavouriteAdapter on the
 * recycler view. Unlike FavouriteLoadTask, it binds the adapter once, after the loop, even when
 * there are no rows, and it does not clear devices first.
 */
package app.bluetooth.listeners;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.data.DeviceInfo;
import app.bluetooth.paired.FavouriteAdapter;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public final class RediscoverTask implements Runnable {

    @Override
    public void run() {

        // Only rows whose favourite value is "true" are returned.
        Cursor cursor = FavouriteActivity.deviceHelper.getDevicesByFav("true");

        int i = cursor.getCount();

        if (i == 0) {
            FavouriteActivity.refreshLayout.setVisibility(View.VISIBLE);
            FavouriteActivity.loader.setVisibility(View.GONE);
        }

        if (i > 0) {
            cursor.moveToFirst();
            // The loop reads one row per pass, getCount times; with 2 rows, i goes 2, 1, then 0
            // and the loop stops.
            while (i > 0) {

                DeviceInfo deviceInfo = new DeviceInfo();

                deviceInfo.address = cursor.getString(cursor.getColumnIndex("address"));

                FavouriteActivity.devices.add(deviceInfo);
                FavouriteActivity.deviceNames.add(cursor.getString(cursor.getColumnIndex("address")));

                cursor.moveToNext();
                i--;
            }
        }
        cursor.close();

        // The static activityInstance supplies the context because this task keeps no activity
        // reference of its own.
        FavouriteActivity.layoutManager = new LinearLayoutManager(FavouriteActivity.activityInstance);
        FavouriteActivity.recyclerView.setLayoutManager(FavouriteActivity.layoutManager);

        FavouriteActivity.adapter = new FavouriteAdapter(FavouriteActivity.activityInstance, FavouriteActivity.devices);

        FavouriteActivity.refreshLayout.setVisibility(View.VISIBLE);
        FavouriteActivity.loader.setVisibility(View.GONE);

        FavouriteActivity.recyclerView.setAdapter(FavouriteActivity.adapter);

    }
}
