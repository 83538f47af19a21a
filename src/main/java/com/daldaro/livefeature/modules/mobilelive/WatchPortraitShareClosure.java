/*
 * Holds the state captured at an AspectJ around join point. When run, it calls
 * WatchPortraitLiveActivity.shareLive with state[0] as the activity and state[1] as the JoinPoint,
 * then returns null.
 */
package com.daldaro.livefeature.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WatchPortraitShareClosure extends AroundClosure {
    public WatchPortraitShareClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objects = state;
        WatchPortraitLiveActivity.shareLive((WatchPortraitLiveActivity) objects[0], (JoinPoint) objects[1]);
        return null;
    }
}
