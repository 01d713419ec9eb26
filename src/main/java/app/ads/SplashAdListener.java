/*
 * Resumes the splash activity's flow once its ad is closed; the other overridden events add no
 * behaviour of their own.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

public class SplashAdListener extends AdListener {
    public final SplashActivity activity;

    public SplashAdListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdClosed() {
        // Runs only when the ad is dismissed, so the splash continues after the user leaves the
        // ad.
        activity.continueAfterAd();
    }
}
