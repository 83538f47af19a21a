/*
 * Around-closure that replays a tracked call by passing the captured state to
 * CompositeFragment.openLive; run ignores its args and returns null.
 */
package net.ralrador.social.modules.search.fragment;

import net.ralrador.social.modules.entity.SearchCompositeResourceBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CompositeFragmentResourceClickAspect extends AroundClosure {
    public CompositeFragmentResourceClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // State order: fragment, SearchCompositeResourceBean, two strings, boxed int, join point;
        // the capture site must build the array in this order.
        CompositeFragment.openLive((CompositeFragment) closureState[0], (SearchCompositeResourceBean) closureState[1], (String) closureState[2],
                (String) closureState[3], Conversions.intValue(closureState[4]), (JoinPoint) closureState[5]);
        return null;
    }
}
