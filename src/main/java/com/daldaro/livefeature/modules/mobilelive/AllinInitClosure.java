/*
 * AspectJ around-closure whose run ignores its argument array, passes the activity and join point
 * held in state to adviceCheckNetwork, and returns null.
 */
package com.daldaro.livefeature.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AllinInitClosure extends AroundClosure {

    public AllinInitClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        AbstractWatchLiveActivity.adviceCheckNetwork(((AbstractWatchLiveActivity) state[0]), (JoinPoint) state[1]);
        return null;
    }
}
