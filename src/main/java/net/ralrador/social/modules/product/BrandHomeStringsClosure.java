package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeStringsClosure extends AroundClosure {
	public BrandHomeStringsClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slots 1 and 2 are both Strings, so a swap passes the casts unnoticed.
		BrandHomeActivity.openVideoPlayer((BrandHomeActivity) args1[0], (String) args1[1], (String) args1[2],
				(org.aspectj.lang.JoinPoint) args1[3]);
		return null;
	}
}
