/*
 * Handles interstitial ad events from the ad SDK. A failed load is logged, and a closed ad starts
 * loading the next interstitial through AdsHelper so one is ready again. The splash activity
 * passed to the constructor is not kept.
 */
package app.ads;

import android.util.Log;

import adsdk.AdError;
import adsdk.InterstitialListener;
import adsupport.AdsHelper;

import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

public class InterstitialAdListener implements InterstitialListener {

    public InterstitialAdListener(SplashActivity splashActivity) {
    }

    @Override
    public void onAdLoadFailed(AdError error) {
        // Logs the error's message under the "print" tag.
        Log.e("print", "onInterstitialAdLoadFailed: " + error.message);
    }

    @Override
    public void b(AdError error) {
    }

    @Override
    public void onAdClosed() {
        // The only other callback here that does anything.
        AdsHelper.loadInterstitial();
    }

    @Override
    public void e() {
    }

    @Override
    public void f() {
    }

    @Override
    public void g() {
    }

    @Override
    public void h() {
    }
}
