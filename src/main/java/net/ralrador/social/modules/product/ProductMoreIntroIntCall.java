/*
 * Around closure that unboxes the int in state slot one with Conversions.intValue and calls
 * ProductMoreIntroActivity.proceedPositionClick with it, the activity and the join point,
 * returning null.
 */
package net.ralrador.social.modules.product;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductMoreIntroIntCall extends AroundClosure {

    public ProductMoreIntroIntCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductMoreIntroActivity.proceedPositionClick((ProductMoreIntroActivity) state[0], Conversions.intValue(state[1]), (JoinPoint) state[2]);
        return null;
    }
}
