/*
 * Connects the shared login and certification screens to this app's navigation and storage by
 * installing static callbacks, which take effect once registerCallbacks has run. When a pending
 * ExecuteAuthority is present, the callbacks tag it with a success or failure marker and close its
 * screens. With no authority, they route to MainActivity or the base-info screen instead.
 * ActivityLifecycleChecker reads that tag later, when the identity, base-info or credential screen
 * finishes, and resumes the authority with onSuccess or onFailure(true). saveCustomerInfo copies
 * server login data into the current User and stores it.
 */
package net.ralrador.social.modules.authentication;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.roles.AllinRoles;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.entity.BrowseLog;
import com.daldaro.basefeature.modules.authority.AuthCallback;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.BrowseLogCallback;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.authority.ResumeCallback;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity;
import com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;

/**
 * 认证流程辅助类
 */
public class AuthFlowHelper {
    
    /**
     * 注册认证流程回调
     */
    public static void registerCallbacks() {
        // The four registrations set separate targets, so their order among themselves does not
        // matter.
        registerLoginCallback();
        registerAuthCallback();
        registerBrowseLogCallback();
        registerResumeCallback();
    }
    
    /**
     * 注册登录流程回调
     */
    private static void registerLoginCallback() {
        // Three of the seven callbacks (the message check, the plain check and logout) share
        // navigateAfterLogin.
        AuthManager.setLoginRegisterCallback(new LoginAndRegisterCallback() {
            @Override
            public void onLoginCheckWithMessage(Context context, String shiftType, ExecuteAuthority authority) {
                navigateAfterLogin(context, authority);
            }
            
            @Override
            public void onRegisterCheck(Context context, ExecuteAuthority authority) {
                // The success tag makes ActivityLifecycleChecker call onSuccess when the identity
                // screen finishes. With no authority, a new registration goes to base info, tagged
                // as coming from registration.
                if(authority != null) {
                    authority.setTag("onLoginAuthoritySuccess");
                    authority.closeAllActivities();
                } else {
                    // 先跳到基础信息页面
                    AuthBaseInfoActivity.start(context, 1, null, "FR0M_REGISTER");
                }
            }
            
            // Login and registration data both go through saveCustomerInfo, the same path that
            // onAuthData uses.
            @Override
            public void onLoginData(Map<String, Object> dataMap) {
                // 登录或注册成功存储用户基本信息
                saveCustomerInfo(dataMap);
            }
            
            @Override
            public void onLoginFailed(Context context, ExecuteAuthority authority) {
                // 授权登录失败
                if(authority != null) {
                    // The failure tag makes the lifecycle checker call onFailure(true) once the
                    // identity screen finishes.
                    authority.setTag("onLoginAuthorityFailed");
                    authority.closeAllActivities();
                } else {
                    // With no pending authority, a failed login returns to MainActivity and closes
                    // the calling screen.
                    goToMain(context);
                }
            }
            
            @Override
            public void onLoginCheck(Context context, ExecuteAuthority authority) {
                navigateAfterLogin(context, authority);
            }
            
            @Override
            public void onLogout(Context context, ExecuteAuthority authority) {
                // Logout uses the same routing as a login check: resume the authority, or open
                // MainActivity.
                navigateAfterLogin(context, authority);
            }
            
            @Override
            public void onLoginSuccess(Context context, ExecuteAuthority authority) {
                // 登录或注册成功需要执行的授权操作
                if(authority != null) {
                    // 授权登录成功
                    authority.setTag("onLoginAuthoritySuccess");
                    authority.closeAllActivities();
                } else {
                    // 获取用户认证状态
                    if (CertificationUtils.isAuthPassed()
                            || CertificationUtils.isPendingReview()
                            || CertificationUtils.isV2ReviewRejected()
                            || CertificationUtils.isV2AuthPassed()
                            || CertificationUtils.isV2PendingReview()
                            || CertificationUtils.isV2ReviewRejected()
                            || AllinRoles.manufacturers.compareTo(AuthorityUserControl.getInstance().getRole()) == 0) {
                        // A user with any passed, pending or rejected certification, or with the
                        // manufacturers role, goes to MainActivity. The rejected branch below also
                        // ends there, so only users in none of these states reach base info.
                        AuthFlowHelper.goToMain(context);
                    } else if (CertificationUtils.isReviewRejected()) {
                        AuthFlowHelper.goToMain(context);
                    } else {
                        // 先跳到基础信息页面
                        AuthFlowHelper.goToBaseInfo(context);
                    }
                }
            }
        });
    }

    /**
     * Resumes the pending authority with onSuccess. When there is no authority, or its code is
     * 105, it opens MainActivity instead, and unlike goToMain it does not finish the current
     * screen.
     */
    private static void navigateAfterLogin(Context context, ExecuteAuthority authority) {
        if (authority != null && authority.getCode() != 105) {
            authority.onSuccess();
        } else {
            context.startActivity(new Intent(context, MainActivity.class));
        }
    }

    /**
     * 保存用户信息到本地
     * @param dataMap 用户数据对象
     */
    private static void saveCustomerInfo(Map<String, Object> dataMap) {
        // The flag is written before the data is checked, so even an empty data_list sets it.
        // AuthStatusChecker logs medical staff out whenever this flag is not 1.
        SpUtils.put("tmp_status1", 1);
        // The unchecked cast requires data_list to hold a list of maps, and only its first entry
        // is read.
        List<Map<String, Object>> dataList = (List<Map<String, Object>>) dataMap.get("data_list");
        if(!CollectionUtil.isEmpty(dataList)) {
            Map<String, Object> customer = dataList.get(0);
            // 统一用户基本信息
            HashMap uniteMap = (HashMap) customer.get("customer_unite");
            // 用户认证信息
            HashMap authMap =  (HashMap) customer.get("customer_auth");
            // 用户基础信息
            HashMap baseInfoMap = (HashMap) customer.get("customer_baseinfo");
            // 用户附件信息
            HashMap attMap = (HashMap) customer.get("customer_att");
            // The User returned here is filled in field by field and then passed to applyUser to
            // be stored.
            User currentUser = AuthorityUserControl.getInstance().getCurrentUser();
            currentUser.setUserType(1);

            // Name parts are joined surname first, so lastName X and firstName Y give XY. If both
            // are empty, the base-info nickname is used for both the nickname and the true name.
            String nickname = StringUtils.getCleanMapValue(authMap, "lastName") + StringUtils.getCleanMapValue(authMap, "firstName") ;
            String baseInfoNickName = StringUtils.getCleanMapValue(baseInfoMap, "nickname");
            currentUser.setNickname(TextUtils.isEmpty(nickname) ? baseInfoNickName : nickname);
            currentUser.setTrueName(TextUtils.isEmpty(nickname) ? baseInfoNickName : nickname);
            currentUser.setMobile(StringUtils.getCleanMapValue(uniteMap, "mobile"));
            currentUser.setEmail(StringUtils.getCleanMapValue(uniteMap, "email"));
            currentUser.setUserLogoUrl(StringUtils.getCleanMapValue(attMap, "logoUrl"));
            currentUser.setTitle(StringUtils.getCleanMapValue(authMap, "medicalTitle"));
            currentUser.setMedicalTitleShow(StringUtils.getCleanMapValue(authMap, "medicalTitleShow"));
            currentUser.setBirthday(StringUtils.getCleanMapValue(baseInfoMap, "birthday"));
            currentUser.setUserSex(StringUtils.getCleanMapValue(baseInfoMap, "sexId"));
            currentUser.setUserAreasExpertise(StringUtils.getCleanMapValue(authMap, "areasExpertise"));
            // A user with no auth record or no workplace type yet (a new registration) gets 0.
            currentUser.setWorkplaceType(AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(authMap, "workplaceType"), 0));
            currentUser.setHospital(StringUtils.getCleanMapValue(authMap, "workplace"));
            
            // initPasswd is stored when it is present and not "0"; otherwise the regular passwd
            // value is stored.
            if (!TextUtils.isEmpty(StringUtils.getCleanMapValue(uniteMap, "initPasswd")) && !"0".equals(StringUtils.getCleanMapValue(uniteMap, "initPasswd"))) {
                currentUser.setPassword(StringUtils.getCleanMapValue(uniteMap, "initPasswd"));
            } else {
                currentUser.setPassword(StringUtils.getCleanMapValue(uniteMap, "passwd"));
            }
            // authFlag is read from the customer entry itself, not from one of the nested maps.
            currentUser.setAuthFlag(StringUtils.getCleanMapValue(customer, "authFlag"));
            // 本地存储
            AuthorityUserControl.getInstance().applyUser(currentUser);
        }
    }
    
    
    /**
     * 注册认证流程回调
     */
    private static void registerAuthCallback() {
        // Auth data is saved the same way as login data. Completion and close events either tag
        // the authority or navigate.
        AuthManager.setAuthCallback(new AuthCallback() {
            /**
             * @param context    当前宿主
             * @param authority  认证结果的回调接口
             * @param from       来源标识
             * @param type       认证类型
             */
            @Override
            public void onContextAuth(Context context, ExecuteAuthority authority, String from, int type) {
                // Type 0 fails the authority directly, and type 1 tags it for failure and closes
                // its screens. Type 2 closes base info and the caller only when the source is the
                // personal update flow. Any other type does nothing.
                switch (type) {
                    case 0:
                        if(authority != null) {
                            // onFailure(true) is called here at once, rather than waiting for the
                            // lifecycle checker.
                            authority.onFailure(true);
                        } else {
                            goToMain(context);
                        }
                        break;
                    case 1:
                        if(authority != null) {
                            authority.setTag("onAuthAuthorityFailed");
                            authority.closeAllActivities();
                        } else {
                            goToMain(context);
                        }
                        break;
                    case 2:
                        if("FR0M_PERSONAL_APPLY_FOR_UPDATE".equals(from)) {
                            if(context instanceof Activity) {
                                // A context that is not an Activity skips both finishes.
                                ActivityStack.getInstance().finishActivity(AuthBaseInfoActivity.class);
                                ((Activity)context).finish();
                            }
                        } else {
                            goToMain(context);
                        }
                        break;
                }
            }
            
            /**
             * 点击关闭相关按钮.结束删除Activity
             * @param activity 当前activity
             * @param from 认证中间页来源
             */
            @Override
            public void onActivityAuth(final Activity activity, ExecuteAuthority authority, String from) {
                // With an authority present, its screens close and the failure tag ends the flow.
                // The listed personal-center sources just close this screen, and any other source
                // goes to MainActivity.
                if(authority != null) {
                    authority.setTag("onAuthAuthorityFailed");
                    authority.closeAllActivities();
                } else if("FR0M_PERSONAL_APPLY_FOR_UPDATE".equals(from)
                        || "FR0M_PERSONAL_AUTH_AGAIN".equals(from)
                        || "FR0M_PERSONAL_AUTH_NONE".equals(from)
                        || "FR0M_PERSONAL_APPLY_FOR_UPDATE".equals(from)) {
                    activity.finish();
                } else {
                    AuthFlowHelper.goToMain(activity);
                }
            }
            
            /**
             * @param dataMap 数据对象
             */
            @Override
            public void onAuthData(Map<String, Object> dataMap) {
                // Because it shares saveCustomerInfo with onLoginData, auth responses also set
                // tmp_status1 to 1.
                saveCustomerInfo(dataMap);
            }
            
            /**
             * @param context  context
             * @param from 来源
             */
            @Override
            public void onAuthFailed(Context context, ExecuteAuthority authority, String from, int type) {
                // Only type 3 acts. It tags the authority for success and stores a per-user flag
                // under the user id followed by completeCredential; the flag is written even when
                // there is no authority.
                if(type != 4 && type == 3) {
                    if(authority != null) {
                        authority.setTag("onAuthAuthoritySuccess");
                        authority.closeAllActivities();
                    }
                    // 记录该用户已完善认证资料
                    SpUtils.put(AuthorityUserControl.getInstance().getCurrentUser().getUserId() + "completeCredential", true);
                }
            }
        });
    }
    
    /**
     * 跳转主界面
     * @param context 当前宿主
     */
    private static void goToMain(Context context) {
        // Finishing the caller after starting MainActivity keeps the closed screen off the back
        // stack.
        Intent newIntent = new Intent(context, MainActivity.class);
        context.startActivity(newIntent);
        if(context instanceof Activity) {
            ((Activity)context).finish();
        }
    }


    private static void registerBrowseLogCallback() {
        // Converts each library BrowseLog into the app's own BrowseLog, copying the type, URL,
        // description and open time, and passes it to BehaviorLogger.
        BaseActivity.setBrowseLogger(new BrowseLogCallback() {
            @Override
            public void onBrowseLog(BrowseLog browseLog) {
                net.ralrador.social.comm.entity.BrowseLog log = new net.ralrador.social.comm.entity.BrowseLog();
                log.setBrowseType(browseLog.getBrowseType());
                log.setBrowseUrl(browseLog.getBrowseUrl());
                log.setOpDesc(browseLog.getOpDesc());
                log.setOpenTime(browseLog.getOpenTime());
                BehaviorLogger.logBrowse(log);
            }
        });
    }
    
    
    /**
     * 跳转基础资料
     * @param context 当前context
     */
    private static void goToBaseInfo(Context context) {
        // Unlike the registration path, no source tag is passed here.
        AuthBaseInfoActivity.start(context, 1, null);
    }

    private static void registerResumeCallback() {
        // After a resume is saved, the base-info, card-info and credential screens are finished in
        // the activity stack, and a valid new logo URL is written to the stored user.
        EditResumeActivity.setResumeCallback(new ResumeCallback() {
            @Override
            public void onResumeSaved(String logoUrl) {
                ActivityStack.getInstance().finishActivity(AuthBaseInfoActivity.class);
                ActivityStack.getInstance().finishActivity(AuthCardInfoActivity.class);
                ActivityStack.getInstance().finishActivity(CredentialInfoActivity.class);
                if(StringUtil.isValid(logoUrl)) {
                    //本地化
                    User user = AuthorityUserControl.getInstance().getCurrentUser();
                    // Only the logo URL changes, but applyUser stores the whole current user
                    // again.
                    user.setUserLogoUrl(logoUrl);
                    AuthorityUserControl.getInstance().applyUser(user);
                }
            }
        });

    }
    
    
    /**
     * 处理Activity销毁时的授权结果
     */
    public static class ActivityLifecycleChecker implements Application.ActivityLifecycleCallbacks {
        
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // 不处理
        }
        
        @Override
        public void onActivityDestroyed(Activity activity) {
            // A screen destroyed without finishing (a rotation) is made again and keeps the flow.
            if (!activity.isFinishing()) {
                return;
            }
            // The three screen checks are independent of each other. An unknown tag leaves the
            // authority untouched, while an empty tag counts as failure. So a screen that finishes
            // without any callback having tagged it ends the flow with onFailure(true).
            if(activity instanceof LoginSelectIdentityActivity) {
                ExecuteAuthority authority = ((LoginSelectIdentityActivity)activity).getExecuteAuthority();
                if(authority != null) {
                    String tag = authority.getTag();
                    // Login screens react only to the login tags; an auth tag here changes
                    // nothing.
                    if("onLoginAuthoritySuccess".equals(tag)) {
                        // 登录授权成功
                        authority.onSuccess();
                    } else if("onLoginAuthorityFailed".equals(tag) || TextUtils.isEmpty(tag)) {
                        // 登录授权失败: 授权逻辑终止
                        authority.onFailure(true);
                    }
                }
            }
            // The base-info and credential screens react to the auth tags, not the login tags.
            if(activity instanceof AuthBaseInfoActivity) {
                ExecuteAuthority authority = ((AuthBaseInfoActivity) activity).getExecuteAuthority();
                if(authority != null) {
                    String tag = authority.getTag();
                    if("onAuthAuthoritySuccess".equals(tag)) {
                        // 认证授权接口成功: 执行下一步
                        authority.onSuccess();
                    } else if("onAuthAuthorityFailed".equals(tag) || TextUtils.isEmpty(tag)) {
                        // 认证授权接口失败: 认证逻辑终止
                        authority.onFailure(true);
                    }
                }
            }
            if(activity instanceof CredentialInfoActivity) {
                ExecuteAuthority authority = ((CredentialInfoActivity) activity).getExecuteAuthority();
                if(authority != null) {
                    String tag = authority.getTag();
                    if("onAuthAuthoritySuccess".equals(tag)) {
                        // 认证授权接口成功: 执行下一步
                        authority.onSuccess();
                    } else if("onAuthAuthorityFailed".equals(tag) || TextUtils.isEmpty(tag)) {
                        // 认证授权接口失败: 认证逻辑终止
                        authority.onFailure(true);
                    }
                }
            }
        }
        
        /**
         * The remaining lifecycle hooks are required by the interface and do nothing.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            // 不处理
        }
        
        @Override
        public void onActivityResumed(Activity activity) {
            // 不处理
        }
        
        @Override
        public void onActivityPaused(Activity activity) {
            // 不处理
        }
        
        @Override
        public void onActivityStopped(Activity activity) {
            // 不处理
        }
        
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            // 不处理
        }
    }

}
