/*
 * Lets the aspect run the real save body: run reads the activity, the clicked View and the join
 * point from state slots 0, 1 and 2, in the order onForward builds them, and returns null.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包：执行 {@link SelectMajorActivity#saveSelection(SelectMajorActivity, View, JoinPoint)}。
 */
public class SelectMajorForwardInvoker extends AroundClosure {
    public SelectMajorForwardInvoker(Object[] param) {
        super(param);
    }

    @Override
    public Object run(Object[] objects) {
        Object[] args = state;
        SelectMajorActivity.saveSelection((SelectMajorActivity) args[0], (View) args[1], (JoinPoint) args[2]);
        return null;
    }
}
