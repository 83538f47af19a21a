package com.daldaro.basefeature.modules.loginregister.login;

/**
 * Opens the account tab of LoginMainActivity with the mail address filled in.
 */
public class MailIntent extends CustomIntent {

    public String account;

    /**
     * @param account    邮箱
     * @param focusInput 填充后是否聚焦到账号输入框
     */
    public MailIntent(String account, boolean focusInput) {
        super(true, focusInput);
        this.account = account;
    }
}
