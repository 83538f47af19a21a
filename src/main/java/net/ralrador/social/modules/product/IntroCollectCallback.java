/*
 * Handles the reply to a collect action on a manual, keeping the manual's collection count and
 * collected flag in step with the label and the two collect icons. After a toast, OP0B013 steps
 * the count up, marks the manual with "1" and swaps in the collected icon with an animation. Any
 * other type steps the count down, marks "0" and swaps the plain icon back. Both the label and the
 * stored count derive from the text captured at construction.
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
import net.ralrador.social.modules.entity.ManualBean;

class IntroCollectCallback implements ActionCallback {
    final ProductHomeActivity activity;
    final TextView countLabel;
    final String countText;
    final ManualBean manual;
    final ImageView collectIcon;
    final ImageView collectedIcon;

    IntroCollectCallback(ProductHomeActivity activity, TextView countLabel, String countText, ManualBean manual, ImageView collectIcon, ImageView collectedIcon) {
        this.activity = activity;
        this.countLabel = countLabel;
        this.countText = countText;
        this.manual = manual;
        this.collectIcon = collectIcon;
        this.collectedIcon = collectedIcon;
    }

    @Override
    public void showMessage(String msg, String operateType) {
        ToastUtils.showAppToastText(msg);
        if ("OP0B013".equals(operateType)) {
            countLabel.setText(StringUtils.stepNumberString(countText, true));
            manual.setCollectionNum(StringUtils.stepNumberPlain(countText, true));
            // The flag is stored as the string "1" and reset to "0" below, the same convention as
            // the prefer flags.
            manual.setIsCollection("1");
            collectIcon.setImageResource(R.drawable.home_collection);
            collectedIcon.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the plain icon's layout space while the collected icon shows.
            collectIcon.setVisibility(View.INVISIBLE);
            ViewAnimationUtil.showCollectedAnimation(collectIcon, collectedIcon);
        } else {
            countLabel.setText(StringUtils.stepNumberString(countText, false));
            manual.setCollectionNum(StringUtils.stepNumberPlain(countText, false));
            manual.setIsCollection("0");
            // This reverses the visibility swap of the raising branch, so after a lowering call
            // the plain icon is shown and the collected icon is hidden.
            collectedIcon.setVisibility(View.INVISIBLE);
            collectIcon.setVisibility(View.VISIBLE);
            collectIcon.setImageResource(R.drawable.home_collection);
        }
        if (StringUtils.isZeroOrEmpty(countLabel.getText().toString())) {
            countLabel.setVisibility(View.GONE);
        } else {
            countLabel.setVisibility(View.VISIBLE);
        }
    }
}
