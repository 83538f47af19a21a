/*
 * Wraps a SelectJobTitleActivity body for AspectJ: run reads the activity and join point from
 * state slots 0 and 1, ignores its own argument, calls auxClickBody and returns null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包：执行 SelectJobTitleActivity 中对应被织入方法的原方法体。
 */
public class SelectJobTitleAuxInvoker extends AroundClosure {
    public SelectJobTitleAuxInvoker(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = state;
        SelectJobTitleActivity.auxClickBody((SelectJobTitleActivity) args[0], (JoinPoint) args[1]);
        return null;
    }
}
