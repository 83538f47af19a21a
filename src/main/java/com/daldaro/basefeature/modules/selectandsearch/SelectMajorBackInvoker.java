/*
 * Lets the aspect run the real back-press body: run reads the activity and join point from state
 * slots 0 and 1, in the order onBackPressed builds them, ignores its argument and returns null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包：执行 {@link SelectMajorActivity#onBackPressedBody(SelectMajorActivity, JoinPoint)}。
 */
public class SelectMajorBackInvoker extends AroundClosure {
    public SelectMajorBackInvoker(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = state;
        SelectMajorActivity.onBackPressedBody((SelectMajorActivity) args[0], (JoinPoint) args[1]);
        return null;
    }
}
