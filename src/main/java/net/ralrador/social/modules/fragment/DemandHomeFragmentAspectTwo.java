/*
 * Around closure that, when run, calls DemandHomeFragment.checkNetworkAndOpenDialog with the
 * fragment and join point stored in state[0] and state[1], then returns null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DemandHomeFragmentAspectTwo extends AroundClosure {
    public DemandHomeFragmentAspectTwo(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        DemandHomeFragment.checkNetworkAndOpenDialog((DemandHomeFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
