/*
 * Turns touch phases into a ViewAnimator: a down event shrinks the view, and an up or cancel event
 * restores it.
 */
package app.bluetooth.animation;

import android.view.MotionEvent;
import android.view.View;

/**
 * Plays the press animation on touch; the touch still reaches the click listener.
 */
public class AnimatorTouchListener implements View.OnTouchListener {
    public final ViewAnimator animator;

    public AnimatorTouchListener(ViewAnimator animator) {
        this.animator = animator;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            animator.push();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            animator.release();
        }
        return false;
    }
}
