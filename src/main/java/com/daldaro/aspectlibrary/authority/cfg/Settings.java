/*
 * Holds the authority component's global settings in static fields and derives the settings for a
 * single check into Current from a short settings string. reset restores the defaults and then
 * calls Util.init(null), so Current mirrors the globals; the static initializer runs reset, so
 * Current has values before first use. Util.init copies the globals at the moment it runs, so a
 * later change to a global reaches Current only on the next init. All state is static and shared,
 * so each init overwrites the Current left by the previous one.
 */
package com.daldaro.aspectlibrary.authority.cfg;

import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractOfflinePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPerfectDataPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;

/**
 * 权限组件的全局设置(由 AspectAuthority.init 写入)，以及一次校验所用的设置 {@link Current}
 */
public class Settings {

    /**
     * Can be overridden for one check through position 0 of the settings string given to
     * Util.init.
     */
    private static boolean isTipBeforePassiveLogin;
    /**
     * Can be overridden for one check through position 1 of the settings string.
     */
    private static boolean isTipBeforePassiveAuth;
    /**
     * This flag, isTipBeforePerfectData and isExecutePerfection are global only: Current keeps no
     * copy of them, so a settings string cannot change them for a single check.
     */
    private static boolean isTipAuthRejected;
    private static boolean isTipBeforePerfectData;
    /**
     * Can be overridden for one check through position 3 of the settings string.
     */
    private static boolean isExecuteAfterPassive;
    private static boolean isExecutePerfection;
    /**
     * Can be overridden for one check through position 2 of the settings string, which accepts
     * only '0' or '1'.
     */
    private static AuthorityGuidanceMode guidanceMode;

    /**
     * The prompts and pages stay null until the app sets them; reset clears them again, so calling
     * reset after configuration drops everything that was set.
     */
    private static AbstractOfflinePrompt offlinePrompt;
    private static AbstractPendingReviewPrompt pendingReviewPrompt, v2PendingReviewPrompt;
    private static AbstractReviewRejectedPrompt reviewRejectedPrompt, v2ReviewRejectedPrompt;
    private static AbstractNonAuthenticatePrompt nonAuthenticatePrompt, v2NonAuthenticatePrompt;
    private static AbstractPerfectDataPrompt perfectDataPrompt;
    private static Class<?> loginPage, authPage, v2AuthPage, perfectionPage;
    /**
     * When this is set, UserService hands the auth-page jump to it instead of opening authPage.
     */
    private static JumpPageInterface jumpPageInterface;

    static {
        // Running reset here fills in the defaults and, through its final Util.init(null), gives
        // Current values before any check reads them.
        reset();
    }

    /**
     * 恢复默认设置：各提示均弹出，被动校验通过后执行操作，顺序引导；提示框、页面与跳转回调清空
     */
    public static void reset() {
        isTipBeforePassiveLogin = true;
        isTipBeforePassiveAuth = true;
        isTipAuthRejected = true;
        isTipBeforePerfectData = true;
        isExecuteAfterPassive = true;
        isExecutePerfection = true;
        guidanceMode = AuthorityGuidanceMode.MODE_ORDER;
        offlinePrompt = null;
        pendingReviewPrompt = null;
        v2PendingReviewPrompt = null;
        reviewRejectedPrompt = null;
        v2ReviewRejectedPrompt = null;
        nonAuthenticatePrompt = null;
        v2NonAuthenticatePrompt = null;
        perfectDataPrompt = null;
        loginPage = null;
        authPage = null;
        v2AuthPage = null;
        perfectionPage = null;
        jumpPageInterface = null;
        // Must come after the flags above are set, because init copies the current globals into
        // Current; with null, every position falls back to those globals.
        Util.init(null);
    }

    public static boolean isTipBeforePassiveLogin() {
        return isTipBeforePassiveLogin;
    }

    public static void setTipBeforePassiveLogin(boolean tipBeforePassiveLogin) {
        isTipBeforePassiveLogin = tipBeforePassiveLogin;
    }

    public static boolean isTipBeforePassiveAuth() {
        return isTipBeforePassiveAuth;
    }

    public static void setTipBeforePassiveAuth(boolean tipBeforePassiveAuth) {
        isTipBeforePassiveAuth = tipBeforePassiveAuth;
    }

    public static boolean isTipAuthRejected() {
        return isTipAuthRejected;
    }

    public static void setTipAuthRejected(boolean tipAuthRejected) {
        isTipAuthRejected = tipAuthRejected;
    }

    public static boolean isTipBeforePerfectData() {
        return isTipBeforePerfectData;
    }

    public static void setTipBeforePerfectData(boolean tipBeforePerfectData) {
        isTipBeforePerfectData = tipBeforePerfectData;
    }

    public static boolean isExecuteAfterPassive() {
        return isExecuteAfterPassive;
    }

    public static void setExecuteAfterPassive(boolean executeAfterPassive) {
        isExecuteAfterPassive = executeAfterPassive;
    }

    public static boolean isExecutePerfection() {
        return isExecutePerfection;
    }

    public static void setExecutePerfection(boolean executePerfection) {
        isExecutePerfection = executePerfection;
    }

    public static AuthorityGuidanceMode getGuidanceMode() {
        return guidanceMode;
    }

    /**
     * Current keeps its old mode until Util.init runs again; the other overridable setters behave
     * the same way.
     */
    public static void setGuidanceMode(AuthorityGuidanceMode mode) {
        guidanceMode = mode;
    }

    public static AbstractOfflinePrompt getOfflinePrompt() {
        return offlinePrompt;
    }

    public static void setOfflinePrompt(AbstractOfflinePrompt prompt) {
        offlinePrompt = prompt;
    }

    public static AbstractPendingReviewPrompt getPendingReviewPrompt() {
        return pendingReviewPrompt;
    }

    public static void setPendingReviewPrompt(AbstractPendingReviewPrompt prompt) {
        pendingReviewPrompt = prompt;
    }

    public static AbstractPendingReviewPrompt getV2PendingReviewPrompt() {
        return v2PendingReviewPrompt;
    }

    public static void setV2PendingReviewPrompt(AbstractPendingReviewPrompt prompt) {
        v2PendingReviewPrompt = prompt;
    }

    public static AbstractReviewRejectedPrompt getReviewRejectedPrompt() {
        return reviewRejectedPrompt;
    }

    public static void setReviewRejectedPrompt(AbstractReviewRejectedPrompt prompt) {
        reviewRejectedPrompt = prompt;
    }

    public static AbstractReviewRejectedPrompt getV2ReviewRejectedPrompt() {
        return v2ReviewRejectedPrompt;
    }

    public static void setV2ReviewRejectedPrompt(AbstractReviewRejectedPrompt prompt) {
        v2ReviewRejectedPrompt = prompt;
    }

    public static AbstractNonAuthenticatePrompt getNonAuthenticatePrompt() {
        return nonAuthenticatePrompt;
    }

    public static void setNonAuthenticatePrompt(AbstractNonAuthenticatePrompt prompt) {
        nonAuthenticatePrompt = prompt;
    }

    public static AbstractNonAuthenticatePrompt getV2NonAuthenticatePrompt() {
        return v2NonAuthenticatePrompt;
    }

    public static void setV2NonAuthenticatePrompt(AbstractNonAuthenticatePrompt prompt) {
        v2NonAuthenticatePrompt = prompt;
    }

    public static AbstractPerfectDataPrompt getPerfectDataPrompt() {
        return perfectDataPrompt;
    }

    public static void setPerfectDataPrompt(AbstractPerfectDataPrompt prompt) {
        perfectDataPrompt = prompt;
    }

    public static Class<?> getLoginPage() {
        return loginPage;
    }

    public static void setLoginPage(Class<?> page) {
        loginPage = page;
    }

    public static Class<?> getAuthPage() {
        return authPage;
    }

    public static void setAuthPage(Class<?> page) {
        authPage = page;
    }

    public static Class<?> getV2AuthPage() {
        return v2AuthPage;
    }

    public static void setV2AuthPage(Class<?> page) {
        v2AuthPage = page;
    }

    public static Class<?> getPerfectionPage() {
        return perfectionPage;
    }

    public static void setPerfectionPage(Class<?> page) {
        perfectionPage = page;
    }

    public static JumpPageInterface getJumpPageInterface() {
        return jumpPageInterface;
    }

    public static void setJumpPageInterface(JumpPageInterface jump) {
        jumpPageInterface = jump;
    }

    /**
     * 当前这次校验所用的设置，由 {@link Util#init(String)} 按注解的设置串生成
     */
    public static class Current {
        /**
         * Only Util.init writes these fields, which it can do because nested classes share private
         * access; the getters return whatever the last init left.
         */
        private static boolean isTipBeforePassiveLogin;
        private static boolean isTipBeforePassiveAuth;
        private static boolean isExecuteAfterPassive;
        private static AuthorityGuidanceMode guidanceMode;

        public static boolean isTipBeforePassiveLogin() {
            return isTipBeforePassiveLogin;
        }

        public static boolean isTipBeforePassiveAuth() {
            return isTipBeforePassiveAuth;
        }

        public static boolean isExecuteAfterPassive() {
            return isExecuteAfterPassive;
        }

        public static AuthorityGuidanceMode getGuidanceMode() {
            return guidanceMode;
        }
    }

    /**
     * Holds no state of its own; it writes Current's fields from the global values.
     */
    public static class Util {

        /**
         * 按设置串生成本次校验的设置。设置串依次为：被动登录前是否提示、被动认证前是否提示、
         * 引导模式(0 顺序引导, 1 单步引导)、被动校验通过后是否执行；'1' 为是，'0' 为否，
         * 其余字符(如 '*')或缺少的位置沿用全局设置。例如 "01*1"。
         *
         * @param settingsName 设置串，可为null或空
         */
        public static void init(String settingsName) {
            // A null string is read as empty, which is shorter than every index, so all four
            // values fall back to the globals.
            String s = settingsName == null ? "" : settingsName;
            // With "01*1", position 0 is '0', so there is no tip before a passive login even when
            // the global setting is true.
            Current.isTipBeforePassiveLogin = flag(s, 0, Settings.isTipBeforePassiveLogin);
            // With "01*1", position 1 is '1', so the tip before passive auth is shown.
            Current.isTipBeforePassiveAuth = flag(s, 1, Settings.isTipBeforePassiveAuth);
            // The characters '0' and '1' become 0 and 1 by subtracting '0' and are passed to
            // AuthorityGuidanceMode.get. Any other character, or a string of length 2 or less,
            // keeps the global mode; with "01*1", the '*' keeps it.
            Current.guidanceMode = s.length() > 2 && (s.charAt(2) == '0' || s.charAt(2) == '1')
                    ? AuthorityGuidanceMode.get(s.charAt(2) - '0') : Settings.guidanceMode;
            // With "01*1", position 3 is '1', so the operation runs after a passed passive check;
            // with "01", the string ends first and the global value is used.
            Current.isExecuteAfterPassive = flag(s, 3, Settings.isExecuteAfterPassive);
        }

        /**
         * Returns the global value when the index is past the end or the character is neither '1'
         * nor '0'; for example, "1" with index 3 returns the global because a length of 1 is not
         * greater than 3.
         */
        private static boolean flag(String settings, int index, boolean global) {
            if (settings.length() > index) {
                char c = settings.charAt(index);
                if (c == '1') {
                    return true;
                } else if (c == '0') {
                    return false;
                }
            }
            return global;
        }
    }
}
