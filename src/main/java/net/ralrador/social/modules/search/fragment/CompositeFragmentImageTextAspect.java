/*
 * AspectJ around-closure that, when the woven advice proceeds, unpacks the captured state array
 * and calls CompositeFragment.subscribeLabel; the args given to run are ignored.
 */
package net.ralrador.social.modules.search.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CompositeFragmentImageTextAspect extends AroundClosure {
    public CompositeFragmentImageTextAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // State must be ordered fragment, two strings, ImageView, TextView, boxed int, string,
        // boxed int, join point, or a cast fails.
        CompositeFragment.subscribeLabel((CompositeFragment) closureState[0], (String) closureState[1], (String) closureState[2],
                (ImageView) closureState[3], (TextView) closureState[4], Conversions.intValue(closureState[5]),
                (String) closureState[6], Conversions.intValue(closureState[7]),(JoinPoint) closureState[8]);
        return null;
    }
}
