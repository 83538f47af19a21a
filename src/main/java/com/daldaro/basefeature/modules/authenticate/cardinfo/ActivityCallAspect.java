/*
 * An AspectJ around-closure whose run ignores its argument and calls
 * AuthCardInfoActivity.handleBackPressed with the activity stored in state[0] and the join point
 * in state[1], returning null.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ActivityCallAspect extends AroundClosure {
    public ActivityCallAspect(Object[] values) {
        super(values);
    }

    @Override public Object run(Object[] values) {
        Object[] state = this.state;
        AuthCardInfoActivity.handleBackPressed((AuthCardInfoActivity) state[0] ,(JoinPoint) state[1]);
        return null;
    }
}
