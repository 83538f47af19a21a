/*
 * Shows a two-button certification dialog whose message depends on the operation id held by the
 * parent prompt. build creates the DialogHelper, so it must run before show or dismiss. Confirming
 * calls authenticate, cancelling calls cancel, and both then close the dialog.
 */
package net.ralrador.social.comm.authority.prompt;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.dialog.DialogHelper;

public class AuthenticatePrompt extends AbstractNonAuthenticatePrompt {

    private DialogHelper dialog;
    private String content = "更详尽的分析，更专业的讨论，更权威的内容，认证后为您呈现。";
    private String confirmText = "立即认证";
    private String cancelText = "稍后认证";

    @Override
    protected void build(Context context) {
        dialog = new DialogHelper(context);
        // 按操作类型调整提示文案
        switch (opId) {
            case 5:
            case 16:
                content = "完成认证，即可下载精彩内容。";
                break;
            case 7:
            case 12:
                content = "完成认证，即可发表您的意见。";
                break;
            case 19:
                content = "完成认证，即可观看完整内容。";
                break;
            case 25:
                content = "完成认证，即可观看完整内容。";
                cancelText = "退出直播";
                break;
            case 28:
                content = "完成认证，即可发布需求内容。";
                break;
            case 105:
                // The stored auth state picks the text. State -2 changes both the message and the
                // confirm button, states 0 and 3 change only the message, and other states leave
                // the defaults.
                switch (AuthorityUserControl.getInstance().getCurrentUser().getAuthState()) {
                    case -2:
                        content = "您的认证还未完成，请继续完成以获取更多内容。";
                        confirmText = "继续认证";
                        break;
                    case 0:
                        content = "您的资料正在加速审核中，您可先行浏览相关医学资源与精彩内容。";
                        break;
                    case 3:
                        content = "您的认证未通过，请重新认证。";
                        break;
                }
                break;
            case 998:
                content = "完成认证，即可观看完整内容。";
                break;
        }
    }

    @Override
    public void show() {
        dialog.showDialog("提示", content, confirmText, cancelText, false, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                dialog.getContext();
                authenticate();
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
