/*
 * AspectJ around-advice closure that, when proceeded, calls LoginPassActivity.goToRegister with
 * the activity and JoinPoint held in its state.
 */
package net.ralrador.social.modules.authentication.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginPassActivityInvoker extends AroundClosure {
    public LoginPassActivityInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] params = this.state;
        LoginPassActivity.goToRegister((LoginPassActivity) params[0], (JoinPoint) params[1]);

        // Any result is discarded, so proceed returns null.
        return null;
    }
}
