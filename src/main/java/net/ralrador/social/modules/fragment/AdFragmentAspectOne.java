/*
 * Around closure for AspectJ advice: state holds the AdFragment and its join point, and run passes
 * both to AdFragment.handleAdClick, then returns null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AdFragmentAspectOne extends AroundClosure {
    public AdFragmentAspectOne(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        AdFragment.handleAdClick((AdFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
