/*
 * Around closure holding a DemandHomeFragment and its join point in state; run, reached when the
 * advice proceeds, calls startSearch with them and returns null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DemandHomeFragmentAspectOne extends AroundClosure {
    public DemandHomeFragmentAspectOne(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        DemandHomeFragment.startSearch((DemandHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
