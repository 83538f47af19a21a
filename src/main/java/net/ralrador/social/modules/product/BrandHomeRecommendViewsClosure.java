package net.ralrador.social.modules.product;

import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeRecommendViewsClosure extends AroundClosure {
	public BrandHomeRecommendViewsClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Six slots: activity, bean, a TextView, two ImageViews, then JoinPoint; the ImageView casts
		// cannot detect those two slots being swapped.
		BrandHomeActivity.handleCollectClick((BrandHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(TextView) args1[2], (ImageView) args1[3], (ImageView) args1[4], (org.aspectj.lang.JoinPoint) args1[5]);
		return null;
	}
}
