/*
 * Around-closure that replays a tracked call by passing its captured state to
 * MobileLiveFragment.onGoToLiveAdvice; run ignores its args and returns null.
 */
package net.ralrador.social.modules.search.fragment;

import net.ralrador.social.modules.entity.MobileLiveListDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MobileLiveFragmentClickAspect extends AroundClosure {
    public MobileLiveFragmentClickAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // State order: fragment, MobileLiveListDataBean, two strings, boxed int, join point; the
        // capture site must match it.
        MobileLiveFragment.onGoToLiveAdvice((MobileLiveFragment) closureState[0], (MobileLiveListDataBean) closureState[1],
                (String) closureState[2], (String) closureState[3], Conversions.intValue(closureState[4]), (JoinPoint) closureState[5]);
        return null;
    }
}
