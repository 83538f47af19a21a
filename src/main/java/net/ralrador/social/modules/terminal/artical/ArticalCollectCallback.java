/*
 * Reacts to the result of the article's collect action. It re-enables header operations and toasts
 * the message, then sets the toolbar icon and headerHelper.collectionRelationship to match the
 * result.
 */
package net.ralrador.social.modules.terminal.artical;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.callback.ActionCallback;

class ArticalCollectCallback implements ActionCallback {
    final ArticalTerminalActivity activity;

    ArticalCollectCallback(ArticalTerminalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showMessage(String msg, String type) {
        this.activity.headerHelper.canOperate = true;
        ToastUtils.showAppToastText(msg);
        // Only type "OP0B013" marks the article as collected with "1". Any other type, null
        // included, falls through to the plain icon and "0".
        if ("OP0B013".equals(type)) {
            this.activity.toolbarManager.setCollectionIcon(R.drawable.collection_white_liked);
            this.activity.headerHelper.collectionRelationship = "1";
            return;
        }
        this.activity.toolbarManager.setCollectionIcon(R.drawable.collection_white);
        this.activity.headerHelper.collectionRelationship = "0";
    }
}
