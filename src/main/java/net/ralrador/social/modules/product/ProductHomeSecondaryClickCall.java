/*
 * Around closure that, when its join point proceeds, calls
 * ProductHomeActivity.proceedSecondaryClick with the activity and join point from its state and
 * returns null.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomeSecondaryClickCall extends AroundClosure {

    public ProductHomeSecondaryClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedSecondaryClick((ProductHomeActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
