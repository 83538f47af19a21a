/*
 * Handles the reply to a collect action on a hot document item: it shows the returned message as a
 * toast, then updates a count label, the item's bean and a pair of collect icons. showMessage is
 * the only entry point. The caller supplies the views, the bean and the count text when it builds
 * the callback. The OP0B013 operation type takes the raising branch with the collected animation,
 * and any other type, null included, takes the lowering branch.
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
import net.ralrador.social.modules.entity.RecommendResourceBean;

class HotDocCollectCallback implements ActionCallback {
    final ProductHomeActivity activity;
    final TextView countLabel;
    /**
     * Count text captured at construction. Both branches derive the new value from this text
     * rather than from the label, so a second call gives the same value as the first.
     */
    final String countText;
    final RecommendResourceBean resourceBean;
    final ImageView collectIcon;
    final ImageView collectedIcon;

    HotDocCollectCallback(ProductHomeActivity activity, TextView countLabel, String countText, RecommendResourceBean resourceBean, ImageView collectIcon, ImageView collectedIcon) {
        this.activity = activity;
        this.countLabel = countLabel;
        this.countText = countText;
        this.resourceBean = resourceBean;
        this.collectIcon = collectIcon;
        this.collectedIcon = collectedIcon;
    }

    @Override
    public void showMessage(String msg, String operateType) {
        ToastUtils.showAppToastText(msg);
        if ("OP0B013".equals(operateType)) {
            // The same direction flag, true here and false below, goes to both the display string
            // and the plain value, so the label and the bean agree.
            countLabel.setText(StringUtils.stepNumberString(countText, true));
            resourceBean.setResourceCollectionNum(StringUtils.stepNumberPlain(countText, true));
            collectIcon.setImageResource(R.drawable.home_collection);
            collectedIcon.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the plain icon's layout space while the collected icon is shown in
            // its place.
            collectIcon.setVisibility(View.INVISIBLE);
            ViewAnimationUtil.showCollectedAnimation(collectIcon, collectedIcon);
        } else {
            countLabel.setText(StringUtils.stepNumberString(countText, false));
            resourceBean.setResourceCollectionNum(StringUtils.stepNumberPlain(countText, false));
            collectIcon.setImageResource(R.drawable.home_collection);
        }
        // The label's visibility is decided from the text just written, so a count stepped to
        // something isZeroOrEmpty accepts is removed from layout with GONE.
        if (StringUtils.isZeroOrEmpty(countLabel.getText().toString())) {
            countLabel.setVisibility(View.GONE);
        } else {
            countLabel.setVisibility(View.VISIBLE);
        }
    }
}
