/*
 * Runs WorkExperienceActivity.aroundBody14 on the activity and join point saved in state slots 0
 * and 1; a state array in another order fails the casts with ClassCastException.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * AspectJ 环绕闭包，调用被拦截方法的原始实现
 */
public class ClosureWorkExperienceG extends AroundClosure {
    public ClosureWorkExperienceG(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = state;
        WorkExperienceActivity.aroundBody14((WorkExperienceActivity) closureState[0], (JoinPoint) closureState[1]);
        return null;
    }
}
