/*
 * AspectJ around-advice closure that calls LoginAllinActivity.clearPassword with the activity at
 * state index 0 and the JoinPoint at index 1.
 */
package net.ralrador.social.modules.authentication.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginAllinActivityClearPasswordClosure extends AroundClosure {
    public LoginAllinActivityClearPasswordClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] params = this.state;
        LoginAllinActivity.clearPassword((LoginAllinActivity) params[0], (JoinPoint) params[1]);

        // The args given to run are unused; proceed gets null.
        return null;
    }
}
