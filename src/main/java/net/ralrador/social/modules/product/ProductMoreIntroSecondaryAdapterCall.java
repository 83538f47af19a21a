/*
 * Around closure whose state holds the activity, a boxed int, a CommonAdapter, a String and a join
 * point, in that order; run unboxes the int, calls proceedSecondaryAdapterClick with all five,
 * ignores its own argument and returns null.
 */
package net.ralrador.social.modules.product;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductMoreIntroSecondaryAdapterCall extends AroundClosure {

    public ProductMoreIntroSecondaryAdapterCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductMoreIntroActivity.proceedSecondaryAdapterClick((ProductMoreIntroActivity) state[0], Conversions.intValue(state[1]), (CommonAdapter) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
