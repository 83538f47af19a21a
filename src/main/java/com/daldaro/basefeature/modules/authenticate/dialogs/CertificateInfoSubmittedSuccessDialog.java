/*
 * Shows a success notice after submission, with a site-specific icon, an optional caller-supplied
 * tip and a submit button. newInstance stores the tip and the cancel flags in the arguments, and
 * onCreate copies them into fields. The close icon and the submit button each defer to an optional
 * listener and dismiss the dialog only when onTap returns true. When no tip text was given,
 * initView shows a fixed pending-review string instead.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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
 * 证件提交成功
 */
public class CertificateInfoSubmittedSuccessDialog extends BaseDialog {

    /**
     * Null whenever the caller passed null or empty text, because newInstance then leaves the key
     * out of the bundle.
     */
    private String tipText;
    private boolean cancelOutSideClick;
    private boolean cancelKeyBackClick;
    private DialogClickListener<SubmitView> submitListener;
    /**
     * Unlike in the failure dialog, closing goes through this listener. If it is null, the close
     * icon does nothing and the dialog stays open.
     */
    private DialogClickListener<View> closeListener;

    public static CertificateInfoSubmittedSuccessDialog newInstance(String tipText) {
        return newInstance(tipText, false, false);
    }

    public static CertificateInfoSubmittedSuccessDialog newInstance(String tipText, boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        CertificateInfoSubmittedSuccessDialog dialog = new CertificateInfoSubmittedSuccessDialog();
        Bundle bundle = new Bundle();
        // Empty text is not stored, so bundle.getString in onCreate later yields null for it.
        if (!TextUtils.isEmpty(tipText)) {
            bundle.putString("tipText", tipText);
        }
        bundle.putBoolean("cancelOutSideClick", cancelOutSideClick);
        bundle.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static CertificateInfoSubmittedSuccessDialog newInstance() {
        // Supplies no tip text, so initView falls back to the pending-review string, and both
        // cancel flags are false.
        return newInstance((String) null);
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bf_certificate_infos_submitted_success;
    }

    /**
     * Each override names the icon for one site variant, and SiteUtil.runForSite chooses which one
     * supplies the result. The boxed Integer unboxes to the int resource id that initView passes
     * to setImageResource.
     */
    private int getIconResId() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.drawable.ic_bf_certificate_info_submitted_success_allin;
            }

            @Override
            public Integer forSite9() {
                return R.drawable.ic_bf_certificate_info_submitted_success_med;
            }

            @Override
            public Integer forSite15() {
                return R.drawable.ic_bf_certificate_info_submitted_success_yd;
            }

            @Override
            public Integer forSite19() {
                return R.drawable.ic_bf_certificate_info_submitted_success_toc;
            }
        });
    }

    @Override
    protected void initView(Dialog dialog) {
        ImageView closeView = dialog.findViewById(R.id.iv_close);
        ImageView iconView = dialog.findViewById(R.id.iv_icon);
        TextView tipView = dialog.findViewById(R.id.tv_tip);
        SubmitView submitView = dialog.findViewById(R.id.submit);

        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (closeListener == null) {
                    return;
                }

                if (closeListener.onTap(view)) {
                    dismiss();
                }
            }
        });

        iconView.setImageResource(getIconResId());
        // For example, newInstance("") and newInstance(null) both leave tipText null, so the
        // pending-review string is shown. newInstance("X") shows "X".
        if (TextUtils.isEmpty(tipText)) {
            tipView.setText(CommonUtil.getString(dialog.getContext(), R.string.certificate_info_pending_review_content));
        } else {
            tipView.setText(tipText);
        }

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
        // The button is enabled from the start and styled like the failure dialog's: stroke and
        // text use the theme's default text color.
        submitView.setSubmittable(true);
        submitView.setStrokeColor(CommonUtil.getColor(dialog.getContext(), ThemeColors.getDefaultTextColor()));
        submitView.setTextColor(CommonUtil.getColor(dialog.getContext(), ThemeColors.getDefaultTextColor()));
    }

    @Override
    protected void initWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialogFadeAnim;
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

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Returns null when newInstance left out the key for empty text. That null makes
            // initView use the default string.
            tipText = bundle.getString("tipText");
            cancelOutSideClick = bundle.getBoolean("cancelOutSideClick");
            cancelKeyBackClick = bundle.getBoolean("cancelKeyBackClick");
        }
    }

    public void setSubmitListener(DialogClickListener<SubmitView> submitListener) {
        this.submitListener = submitListener;
    }

    public void setCloseListener(DialogClickListener<View> closeListener) {
        this.closeListener = closeListener;
    }
}
