package com.daldaro.aspectlibrary.authority.interact;

import android.content.Context;

/**
 * 权限校验的交互对象，提供弹出提示所用的Context
 */
public interface InteractInterface {

    /**
     * @return 提示所用的Context，为null时使用应用的Context
     */
    Context getAuthorityContext();
}
