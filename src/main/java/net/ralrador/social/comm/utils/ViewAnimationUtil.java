/*
 * Plays short property animations on views and changes their visibility when each finishes. One
 * animation fades a view out while raising and enlarging it, then hides it. The other pulses a
 * rectangle's alpha and scale, then swaps it for a "collected" image. Both run their animators
 * together for one second, and the visibility changes happen only in the end listener.
 */
package net.ralrador.social.comm.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import net.ralrador.social.R;

public class ViewAnimationUtil {

    //淡出并消失
    public static void fadeOutAndHide(final View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        ObjectAnimator moveUp = ObjectAnimator.ofFloat(view, "translationY", 0f, -20f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.5f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.5f);
        // All four animators start together, so over one second the view fades out, rises 20
        // pixels and grows to 1.5 times its size.
        animatorSet.play(fadeOut).with(moveUp).with(scaleX).with(scaleY);
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // INVISIBLE keeps the view's layout space.
                view.setVisibility(View.INVISIBLE);
            }
        });
        animatorSet.start();
    }

    public static void showCollectedAnimation(final ImageView collectedView,final View ractangleView){
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(ractangleView, "alpha", 1f, 0.5f,0.7f);
        // The scale passes through 0.3, 1, 0.6 and 1.2 as evenly spaced keyframes over the
        // duration, while alpha moves 1, 0.5, 0.7 on the same timeline.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ractangleView, "scaleX", 0.3f, 1f,0.6f,1.2f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ractangleView, "scaleY", 0.3f, 1f,0.6f,1.2f);
        //fadeOut 透明度变化
        animatorSet.playTogether(fadeOut,scaleX,scaleY);//playTogether 表示同时进行
        animatorSet.setDuration(1000);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The rectangle is removed from the layout with GONE, and the collected icon is
                // shown only after the animation ends.
                ractangleView.setVisibility(View.GONE);
                collectedView.setVisibility(View.VISIBLE);
                collectedView.setImageResource(R.drawable.home_collected);
            }
        });
        animatorSet.start();
    }
}
