// Stand-in for the ad SDK's content ad implementation: holds the assets it is given.
package t3;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.List;

public class g4_2 extends NativeContentAd {
    public CharSequence headline, body, callToAction, advertiser;
    public List<NativeAd.Image> b;
    public n3_2 c;

    public g4_2(CharSequence headline, CharSequence body, CharSequence callToAction, CharSequence advertiser,
                List<NativeAd.Image> b, n3_2 c) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.advertiser = advertiser;
        this.b = b;
        this.c = c;
    }

    @Override
    public CharSequence getHeadline() {
        return headline;
    }

    @Override
    public CharSequence getBody() {
        return body;
    }

    @Override
    public CharSequence getCallToAction() {
        return callToAction;
    }

    @Override
    public CharSequence getAdvertiser() {
        return advertiser;
    }
}
