package net.ralrador.social.modules.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Around-closure that replays a tracked product click by passing its captured state to
 * ProductFragment.openProductDetail; run ignores its args.
 */
public class ProductFragmentClickAspect extends AroundClosure {
    public ProductFragmentClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // State order matches the array built in productItemClick: fragment, id, name, keyword,
        // boxed index, join point.
        ProductFragment.openProductDetail((ProductFragment)closureState[0], (String)closureState[1], (String)closureState[2], (String)closureState[3], Conversions.intValue(closureState[4]), (JoinPoint)closureState[5]);
        return null;
    }
}
