package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductHomeClosure extends AroundClosure {
	public ProductHomeClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Reads only the activity at slot 0 and JoinPoint at slot 1; returns null.
		ProductHomeActivity.openBrandHome((ProductHomeActivity) args1[0], (org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
