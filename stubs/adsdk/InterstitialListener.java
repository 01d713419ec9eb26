// Stand-in for the ad SDK's interstitial listener: onAdLoadFailed, b (a second failure), onAdClosed; e..h are events the app leaves empty.
package adsdk;

public interface InterstitialListener {
    void onAdLoadFailed(AdError e);

    void b(AdError e);

    void onAdClosed();

    void e();

    void f();

    void g();

    void h();
}
