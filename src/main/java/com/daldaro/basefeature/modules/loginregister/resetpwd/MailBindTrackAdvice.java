/*
 * AspectJ around-closure built by onPositiveButton: when the click-tracking aspect runs it, it
 * passes the dialog callback in state[0] and the join point in state[1] to trackMailBindClick.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MailBindTrackAdvice extends AroundClosure {

    public MailBindTrackAdvice(Object[] args)
    {
        super(args);
    }

    @Override
    public Object run(Object args[])
    {
        ResetPasswordActivity.SetSuccessDialogCallback.trackMailBindClick((ResetPasswordActivity.SetSuccessDialogCallback)state[0], (JoinPoint)state[1]);
        return null;
    }
}
