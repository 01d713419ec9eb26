package app.ads;

import android.util.Log;

import adsupport.AdsHelper;
import m7.c_2;
import o7.h_2;

import ko.device.manager.bluetooth.bluetoothmanager.ui.SplashActivity;

public class InterstitialAdListener implements h_2 {

    public InterstitialAdListener(SplashActivity splashActivity) {
    }

    @Override
    public void a(c_2 error) {
        // Logs the error's b field under the "print" tag.
        Log.e("print", "onInterstitialAdLoadFailed: " + error.b);
    }

    @Override
    public void b(c_2 error) {
    }

    @Override
    public void d() {
        // d is the only other callback here that does anything.
        AdsHelper.loadConsent();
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
