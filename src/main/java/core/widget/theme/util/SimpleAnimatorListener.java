/*
 * Animator listener whose callbacks do nothing, so a subclass overrides only the ones it needs.
 */
package core.widget.theme.util;

import android.animation.Animator;

public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
