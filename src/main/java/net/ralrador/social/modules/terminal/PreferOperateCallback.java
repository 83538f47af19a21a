/*
 * Handles the answer to a resource like request: it shows the message, then an OP0B014 answer
 * tells the subclass the resource is liked and sets praiseState to 1, and any other answer sets 0.
 * It then pushes the new state into the more popup and closes it, if that popup exists.
 */
package net.ralrador.social.modules.terminal;

import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.callback.ActionCallback;

class PreferOperateCallback implements ActionCallback {
    final BaseTerminalActivity activity;

    PreferOperateCallback(BaseTerminalActivity baseTerminalActivity) {
        this.activity = baseTerminalActivity;
    }

    @Override
    public void showMessage(String message, String operateType) {
        ToastUtils.showAppToastText(message);
        if ("OP0B014".equals(operateType)) {
            this.activity.onPraiseChanged(true);
            this.activity.setPraiseState(1);
        } else {
            this.activity.onPraiseChanged(false);
            this.activity.setPraiseState(0);
        }
        if (this.activity.praisePopup != null) {
            this.activity.praisePopup.setPraiseStatus("" + this.activity.praiseState);
            this.activity.praisePopup.dismiss();
        }
    }
}
