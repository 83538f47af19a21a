package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeEnableClosure extends AroundClosure {
	public BrandHomeEnableClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Null is returned whatever the call does; callers get no result here.
		BrandHomeActivity.showCallDialog((BrandHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
