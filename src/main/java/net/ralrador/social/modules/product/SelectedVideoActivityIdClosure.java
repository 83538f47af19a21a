package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class SelectedVideoActivityIdClosure extends AroundClosure {
	public SelectedVideoActivityIdClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// The args parameter is unused; slot 1 passes through Conversions.intValue instead of a plain cast.
		SelectedVideoActivity.invokeTogglePrefer((SelectedVideoActivity) args1[0], org.aspectj.runtime.internal.Conversions.intValue(args1[1]),
				(org.aspectj.lang.JoinPoint) args1[2]);
		return null;
	}
}
