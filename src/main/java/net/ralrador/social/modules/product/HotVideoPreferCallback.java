/*
 * Handles the reply to a prefer action on a hot video item. After a toast, OP0B014 steps the count
 * up, swaps in the green praise icon, briefly shows the praised view and sets the item bean's
 * prefer flag to "1". Every other operation type steps the count down, restores the home icon and
 * sets the flag to "0". The label and the resource bean's prefer count both come from the count
 * text captured at construction.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.ViewAnimationUtil;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;

class HotVideoPreferCallback implements ActionCallback {
    final ProductHomeActivity activity;
    final TextView countLabel;
    /**
     * This is the base for both directions. The label is never read back to compute the count, so
     * two calls in a row give the same stepped value rather than two steps.
     */
    final String countText;
    final ImageView praiseIcon;
    final TextView praisedView;
    final RecommendItemBean itemBean;
    final RecommendItemResourceBean resourceBean;

    HotVideoPreferCallback(ProductHomeActivity activity, TextView countLabel, String countText, ImageView praiseIcon, TextView praisedView, RecommendItemBean itemBean, RecommendItemResourceBean resourceBean) {
        this.activity = activity;
        this.countLabel = countLabel;
        this.countText = countText;
        this.praiseIcon = praiseIcon;
        this.praisedView = praisedView;
        this.itemBean = itemBean;
        this.resourceBean = resourceBean;
    }

    @Override
    public void showMessage(String msg, String operateType) {
        ToastUtils.showAppToastText(msg);
        // The constant is on the left, so a null operateType falls to the lowering branch instead
        // of throwing.
        if ("OP0B014".equals(operateType)) {
            countLabel.setText(StringUtils.stepNumberString(countText, true));
            praiseIcon.setImageResource(R.drawable.like_green);
            praisedView.setVisibility(View.VISIBLE);
            ViewAnimationUtil.fadeOutAndHide(praisedView);
            itemBean.setRecommendIsPrefer("1");
            // The count is written to the resource bean, not the item bean that holds the flag, so
            // the caller must pass both objects for the same item.
            resourceBean.setResourcePreferUpNum(StringUtils.stepNumberPlain(countText, true));
        } else {
            countLabel.setText(StringUtils.stepNumberString(countText, false));
            praiseIcon.setImageResource(R.drawable.like_home);
            itemBean.setRecommendIsPrefer("0");
            resourceBean.setResourcePreferUpNum(StringUtils.stepNumberPlain(countText, false));
        }
        // Visibility is checked after both branches, against the text just written, so the label
        // shows or hides according to the new count.
        if (StringUtils.isZeroOrEmpty(countLabel.getText().toString())) {
            countLabel.setVisibility(View.GONE);
        } else {
            countLabel.setVisibility(View.VISIBLE);
        }
    }
}
