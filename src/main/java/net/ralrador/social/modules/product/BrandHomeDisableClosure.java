package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeDisableClosure extends a {
	public BrandHomeDisableClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Only slots 0 and 1 are read; any further entries are ignored.
		BrandHomeActivity.requestCallPermission((BrandHomeActivity) args1[0], (org.aspectj.lang.a_2) args1[1]);
		return null;
	}
}
