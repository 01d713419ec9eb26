// Stand-in for the ad SDK's entry point: plain, no network; every load reports no fill on the main looper.
package adsupport;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdError;
import adsdk.AdPlacement;
import adsdk.AdType;
import adsdk.BannerAdView;
import adsdk.BannerListener;
import adsdk.InterstitialListener;

public class AdsHelper {
    public static InterstitialListener listener;

    public static void prepareAd(Activity a, String appKey, AdType type) {
    }

    public static void setListener(InterstitialListener l) {
        listener = l;
    }

    /** Loads the interstitial: there is no ad server, so the listener hears "No fill". */
    public static void loadInterstitial() {
        final InterstitialListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdLoadFailed(new AdError("No fill"));
                }
            });
        }
    }

    public static BannerAdView createBanner(Activity a, AdPlacement p) {
        return new BannerAdView(a);
    }

    /** Loads the banner: there is no ad server, so its listener hears "No fill". */
    public static void showBanner(BannerAdView b) {
        final BannerListener l = b.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onAdLoadFailed(new AdError("No fill"));
                }
            });
        }
    }

    /** Nothing is ever loaded, so nothing shows. */
    public static void showInterstitialAd(String placement) {
    }

    public static void pause(Activity a) {
    }

    public static void resume(Activity a) {
    }
}
