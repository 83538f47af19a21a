/*
 * Handles the reply to a collect action on a hot video item, updating the item's stored collection
 * count, its label and the collect icons after toasting the message. Unlike the callbacks that
 * capture a count string, it reads the current count from the bean on each call and writes the
 * result back, so repeated calls build on each other. OP0B013 adds one, and any other operation
 * type subtracts one.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.ViewAnimationUtil;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;

class HotVideoCollectCallback implements ActionCallback {
    final ProductHomeActivity activity;
    final RecommendItemResourceBean resourceBean;
    final TextView countLabel;
    final ImageView collectIcon;
    final ImageView collectedIcon;

    HotVideoCollectCallback(ProductHomeActivity activity, RecommendItemResourceBean resourceBean, TextView countLabel, ImageView collectIcon, ImageView collectedIcon) {
        this.activity = activity;
        this.resourceBean = resourceBean;
        this.countLabel = countLabel;
        this.collectIcon = collectIcon;
        this.collectedIcon = collectedIcon;
    }

    @Override
    public void showMessage(String msg, String operateType) {
        // The count is parsed fresh from the bean, with 0 given to toInt as its second argument.
        // For example, a stored "5" becomes 6 for OP0B013 and 4 otherwise, and a stored "0" on the
        // lowering branch becomes -1.
        int number = AuthorshipIndexUtil.toInt(resourceBean.getResourceCollectionNum(), 0);
        ToastUtils.showAppToastText(msg);
        if ("OP0B013".equals(operateType)) {
            number++;
            countLabel.setText(StringUtils.formatWan(number + ""));
            // The bean keeps the raw integer text while the label gets the formatWan form, so the
            // next call parses the raw value, not the display text.
            resourceBean.setResourceCollectionNum(number + "");
            collectIcon.setImageResource(R.drawable.home_collection);
            collectedIcon.setVisibility(View.VISIBLE);
            collectIcon.setVisibility(View.INVISIBLE);
            ViewAnimationUtil.showCollectedAnimation(collectIcon, collectedIcon);
        } else {
            number--;
            countLabel.setText(StringUtils.formatWan(number + ""));
            resourceBean.setResourceCollectionNum(number + "");
            collectIcon.setImageResource(R.drawable.home_collection);
        }
        // hide the count when the updated value is 0 or -1
        if ("0".equals(number + "") || "-1".equals(number + "")) {
            // For example, from a stored "1" the lowering branch reaches 0, and the label is
            // removed from layout.
            countLabel.setVisibility(View.GONE);
        } else {
            countLabel.setVisibility(View.VISIBLE);
        }
    }
}
