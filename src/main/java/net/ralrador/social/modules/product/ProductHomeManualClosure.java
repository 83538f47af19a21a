package net.ralrador.social.modules.product;

import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.modules.entity.ManualBean;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductHomeManualClosure extends AroundClosure {
	public ProductHomeManualClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Expects activity, ManualBean, TextView, then two ImageViews and JoinPoint; swapping the two
		// ImageView slots passes every cast.
		ProductHomeActivity.doIntroPraise((ProductHomeActivity) args1[0], (ManualBean) args1[1], (TextView) args1[2],
				(ImageView) args1[3], (ImageView) args1[4], (org.aspectj.lang.JoinPoint) args1[5]);
		return null;
	}
}
