/*
 * AspectJ around-advice closure that calls LoginAllinActivity.openUserAgreement with the activity
 * and JoinPoint from its state when the advice proceeds.
 */
package net.ralrador.social.modules.authentication.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginAllinActivityOpenUserAgreementClosure extends AroundClosure {
    public LoginAllinActivityOpenUserAgreementClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] params = this.state;
        LoginAllinActivity.openUserAgreement((LoginAllinActivity) params[0], (JoinPoint) params[1]);

        // The advice always receives null from proceed.
        return null;
    }
}
