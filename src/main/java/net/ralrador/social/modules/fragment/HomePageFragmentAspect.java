/*
 * Around closure that keeps a HomePageFragment and its join point in state and, when run, passes
 * them to HomePageFragment.openSearch and returns null.
 */
package net.ralrador.social.modules.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HomePageFragmentAspect extends AroundClosure {
    public HomePageFragmentAspect(Object[] objects) {
        super(objects);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] state = this.state;
        HomePageFragment.openSearch((HomePageFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
