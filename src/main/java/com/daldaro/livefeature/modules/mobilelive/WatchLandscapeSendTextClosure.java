/*
 * Holds three captured values from an AspectJ around join point. run passes state[0] as the
 * activity, state[1] as the message String and state[2] as the JoinPoint to
 * WatchLandscapeLiveActivity.adviceSendLocalMessage, then returns null.
 */
package com.daldaro.livefeature.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WatchLandscapeSendTextClosure extends AroundClosure {
    public WatchLandscapeSendTextClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objects = state;
        WatchLandscapeLiveActivity.adviceSendLocalMessage((WatchLandscapeLiveActivity) objects[0], (String) objects[1], (JoinPoint) objects[2]);
        return null;
    }
}
