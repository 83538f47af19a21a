/*
 * Around-advice closure that unpacks its captured state array and forwards the values to the
 * static ProductTitleListAdapter.aroundBody, then returns null.
 */
package net.ralrador.social.modules.product.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Replays the advised call of {@link ProductTitleListAdapter} with the captured arguments.
 */
public class ProductTitleAspectCall extends AroundClosure {

    public ProductTitleAspectCall(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] values = state;
        // The state slots are read in a fixed order: the target adapter, a boxed int unboxed by
        // Conversions.intValue, a String, and the JoinPoint. The args parameter is not read.
        ProductTitleListAdapter.aroundBody((ProductTitleListAdapter) values[0], Conversions.intValue(values[1]), (String) values[2],
                (JoinPoint) values[3]);
        return null;
    }
}
