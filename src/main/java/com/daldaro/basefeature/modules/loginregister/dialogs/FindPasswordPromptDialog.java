/*
 * A centered dialog with a transparent window background. It offers two options, try again (code
 * 0) and find password (code 1), and reports them through ClickHandler. The dialog dismisses
 * itself only when the handler returns true. The cancel-on-outside-touch and cancel-on-back flags
 * travel in the argument bundle and are read back in onCreate, where isCancelOutSideClick and
 * isCancelKeyBackClick pick them up.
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

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.widget.BaseDialog;

/**
 * 找回密码
 */
public class FindPasswordPromptDialog extends BaseDialog {

    // Arguments
    private boolean outsideCancelable;
    /**
     * Both flags stay false until onCreate copies them from the arguments.
     */
    private boolean keyBackCancelable;

    /**
     * While this is null, clicks are ignored and the dialog stays open.
     */
    private ClickHandler<View, Integer> clickListener;

    public static FindPasswordPromptDialog newInstance(boolean outsideCancelable, boolean keyBackCancelable) {
        FindPasswordPromptDialog dialog = new FindPasswordPromptDialog();

        Bundle bundle = new Bundle();
        bundle.putBoolean("cancelOutSideClick", outsideCancelable);
        bundle.putBoolean("cancelKeyBackClick", keyBackCancelable);
        dialog.setArguments(bundle);

        return dialog;
    }

    public static FindPasswordPromptDialog newDefaultInstance() {
        // Neither an outside touch nor the back key cancels this dialog.
        return newInstance(false, false);
    }

    @Override
    protected int getThemeResId() {
        return 0;
    }

    @Override
    protected void initView(Dialog dialog) {
        View tryAgainView = dialog.findViewById(R.id.fl_try_again);
        View findPasswordView = dialog.findViewById(R.id.fl_find_pwd);

        tryAgainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 0 is try again. Dismissal is left to the handler's return value.
                if(clickListener != null && clickListener.onViewClick(v, 0)){
                    dismiss();
                }
            }
        });

        findPasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 1 is find password.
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
        return R.layout.dialog_bf_find_password;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.dialogFadeAnim;
    }

    @Override
    protected boolean isCancelOutSideClick() {
        return outsideCancelable;
    }

    @Override
    protected boolean isCancelKeyBackClick() {
        return keyBackCancelable;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if(bundle != null){
            // These keys must match the ones written in newInstance. A missing key reads as false.
            outsideCancelable = bundle.getBoolean("cancelOutSideClick");
            keyBackCancelable = bundle.getBoolean("cancelKeyBackClick");
        }
    }
}
