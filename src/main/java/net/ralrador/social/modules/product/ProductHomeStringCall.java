/*
 * Around closure that passes its captured ProductHomeActivity, String and join point to
 * proceedTextClick; these values come from state, not from run's argument.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomeStringCall extends AroundClosure {

    public ProductHomeStringCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedTextClick((ProductHomeActivity) state[0], (String) state[1], (JoinPoint) state[2]);
        return null;
    }
}
