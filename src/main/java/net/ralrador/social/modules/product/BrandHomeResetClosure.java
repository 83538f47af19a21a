package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeResetClosure extends a {
	public BrandHomeResetClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Reads only two slots: the activity at 0 and a_2 at 1.
		BrandHomeActivity.shareBrand((BrandHomeActivity) args1[0], (org.aspectj.lang.a_2) args1[1]);
		return null;
	}
}
