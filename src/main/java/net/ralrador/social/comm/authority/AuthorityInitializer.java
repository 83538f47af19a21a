/*
 * Configures the AOP authority library once for the whole app. initAuthority feeds an
 * AspectAuthority.Builder the operate table from buildAuthBeans and passes Booleans.FALSE to the
 * passive-login tip, passive-auth tip and execute-after-passive settings. It also selects
 * step-by-step guidance and plugs in this app's prompt pages, login and auth activities and
 * AuthJumpHandler, then applies everything with build() followed by init(). buildAuthBeans pairs
 * each operate id with the level it requires, either Level.CUSTOMER or Level.AUTHENTICATION.
 */
package net.ralrador.social.comm.authority;

import com.daldaro.aspectlibrary.authority.AspectAuthority;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.entity.AuthorityGuidanceMode;
import com.daldaro.aspectlibrary.authority.entity.Booleans;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.OperateCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;
import net.ralrador.social.modules.personalcenter.prompt.ReviewRejectedPrompt;
import net.ralrador.social.comm.authority.prompt.AuthenticateDialogPrompt;
import net.ralrador.social.comm.authority.prompt.AuthenticatePrompt;
import net.ralrador.social.comm.authority.prompt.OfflineLoginPrompt;
import net.ralrador.social.comm.authority.prompt.PendingReviewPrompt;

/**
 * Authority组件AOP权限校验全局配置类，采用链式设计，必须调用build().init()方法
 */
public class AuthorityInitializer {

    /** 初始化权限组件 */
    public static void initAuthority() {
        // Two classes named PendingReviewPrompt take part. The imported one from
        // comm.authority.prompt serves the first pending-review page. The one written with its
        // full package name serves the V2 page, since both share a simple name. The login page and
        // the auth page both point at LoginSelectIdentityActivity, so either flow starts from the
        // same screen.
        new AspectAuthority.Builder()
                .addAuthBeans(buildAuthBeans())// 添加敏感词集合
                .isTipBeforePassiveLogin(Booleans.FALSE) // 敏感词被动登录前是否提示
                .isTipBeforePassiveAuth(Booleans.FALSE) // 敏感词被动校验前是否提示
                .setGuidanceMode(AuthorityGuidanceMode.MODE_STEP) // 权限校验引导模式，MODE_STEP顺序引导模式
                .isExecuteAfterPassive(Booleans.FALSE) // 权限校验闭环流程
                .setOfflinePromptPage(new OfflineLoginPrompt()) // 扩展离线弹框任务
                .setNonAuthenticatePromptPage(new AuthenticatePrompt()) // 扩展未认证弹框任务
                .setPendingReviewPromptPage(new PendingReviewPrompt()) // 扩展待审核弹框任务
                .setLoginPage(LoginSelectIdentityActivity.class) // 扩展登录流程任务
                .setAuthPage(LoginSelectIdentityActivity.class) // 扩展认证流程任务

                // V2权限相关配置
                .setV2PendingReviewPromptPage(new net.ralrador.social.modules.personalcenter.prompt.PendingReviewPrompt())
                .setV2ReviewRejectedPromptPage(new ReviewRejectedPrompt())
                .setV2NonAuthenticatePromptPage(new AuthenticateDialogPrompt())
                .setJumpPageInterface(new AuthJumpHandler())
                .build().init();
    }

    /** 构建敏感词集合 */
    private static List<OperateCollection.AuthBeanWrapper> buildAuthBeans() {
        // Ends up with 39 entries, 23 at Level.CUSTOMER and 16 at Level.AUTHENTICATION. Every
        // entry passes the same id to the wrapper and to its Operate, and new entries follow that
        // pattern.
        List<OperateCollection.AuthBeanWrapper> auths = new ArrayList<>();
        // Ids are neither contiguous nor sorted. The runs are 1–7, 9–17 and 19–33, followed by
        // 997–999, 101, 105, 106, 908 and 909. For example, id 5 is at Level.AUTHENTICATION while
        // id 6 is at Level.CUSTOMER. Blank lines only group entries visually, and insertion order
        // is the order written.
        Collections.addAll(auths,
                new OperateCollection.AuthBeanWrapper(1, new Operate(1, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(2, new Operate(2, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(3, new Operate(3, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(4, new Operate(4, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(5, new Operate(5, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(6, new Operate(6, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(7, new Operate(7, Level.AUTHENTICATION)),

                new OperateCollection.AuthBeanWrapper(9, new Operate(9, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(10, new Operate(10, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(11, new Operate(11, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(12, new Operate(12, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(13, new Operate(13, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(14, new Operate(14, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(15, new Operate(15, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(16, new Operate(16, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(17, new Operate(17, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(19, new Operate(19, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(20, new Operate(20, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(21, new Operate(21, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(22, new Operate(22, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(23, new Operate(23, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(24, new Operate(24, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(25, new Operate(25, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(26, new Operate(26, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(27, new Operate(27, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(28, new Operate(28, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(29, new Operate(29, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(30, new Operate(30, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(31, new Operate(31, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(32, new Operate(32, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(33, new Operate(33, Level.AUTHENTICATION)),

                new OperateCollection.AuthBeanWrapper(997, new Operate(997, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(998, new Operate(998, Level.AUTHENTICATION)),
                new OperateCollection.AuthBeanWrapper(999, new Operate(999, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(101, new Operate(101, Level.CUSTOMER)),

                new OperateCollection.AuthBeanWrapper(105, new Operate(105, Level.AUTHENTICATION)),

                new OperateCollection.AuthBeanWrapper(106, new Operate(106, Level.AUTHENTICATION)),

                new OperateCollection.AuthBeanWrapper(908, new Operate(908, Level.CUSTOMER)),
                new OperateCollection.AuthBeanWrapper(909, new Operate(909, Level.AUTHENTICATION))
        );
        // A fresh ArrayList is built on every call, so each run of initAuthority hands the builder
        // its own list.
        return auths;
    }

}
