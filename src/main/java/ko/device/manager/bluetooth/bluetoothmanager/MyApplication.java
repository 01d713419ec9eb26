/*
 * Initializes Firebase once per process, in onCreate, before any activity runs. It also offers a
 * static helper that any screen can call to attach a banner ad to its own frame.
 */
package ko.device.manager.bluetooth.bluetoothmanager;

import android.app.Activity;
import android.app.Application;
import android.widget.FrameLayout;

import adsdk.AdError;
import adsdk.AdPlacement;
import adsdk.AdType;
import adsdk.BannerAdView;
import adsdk.BannerListener;
import adsupport.AdsHelper;
import appcore.FirebaseAppInstance;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAppInstance.initializeApp(this);
    }

    /**
     * Puts a banner at index 0 of the frame; a failed load empties the frame.
     */
    public static void loadBannerAd(final Activity activity, final FrameLayout frameLayout) {
        // The ad is prepared before the banner is created, added and shown.
        AdsHelper.prepareAd(activity, "ee9a9199", AdType.BANNER);
        BannerAdView bannerAd = AdsHelper.createBanner(activity, AdPlacement.HELP_SCREEN);
        // Index 0 makes the banner the first child, so a FrameLayout draws it beneath any other
        // children.
        frameLayout.addView(bannerAd, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        bannerAd.setBannerListener(new BannerListener() {
            @Override
            public void i() {
            }

            @Override
            public void j() {
            }

            @Override
            public void onAdLoadFailed(AdError error) {
                // removeAllViews drops every child of the frame, not only the banner.
                frameLayout.removeAllViews();
            }
        });
        AdsHelper.showBanner(bannerAd);
    }
}
