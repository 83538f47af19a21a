package net.ralrador.social.modules.product;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductHomeRecommendTextClosure extends a {
	public ProductHomeRecommendTextClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Slot order is activity, bean, String, a_2; a non-null value of another type throws
		// ClassCastException here.
		ProductHomeActivity.openHotDocArticle((ProductHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(String) args1[2], (org.aspectj.lang.a_2) args1[3]);
		return null;
	}
}
