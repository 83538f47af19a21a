/*
 * Calls SocietyOfficeActivity.aroundBody0 with three saved values: the activity in state slot 0,
 * the View in slot 1 and the join point in slot 2; run's args are ignored and null is returned.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包，调用被拦截方法的原始实现
 */
public class ClosureSocietyOfficeView extends AroundClosure {
    public ClosureSocietyOfficeView(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        SocietyOfficeActivity.aroundBody0((SocietyOfficeActivity) closureState[0], (View) closureState[1], (JoinPoint) closureState[2]);
        return null;
    }
}
