/*
 * Around-closure that replays a tracked call by passing its captured state to
 * LabelFragment.onAddLableAdvice; run ignores its args.
 */
package net.ralrador.social.modules.search.fragment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class LabelFragmentKeywordClickAspect extends AroundClosure {
    public LabelFragmentKeywordClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // State order: fragment, string, boxed int, string, boxed int, join point; strings and
        // ints alternate, so the order matters.
        LabelFragment.onAddLableAdvice((LabelFragment) closureState[0], (String) closureState[1], Conversions.intValue(closureState[2]), (String) closureState[3], Conversions.intValue(closureState[4]), (JoinPoint) closureState[5]);
        return null;
    }

}
