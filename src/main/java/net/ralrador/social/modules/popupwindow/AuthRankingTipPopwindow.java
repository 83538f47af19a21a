/*
 * Builds a full-height, screen-wide tip window from dialog_auth_rank_tip whose two click targets
 * are wired through ButterKnife to dismiss it. The caller shows or hides it with toggle, which
 * centres it over the given parent view. Because the window is focusable and outside-touchable, a
 * touch outside also closes it.
 */
package net.ralrador.social.modules.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldaro.commlibrary.utils.DisplayUtils;

import net.ralrador.social.R;

/**
 * 认证等级提示->弹起window
 *
 */

public class AuthRankingTipPopwindow extends PopupWindow {
    private LayoutInflater inflater;

    public AuthRankingTipPopwindow(Context context) {

        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_auth_rank_tip, null);
        // ButterKnife.bind attaches the close and closeOnFloorClick handlers below to iv_close and
        // ll_dialog_floor in the inflated view. Both ids must exist in the layout, or the
        // required-view lookup fails during binding.
        ButterKnife.bind(this, view);


        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(DisplayUtils.getScreenWidth(context));

        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);


        // 设置背景
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#0A1E2B"));
        // Alpha runs from 0 to 255, so 15 leaves the backdrop almost transparent.
        dw.setAlpha(15);
        this.setBackgroundDrawable(dw);
        com.zhy.autolayout.utils.AutoUtils.auto(view);
    }

    public void toggle(View parentView) {
        if (!this.isShowing()) {
            this.showAtLocation(parentView, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @OnClick({R.id.iv_close})
    public void close() {
        dismiss();
    }

    @OnClick({R.id.ll_dialog_floor})
    public void closeOnFloorClick() {
        dismiss();
    }
}
