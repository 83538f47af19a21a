/*
 * Opens the login, auth, V2 auth or profile page so the user can raise their level, and passes the
 * pending ExecuteAuthority to that page. with() first registers a callback on ExecuteDelegate,
 * which resets the delegate and then forwards success or failure to the authority it is handed.
 * The auth jumps can be taken over by a JumpPageInterface from Settings; the login and profile
 * pages always open the configured class.
 */
package com.daldaro.aspectlibrary.authority.core;

import android.content.Context;
import android.content.Intent;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/**
 * 引导用户登录、认证、完善资料：打开 Settings 中配置的页面(或交给 JumpPageInterface)，
 * 并把 ExecuteAuthority 以 "excute_authority_v2" 带给该页面，页面完成后经它回报结果
 */
public class UserService {

    /**
     * The opened page must look up the extra under exactly this string to get the authority back.
     */
    private static final String KEY_EXECUTE_AUTHORITY = "excute_authority_v2";

    private final ExecuteAuthority authority;

    private UserService(ExecuteAuthority authority) {
        this.authority = ObjectsCompat.requireNonNull(authority, "ExecuteAuthority == null");
    }

    /**
     * 同时把 ExecuteDelegate 的回调设为回报给该 authority
     */
    public static UserService with(final ExecuteAuthority authority) {
        // Each call replaces the delegate's callback. The callback acts on the ExecuteAuthority it
        // receives, not on the one given to with(), and it resets the delegate before forwarding
        // so that stale state is cleared first.
        ExecuteDelegate.setCallback(new ExecuteAuthority.Callback() {
            @Override
            public void onSuccess(ExecuteAuthority executeAuthority) {
                ExecuteDelegate.reset();
                executeAuthority.onSuccess();
            }

            @Override
            public void onFailure(ExecuteAuthority executeAuthority, boolean needClose) {
                ExecuteDelegate.reset();
                executeAuthority.onFailure(needClose);
            }
        });
        return new UserService(authority);
    }

    public void toLogin() {
        // The login page has no JumpPageInterface alternative; a page class set through
        // Settings.setLoginPage is required.
        start(ObjectsCompat.requireNonNull(Settings.getLoginPage(), "you may be forget to setLoginPage"));
    }

    public void toAuth() {
        JumpPageInterface jump = Settings.getJumpPageInterface();
        if (jump != null) {
            // Any set jump callback replaces the default auth page entirely and receives the
            // authority so it can report the outcome itself.
            jump.onJumpAuthPage(AuthorityUtil.getContext(), authority);
        } else {
            start(ObjectsCompat.requireNonNull(Settings.getAuthPage(), "you may be forget to setAuthPage"));
        }
    }

    public void toV2Auth() {
        JumpPageInterface jump = Settings.getJumpPageInterface();
        // The callback is used only when it exists and declines the default; AuthJumpPageInterface
        // returns true, so it falls through to v2AuthPage.
        if (jump != null && !jump.isUseDefaultV2AuthJump()) {
            jump.onJumpV2AuthPage(AuthorityUtil.getContext(), authority);
        } else {
            start(ObjectsCompat.requireNonNull(Settings.getV2AuthPage(), "you may be forget to setV2AuthPage"));
        }
    }

    public void toPerfectionProfile() {
        start(ObjectsCompat.requireNonNull(Settings.getPerfectionPage(), "you may be forget to setPerfectionPage"));
    }

    private void start(Class<?> page) {
        Context context = AuthorityUtil.getContext();
        Intent intent = new Intent(context, page);
        // Android needs NEW_TASK to start an activity from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The page gets the authority under the shared key, so it can report success or failure
        // when it finishes.
        intent.putExtra(KEY_EXECUTE_AUTHORITY, authority);
        context.startActivity(intent);
    }
}
