package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls openMyMobilelive with state[0] as the MyCenterFragment and state[1] as the join point.
 */
public class MyCenterAspectSix extends AroundClosure {
    public MyCenterAspectSix(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MyCenterFragment.openMyMobilelive((MyCenterFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
