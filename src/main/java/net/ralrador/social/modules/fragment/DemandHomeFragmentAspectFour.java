/*
 * Around closure that forwards to DemandHomeFragment.jumpToScene: state carries the fragment, two
 * strings, a map, a boxed int unboxed by Conversions.intValue, and the join point, in that order;
 * run returns null.
 */
package net.ralrador.social.modules.fragment;

import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class DemandHomeFragmentAspectFour extends AroundClosure {
    public DemandHomeFragmentAspectFour(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        DemandHomeFragment.jumpToScene((DemandHomeFragment) state[0], (String) state[1], (String) state[2], (Map) state[3], Conversions.intValue(state[4]), (JoinPoint) state[5]);
        return null;
    }
}
