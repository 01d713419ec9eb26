/*
 * Refresh button handler on the favourites screen that hides the refresh layout, shows the loader,
 * empties the shared devices list and reloads the favourites one second later.
 */
package app.bluetooth.listeners;

import android.os.Handler;
import android.view.View;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class FavouriteRefreshClickListener implements View.OnClickListener {
    public final FavouriteActivity activity;

    public FavouriteRefreshClickListener(FavouriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {


        FavouriteActivity.refreshLayout.setVisibility(View.GONE);
        FavouriteActivity.loader.setVisibility(View.VISIBLE);
        // Clearing first stops FavouriteLoadTask from adding rows on top of the previous load.
        FavouriteActivity.devices.clear();


        // Handler() with no arguments binds to the looper of the calling thread, here the UI
        // thread that delivers the click, so the task's view updates run there.
        new Handler().postDelayed(new FavouriteLoadTask(activity), 1000L);

    }
}
