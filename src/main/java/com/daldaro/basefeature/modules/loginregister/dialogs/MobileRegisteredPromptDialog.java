/*
 * Tells the user that the number is already registered. It offers log in now (code 0) and enter
 * again (code 1), and dismisses only when the ClickHandler returns true. The title comes from
 * getTitleText, which MailRegisteredPromptDialog overrides. Outside touch and the back key always
 * cancel the dialog. No argument is ever read.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 该手机号码已经注册
 */
public class MobileRegisteredPromptDialog extends BaseDialog {

    // Listener
    private ClickHandler<View, Integer> clickListener;

    public static MobileRegisteredPromptDialog newMobileInstance() {
        MobileRegisteredPromptDialog dialog = new MobileRegisteredPromptDialog();

        // The bundle stays empty, because this dialog takes no arguments.
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected void initView(Dialog dialog) {
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_registered_title);
        // The title comes from the overridable hook, so subclasses can reuse this layout.
        titleTextView.setText(getTitleText());

        View loginImmediatelyView = dialog.findViewById(R.id.tv_login_immediately); // 立即登录
        View resetEnterView = dialog.findViewById(R.id.tv_reset_enter); // 重新输入

        loginImmediatelyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is log in now.
                if(clickListener != null && clickListener.onViewClick(v, 0)){
                    dismiss();
                }
            }
        });

        resetEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is enter again.
                if(clickListener != null && clickListener.onViewClick(v, 1)){
                    dismiss();
                }
            }
        });

    }

    @Override
    protected void initWindow(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        // A fully transparent colour, so only the layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setClickListener(ClickHandler<View, Integer> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bf_mobile_registered_yet;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialogFadeAnim;
    }

    @Override
    protected boolean isCancelOutSideClick() {
        return true;
    }

    @Override
    protected boolean isCancelKeyBackClick() {
        return true;
    }

    /**
     * Override point that subclasses use to change only the title.
     */
    protected CharSequence getTitleText() {
        return CommonUtil.getText(getContext(), R.string.bf_mobile_register_yet);
    }
}
