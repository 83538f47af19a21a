package com.daldaro.basefeature.common.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.Window;

/**
 * Dialog fragment that builds its dialog from the subclass hooks: theme, layout, window
 * animation, window set-up, views, and whether a touch outside or the back key closes it.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * @return the dialog theme, 0 for the default one
     */
    protected int getThemeResId() {
        return 0;
    }

    protected abstract int getLayoutResId();

    /**
     * @return the window animation style, 0 for none
     */
    protected int getAnimationStyle() {
        return 0;
    }

    protected abstract void initView(Dialog dialog);

    protected void initWindow(Window window) {
    }

    protected boolean isCancelOutSideClick() {
        return true;
    }

    protected boolean isCancelKeyBackClick() {
        return true;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), getThemeResId());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutResId());
        dialog.setCanceledOnTouchOutside(isCancelOutSideClick());
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface d, int keyCode, KeyEvent event) {
                // Consumes the back key where it must not close the dialog.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancelKeyBackClick();
            }
        });
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (getAnimationStyle() != 0) {
                window.setWindowAnimations(getAnimationStyle());
            }
            initWindow(window);
        }
        initView(dialog);
        return dialog;
    }
}
