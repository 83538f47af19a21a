package com.daldaro.basefeature.modules.loginregister.login;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the body of LoginAndRegisterActivity.onRegisterActionAdvice for the click aspect. state holds, in this order,
 * the activity, the HashMap, the JoinPoint.
 */
public class RegisterActionClosure extends AroundClosure {
    public RegisterActionClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] objects) {
        LoginAndRegisterActivity.onRegisterActionAdvice((LoginAndRegisterActivity) this.state[0], (HashMap) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
