package net.ralrador.social.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// AspectJ around-advice closure that calls the woven LiveDetailActivity method
public class LivePermissionsClosure extends AroundClosure {
    public LivePermissionsClosure(Object[] objects) {
        super(objects);
    }

    /**
     * The array order is activity, a value passed through Conversions.booleanValue, then the join point; run
     * always returns null.
     */
    @Override
    public Object run(Object[] objects) {
        LiveDetailActivity.requestLivePermissionsAspect((LiveDetailActivity) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
