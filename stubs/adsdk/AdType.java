// Stand-in for the ad SDK's ad kinds.
package adsdk;

public enum AdType {
    INTERSTITIAL, BANNER
}
