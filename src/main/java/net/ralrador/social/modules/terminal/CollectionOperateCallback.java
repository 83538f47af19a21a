/*
 * Handles the answer to a collect request from BaseTerminalActivity: it shows the message, then an
 * OP0B013 answer sets the collected icon and state 1, while any other answer sets the plain icon
 * and state 0, which picks the next request's type.
 */
package net.ralrador.social.modules.terminal;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.callback.ActionCallback;

class CollectionOperateCallback implements ActionCallback {
    final BaseTerminalActivity activity;

    CollectionOperateCallback(BaseTerminalActivity baseTerminalActivity) {
        this.activity = baseTerminalActivity;
    }

    @Override
    public void showMessage(String message, String operateType) {
        ToastUtils.showAppToastText(message);
        if ("OP0B013".equals(operateType)) {
            this.activity.toolbarMenu.setCollectionIcon(R.drawable.collection_white_liked);
            this.activity.setCollectionState(1);
            return;
        }
        this.activity.toolbarMenu.setCollectionIcon(R.drawable.collection_white);
        this.activity.setCollectionState(0);
    }
}
