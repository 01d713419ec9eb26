package app.ads;

import android.widget.FrameLayout;

import m7.c_2;

import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

public class BannerAdListener implements o7.a_2 {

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
    public void c(c_2 error) {
        // Views may only be touched on the UI thread, so the container is cleared there, whatever
        // thread calls c.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
            }
        });
    }
}
