package net.ralrador.social.modules.product;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductHomeRecommendTextClosure extends AroundClosure {
	public ProductHomeRecommendTextClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slot order is activity, bean, String, JoinPoint; a non-null value of another type throws
		// ClassCastException here.
		ProductHomeActivity.openHotDocArticle((ProductHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(String) args1[2], (org.aspectj.lang.JoinPoint) args1[3]);
		return null;
	}
}
