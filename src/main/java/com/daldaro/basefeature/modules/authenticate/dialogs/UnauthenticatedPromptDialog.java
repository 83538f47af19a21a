/*
 * Prompts a user who has not passed authentication, with a site-specific icon, a fixed tip, a
 * submit button and a not-now text link. onCreate reads the cancel flags from the arguments. This
 * class has no factory, so a caller must set those arguments itself, or both flags stay false.
 * Submit and not-now each defer to an optional listener and dismiss the dialog only when onTap
 * returns true, while the close icon always dismisses it.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.BaseDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

/**
 * 未通过认证提示类
 */
public class UnauthenticatedPromptDialog extends BaseDialog {

    /**
     * These are protected, unlike in the sibling dialogs, so subclasses can read or set them.
     * onCreate overwrites them only when arguments are present.
     */
    protected boolean cancelOutSideClick;
    protected boolean cancelKeyBackClick;

    private DialogClickListener<SubmitView> submitListener;
    /**
     * Backs the not-now text link. When it is null, a tap on the link does nothing.
     */
    private DialogClickListener<View> tempNotAuthListener;

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bf_unauthenticate_prompt;
    }

    protected CharSequence getTipContent(Context context) {
        return CommonUtil.getString(context, R.string.tip_unauthenticated);
    }

    /**
     * Each override names the icon for one site variant, and SiteUtil.runForSite chooses which one
     * supplies the result.
     */
    private int getIconResId() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.drawable.ic_bf_unauthenticated_allin;
            }

            @Override
            public Integer forSite9() {
                return R.drawable.ic_bf_unauthenticated_med;
            }

            @Override
            public Integer forSite15() {
                return R.drawable.ic_bf_unauthenticated_yd;
            }

            @Override
            public Integer forSite19() {
                return R.drawable.ic_bf_unauthenticated_toc;
            }
        });
    }

    @Override
    protected void initView(Dialog dialog) {
        ImageView closeView = dialog.findViewById(R.id.iv_close);
        ImageView iconView = dialog.findViewById(R.id.iv_icon);
        TextView tipView = dialog.findViewById(R.id.tv_unauthenticated_tip);
        SubmitView submitView = dialog.findViewById(R.id.submit);
        TextView tempNotAuthView = dialog.findViewById(R.id.tv_temporarily_not_auth);

        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
            }
        });

        iconView.setImageResource(getIconResId());
        tipView.setText(getTipContent(dialog.getContext()));

        submitView.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                if (submitListener == null) {
                    return;
                }

                if (submitListener.onTap(view)) {
                    dismiss();
                }
            }
        });
        // The clickable and not-clickable backgrounds are both the theme text color, so the button
        // looks the same in either state.
        submitView.setSubmittable(true);
        submitView.setClickableBackgroundColor(CommonUtil.getColor(dialog.getContext(), ThemeColors.getTextColor()));
        submitView.setNotClickableBackgroundColor(CommonUtil.getColor(dialog.getContext(), ThemeColors.getTextColor()));

        tempNotAuthView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tempNotAuthListener == null) {
                    return;
                }

                // Follows the same rule as submit: true dismisses the dialog, and false keeps it
                // open.
                if (tempNotAuthListener.onTap(view)) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // The window is centered, spans the full width and wraps its height.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected boolean isCancelOutSideClick() {
        return cancelOutSideClick;
    }

    @Override
    protected boolean isCancelKeyBackClick() {
        return cancelKeyBackClick;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bundle.getBoolean returns false for a missing key, so arguments without the flags leave
        // both false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cancelOutSideClick = bundle.getBoolean("cancelOutSideClick");
            cancelKeyBackClick = bundle.getBoolean("cancelKeyBackClick");
        }
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialogFadeAnim;
    }
}
