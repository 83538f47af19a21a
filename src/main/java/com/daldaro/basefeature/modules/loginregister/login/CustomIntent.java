package com.daldaro.basefeature.modules.loginregister.login;

import java.io.Serializable;

/**
 * What LoginMainActivity fills in when it opens: a MobileIntent (mobile tab) or a MailIntent
 * (account tab). It travels in the intent under "customIntent".
 */
public abstract class CustomIntent implements Serializable {

    /** 是否自动填充 */
    public boolean autoFill;

    /** 填充后是否聚焦到输入框 */
    public boolean focusInput;

    protected CustomIntent(boolean autoFill, boolean focusInput) {
        this.autoFill = autoFill;
        this.focusInput = focusInput;
    }
}
