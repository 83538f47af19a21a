package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandActivityStrings7AltClosure extends a {
	public BrandActivityStrings7AltClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// Same nine-slot layout as BrandActivityStrings7Closure; only the bridge method called
		// differs, so layout edits must change both together.
		BrandActivityActivity.bridgeOpenLiveB((BrandActivityActivity) args1[0], (String) args1[1], (String) args1[2],
				(String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6], (String) args1[7],
				(org.aspectj.lang.a_2) args1[8]);
		return null;
	}
}
