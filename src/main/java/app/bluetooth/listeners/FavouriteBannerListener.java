/*
 * Banner-ad callback for FavouriteActivity that clears the supplied container when an ad fails to
 * load; the remaining two callbacks do nothing.
 */
package app.bluetooth.listeners;

import android.widget.FrameLayout;

import adsdk.AdError;
import adsdk.BannerListener;

import ko.device.manager.bluetooth.bluetoothmanager.activity.FavouriteActivity;

public class FavouriteBannerListener implements BannerListener {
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
    public void onAdLoadFailed(AdError adLoadError) {
        // runOnUiThread makes removeAllViews run on the UI thread, whichever thread delivers the
        // failure, since views may only be changed there.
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
