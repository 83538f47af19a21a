/*
 * AspectJ around-closure built by onNegativeButton: when the click-tracking aspect runs it, it
 * passes the dialog callback in state[0] and the join point in state[1] to goToNextAfterReset.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ResetSuccessAdvice extends AroundClosure {

    public ResetSuccessAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        ResetPasswordActivity.SetSuccessDialogCallback.goToNextAfterReset((ResetPasswordActivity.SetSuccessDialogCallback)state[0], (JoinPoint)state[1]);
        return null;
    }
}
