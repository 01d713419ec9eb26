package app.bluetooth.listeners;

import android.util.Log;

import adsupport.AdsHelper;

import ko.device.manager.bluetooth.bluetoothmanager.activity.StartActivity;

public class StartInterstitialListener implements o7.h_2 {

    /**
     * The activity is accepted but not kept.
     */
    public StartInterstitialListener(StartActivity activity) {

    }


    @Override
    public void d() {
        // Besides a(), which logs load failures, this is the only callback that acts.
        AdsHelper.loadConsent();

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
    public void a(m7.c_2 adLoadError) {
        // A failed load is only logged under tag "print"; nothing retries.
        Log.e("print", "onInterstitialAdLoadFailed: " + adLoadError.b
        );
    }

    @Override
    public void b(m7.c_2 adLoadError) {

    }
}
