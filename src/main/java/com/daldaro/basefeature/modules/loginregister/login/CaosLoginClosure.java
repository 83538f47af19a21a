package com.daldaro.basefeature.modules.loginregister.login;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the body of LoginAndRegisterActivity.onCaosLoginClickAdvice for the click aspect. state holds, in this order,
 * the activity, the View, the JoinPoint.
 */
public class CaosLoginClosure extends AroundClosure {
    public CaosLoginClosure(Object[] data) {
        super(data);
    }

    @Override
    public Object run(Object[] objects) {
        LoginAndRegisterActivity.onCaosLoginClickAdvice((LoginAndRegisterActivity) this.state[0], (View) this.state[1], (JoinPoint) this.state[2]);
        return null;
    }
}
