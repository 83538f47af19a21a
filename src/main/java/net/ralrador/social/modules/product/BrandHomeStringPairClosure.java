package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeStringPairClosure extends a {
	public BrandHomeStringPairClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Two String slots follow the activity; casting cannot detect if they are swapped.
		BrandHomeActivity.openResourceLink((BrandHomeActivity) args1[0], (String) args1[1], (String) args1[2],
				(org.aspectj.lang.a_2) args1[3]);
		return null;
	}
}
