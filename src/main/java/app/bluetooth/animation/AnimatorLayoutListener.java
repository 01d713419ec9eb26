package app.bluetooth.animation;

import android.view.ViewTreeObserver;

/**
 * In mode 1, turns the animator's scaleOffset into a scaleFactor once the view has its width.
 */
public class AnimatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ViewAnimator animator;

    public AnimatorLayoutListener(ViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onGlobalLayout() {
        int width = animator.view.getWidth();
        if (animator.mode == 1 && width > 0) {
            animator.scaleFactor = 1F - 2F * animator.scaleOffset / width;
        }
    }
}
