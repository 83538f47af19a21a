package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeDetachClosure extends AroundClosure {
	public BrandHomeDetachClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// args is ignored; slot 0 must be a BrandHomeActivity or the cast throws.
		BrandHomeActivity.operateBrandCollection((BrandHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
