package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandHomeStrings6IdClosure extends a {
	public BrandHomeStrings6IdClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Slot 1 goes through b.a, slots 2–7 are six Strings, and a_2 sits last in slot 8.
		BrandHomeActivity.openLiveRoomBody((BrandHomeActivity) args1[0], org.aspectj.a.a.b.a(args1[1]),
				(String) args1[2], (String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6],
				(String) args1[7], (org.aspectj.lang.a_2) args1[8]);
		return null;
	}
}
