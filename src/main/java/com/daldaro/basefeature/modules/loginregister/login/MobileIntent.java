package com.daldaro.basefeature.modules.loginregister.login;

/**
 * Opens the mobile tab of LoginMainActivity with the number filled in.
 */
public class MobileIntent extends CustomIntent {

    public String mobile;

    /**
     * @param mobile     手机号
     * @param focusInput 填充后是否聚焦到验证码
     */
    public MobileIntent(String mobile, boolean focusInput) {
        super(true, focusInput);
        this.mobile = mobile;
    }
}
