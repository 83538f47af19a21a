/*
 * Lets the app replace the default jump to the auth and V2 auth pages; UserService checks for it
 * before opening the configured page classes.
 */
package com.daldaro.aspectlibrary.authority.entity;

import android.content.Context;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

/**
 * 认证页面的跳转回调，取代按 Settings 中配置的页面的默认跳转
 */
public interface JumpPageInterface {

    /**
     * @return true 时V2认证仍按 Settings 的V2认证页默认跳转
     */
    boolean isUseDefaultV2AuthJump();

    /**
     * 跳转到认证页面
     */
    void onJumpAuthPage(Context context, ExecuteAuthority executeAuthority);

    /**
     * 跳转到V2认证页面
     */
    void onJumpV2AuthPage(Context context, ExecuteAuthority executeAuthority);

    /**
     * 只处理认证页跳转的回调；V2认证默认按 Settings 的V2认证页跳转
     */
    abstract class AuthJumpPageInterface implements JumpPageInterface {

        @Override
        public boolean isUseDefaultV2AuthJump() {
            // Returning true makes UserService.toV2Auth open the configured V2 auth page, so the
            // empty onJumpV2AuthPage below is never reached through it.
            return true;
        }

        @Override
        public void onJumpV2AuthPage(Context context, ExecuteAuthority executeAuthority) {
        }
    }
}
