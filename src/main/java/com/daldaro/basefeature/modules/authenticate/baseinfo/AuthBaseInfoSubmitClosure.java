/*
 * Wraps an AuthBaseInfoActivity, a SubmitView and a JoinPoint as an AspectJ AroundClosure in state
 * slots 0 to 2. run() ignores its own argument array, hands those three values to
 * AuthBaseInfoActivity.submitInfo, and returns null.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthBaseInfoSubmitClosure extends AroundClosure {
    public AuthBaseInfoSubmitClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] objects) {
        AuthBaseInfoActivity.submitInfo((AuthBaseInfoActivity)this.state[0], (SubmitView)this.state[1], (JoinPoint)this.state[2]);
        return null;
    }
}
