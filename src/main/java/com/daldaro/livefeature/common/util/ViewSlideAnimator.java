package com.daldaro.livefeature.common.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.daldaro.commlibrary.utils.DisplayUtils;

/**
 * view滑入滑出动画管理者
 */

public class ViewSlideAnimator {

    /**
     * 滑入滑出动画
     *
     * @param flag   为0显示，为1隐藏
     * @param target 动画作用的 view
     */
    public static void animateSlide(Context context, int flag, View target) {
        ObjectAnimator move = null;
        // The view's tag stores its state: 1 shown, 0 hidden, with no tag read as shown. A tag
        // that is not an Integer fails the cast.
        int curFlag = (target.getTag() == null) ? 1 : (int) target.getTag();
        // A show request runs only from the hidden state and a hide request only from the shown
        // state, so a repeated request does nothing.
        if (flag == 0 && curFlag == 0) {//显示
            target.setTag(1);
            // Slides in from one screen width to the right until the view is back at its own
            // position.
            move = ObjectAnimator.ofFloat(target, "translationX", DisplayUtils.getScreenWidth(context), 0);
        }
        if (flag == 1 && curFlag == 1) {//隐藏
            target.setTag(0);
            move = ObjectAnimator.ofFloat(target, "translationX", 0, DisplayUtils.getScreenWidth(context));
        }
        if (move != null) {
            move.setDuration(600);
            move.start();
        }
    }
}
