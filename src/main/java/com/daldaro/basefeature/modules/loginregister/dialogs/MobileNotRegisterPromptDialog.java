/*
 * Tells the user that a mobile number has no account. It offers register now (code 0), enter again
 * (code 2) and, optionally, log in by mail (code 1). A click dismisses the dialog only when the
 * ClickHandler returns true. Outside touch and the back key always cancel it. The title comes from
 * the overridable getTitleText, which AccountNotRegisterPromptDialog uses to reuse this layout.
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
 * 该手机号码没被注册
 */
public class MobileNotRegisterPromptDialog extends BaseDialog {

    /**
     * Argument key shared by newMobileInstance and onCreate.
     */
    private static final String SHOW_LOGIN_BY_MAIL_OPTION =  "SHOW_LOGIN_BY_MAIL_OPTION";

    // Arguments
    private boolean showLoginByMail;

    /**
     * While this is null, every option click is ignored.
     */
    private ClickHandler<View, Integer> clickListener;

    /**
     * @param showLoginByMail 控制是否显示"使用邮箱登录"这个选项
     */
    public static MobileNotRegisterPromptDialog newMobileInstance(boolean showLoginByMail) {
        MobileNotRegisterPromptDialog dialog = new MobileNotRegisterPromptDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_LOGIN_BY_MAIL_OPTION, showLoginByMail);
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected void initView(Dialog dialog) {
        TextView titleTextView = (TextView) dialog.findViewById(R.id.tv_not_register_title);
        titleTextView.setText(getTitleText());

        // LoginByMailOption
        View optionLoginByMailView = dialog.findViewById(R.id.ll_option_login_by_mail);
        // GONE removes the row from the layout. Its click listener is attached only when the row
        // is shown.
        optionLoginByMailView.setVisibility(showLoginByMail ? View.VISIBLE : View.GONE);
        if(showLoginByMail){ // 使用邮箱登录
            View loginByMailView = dialog.findViewById(R.id.tv_login_by_mail); // 使用邮箱地址登录
            loginByMailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null && clickListener.onViewClick(v, 1)){
                        dismiss();
                    }
                }
            });
        }

        // Option
        View registerImmediatelyView = dialog.findViewById(R.id.tv_register_immediately); // 立即注册
        View resetEnterView = dialog.findViewById(R.id.tv_reset_enter); // 重新输入

        // The codes do not follow the order on screen: register is 0, mail login is 1 and enter
        // again is 2.
        registerImmediatelyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null && clickListener.onViewClick(v, 0)){
                    dismiss();
                }
            }
        });

        resetEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null && clickListener.onViewClick(v, 2)){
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
        return R.layout.dialog_bf_mobile_not_register_yet;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialogFadeAnim;
    }

    @Override
    protected boolean isCancelOutSideClick() {
        // Always true here, unlike FindPasswordPromptDialog, which takes these from its arguments.
        return true;
    }

    @Override
    protected boolean isCancelKeyBackClick() {
        return true;
    }

    /**
     * Override point for subclasses. initView uses it for the title.
     */
    protected CharSequence getTitleText() {
        return CommonUtil.getText(getContext(), R.string.bf_mobile_not_register_yet);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // Defaults to false when the key is absent, as with the empty bundle from
            // newAccountInstance.
            showLoginByMail = bundle.getBoolean(SHOW_LOGIN_BY_MAIL_OPTION, false);
        }
    }
}
