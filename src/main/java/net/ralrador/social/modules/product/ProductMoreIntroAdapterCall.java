/*
 * Around closure for ProductMoreIntroActivity whose state holds the activity, a boxed int, a
 * CommonAdapter, a String and a join point; run unboxes the int, forwards everything to
 * proceedAdapterClick and returns null.
 */
package net.ralrador.social.modules.product;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ProductMoreIntroAdapterCall extends AroundClosure {

    public ProductMoreIntroAdapterCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductMoreIntroActivity.proceedAdapterClick((ProductMoreIntroActivity) state[0], Conversions.intValue(state[1]), (CommonAdapter) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
