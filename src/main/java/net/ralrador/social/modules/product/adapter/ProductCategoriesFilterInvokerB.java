/*
 * Holds four captured values and, when run, passes them to
 * ProductCategoriesFilterAdapter.adviceChannelOnClick and returns null, ignoring the args given to
 * run.
 */
package net.ralrador.social.modules.product.adapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕通知使用的闭包
 */
public class ProductCategoriesFilterInvokerB extends AroundClosure {
    public ProductCategoriesFilterInvokerB(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        // state must hold the adapter, two strings and a JoinPoint in that order, or the casts
        // fail.
        ProductCategoriesFilterAdapter.adviceChannelOnClick((ProductCategoriesFilterAdapter) closureState[0], (String) closureState[1], (String) closureState[2], (JoinPoint) closureState[3]);
        return null;
    }
}
