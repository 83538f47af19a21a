package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeRefreshClosure extends AroundClosure {
	public BrandHomeRefreshClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Casts slot 0 to BrandHomeActivity, slot 1 to JoinPoint; nothing else is read.
		BrandHomeActivity.openBrandIntroFiles((BrandHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
