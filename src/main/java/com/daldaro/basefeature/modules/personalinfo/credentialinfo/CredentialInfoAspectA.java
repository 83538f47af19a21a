/*
 * Closure whose run passes the stored activity (slot 0) and JoinPoint (slot 1) to
 * CredentialInfoActivity.showRulesDialogAdvice.
 */
package com.daldaro.basefeature.modules.personalinfo.credentialinfo;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//AspectJ环绕通知的闭包,执行CredentialInfoActivity中被织入方法的原始方法体
public class CredentialInfoAspectA extends AroundClosure {

    public CredentialInfoAspectA(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        CredentialInfoActivity.showRulesDialogAdvice((CredentialInfoActivity) state[0], (JoinPoint) state
                [1]);

        // Arguments given to run are ignored, and the result is always null.
        return null;
    }

}
