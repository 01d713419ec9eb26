/*
 * Ad listener whose load-failure callback does nothing.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;

public final class SilentAdListener extends AdListener {

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }
}
