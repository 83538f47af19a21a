package net.ralrador.social.modules.dialogs;

import cn.sharesdk.ShareOperateManager;

/**
 * Around-advice closure: unpacks the captured state and runs the original share call.
 */
public class ShareDialogInvoker extends org.aspectj.runtime.internal.AroundClosure {
	public ShareDialogInvoker(Object[] state) {
		super(state);
	}

	@Override
	public Object run(Object[] args) {
		// Slot order is fixed: index 0 must be a BaseShareDialog, 3 a ShareOperateManager and 4 an
		// org.aspectj.lang.JoinPoint, or these casts throw ClassCastException.
		Object[] state = this.state;
		BaseShareDialog.shareByChannel((BaseShareDialog)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), org.aspectj.runtime.internal.Conversions.intValue(state[2]), (ShareOperateManager)state[3], (org.aspectj.lang.JoinPoint)state[4]);
		// Always returns null.
		return null;
	}
}
