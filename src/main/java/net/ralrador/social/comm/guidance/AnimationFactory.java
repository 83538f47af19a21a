/*
 * Fades views with the view's ViewPropertyAnimator and reports the start or end to an optional
 * listener. Moving the showcase's uncovered rectangle is applied at once, with no animation.
 */
package net.ralrador.social.comm.guidance;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Point;
import android.view.View;

/**
 * The fades of a {@link MaterialShowcaseView}.
 */
public class AnimationFactory implements IAnimationFactory {

    @Override
    public void fadeInView(View view, long duration, final AnimationStartListener listener) {
        // Alpha is forced to 0 first, so the fade always starts from invisible whatever the view
        // showed before.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }
        }).start();
    }

    @Override
    public void fadeOutView(View view, long duration, final AnimationEndListener listener) {
        // No starting alpha is set, so the fade runs from the view's current alpha down to 0.
        view.animate().alpha(0f).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        }).start();
    }

    @Override
    public void animateTargetToPoint(MaterialShowcaseView materialShowcaseView, Point point) {
        materialShowcaseView.setTargetPosition(point);
    }
}
