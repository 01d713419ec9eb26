/*
 * Shows a native content ad inside a given frame. When the SDK delivers an ad, a layout is
 * inflated and its child views are registered as the ad's asset views. Those views are then filled
 * with the ad's text and images, bound to the ad, and swapped into the frame.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

import ko.device.manager.bluetooth.bluetoothmanager.R;

public final class NativeAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
    public final FrameLayout adLayout;
    public final Context context;

    public NativeAdLoadedListener(Context context, FrameLayout adLayout) {
        this.context = context;
        this.adLayout = adLayout;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // The context must be an Activity, because its layout inflater is used, and any other
        // context fails the cast. Inflating with no parent returns the layout's own root view,
        // which is then added to the frame below.
        NativeContentAdView adView = (NativeContentAdView) ((Activity) this.context).getLayoutInflater()
                                             .inflate(R.layout.exit_admob_native, null);
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        // Only the first image is shown; with an empty list the image view keeps whatever the
        // layout gives it.
        List<NativeAd.Image> adImages = nativeContentAd.getImages();
        if (adImages.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(adImages.get(0).getDrawable());
        }
        NativeAd.Image logo = nativeContentAd.getLogo();
        // Without a logo the view becomes INVISIBLE and still takes up space; VISIBLE shows it
        // again.
        if (logo == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logo.getDrawable());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Binding comes after every asset view is registered and filled, so the ad is attached to
        // the finished view.
        adView.setNativeAd(nativeContentAd);
        // Clearing first keeps a single ad in the frame, so each later load replaces the previous
        // ad view.
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }
}
