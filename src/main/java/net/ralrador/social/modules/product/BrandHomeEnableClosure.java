package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeEnableClosure extends a {
	public BrandHomeEnableClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Null is returned whatever the call does; callers get no result here.
		BrandHomeActivity.showCallDialog((BrandHomeActivity) args1[0], (org.aspectj.lang.a_2) args1[1]);
		return null;
	}
}
