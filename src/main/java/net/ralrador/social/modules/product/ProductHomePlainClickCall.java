/*
 * Around closure that calls ProductHomeActivity.proceedPlainClick with the activity and join point
 * stored in its state, ignoring run's argument and returning null.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomePlainClickCall extends AroundClosure {

    public ProductHomePlainClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedPlainClick((ProductHomeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
