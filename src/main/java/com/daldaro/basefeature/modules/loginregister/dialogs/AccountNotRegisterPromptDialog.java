/*
 * Reuses the mobile-not-registered dialog and changes only its title. The argument bundle it
 * builds is empty, so the login-by-mail option stays hidden.
 */
package com.daldaro.basefeature.modules.loginregister.dialogs;

import android.os.Bundle;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;

/**
 * 注册(没有手机/邮箱账户)
 */
public class AccountNotRegisterPromptDialog extends MobileNotRegisterPromptDialog {

    public static AccountNotRegisterPromptDialog newAccountInstance() {
        AccountNotRegisterPromptDialog dialog = new AccountNotRegisterPromptDialog();

        Bundle bundle = new Bundle();
        // The empty bundle is still non-null in onCreate, so showLoginByMail reads its false
        // default.
        dialog.setArguments(bundle);

        return dialog;
    }

    @Override
    protected CharSequence getTitleText() {
        return CommonUtil.getText(getContext(), R.string.bf_account_not_register_yet);
    }
}
