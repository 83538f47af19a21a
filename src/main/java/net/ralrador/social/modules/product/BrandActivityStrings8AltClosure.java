package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandActivityStrings8AltClosure extends AroundClosure {
	public BrandActivityStrings8AltClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Shares the ten-slot layout of BrandActivityStrings8Closure and differs only in calling
		// bridgeOpenReplayB, so keep both in step.
		BrandActivityActivity.bridgeOpenReplayB((BrandActivityActivity) args1[0], (String) args1[1], (String) args1[2],
				(String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6], (String) args1[7],
				(String) args1[8], (org.aspectj.lang.JoinPoint) args1[9]);

		return null;
	}
}
