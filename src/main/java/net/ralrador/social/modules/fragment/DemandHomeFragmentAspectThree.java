/*
 * Around closure whose state is the DemandHomeFragment, one string and the join point, in that
 * order; run casts each and passes them to startPublishActivity, returning null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class DemandHomeFragmentAspectThree extends AroundClosure {
    public DemandHomeFragmentAspectThree(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        DemandHomeFragment.startPublishActivity((DemandHomeFragment) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
