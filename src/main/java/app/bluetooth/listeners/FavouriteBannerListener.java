package app.bluetooth.listeners;

import android.widget.FrameLayout;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

/**
 * Banner callbacks for the favourites screen; only a load failure does anything.
 */
public class FavouriteBannerListener implements o7.a_2 {
    public final FavouriteActivity activity;
    public final FrameLayout container;

    public FavouriteBannerListener(FavouriteActivity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }


    @Override
    public void i() {

    }

    @Override
    public void c(m7.c_2 adLoadError) {
        // Views may only be changed on the UI thread, so the removal is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                container.removeAllViews();
            }
        });
    }

    @Override
    public void j() {

    }
}
