package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls openPersonalCenterForResult with state[0] as the MyCenterFragment and state[1] as the join
 * point. It always returns null.
 */
public class MyCenterAspectThirteen extends AroundClosure {
    public MyCenterAspectThirteen(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MyCenterFragment.openPersonalCenterForResult((MyCenterFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
