/*
 * Applies the result of liking the article itself. It re-enables header operations, toasts the
 * message, toggles the header praise state and stores "1" or "0" in activity.preferRelationship.
 * Type "OP0B014" means liked.
 */
package net.ralrador.social.modules.terminal.artical;

import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.callback.ActionCallback;

class ArticalPraiseCallback implements ActionCallback {
    final ArticalTerminalActivity activity;

    ArticalPraiseCallback(ArticalTerminalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String msg, String type) {
        this.activity.headerHelper.canOperate = true;
        ToastUtils.showAppToastText(msg);
        if ("OP0B014".equals(type)) {
            this.activity.headerHelper.togglePraise(true);
            this.activity.preferRelationship = "1";
        } else {
            this.activity.headerHelper.togglePraise(false);
            this.activity.preferRelationship = "0";
        }
        // The share popup may not exist yet; when it does, it gets the same relationship value so
        // it matches the header.
        if (this.activity.sharePopup != null) {
            this.activity.sharePopup.setPraiseStatus(this.activity.preferRelationship);
        }
    }
}
