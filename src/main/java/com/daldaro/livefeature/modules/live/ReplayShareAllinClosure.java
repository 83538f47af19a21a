/*
 * AspectJ around-closure for the replay screen's primary-site share aspect. run ignores its
 * argument and calls the aspect with the stored state.
 */
package com.daldaro.livefeature.modules.live;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ReplayShareAllinClosure extends AroundClosure {
	public ReplayShareAllinClosure(Object[] args) {
		super(args);
	}
	@Override
	public Object run(Object[] arg) {
		// The state holds the replay activity at index 0 and the JoinPoint at index 1.
		arg=state;
		 ConferenceLiveRePlayActivity.sharePrimarySiteAspect((ConferenceLiveRePlayActivity)arg[0],(JoinPoint) arg[1]);
		 return null;
	}
}
