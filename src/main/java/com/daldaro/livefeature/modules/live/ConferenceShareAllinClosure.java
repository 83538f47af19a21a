/*
 * AspectJ around-closure for the primary-site share advice. run ignores its argument and passes
 * the activity and join point stored at construction to the advice.
 */
package com.daldaro.livefeature.modules.live;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ConferenceShareAllinClosure extends AroundClosure {
	public ConferenceShareAllinClosure(Object[] data) {
		super(data);
	}
	@Override
	public Object run(Object[] arg) {
		// The stored state holds the activity at index 0 and the JoinPoint at index 1.
		arg=state;
		 BaseConferenceLiveActivity.onSharePrimarySiteAdvice((BaseConferenceLiveActivity) arg[0], (JoinPoint) arg[1]);
		 return null;
	}
}
