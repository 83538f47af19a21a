/*
 * Around-closure that replays a tracked call by passing its captured state to
 * CompositeFragment.openLabelDetail; run ignores its args.
 */
package net.ralrador.social.modules.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CompositeFragmentItemClickAspect extends AroundClosure {
    public CompositeFragmentItemClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // State order: fragment, two strings, boxed int, join point; a different order fails on
        // the casts.
        CompositeFragment.openLabelDetail((CompositeFragment) closureState[0], (String) closureState[1], (String) closureState[2],Conversions.intValue(closureState[3]), (JoinPoint) closureState[4]);
        return null;
    }
}
