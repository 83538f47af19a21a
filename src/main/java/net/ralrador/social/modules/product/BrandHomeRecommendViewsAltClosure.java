/*
 * Hands the six values stored at construction to BrandHomeActivity.handleVideoCollectClick when
 * run, ignoring the args passed to run.
 */
package net.ralrador.social.modules.product;

import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeRecommendViewsAltClosure extends AroundClosure {
	public BrandHomeRecommendViewsAltClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slot order is activity, bean, TextView, two ImageViews, then JoinPoint; swapping the two
		// ImageView slots passes every cast.
		BrandHomeActivity.handleVideoCollectClick((BrandHomeActivity) args1[0], (RecommendResourceListBean) args1[1],
				(TextView) args1[2], (ImageView) args1[3], (ImageView) args1[4], (org.aspectj.lang.JoinPoint) args1[5]);
		// Always returns null to the caller of run.
		return null;
	}
}
