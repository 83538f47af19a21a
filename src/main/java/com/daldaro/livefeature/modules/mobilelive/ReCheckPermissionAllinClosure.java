/*
 * AspectJ around-closure whose run ignores its argument array, hands the stored activity and join
 * point from state to adviceNoopTwo, and returns null.
 */
package com.daldaro.livefeature.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReCheckPermissionAllinClosure extends AroundClosure {

    public ReCheckPermissionAllinClosure(Object[] parameters) {
        super(parameters);
    }

    @Override
    public Object run(Object[] parameters) {
        AbstractWatchLiveActivity.adviceNoopTwo(((AbstractWatchLiveActivity) state[0]), (JoinPoint) state[1]);
        return null;
    }

}
