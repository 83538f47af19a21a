/*
 * Applies the result of liking or unliking one comment. It updates the ReviewDataBean for that row
 * in commentAdapter's data, then asks the adapter to toggle that row. Type "OP0B014" counts as
 * liked and every other type as unliked.
 */
package net.ralrador.social.modules.terminal.artical;

import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.modules.entity.ReviewDataBean;

class ArticalCommentPraiseCallback implements ActionCallback {
    final ArticalTerminalActivity activity;
    /**
     * List position of the comment; the adapter data index is position - 1, so position must be at
     * least 1.
     */
    final int position;
    /**
     * Like count taken before the action. StringUtils.stepNumberString gets it with true when
     * liked and false otherwise, so the stored count comes from this snapshot, not from the bean's
     * current value.
     */
    final String upNum;

    ArticalCommentPraiseCallback(ArticalTerminalActivity activity, int position, String upNum) {
        this.activity = activity;
        this.position = position;
        this.upNum = upNum;
    }

    @Override
    public void showMessage(String msg, String type) {
        this.activity.headerHelper.canOperate = true;
        // Only the liked branch shows the toast; the unliked branch updates the row without one.
        if ("OP0B014".equals(type)) {
            ToastUtils.showAppToastText(msg);
            ReviewDataBean reviewEntity = (ReviewDataBean) this.activity.commentAdapter.getData().get(this.position - 1);
            reviewEntity.setPreferRelationship("1");
            reviewEntity.setPreferUpNum(StringUtils.stepNumberString(this.upNum, true));
            reviewEntity.setIsLikeFlag("1");
            // The bean goes back at the same index, and onToggle also receives the data index
            // rather than position.
            this.activity.commentAdapter.getData().set(this.position - 1, reviewEntity);
            this.activity.commentAdapter.onToggle(this.position - 1);
            return;
        }
        ReviewDataBean reviewEntity = (ReviewDataBean) this.activity.commentAdapter.getData().get(this.position - 1);
        reviewEntity.setPreferRelationship("0");
        reviewEntity.setPreferUpNum(StringUtils.stepNumberString(this.upNum, false));
        reviewEntity.setIsLikeFlag("0");
        this.activity.commentAdapter.getData().set(this.position - 1, reviewEntity);
        this.activity.commentAdapter.onToggle(this.position - 1);
    }
}
