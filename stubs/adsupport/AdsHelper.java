// Stand-in for the ad SDK's entry point: plain, no network; every load reports no fill on the main looper.
package adsupport;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adsdk.AdPlacement;
import adsdk.AdType;
import adsdk.BannerAdView;
import m7.c_2;
import o7.h_2;

public class AdsHelper {
    public static h_2 listener;

    public static void prepareAd(Activity a, String appKey, AdType type) {
    }

    public static void setListener(h_2 l) {
        listener = l;
    }

    /** Loads the interstitial: there is no ad server, so the listener hears "No fill". */
    public static void loadConsent() {
        final h_2 l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.a(new c_2("No fill"));
                }
            });
        }
    }

    public static BannerAdView createBanner(Activity a, AdPlacement p) {
        return new BannerAdView(a);
    }

    /** Loads the banner: there is no ad server, so its listener hears "No fill". */
    public static void showBanner(BannerAdView b) {
        final o7.a_2 l = b.listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.c(new c_2("No fill"));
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
