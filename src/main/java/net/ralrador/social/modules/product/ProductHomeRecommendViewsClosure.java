package net.ralrador.social.modules.product;

import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductHomeRecommendViewsClosure extends AroundClosure {
	public ProductHomeRecommendViewsClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Six slots: activity, RecommendResourceListBean, TextView, two ImageViews, JoinPoint; the
		// ImageView pair can be swapped without any cast failing.
		ProductHomeActivity.doHotDocPraise((ProductHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(TextView) args1[2], (ImageView) args1[3], (ImageView) args1[4], (org.aspectj.lang.JoinPoint) args1[5]);
		return null;
	}
}
