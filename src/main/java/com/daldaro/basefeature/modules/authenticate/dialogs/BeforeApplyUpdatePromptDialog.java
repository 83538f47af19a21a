/*
 * Shows a centered, content-sized prompt before an update application, with a site-specific tip
 * text and two buttons: abandon and continue. newInstance stores the two cancel flags in the
 * arguments bundle, onCreate reads them back into fields, and isCancelOutSideClick and
 * isCancelKeyBackClick return them. initView sets the tip text and wires each button to its
 * optional listener, whose boolean result decides whether the dialog dismisses itself. The
 * listeners are held only in fields set through the setters, never in the arguments.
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
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 申请变更 - 申请前提示
 */
public class BeforeApplyUpdatePromptDialog extends BaseDialog {

    /**
     * Copied from the arguments in onCreate, and false when there are no arguments.
     */
    private boolean cancelOutSideClick;
    private boolean cancelKeyBackClick;

    /**
     * Both listeners are optional. With a null listener, a tap on its button does nothing and the
     * dialog stays open.
     */
    private DialogClickListener<View> abandonListener;
    private DialogClickListener<View> continueListener;

    /**
     * Use this factory to pass the cancel flags, because they travel in the arguments bundle under
     * the same keys that onCreate reads. A bare constructor call leaves both flags false.
     */
    public static BeforeApplyUpdatePromptDialog newInstance(boolean cancelOutSideClick, boolean cancelKeyBackClick) {
        BeforeApplyUpdatePromptDialog dialog = new BeforeApplyUpdatePromptDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelOutSideClick", cancelOutSideClick);
        bundle.putBoolean("cancelKeyBackClick", cancelKeyBackClick);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_bf_before_apply_update;
    }

    /**
     * Picks the tip string by site: each runner override names the string for one site variant,
     * and SiteUtil.runForSite decides which one supplies the result. It is protected so a subclass
     * can return other text.
     */
    protected CharSequence getTipContent(final Context context) {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<CharSequence>() {
            @Override
            public CharSequence forSite6() {
                return CommonUtil.getString(context, R.string.tip_before_apply_update_content_allin);
            }

            @Override
            public CharSequence forSite9() {
                return CommonUtil.getString(context, R.string.tip_before_apply_update_content_med);
            }

            @Override
            public CharSequence forSite15() {
                return CommonUtil.getString(context, R.string.tip_before_apply_update_content_yd);
            }

            @Override
            public CharSequence forSite19() {
                return CommonUtil.getString(context, R.string.tip_before_apply_update_content_toc);
            }
        });
    }

    @Override
    protected void initView(Dialog dialog) {
        TextView tipContent = dialog.findViewById(R.id.tv_tip_content);
        FrameLayout abandonLayout = dialog.findViewById(R.id.flayout_abandon_apply_update);
        FrameLayout continueLayout = dialog.findViewById(R.id.flayout_continue_apply_update);

        tipContent.setText(getTipContent(dialog.getContext()));

        abandonLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                if (abandonListener == null) {
                    return;
                }

                // The listener's return value decides closing: true dismisses the dialog, and
                // false keeps it showing.
                if (abandonListener.onTap(view)) {
                    dismiss();
                }
            }
        });

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (continueListener == null) {
                    return;
                }

                if (continueListener.onTap(view)) {
                    dismiss();
                }
            }
        });
    }

    @Override
    protected void initWindow(Window window) {
        // Width and height are both WRAP_CONTENT, so the window takes the size of the layout and
        // sits in the center of the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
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

    public void setAbandonListener(DialogClickListener<View> abandonListener) {
        this.abandonListener = abandonListener;
    }

    public void setContinueListener(DialogClickListener<View> continueListener) {
        this.continueListener = continueListener;
    }

    /**
     * The flags are read after super.onCreate. Bundle.getBoolean returns false for a missing key,
     * so an instance that did not come from newInstance behaves as if both flags were false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cancelOutSideClick = bundle.getBoolean("cancelOutSideClick");
            cancelKeyBackClick = bundle.getBoolean("cancelKeyBackClick");
        }
    }
}
