/*
 * Contract for fading views in and out with a duration and start or end callbacks, and for moving
 * a showcase view's target to a screen point.
 */
package net.ralrador.social.comm.guidance;

import android.graphics.Point;
import android.view.View;

public interface IAnimationFactory {
    public interface AnimationStartListener {
        void onAnimationStart();
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    void fadeInView(View view, long duration, AnimationStartListener listener);

    void fadeOutView(View view, long duration, AnimationEndListener listener);

    void animateTargetToPoint(MaterialShowcaseView materialShowcaseView, Point point);
}
