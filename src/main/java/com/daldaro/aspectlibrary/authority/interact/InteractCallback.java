package com.daldaro.aspectlibrary.authority.interact;

/**
 * Receives tip and failure events by object code; being an InteractInterface, it can be passed to
 * setTarget.
 */
public interface InteractCallback extends InteractInterface {

    /**
     * 将要提示授权
     *
     * @param objectCode The object code that need to take interaction.
     */
    void onBeforeTip(int objectCode);

    /**
     * 取消提示授权
     *
     * @param objectCode The object code that need to cancel tip.
     */
    void onCancelTip(int objectCode);

    /**
     * 授权不通过
     *
     * @param objectCode The object code that need to take interaction.
     */
    void onAuthorizationFailed(int objectCode);
}
