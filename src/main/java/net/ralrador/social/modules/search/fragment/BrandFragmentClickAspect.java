package net.ralrador.social.modules.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure that runs BrandFragment.brandItemClickBody. The state order is: fragment, three strings,
 * boxed int, join point. run ignores args.
 */
public class BrandFragmentClickAspect extends AroundClosure {
    public BrandFragmentClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        BrandFragment.brandItemClickBody((BrandFragment) closureState[0], (String) closureState[1], (String) closureState[2],
                (String) closureState[3], Conversions.intValue(closureState[4]), (JoinPoint) closureState[5]);
        return null;
    }
}
