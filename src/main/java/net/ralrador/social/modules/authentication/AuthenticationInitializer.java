package net.ralrador.social.modules.authentication;

import android.app.Application;

import net.ralrador.social.comm.app.AppContextHolder;

/**
 * 认证流程初始化：在启动页调用一次
 * Hands the app's login, register and authentication handlers to the feature module
 * (AuthFlowHelper.registerCallbacks) and registers the checker that ends a pending authority when
 * the login or authentication screens close.
 */
public class AuthenticationInitializer {

    private static boolean started;

    public void start() {
        // The start screen can open again in the same process; the checker is registered once.
        if (started) {
            return;
        }
        started = true;
        AuthFlowHelper.registerCallbacks();
        Application application = (Application) AppContextHolder.appContext.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new AuthFlowHelper.ActivityLifecycleChecker());
    }
}
