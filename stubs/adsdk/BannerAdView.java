// Stand-in for the ad SDK's banner view: plain, no network; an empty frame that keeps its listener.
package adsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public o7.a_2 listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setBannerListener(o7.a_2 l) {
        listener = l;
    }
}
