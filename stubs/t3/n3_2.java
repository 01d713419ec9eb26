// Stand-in for the ad SDK's image asset implementation: holds one drawable.
package t3;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.formats.NativeAd;

public class n3_2 extends NativeAd.Image {
    public Drawable b;

    public n3_2(Drawable b) {
        this.b = b;
    }

    @Override
    public Drawable getDrawable() {
        return b;
    }
}
