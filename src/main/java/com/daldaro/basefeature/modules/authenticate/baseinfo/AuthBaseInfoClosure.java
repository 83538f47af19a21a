/*
 * Wraps an AuthBaseInfoActivity and a JoinPoint as an AspectJ AroundClosure, so that run() ignores
 * its argument array, calls AuthBaseInfoActivity.navigateNext with state slots 0 and 1, and
 * returns null.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AuthBaseInfoClosure extends AroundClosure {
    public AuthBaseInfoClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] objects) {
        AuthBaseInfoActivity.navigateNext((AuthBaseInfoActivity)this.state[0], (JoinPoint)this.state[1]);
        return null;
    }
}
