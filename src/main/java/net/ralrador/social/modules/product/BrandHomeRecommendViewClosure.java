package net.ralrador.social.modules.product;

import android.view.View;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeRecommendViewClosure extends AroundClosure {
	public BrandHomeRecommendViewClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slot order is activity, bean, View, String, JoinPoint; the args parameter is ignored in favour
		// of the field.
		BrandHomeActivity.handlePreferClick((BrandHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(View) args1[2], (String) args1[3], (org.aspectj.lang.JoinPoint) args1[4]);
		return null;
	}
}
