/*
 * Around-closure that replays a tracked call by passing its captured state to
 * CompositeFragment.subscribeLabelAdvice; run ignores its args and declares NoSuchMethodException.
 */
package net.ralrador.social.modules.search.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CompositeFragmentViewBindAspect extends AroundClosure {
    public CompositeFragmentViewBindAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] closureState = state;
        // State order: fragment, boxed int, ImageView, TextView, boxed int, join point; both boxed
        // ints are unboxed with Conversions.intValue.
        CompositeFragment.subscribeLabelAdvice((CompositeFragment) closureState[0],Conversions.intValue(closureState[1]), (ImageView) closureState[2],
                (TextView) closureState[3], Conversions.intValue(closureState[4]), (JoinPoint) closureState[5]);
        return null;
    }

}
