/*
 * AspectJ around-advice closure: when the advice proceeds, run calls
 * LoginAllinActivity.clearUsername with the activity and JoinPoint held in state.
 */
package net.ralrador.social.modules.authentication.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class LoginAllinActivityClearUsernameClosure extends AroundClosure {
    public LoginAllinActivityClearUsernameClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] params = this.state;
        LoginAllinActivity.clearUsername((LoginAllinActivity) params[0], (JoinPoint) params[1]);

        // Nothing is passed back to the advice.
        return null;
    }
}
