/*
 * Subclass of the mobile-registered dialog that changes only the title to a mail-registered
 * message. The buttons, their codes and the cancel rules are inherited.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.os.Bundle;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;

/**
 * 邮箱已经注册
 */
public class MailRegisteredPromptDialog extends MobileRegisteredPromptDialog {

    public static MailRegisteredPromptDialog newMailInstance() {
        MailRegisteredPromptDialog dialog = new MailRegisteredPromptDialog();

        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected CharSequence getTitleText() {
        return CommonUtil.getText(getContext(), R.string.bf_mail_register_yet);
    }
}
