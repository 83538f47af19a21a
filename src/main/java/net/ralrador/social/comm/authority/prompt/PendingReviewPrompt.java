/*
 * Shows a one-button notice that the user's certification is still under review; pressing the
 * button calls quit and then closes the dialog. build creates the DialogHelper, so it must run
 * before show or dismiss.
 */
package net.ralrador.social.comm.authority.prompt;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.dialog.DialogHelper;

public class PendingReviewPrompt extends AbstractPendingReviewPrompt {

    private DialogHelper dialog;
    private String content = "您尚在审核期内（审核期最多三个工作日），请耐心等待。审核通过后即可进行此操作。";
    private String busyText = "很抱歉!我们正在加紧审核您的认证信息,请耐心等待...";
    private String confirmText = "我知道了";

    @Override
    protected void build(Context context) {
        dialog = new DialogHelper(context);
        switch (opId) {
            case 105:
                content = "您的资料正在加速审核中，您可先行浏览相关医学资源与精彩内容。";
                break;
        }

        // This check runs after the opId switch, so user type 1 always gets the busy text, even
        // for op 105.
        if(1==AuthorityUserControl.getInstance().getCurrentUser().getUserType()){
            content = busyText;
        }
    }

    @Override
    public void show() {
        dialog.showMessageDialog("提示", content, confirmText, false, new DialogHelper.DialogListener() {
            @Override
            public void onMiddleClick() {
                quit();
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        dialog.dismissDialog();
    }
}
