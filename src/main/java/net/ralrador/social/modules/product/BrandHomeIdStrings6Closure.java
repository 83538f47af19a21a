package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeIdStrings6Closure extends AroundClosure {
	public BrandHomeIdStrings6Closure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Same layout as BrandHomeStrings6IdClosure but targets startLiveRoomBody; changes to the
		// slot order must be made in both.
		BrandHomeActivity.startLiveRoomBody((BrandHomeActivity) args1[0], org.aspectj.runtime.internal.Conversions.intValue(args1[1]),
				(String) args1[2], (String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6],
				(String) args1[7], (org.aspectj.lang.JoinPoint) args1[8]);
		return null;
	}
}
