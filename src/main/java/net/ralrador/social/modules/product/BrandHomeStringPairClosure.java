package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeStringPairClosure extends AroundClosure {
	public BrandHomeStringPairClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Two String slots follow the activity; casting cannot detect if they are swapped.
		BrandHomeActivity.openResourceLink((BrandHomeActivity) args1[0], (String) args1[1], (String) args1[2],
				(org.aspectj.lang.JoinPoint) args1[3]);
		return null;
	}
}
