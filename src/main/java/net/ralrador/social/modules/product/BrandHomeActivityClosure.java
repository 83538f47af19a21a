package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeActivityClosure extends AroundClosure {
	public BrandHomeActivityClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		BrandHomeActivity.openBrandMessage((BrandHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		// Any result of the call is dropped; this method always returns null to callers.
		return null;
	}
}
