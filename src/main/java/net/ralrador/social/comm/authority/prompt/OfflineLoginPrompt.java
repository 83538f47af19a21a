/*
 * Shows a two-button login dialog with fixed text. Confirm calls login and cancel calls cancel,
 * and both then close the dialog. build must run first, because it creates the DialogHelper that
 * show and dismiss use.
 */
package net.ralrador.social.comm.authority.prompt;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.prompts.AbstractOfflinePrompt;

import net.ralrador.social.comm.dialog.DialogHelper;

public class OfflineLoginPrompt extends AbstractOfflinePrompt {

    private DialogHelper dialog;
    private String content = "海量医学资源和精彩内容，立即登入，即刻享受。";
    private String confirmText = "立即登入";
    private String cancelText = "稍后登入";

    @Override
    protected void build(Context context) {
        dialog = new DialogHelper(context);
    }

    @Override
    public void show() {
        dialog.showDialog("提示", content, confirmText, cancelText, false, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                login();
                dismiss();
            }
            @Override
            public void onCancel() {
                cancel();
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        dialog.dismissDialog();
    }
}
