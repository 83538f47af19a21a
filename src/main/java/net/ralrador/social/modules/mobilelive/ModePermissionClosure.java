/*
 * Keeps the constructor array as state; run ignores its argument, passes state[0] as the activity
 * and state[1] as the join point to enterLiveByState, then returns null.
 */
package net.ralrador.social.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure that calls the woven LiveDetailActivity method
public class ModePermissionClosure extends AroundClosure {
    public ModePermissionClosure(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        LiveDetailActivity.enterLiveByState((LiveDetailActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
