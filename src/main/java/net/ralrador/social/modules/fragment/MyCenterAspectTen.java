package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Calls openAuthBaseInfo. State holds the fragment, a boxed int unboxed here, then the join
 * point.
 */
public class MyCenterAspectTen extends AroundClosure {
    public MyCenterAspectTen(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MyCenterFragment.openAuthBaseInfo((MyCenterFragment) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
