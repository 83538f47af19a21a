package net.ralrador.social.modules.product;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeRecommendTextClosure extends AroundClosure {
	public BrandHomeRecommendTextClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Expects activity, bean, a String and JoinPoint in slots 0 to 3; a non-null value of another
		// type throws ClassCastException.
		BrandHomeActivity.openArticle((BrandHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(String) args1[2], (org.aspectj.lang.JoinPoint) args1[3]);
		return null;
	}
}
