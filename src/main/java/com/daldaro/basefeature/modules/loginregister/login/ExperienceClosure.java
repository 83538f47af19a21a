package com.daldaro.basefeature.modules.loginregister.login;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the body of LoginAndRegisterActivity.onExperienceAdvice for the click aspect. state holds, in this order,
 * the activity, the JoinPoint.
 */
public class ExperienceClosure extends AroundClosure {
    public ExperienceClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] objects) {
        LoginAndRegisterActivity.onExperienceAdvice((LoginAndRegisterActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
