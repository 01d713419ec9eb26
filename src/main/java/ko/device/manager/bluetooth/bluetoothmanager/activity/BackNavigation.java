package ko.device.manager.bluetooth.bluetoothmanager.activity;

import adsupport.AdsHelper;

/**
 * Back path of the find, help and found-done screens.
 */
public final class BackNavigation {

    /**
     * Shows the interstitial, as the app does when it moves between screens.
     */
    public static void handleBack() {
        AdsHelper.showInterstitialAd("DefaultInterstitial");
    }
}
