package net.ralrador.social.modules.dialogs;

import cn.sharesdk.ShareOperateManager;

/**
 * Around-advice closure: unpacks the captured state and runs the original share call.
 */
public class ShareDialogInvoker extends org.aspectj.a.a.a {
	public ShareDialogInvoker(Object[] state) {
		super(state);
	}

	@Override
	public Object a(Object[] args) {
		// Slot order is fixed: index 0 must be a BaseShareDialog, 3 a ShareOperateManager and 4 an
		// org.aspectj.lang.a, or these casts throw ClassCastException.
		Object[] state = a;
		BaseShareDialog.shareByChannel((BaseShareDialog)state[0], org.aspectj.a.a.b.a(state[1]), org.aspectj.a.a.b
			.a(state[2]), (ShareOperateManager)state[3], (org.aspectj.lang.a)state[4]);
		// Always returns null.
		return null;
	}
}
