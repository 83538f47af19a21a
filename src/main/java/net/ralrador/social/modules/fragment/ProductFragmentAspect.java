/*
 * Around closure that calls ProductFragment.startSearchActivity with the fragment in state[0] and
 * the join point in state[1], returning null from run.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductFragmentAspect extends AroundClosure {
    public ProductFragmentAspect(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        ProductFragment.startSearchActivity((ProductFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
