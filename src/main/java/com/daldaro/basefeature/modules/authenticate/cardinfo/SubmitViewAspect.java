/*
 * An AspectJ around-closure whose run ignores its argument and calls
 * AuthCardInfoActivity.handleSubmit with the activity, SubmitView and join point stored in
 * state[0], state[1] and state[2], returning null.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo;

import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SubmitViewAspect extends AroundClosure {
    public SubmitViewAspect(Object[] values) {
        super(values);
    }

    @Override public Object run(Object[] values) {
        Object[] state = this.state;
        AuthCardInfoActivity.handleSubmit((AuthCardInfoActivity) state[0],(SubmitView) state[1],(JoinPoint) state[2]);
        return null;
    }
}
