package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeResetClosure extends AroundClosure {
	public BrandHomeResetClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Reads only two slots: the activity at 0 and JoinPoint at 1.
		BrandHomeActivity.shareBrand((BrandHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
