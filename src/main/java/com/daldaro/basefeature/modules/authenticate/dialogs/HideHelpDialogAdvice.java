package com.daldaro.basefeature.modules.authenticate.dialogs;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Around-advice closure: runs the original HelpDialog method body with the captured join point.
public class HideHelpDialogAdvice extends AroundClosure {
    public HideHelpDialogAdvice(Object[] arg) {
        super(arg);
    }

    /**
     * state[0] must be the HelpDialog and state[1] the JoinPoint or the casts throw; args is
     * ignored.
     */
    @Override
    public Object run(Object[] args) {
        Object[] objects = state;
        HelpDialog.copyWechatNumber((HelpDialog) objects[0], (JoinPoint) objects[1]);
        return null;
    }
}
