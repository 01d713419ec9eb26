/*
 * Interstitial-ad callback for StartActivity that asks AdsHelper for a new interstitial each time
 * one closes and logs the message of any load failure. The constructor ignores the activity, and
 * the other callbacks are empty.
 */
package app.bluetooth.listeners;

import android.util.Log;

import adsdk.AdError;
import adsdk.InterstitialListener;
import adsupport.AdsHelper;

import ko.device.manager.bluetooth.bluetoothmanager.activity.StartActivity;

public class StartInterstitialListener implements InterstitialListener {

    public StartInterstitialListener(StartActivity activity) {

    }


    @Override
    public void onAdClosed() {
        // Besides onAdLoadFailed, which logs load failures, this is the only callback that acts.
        AdsHelper.loadInterstitial();

    }

    @Override
    public void h() {

    }

    @Override
    public void g() {

    }

    @Override
    public void e() {

    }

    @Override
    public void f() {

    }

    @Override
    public void onAdLoadFailed(AdError adLoadError) {
        // Logged at error level under the tag "print".
        Log.e("print", "onInterstitialAdLoadFailed: " + adLoadError.message
        );
    }

    @Override
    public void b(AdError adLoadError) {

    }
}
