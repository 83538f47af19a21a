package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductCategoriesDetailClosure extends a {
	public ProductCategoriesDetailClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Slot 0 must be a ProductCategoriesDetailListActivity; the args parameter itself is never
		// read.
		ProductCategoriesDetailListActivity.openDemandSearch((ProductCategoriesDetailListActivity) args1[0],
				(org.aspectj.lang.a_2) args1[1]);
		return null;
	}
}
