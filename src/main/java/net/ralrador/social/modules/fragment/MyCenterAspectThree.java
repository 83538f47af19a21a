package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Calls openDownLoadVideo with state[0] as the MyCenterFragment and state[1] as the join point.
 */
public class MyCenterAspectThree extends AroundClosure {
    public MyCenterAspectThree(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        MyCenterFragment.openDownLoadVideo((MyCenterFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
