/*
 * Keeps the constructor array as state; run ignores its argument, casts state[0] to the activity
 * and state[1] to the join point, calls showCancelOrderPopupAspect, then returns null.
 */
package net.ralrador.social.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that calls the woven LiveDetailActivity method
public class ShowPopWindowClosure extends AroundClosure {
    public ShowPopWindowClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        LiveDetailActivity.showCancelOrderPopupAspect((LiveDetailActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
