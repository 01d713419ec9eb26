// Stand-in for the ad SDK's interstitial: plain, no network; a load always reports no fill (error 3).
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    public String adUnitId;
    public AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdListener.reportNoFill(listener);
    }

    /** Nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows nothing, as nothing is loaded. */
    public void show() {
    }
}
