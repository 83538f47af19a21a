package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeRefreshClosure extends a {
	public BrandHomeRefreshClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Casts slot 0 to BrandHomeActivity, slot 1 to a_2; nothing else is read.
		BrandHomeActivity.openBrandIntroFiles((BrandHomeActivity) args1[0], (org.aspectj.lang.a_2) args1[1]);
		return null;
	}
}
