package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeIdClosure extends a {
	public BrandHomeIdClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Slot 1 is passed through b.a rather than cast; slot 2 carries the a_2.
		BrandHomeActivity.showBannerImages((BrandHomeActivity) args1[0], org.aspectj.a.a.b.a(args1[1]),
				(org.aspectj.lang.a_2) args1[2]);
		return null;
	}
}
