/*
 * Around closure that, when its join point proceeds, calls AllProductActivity.proceedTrackedClick
 * with the activity and join point held in its state array; it ignores run's argument and returns
 * null.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AllProductActivityCall extends AroundClosure {

    public AllProductActivityCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        AllProductActivity.proceedTrackedClick((AllProductActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
