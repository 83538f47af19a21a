/*
 * Holds the state captured at an AspectJ around join point. run ignores its own args, calls
 * WatchLandscapeLiveActivity.adviceOpenChatInputAlt with state[0] as the activity and state[1] as
 * the JoinPoint, and returns null.
 */
package com.daldaro.livefeature.modules.mobilelive;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WatchLandscapeReplyRalradorClosure extends AroundClosure {
    public WatchLandscapeReplyRalradorClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] objects = state;
        WatchLandscapeLiveActivity.adviceOpenChatInputAlt((WatchLandscapeLiveActivity) objects[0], (JoinPoint) objects[1]);
        return null;
    }
}
