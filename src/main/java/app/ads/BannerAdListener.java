package app.ads;

import android.widget.FrameLayout;

import adsdk.AdError;
import adsdk.BannerListener;

import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

public class BannerAdListener implements BannerListener {

    public final SplashActivity activity;
    public final FrameLayout adContainer;

    public BannerAdListener(SplashActivity splashActivity, FrameLayout adContainer) {
        this.activity = splashActivity;
        this.adContainer = adContainer;
    }

    @Override
    public void i() {
    }

    @Override
    public void j() {
    }

    @Override
    public void onAdLoadFailed(AdError error) {
        // Views may only be touched on the UI thread, so the container is cleared there, whatever
        // thread calls onAdLoadFailed.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
            }
        });
    }
}
