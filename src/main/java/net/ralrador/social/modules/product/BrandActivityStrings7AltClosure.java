package net.ralrador.social.modules.product;

import org.aspectj.runtime.internal.AroundClosure;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class BrandActivityStrings7AltClosure extends AroundClosure {
	public BrandActivityStrings7AltClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] args1 = this.state;
		// Same nine-slot layout as BrandActivityStrings7Closure; only the bridge method called
		// differs, so layout edits must change both together.
		BrandActivityActivity.bridgeOpenLiveB((BrandActivityActivity) args1[0], (String) args1[1], (String) args1[2],
				(String) args1[3], (String) args1[4], (String) args1[5], (String) args1[6], (String) args1[7],
				(org.aspectj.lang.JoinPoint) args1[8]);
		return null;
	}
}
