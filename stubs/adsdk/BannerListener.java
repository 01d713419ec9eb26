// Stand-in for the ad SDK's banner listener: onAdLoadFailed when no banner comes; i and j are events the app leaves empty.
package adsdk;

public interface BannerListener {
    void i();

    void j();

    void onAdLoadFailed(AdError error);
}
