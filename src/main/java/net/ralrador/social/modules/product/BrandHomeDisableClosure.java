package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeDisableClosure extends AroundClosure {
	public BrandHomeDisableClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Only slots 0 and 1 are read; any further entries are ignored.
		BrandHomeActivity.requestCallPermission((BrandHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
