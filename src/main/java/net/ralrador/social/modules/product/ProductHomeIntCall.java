/*
 * Around closure holding a ProductHomeActivity, a boxed int and a join point; run unboxes the int
 * with Conversions.intValue, passes all three to proceedPositionClick and returns null.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductHomeIntCall extends AroundClosure {

    public ProductHomeIntCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedPositionClick((ProductHomeActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
