package app.bluetooth.animation;

import android.animation.TimeInterpolator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Press animation of one view: it shrinks while pressed and grows back on release.
 */
public class ViewAnimator {

    public static final TimeInterpolator DEFAULT_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    public final View view;
    /**
     * 0: the pressed view is scaled by scaleFactor; 1: it shrinks by scaleOffset pixels on each
     * side, turned into scaleFactor once the view is laid out.
     */
    public int mode;
    public float scaleFactor = 0.9F;
    public float scaleOffset;
    public long pushDuration;
    public long releaseDuration;
    public TimeInterpolator pushInterpolator = DEFAULT_INTERPOLATOR;
    public TimeInterpolator releaseInterpolator = DEFAULT_INTERPOLATOR;

    public ViewAnimator(View view) {
        this.view = view;
    }

    public void push() {
        view.animate().scaleX(scaleFactor).scaleY(scaleFactor).setDuration(pushDuration).setInterpolator(pushInterpolator).start();
    }

    public void release() {
        view.animate().scaleX(1F).scaleY(1F).setDuration(releaseDuration).setInterpolator(releaseInterpolator).start();
    }
}
