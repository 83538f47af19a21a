/*
 * Collects authority configuration and permission beans through a Builder, then pushes them into
 * shared global state when init() is called. The Builder starts every flag at Booleans.UNDEFINED,
 * every prompt, page and callback at null, and the guidance mode at MODE_UNDEFINED. build() hands
 * those values to a private constructor that freezes them. init() writes each value that was
 * actually set into Settings and then registers the beans with OperateCollection, so anything left
 * unset keeps whatever Settings already held. clearAO() and reset() act on those same shared
 * stores, not on this instance, and building alone changes nothing until init() runs.
 */
package com.daldaro.aspectlibrary.authority;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Booleans;
import com.daldaro.aspectlibrary.authority.entity.JumpPageInterface;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractOfflinePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPerfectDataPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable once built: every field is final and the bean list is wrapped unmodifiable, so one
 * instance can be passed through init() more than once and writes the same values each time.
 */
public final class AspectAuthority {

    /**
     * Beans to register with OperateCollection in init(), kept in the order the Builder received
     * them.
     */
    private final List<OperateCollection.AuthBeanWrapper> authBeans;
    /**
     * Three-state flags: UNDEFINED means "not configured" and makes init() skip the matching
     * Settings setter. Any other value is turned into a boolean with Booleans.covert before being
     * stored.
     */
    private final Booleans isTipBeforePassiveLogin, isTipBeforePassiveAuth, isTipAuthRejected, isTipBeforePerfectData, isExecuteAfterPassive, isExecutePerfection;
    /**
     * Prompt overrides: a null here means the matching Builder setter was never called, and init()
     * then leaves the current Settings prompt in place.
     */
    private final AbstractOfflinePrompt offlinePrompt;
    /**
     * The plain and V2 variants of the pending-review, rejected and non-authenticated prompts are
     * stored separately and go to separate Settings setters, so configuring one variant leaves the
     * other untouched.
     */
    private final AbstractPendingReviewPrompt pendingReviewPrompt, v2PendingReviewPrompt;
    private final AbstractReviewRejectedPrompt reviewRejectedPrompt, v2ReviewRejectedPrompt;
    private final AbstractNonAuthenticatePrompt nonAuthenticatePrompt, v2NonAuthenticatePrompt;
    private final AbstractPerfectDataPrompt perfectDataPrompt;
    /**
     * Page classes for Settings; as with the prompts, null means unset and init() skips it.
     */
    private final Class<?> loginPage, authPage, v2AuthPage, perfectionPage;
    private final JumpPageInterface jumpPageInterface;
    /**
     * MODE_UNDEFINED is the unset marker for this field, playing the role UNDEFINED plays for the
     * Booleans flags.
     */
    private final AuthorityGuidanceMode authorityGuidanceMode;

    /**
     * Reachable only through Builder.build(), which is where the defaults for unset values come
     * from; apart from copying the list, the constructor stores every argument as given without
     * checks.
     */
    private AspectAuthority(List<OperateCollection.AuthBeanWrapper> authBeans,
                            Booleans isTipBeforePassiveLogin,
                            Booleans isTipBeforePassiveAuth,
                            Booleans isTipAuthRejected,
                            Booleans isTipBeforePerfectData,
                            Booleans isExecuteAfterPassive,
                            Booleans isExecutePerfection,
                            AbstractOfflinePrompt offlinePrompt,
                            AbstractPendingReviewPrompt pendingReviewPrompt,
                            AbstractPendingReviewPrompt v2PendingReviewPrompt,
                            AbstractReviewRejectedPrompt reviewRejectedPrompt,
                            AbstractReviewRejectedPrompt v2ReviewRejectedPrompt,
                            AbstractNonAuthenticatePrompt nonAuthenticatePrompt,
                            AbstractNonAuthenticatePrompt v2NonAuthenticatePrompt,
                            AbstractPerfectDataPrompt perfectDataPrompt,
                            Class<?> loginPage, Class<?> authPage, Class<?> v2AuthPage, Class<?> perfectionPage, JumpPageInterface jumpPageInterface, AuthorityGuidanceMode authorityGuidanceMode) {
        // This copies the Builder's list, so beans added to the same Builder after build() do not
        // show up here, and every build() of one Builder gets its own list.
        this.authBeans = Collections.unmodifiableList(new ArrayList<>(authBeans));
        this.isTipBeforePassiveLogin = isTipBeforePassiveLogin;
        this.isTipBeforePassiveAuth = isTipBeforePassiveAuth;
        this.isTipAuthRejected = isTipAuthRejected;
        this.isTipBeforePerfectData = isTipBeforePerfectData;
        this.isExecuteAfterPassive = isExecuteAfterPassive;
        this.isExecutePerfection = isExecutePerfection;
        this.offlinePrompt = offlinePrompt;
        this.pendingReviewPrompt = pendingReviewPrompt;
        this.v2PendingReviewPrompt = v2PendingReviewPrompt;
        this.reviewRejectedPrompt = reviewRejectedPrompt;
        this.v2ReviewRejectedPrompt = v2ReviewRejectedPrompt;
        this.nonAuthenticatePrompt = nonAuthenticatePrompt;
        this.v2NonAuthenticatePrompt = v2NonAuthenticatePrompt;
        this.perfectDataPrompt = perfectDataPrompt;
        this.loginPage = loginPage;
        this.authPage = authPage;
        this.v2AuthPage = v2AuthPage;
        this.perfectionPage = perfectionPage;
        this.jumpPageInterface = jumpPageInterface;
        this.authorityGuidanceMode = authorityGuidanceMode;
    }

    /**
     * Delegates to OperateCollection.clear(), so it acts on the shared collection, including beans
     * registered by other instances, and leaves this instance's own list intact; a later init()
     * registers this instance's beans again.
     */
    public void clearAO() {
        OperateCollection.clear();
    }

    /**
     * Applies configuration first and registers beans last. Each step only writes; nothing is read
     * back or cleared beforehand, so values an earlier init() of another instance set survive
     * wherever this instance left the field unset.
     */
    public void init() {

        // 应用配置
        if (isTipBeforePassiveLogin != Booleans.UNDEFINED) {
            Settings.setTipBeforePassiveLogin(Booleans.covert(isTipBeforePassiveLogin));
        }

        if (isTipBeforePassiveAuth != Booleans.UNDEFINED) {
            Settings.setTipBeforePassiveAuth(Booleans.covert(isTipBeforePassiveAuth));
        }

        if (isTipAuthRejected != Booleans.UNDEFINED) {
            Settings.setTipAuthRejected(Booleans.covert(isTipAuthRejected));
        }

        if (isTipBeforePerfectData != Booleans.UNDEFINED) {
            Settings.setTipBeforePerfectData(Booleans.covert(isTipBeforePerfectData));
        }

        if (isExecuteAfterPassive != Booleans.UNDEFINED) {
            Settings.setExecuteAfterPassive(Booleans.covert(isExecuteAfterPassive));
        }

        if (isExecutePerfection != Booleans.UNDEFINED) {
            Settings.setExecutePerfection(Booleans.covert(isExecutePerfection));
        }

        // Null checks replace the UNDEFINED marker for objects: the Builder setters run each
        // argument through ObjectsCompat.requireNonNull, so a null field here means its setter was
        // not called.
        if (offlinePrompt != null) {
            Settings.setOfflinePrompt(offlinePrompt);
        }

        if (pendingReviewPrompt != null) {
            Settings.setPendingReviewPrompt(pendingReviewPrompt);
        }

        if (v2PendingReviewPrompt != null) {
            Settings.setV2PendingReviewPrompt(v2PendingReviewPrompt);
        }

        if (reviewRejectedPrompt != null) {
            Settings.setReviewRejectedPrompt(reviewRejectedPrompt);
        }

        if (v2ReviewRejectedPrompt != null) {
            Settings.setV2ReviewRejectedPrompt(v2ReviewRejectedPrompt);
        }

        if (nonAuthenticatePrompt != null) {
            Settings.setNonAuthenticatePrompt(nonAuthenticatePrompt);
        }

        if (v2NonAuthenticatePrompt != null) {
            Settings.setV2NonAuthenticatePrompt(v2NonAuthenticatePrompt);
        }


        if (perfectDataPrompt != null) {
            Settings.setPerfectDataPrompt(perfectDataPrompt);
        }

        // Page classes follow the same rule: only pages chosen on the Builder replace the ones
        // Settings already holds.
        if (loginPage != null) {
            Settings.setLoginPage(loginPage);
        }


        if (authPage != null) {
            Settings.setAuthPage(authPage);
        }

        if (v2AuthPage != null) {
            Settings.setV2AuthPage(v2AuthPage);
        }


        if (perfectionPage != null) {
            Settings.setPerfectionPage(perfectionPage);
        }

        if (jumpPageInterface != null) {
            Settings.setJumpPageInterface(jumpPageInterface);
        }

        // The guidance mode has its own unset marker, MODE_UNDEFINED, which is also the Builder
        // default.
        if (authorityGuidanceMode != AuthorityGuidanceMode.MODE_UNDEFINED) {
            Settings.setGuidanceMode(authorityGuidanceMode);
        }

        // 注册权限对象
        for (OperateCollection.AuthBeanWrapper authBean : this.authBeans) {
            OperateCollection.addAuthBean(authBean);
        }
    }

    /**
     * Delegates to Settings.reset(), so it affects every user of Settings and leaves the beans in
     * OperateCollection alone; clearAO() is the separate call for the bean side.
     */
    public void reset() {
        Settings.reset();
    }

    /**
     * Mutable and returned from every setter for chaining. Each build() snapshots the current
     * values, so further setter calls on the same Builder do not affect instances already built.
     */
    public static final class Builder {

        /**
         * Growing list owned by this Builder; build() passes it to the constructor, which copies
         * it, so the built object never holds this list itself.
         */
        private List<OperateCollection.AuthBeanWrapper> authBeans;
        private Booleans isTipBeforePassiveLogin, isTipBeforePassiveAuth, isTipAuthRejected, isTipBeforePerfectData, isExecuteAfterPassive, isExecutePerfection;
        private AbstractOfflinePrompt offlinePrompt;
        private AbstractPendingReviewPrompt pendingReviewPrompt, v2PendingReviewPrompt;
        private AbstractReviewRejectedPrompt reviewRejectedPrompt, v2ReviewRejectedPrompt;
        private AbstractNonAuthenticatePrompt nonAuthenticatePrompt, v2NonAuthenticatePrompt;
        private AbstractPerfectDataPrompt perfectDataPrompt;
        private Class<?> loginPage, authPage, v2AuthPage, perfectionPage;
        private JumpPageInterface jumpPageInterface;
        private AuthorityGuidanceMode authorityGuidanceMode;

        /**
         * Every flag starts as UNDEFINED and the mode as MODE_UNDEFINED, the markers init() treats
         * as "leave Settings alone"; prompts, pages and the callback start as null for the same
         * reason.
         */
        public Builder() {
            this.authBeans = new ArrayList<>();
            this.isTipBeforePassiveLogin = Booleans.UNDEFINED;
            this.isTipBeforePassiveAuth = Booleans.UNDEFINED;
            this.isTipAuthRejected = Booleans.UNDEFINED;
            this.isTipBeforePerfectData = Booleans.UNDEFINED;
            this.isExecuteAfterPassive = Booleans.UNDEFINED;
            this.isExecutePerfection = Booleans.UNDEFINED;
            this.authorityGuidanceMode = AuthorityGuidanceMode.MODE_UNDEFINED;
        }

        /**
         * Convenience overload: wraps point and operate in an AuthBeanWrapper and goes through the
         * null-checked path below.
         */
        public Builder addAuthBean(int point, Operate operate) {
            return addAuthBean(new OperateCollection.AuthBeanWrapper(point, operate));
        }

        /**
         * Duplicates are kept: adding the same wrapper twice puts it in the list twice, and init()
         * then passes it to OperateCollection twice.
         */
        public Builder addAuthBean(OperateCollection.AuthBeanWrapper authBean) {
            this.authBeans.add(ObjectsCompat.requireNonNull(authBean));
            return this;
        }

        /**
         * 追加权限对象集合
         *
         * @param authBeans 权限对象集合
         */
        public Builder addAuthBeans(List<OperateCollection.AuthBeanWrapper> authBeans) {
            // A null or empty list is ignored instead of failing. A non-empty list is appended as
            // is, without the per-element null check that addAuthBean applies.
            if (!ObjectsCompat.isEmptyOrNull(authBeans)) {
                this.authBeans.addAll(authBeans);
            }
            return this;
        }

        /**
         * 构建切面权限执行对象
         */
        public AspectAuthority build() {
            // Argument order here must match the private constructor's parameter order exactly.
            // Several prompts and the four page classes share types, so swapping two of them would
            // still compile and would, for example, send the V2 prompt to the plain Settings
            // setter.
            return new AspectAuthority(authBeans,
                    isTipBeforePassiveLogin,
                    isTipBeforePassiveAuth,
                    isTipAuthRejected,
                    isTipBeforePerfectData,
                    isExecuteAfterPassive,
                    isExecutePerfection,
                    this.offlinePrompt,
                    this.pendingReviewPrompt,
                    this.v2PendingReviewPrompt,
                    this.reviewRejectedPrompt,
                    this.v2ReviewRejectedPrompt,
                    this.nonAuthenticatePrompt,
                    this.v2NonAuthenticatePrompt,
                    this.perfectDataPrompt,
                    this.loginPage,
                    this.authPage,
                    this.v2AuthPage,
                    this.perfectionPage,
                    this.jumpPageInterface,
                    this.authorityGuidanceMode);
        }


        /**
         * 被动登录之前是否弹窗提示
         */
        public Builder isTipBeforePassiveLogin(Booleans isTipBeforePassiveLogin) {
            // The requireNonUndefined check keeps UNDEFINED out, so these setters only choose an
            // explicit value. To leave a flag unconfigured, do not call its setter.
            this.isTipBeforePassiveLogin = Booleans.requireNonUndefined(isTipBeforePassiveLogin, "isTipBeforePassiveLogin setting is not allowed be undefined");
            return this;
        }

        /**
         * 被动认证之前是否弹窗提示
         */
        public Builder isTipBeforePassiveAuth(Booleans isTipBeforePassiveAuth) {
            this.isTipBeforePassiveAuth = Booleans.requireNonUndefined(isTipBeforePassiveAuth, "isTipBeforePassiveAuth setting is not allowed be undefined");
            return this;
        }

        /**
         * 审核拒绝是否弹窗提示
         */
        public Builder isTipAuthRejected(Booleans isTipAuthRejected) {
            this.isTipAuthRejected = Booleans.requireNonUndefined(isTipAuthRejected, "isTipAuthRejected setting is not allowed be undefined");
            return this;
        }

        /**
         * 资料完善之前是否弹窗提示
         */
        public Builder isTipBeforePerfectData(Booleans isTipBeforePerfectData) {
            this.isTipBeforePerfectData = Booleans.requireNonUndefined(isTipBeforePerfectData, "isTipBeforePerfectData setting is not allowed be undefined");
            return this;
        }

        /**
         * 属性描述：被动触发后行为是否执行
         *
         * @param isExecuteAfterPassive true : 执行 false : 不执行
         */
        public Builder isExecuteAfterPassive(Booleans isExecuteAfterPassive) {
            // Like the other flags, this takes effect only once init() writes it into Settings;
            // instances built earlier keep the value they were built with.
            this.isExecuteAfterPassive = Booleans.requireNonUndefined(isExecuteAfterPassive, "isExecuteAfterPassive setting is not allowed be undefined");
            return this;
        }

        /**
         * 属性描述：资料完善是否执行
         *
         * @param isExecutePerfection true : 执行 false : 不执行
         */
        public Builder isExecutePerfection(Booleans isExecutePerfection) {
            this.isExecutePerfection = Booleans.requireNonUndefined(isExecutePerfection, "isExecutePerfection setting is not allowed be undefined");
            return this;
        }

        /**
         * 设置离线提示弹窗样式ui
         */
        public Builder setOfflinePromptPage(AbstractOfflinePrompt offlinePrompt) {
            // Like every object setter below, the argument goes through
            // ObjectsCompat.requireNonNull with a message naming the field. A missing prompt
            // therefore surfaces while the Builder is being configured, instead of being skipped
            // quietly by init().
            this.offlinePrompt = ObjectsCompat.requireNonNull(offlinePrompt, "offlinePrompt == null");
            return this;
        }

        /**
         * 设置审核提示弹窗样式ui
         */
        public Builder setPendingReviewPromptPage(AbstractPendingReviewPrompt pendingReviewPrompt) {
            this.pendingReviewPrompt = ObjectsCompat.requireNonNull(pendingReviewPrompt, "pendingReviewPrompt == null");
            return this;

        }

        /**
         * 设置审核提示(V2)弹窗样式ui
         */
        public Builder setV2PendingReviewPromptPage(AbstractPendingReviewPrompt v2PendingReviewPrompt) {
            this.v2PendingReviewPrompt = ObjectsCompat.requireNonNull(v2PendingReviewPrompt, "v2PendingReviewPrompt == null");
            return this;
        }

        /**
         * 设置拒绝提示弹窗样式ui
         */
        public Builder setReviewRejectedPromptPage(AbstractReviewRejectedPrompt reviewRejectedPrompt) {
            this.reviewRejectedPrompt = ObjectsCompat.requireNonNull(reviewRejectedPrompt, "reviewRejectedPrompt == null");
            return this;
        }

        /**
         * 设置拒绝提示(V2)弹窗样式ui
         */
        public Builder setV2ReviewRejectedPromptPage(AbstractReviewRejectedPrompt v2ReviewRejectedPrompt) {
            this.v2ReviewRejectedPrompt = ObjectsCompat.requireNonNull(v2ReviewRejectedPrompt, "v2ReviewRejectedPrompt == null");
            return this;
        }

        /**
         * 设置未认证提示弹窗样式ui
         */
        public Builder setNonAuthenticatePromptPage(AbstractNonAuthenticatePrompt nonAuthenticatePrompt) {
            this.nonAuthenticatePrompt = ObjectsCompat.requireNonNull(nonAuthenticatePrompt, "nonAuthenticatePrompt == null");
            return this;

        }

        /**
         * 设置未认证提示(V2)弹窗样式ui
         */
        public Builder setV2NonAuthenticatePromptPage(AbstractNonAuthenticatePrompt v2NonAuthenticatePrompt) {
            this.v2NonAuthenticatePrompt = ObjectsCompat.requireNonNull(v2NonAuthenticatePrompt, "v2NonAuthenticatePrompt == null");
            return this;

        }

        /**
         * 设置未完善资料弹窗样式ui
         */
        public Builder setPerfectDataPromptPage(AbstractPerfectDataPrompt perfectDataPrompt) {
            this.perfectDataPrompt = ObjectsCompat.requireNonNull(perfectDataPrompt, "perfectDataPrompt == null");
            return this;

        }

        /**
         * 属性描述：登录界面配置
         *
         * @param loginPage 登录页面
         */
        public Builder setLoginPage(Class<?> loginPage) {
            // Stores the page class itself; init() passes it unchanged to Settings.setLoginPage,
            // and a page never set here leaves the Settings value as it was.
            this.loginPage = ObjectsCompat.requireNonNull(loginPage, "setLoginPage == null");
            return this;
        }

        /**
         * 属性描述：认证界面配置
         *
         * @param authPage 认证页面
         */
        public Builder setAuthPage(Class<?> authPage) {
            this.authPage = ObjectsCompat.requireNonNull(authPage, "setAuthPage == null");
            return this;
        }

        /**
         * 属性描述：认证界面(V2)配置
         *
         * @param v2AuthPage 认证页面(V2)
         */
        public Builder setV2AuthPage(Class<?> v2AuthPage) {
            this.v2AuthPage = ObjectsCompat.requireNonNull(v2AuthPage, "setV2AuthPage == null");
            return this;
        }

        /**
         * 属性描述：资料完善界面配置
         *
         * @param perfectionPage 资料完善页面
         */
        public Builder setPerfectionPage(Class<?> perfectionPage) {
            this.perfectionPage = ObjectsCompat.requireNonNull(perfectionPage, "perfectionPage == null");
            return this;
        }

        /**
         * 设置界面跳转的回调方法
         *
         * @param jumpPageInterface 页面跳转的回调方法
         */
        public Builder setJumpPageInterface(JumpPageInterface jumpPageInterface) {
            // Callback stored as is and handed to Settings in init(); replacing it on the Builder
            // after build() does not reach instances already built.
            this.jumpPageInterface = ObjectsCompat.requireNonNull(jumpPageInterface, "jumpPageInterface == null");
            return this;
        }

        /**
         * 设置模式
         *
         * @param mode 模式
         */
        public Builder setGuidanceMode(AuthorityGuidanceMode mode) {
            // Two checks in a row: null is refused first, then MODE_UNDEFINED through
            // AuthorityGuidanceMode.requireNonUndefined. Only a concrete mode can be set, and the
            // unset default is kept only by not calling this.
            this.authorityGuidanceMode = AuthorityGuidanceMode.requireNonUndefined(ObjectsCompat.requireNonNull(mode, "authorityGuidanceMode == null"));
            return this;
        }
    }
}
