package net.ralrador.social.modules.product;

import org.aspectj.a.a.a;

// AspectJ around-advice closure: unpacks the captured arguments and runs the woven method body.
public class SelectedVideoActivityIdClosure extends a {
	public SelectedVideoActivityIdClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object a(Object[] args) {
		Object[] args1 = this.a;
		// The args parameter is unused; slot 1 passes through b.a instead of a plain cast.
		SelectedVideoActivity.invokeTogglePrefer((SelectedVideoActivity) args1[0], org.aspectj.a.a.b.a(args1[1]),
				(org.aspectj.lang.a_2) args1[2]);
		return null;
	}
}
