package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeIdClosure extends AroundClosure {
	public BrandHomeIdClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slot 1 is passed through Conversions.intValue rather than cast; slot 2 carries the JoinPoint.
		BrandHomeActivity.showBannerImages((BrandHomeActivity) args1[0], org.aspectj.runtime.internal.Conversions.intValue(args1[1]),
				(org.aspectj.lang.JoinPoint) args1[2]);
		return null;
	}
}
