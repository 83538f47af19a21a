package net.ralrador.social.comm.widget;

import android.view.animation.Animation;

/**
 * An animation listener with nothing to do at start, end and repeat: callers override only what they need
 * (mostly the end).
 */
public class AnimationEndAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
