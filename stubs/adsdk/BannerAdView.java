// Stand-in for the ad SDK's banner view: plain, no network; an empty frame that keeps its listener.
package adsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerListener(BannerListener l) {
        listener = l;
    }
}
