/*
 * Settings for the live feature, built only through LiveConfigBuilder. The builder collects the
 * context, timeout, fullscreen flag and two callbacks, and build copies them into a new LiveConfig
 * through the package-private constructor. LiveConfig has no setters, so values are fixed once it
 * is built.
 */
package com.daldaro.livefeature.modules.live;

import android.content.Context;

import com.daldaro.livefeature.common.callback.LiveNavigator;
import com.daldaro.livefeature.common.callback.LiveShareCallback;

public class LiveConfig {

    private boolean fullscreen;//全屏

    private boolean showControls;

    private LiveShareCallback callback;

    private LiveNavigator statusCallback;


    private Context context;

    /**
     * Copies each field at build time, so changes made to the builder afterwards do not affect a
     * config that already exists.
     */
    LiveConfig(LiveConfigBuilder builder) {
        this.context = builder.context;
        this.callback = builder.callback;
        this.statusCallback = builder.statusCallback;
        // The builder has no setter for statusBarColor or showControls, so these are always 0 and
        // false.
        this.statusBarColor = builder.statusBarColor;
        this.timeoutMillis = builder.timeoutMillis;
        this.showControls = builder.showControls;
        this.fullscreen = builder.fullscreen;
    }

    /**
     * Package-private, so only classes in this package can reach the share callback.
     */
    LiveShareCallback getCallback() {
        return callback;
    }

    public LiveNavigator getNavigator() {
        return statusCallback;
    }

    private int timeoutMillis;//超时时间

    private int statusBarColor;//status bar tint color, 0 keeps the default

    public int getStatusBarColor() {
        return statusBarColor;
    }

    /**
     * Returns 0 when setTimeoutMillis was never called.
     */
    public int getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * True if the app should be shown in fullscreen.全屏
     */
    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * True if controls should be shown.
     */
    public boolean isShowControls() {
        return showControls;
    }

    /**
     * Each setter returns the builder itself, so calls can be chained before build.
     */
    public static class LiveConfigBuilder {

        private Context context;

        private int timeoutMillis;//超时时间

        private boolean fullscreen;//全屏

        private boolean showControls;

        private LiveShareCallback callback;

        private LiveNavigator statusCallback;

        private int statusBarColor;//status bar tint color, 0 keeps the default

        //构造函数
        public LiveConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * 超时时间
         */
        public LiveConfigBuilder setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
            return this;
        }

        /**
         * 回调接口
         */
        public LiveConfigBuilder setCallback(LiveShareCallback callback) {
            this.callback = callback;
            return this;
        }

        public LiveConfigBuilder setStatusCallback(LiveNavigator statusCallback) {
            this.statusCallback = statusCallback;
            return this;
        }

        /**
         * 是否全屏
         */
        public LiveConfigBuilder setFullscreen(Boolean fullscreen) {
            // The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
            this.fullscreen = fullscreen;
            return this;
        }

        /**
         * Each call returns a new, separate config holding the builder's current values.
         */
        public LiveConfig build() {
            return new LiveConfig(this);
        }

    }

}
