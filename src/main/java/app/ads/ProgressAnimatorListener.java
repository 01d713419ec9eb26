/*
 * Copies each animation frame's value onto a circle progress bar, so the bar follows the animator
 * as it runs.
 */
package app.ads;

import android.animation.ValueAnimator;

import com.dinuscxj.progressbar.CircleProgressBar;

import ko.device.manager.bluetooth.bluetoothmanager.ui.LauncherActivity;

public class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleProgressBar progressBar;

    public ProgressAnimatorListener(LauncherActivity launcherActivity, CircleProgressBar progress) {
        this.progressBar = progress;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Integer values, such as one built with ValueAnimator.ofInt;
        // float values fail this cast.
        int progressPercent = (Integer) valueAnimator.getAnimatedValue();
        this.progressBar.setProgress(progressPercent);
    }
}
