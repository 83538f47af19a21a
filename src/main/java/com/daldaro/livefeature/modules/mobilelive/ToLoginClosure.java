/*
 * AspectJ around-closure whose run ignores its argument array, passes the stored activity and join
 * point to adviceResumeSessionAlt, and returns null.
 */
package com.daldaro.livefeature.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ToLoginClosure extends AroundClosure {

    public ToLoginClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        AbstractWatchLiveActivity.adviceResumeSessionAlt(((AbstractWatchLiveActivity) state[0]), (JoinPoint) state[1]);
        return null;
    }
}
