package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandActivityStrings8Closure extends AroundClosure {
	public BrandActivityStrings8Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Ten slots: the activity, eight Strings, then the JoinPoint value last; reordering any cast
		// breaks the call.
		BrandActivityActivity.bridgeOpenReplayA((BrandActivityActivity) args1[0], (String) args1[1], (String) args1[2],
				(String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6], (String) args1[7],
				(String) args1[8], (org.aspectj.lang.JoinPoint) args1[9]);

		return null;
	}
}
