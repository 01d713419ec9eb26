/*
 * Plain holder of ad unit ids and two links, filled through setters after LauncherActivity reads
 * the "admodel" preferences. Each setter just replaces its field. Only four values have getters
 * here: the AdMob interstitial and native ids, the privacy link and the more-apps link.
 */
package model;

/**
 * Ad settings read from the "admodel" preferences by LauncherActivity.
 */
public class AdConfig {

    /**
     * Every field starts as an empty string rather than null, so a getter called before its setter
     * still returns a String.
     */
    private String adMobAppID = "";
    private String adMobInter = "";
    private String adMobBanner = "";
    private String adMobNative = "";
    private String fbInter = "";
    private String fbBanner = "";
    private String fbNative = "";
    private String fbNativeBanner = "";
    private String privacy = "";
    private String moreapps = "";

    public void setAdMobAppID(String adMobAppID) {
        this.adMobAppID = adMobAppID;
    }

    public void setAdMobInter(String adMobInter) {
        this.adMobInter = adMobInter;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public void setAdMobNative(String adMobNative) {
        this.adMobNative = adMobNative;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public void setFbNativeBanner(String fbNativeBanner) {
        this.fbNativeBanner = fbNativeBanner;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public void setMoreapps(String moreapps) {
        this.moreapps = moreapps;
    }

    public String getAdMobInter() {
        return adMobInter;
    }

    public String getAdMobNative() {
        return adMobNative;
    }

    /**
     * LaunchTest reads this value back to check that the online start saved the privacy link.
     */
    public String getPrivacy() {
        return privacy;
    }

    public String getMoreapps() {
        return moreapps;
    }
}
