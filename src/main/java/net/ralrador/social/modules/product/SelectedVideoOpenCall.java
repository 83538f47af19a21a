/*
 * Around closure built by SelectedVideoActivity.onClickOfPermission with state {activity, boxed
 * position, join point}; run unboxes the position and calls openVideoTerminal, so the detail page
 * opens only when the join point proceeds.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectedVideoOpenCall extends AroundClosure {

    public SelectedVideoOpenCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        SelectedVideoActivity.openVideoTerminal((SelectedVideoActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
