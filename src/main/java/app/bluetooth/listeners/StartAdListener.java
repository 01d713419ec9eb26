/*
 * AdMob listener for StartActivity whose only action is to call continueAfterAd when the ad
 * closes; the load, open and failure callbacks add nothing beyond the base class.
 */
package app.bluetooth.listeners;

import com.google.android.gms.ads.AdListener;

import ko.device.manager.bluetooth.bluetoothmanager.activity.StartActivity;

public class StartAdListener extends AdListener {
    public final StartActivity activity;

    public StartAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        activity.continueAfterAd();
    }
}
