package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeStrings6IdClosure extends AroundClosure {
	public BrandHomeStrings6IdClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Slot 1 goes through Conversions.intValue, slots 2–7 are six Strings, and JoinPoint sits last in slot 8.
		BrandHomeActivity.openLiveRoomBody((BrandHomeActivity) args1[0], org.aspectj.runtime.internal.Conversions.intValue(args1[1]),
				(String) args1[2], (String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6],
				(String) args1[7], (org.aspectj.lang.JoinPoint) args1[8]);
		return null;
	}
}
