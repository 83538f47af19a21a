package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandActivityStrings7Closure extends AroundClosure {
	public BrandActivityStrings7Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slots 1 to 7 must all be Strings in call order; a non-null slot of another type throws
		// ClassCastException.
		BrandActivityActivity.bridgeOpenLiveA((BrandActivityActivity) args1[0], (String) args1[1], (String) args1[2],
				(String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6], (String) args1[7],
				(org.aspectj.lang.JoinPoint) args1[8]);
		return null;
	}
}
