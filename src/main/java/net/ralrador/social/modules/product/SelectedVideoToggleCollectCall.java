/*
 * Around closure built by onChildClickPermission with state {activity, boxed position, join
 * point}; run unboxes the position and calls invokeToggleCollection, so the collect request goes
 * out only when the aspect proceeds.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class SelectedVideoToggleCollectCall extends AroundClosure {

    public SelectedVideoToggleCollectCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        SelectedVideoActivity.invokeToggleCollection((SelectedVideoActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
