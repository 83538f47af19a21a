/*
 * Shows a submission-failure notice with a close icon, a tip from a fixed string resource and a
 * submit button. newInstance packs the two cancel flags into the arguments, onCreate restores
 * them, and the isCancel hooks return them. The close icon always dismisses the dialog, while the
 * submit button dismisses it only when its listener's onTap returns true. The window spans the
 * full width and wraps its height.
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
import com.daldaro.basefeature.common.widget.BaseDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;

/**
 * 证件提交失败
 */
public class CertificateInfoSubmittedFailureDialog extends BaseDialog {

    private boolean cancelOutSideClick;
    private boolean cancelKeyBackClick;
    /**
     * Optional: when it is null, the submit button does nothing and the dialog stays open.
     */
    private DialogClickListener<SubmitView> submitListener;

    public static CertificateInfoSubmittedFailureDialog newInstance(boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        CertificateInfoSubmittedFailureDialog dialog = new CertificateInfoSubmittedFailureDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelOutSideClick", cancelOutSideClick);
        bundle.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Default factory: both flags are false, so neither a touch outside nor the back key is marked
     * to cancel.
     */
    public static CertificateInfoSubmittedFailureDialog newInstance() {
        return newInstance(false, false);
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bf_certificate_infos_submitted_failure;
    }

    /**
     * Unlike the tip in the update prompt, this text does not depend on the site. A subclass can
     * override it.
     */
    protected CharSequence getTipContent(Context context) {
        return CommonUtil.getString(context, R.string.reason_submit_failure);
    }

    @Override
    protected void initView(Dialog dialog) {
        ImageView closeView = dialog.findViewById(R.id.iv_close);
        TextView tipView = dialog.findViewById(R.id.tv_tip);
        SubmitView submitView = dialog.findViewById(R.id.submit);

        // There is no listener hook here, so the close icon dismisses the dialog unconditionally.
        closeView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                dismiss();
            }
        });

        tipView.setText(getTipContent(dialog.getContext()));

        submitView.setOnSubmitListener(new SubmitView.OnSubmitListener() {
            @Override
            public void onSubmit(SubmitView view) {
                if (submitListener == null) {
                    return;
                }

                // True from onTap closes the dialog, and false leaves it open.
                if (submitListener.onTap(view)) {
                    dismiss();
                }
            }
        });
        // The button is enabled up front so it can be tapped at once. Its stroke and text both
        // take the theme's default text color.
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
        // Without arguments, both flags keep their default of false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cancelOutSideClick = bundle.getBoolean("cancelOutSideClick");
            cancelKeyBackClick = bundle.getBoolean("cancelKeyBackClick");
        }
    }

    public void setSubmitListener(DialogClickListener<SubmitView> submitListener) {
        this.submitListener = submitListener;
    }
}
