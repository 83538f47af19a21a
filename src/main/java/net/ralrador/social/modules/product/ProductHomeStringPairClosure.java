package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class ProductHomeStringPairClosure extends a {
	public ProductHomeStringPairClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Slots 1 and 2 are both Strings, so casting cannot catch them being swapped.
		ProductHomeActivity.openVideoTerminal((ProductHomeActivity) args1[0], (String) args1[1], (String) args1[2],
				(org.aspectj.lang.a_2) args1[3]);
		return null;
	}
}
