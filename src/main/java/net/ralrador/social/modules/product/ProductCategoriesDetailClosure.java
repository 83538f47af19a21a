package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductCategoriesDetailClosure extends AroundClosure {
	public ProductCategoriesDetailClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slot 0 must be a ProductCategoriesDetailListActivity; the args parameter itself is never
		// read.
		ProductCategoriesDetailListActivity.openDemandSearch((ProductCategoriesDetailListActivity) args1[0],
				(org.aspectj.lang.JoinPoint) args1[1]);
		return null;
	}
}
