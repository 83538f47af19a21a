/*
 * Keeps the constructor's array as state; run ignores its own argument and passes the state
 * entries to MyMobileliveActivity.setupWantLiveView, then returns null.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that calls the woven MyMobileliveActivity method
public class EmptyLayoutClickClosure extends AroundClosure {
    public EmptyLayoutClickClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        // State must be ordered activity, View, join point, or a cast fails with
        // ClassCastException.
        MyMobileliveActivity.setupWantLiveView((MyMobileliveActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
