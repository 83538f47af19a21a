/*
 * Wraps a SelectJobTitleActivity click body for AspectJ: run reads the activity, the clicked View
 * and the join point from state slots 0, 1 and 2, ignores its own argument, calls forwardClickBody
 * and returns null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包：执行 SelectJobTitleActivity 中带 View 参数的被织入方法的原方法体。
 */
public class SelectJobTitleForwardInvoker extends AroundClosure {
    public SelectJobTitleForwardInvoker(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = state;
        SelectJobTitleActivity.forwardClickBody((SelectJobTitleActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
