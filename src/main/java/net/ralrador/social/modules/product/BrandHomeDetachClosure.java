package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeDetachClosure extends a {
	public BrandHomeDetachClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// args is ignored; slot 0 must be a BrandHomeActivity or the cast throws.
		BrandHomeActivity.operateBrandCollection((BrandHomeActivity) args1[0], (org.aspectj.lang.a_2) args1[1]);
		return null;
	}
}
