package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeActivityClosure extends a {
	public BrandHomeActivityClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		BrandHomeActivity.openBrandMessage((BrandHomeActivity) args1[0], (org.aspectj.lang.a_2) args1[1]);
		// Any result of the call is dropped; this method always returns null to callers.
		return null;
	}
}
