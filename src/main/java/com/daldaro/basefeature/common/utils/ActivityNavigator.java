/*
 * Gathers the app's screen launches into static helpers that pack their arguments into a Bundle or
 * Intent extras and start a target screen. Methods that take an Activity and a request code mostly
 * go through launchActivityForResult, so the result returns to that Activity's onActivityResult
 * under the given code. Methods that take a Context go through startActivity and expect no result.
 * Both paths meet in buildIntent, which copies the bundle into an explicit Intent for the target
 * class. The extras are keyed by string literals, so those literals are the only link between a
 * caller here and the screen reading them.
 */
package com.daldaro.basefeature.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.common.registry.CommonKeys;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity;
import com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsH5Activity;
import com.daldaro.basefeature.modules.loginregister.register.mail.RegisterByMailActivity;
import com.daldaro.basefeature.modules.loginregister.register.mobile.RegisterByMobileActivity;
import com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity;
import com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EditPersonalIntroduceActivity;
import com.daldaro.basefeature.modules.personalinfo.personalcenter.PersonalHeadActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.GoodAtDiseaseActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectEducationMajorActivity;
import com.daldaro.basefeature.modules.personalinfo.selectsurgery.SelectSurgeryActivity;
import com.daldaro.basefeature.modules.selectandsearch.SearchOtherInfoActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity;
import com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity;

import java.util.ArrayList;

/**
 * Activity navigator
 */

public class ActivityNavigator {

    /**
     * 请求选择医院
     *
     * @param education 学历信息
     * @param provinceId 省ID
     * @param districtIds 地区ID
     * @param cityId 城市ID
     * @param activity 当前Activity
     * @param fromTag 来源Tag
     * @param requestCode   参数
     */
    public static void openSelectHospitalByRegionAndEducation(final int education, Activity activity, String cityId, String provinceId, String districtIds, String fromTag, int requestCode) {
        // Puts the same region extras as openSelectHospitalByRegion plus the int education, and
        // takes the caller's fromTag instead of a fixed one. A null id is stored as a null string
        // rather than left out.
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        bundle.putString("provinceId", provinceId);
        bundle.putString("districtIds", districtIds);
        bundle.putInt("education", education);
        bundle.putString("fromTag", fromTag);
        launchActivityForResult(activity, SearchOtherInfoActivity.class, bundle, requestCode);
    }

    /**
     * 选择机构
     *
     * @param activity  当前Activity
     * @param requestCode 参数
     */
    public static void openSelectHospital(Activity activity, int requestCode) {
        // No region or education extras are put here, so a reader of getInt("education") on the
        // search screen gets the Bundle default of 0.
        Bundle bundle = new Bundle();
        // This tag is the only thing that separates this call from openSelectSchool. Both open
        // SearchOtherInfoActivity.
        bundle.putString("fromTag", "SelectHospital");
        launchActivityForResult(activity, SearchOtherInfoActivity.class, bundle, requestCode);
    }

    /**
     * 选择学历
     *
     * @param activity  当前Activity
     * @param requestCode 参数
     */

    public static void openSelectEducationMajor(Activity activity, int fromTag, int requestCode) {
        // Builds its own Intent instead of using buildIntent. fromTag goes in as an int extra
        // here, unlike the String fromTag the search helpers put, so it must be read with
        // getIntExtra.
        Intent intent = new Intent(activity, SelectEducationMajorActivity.class);
        intent.putExtra("fromTag", fromTag);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 验证验证码
     *
     * @param authority 跳转信息
     * @param activity  当前Activity
     * @param verifyType   验证类型
     * @param account      账号
     * @param requestCode 参数
     */
    public static void openVerificationCodeFromActivity(final Activity activity, ExecuteAuthority authority, final String verifyType, final String account, int requestCode) {
        // The arguments are checked before the bundle is built; authority is not checked and may
        // be null.
        Preconditions.checkNotNull(activity, "activity == null");

        Preconditions.checkNotNull(verifyType, "verifyType == null");
        Preconditions.checkNotNull(account, "account == null");

        Bundle bundle = new Bundle();
        // The authority extra is added only when present, so the target sees the key as absent
        // rather than mapped to null.
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }

        bundle.putString("verificationType", verifyType);
        bundle.putString("VerificationAccount", account);
        launchActivityForResult(activity, VerificationCodeActivity.class, bundle, requestCode);
    }


    /**
     * This is the shared for-result path: the target's result is delivered to activity under
     * requeseCode, and buildIntent does the null checks and copies the extras.
     */
    private static void launchActivityForResult(Activity activity, Class<? extends Activity> targetActivityClass, Bundle parameters, int requeseCode) {
        Intent intent = buildIntent(activity, targetActivityClass, parameters);
        activity.startActivityForResult(intent, requeseCode);
    }


    /**
     * 选择职称
     *
     * @param activity  当前Activity
     * @param medicalTitle   医生职称
     * @param requestCode 参数
     */
    public static void openSelectJobTitle(final Activity activity, final String medicalTitle,
                                          int requestCode) {
        // medicalTitle is stored as given; a null value reaches the target as a null string under
        // the key.
        Bundle bundle = new Bundle();
        bundle.putString("medicalTitle", medicalTitle);
        launchActivityForResult(activity, SelectJobTitleActivity.class, bundle, requestCode);
    }

    /**
     * 选择擅长
     */
    public static void openSelectMajor(Activity activity, String areasExpertise, int type, int requestCode) {
        // The type goes under the shared CommonKeys.KEY_TYPE constant, unlike the literal keys
        // used elsewhere in this class.
        Bundle bundle = new Bundle();
        bundle.putString("areasExpertise", areasExpertise);
        bundle.putInt(CommonKeys.KEY_TYPE, type);
        launchActivityForResult(activity, SelectMajorActivity.class, bundle, requestCode);
    }

    /**
     * 编辑个性简介
     *
     * @param activity  当前Activity
     * @param fromTag       来源Tag
     * @param contentString 简介内容
     * @param contentId     id
     * @param requestCode   参数
     */
    public static void openEditPersonalIntroduce(Activity activity, String fromTag, String contentString, String contentId,
                                                 int requestCode) {
        // Sets the three extras directly on a new Intent; a null contentString or contentId is
        // stored as a null string extra.
        Intent intent = new Intent(activity, EditPersonalIntroduceActivity.class);
        intent.putExtra("contentString", contentString);
        intent.putExtra("contentId", contentId);
        intent.putExtra("fromTag", fromTag);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 请求选择医院
     *
     * @param provinceId 省ID
     * @param districtIds 地区ID
     * @param cityId 城市ID
     * @param activity 当前Activity
     * @param fromTag 来源Tag
     * @param requestCode   参数
     */
    public static void openSelectHospitalByRegion(Activity activity, String cityId, String provinceId, String districtIds, final String fromTag, int requestCode) {
        // Same as openSelectHospitalByRegionAndEducation minus the education extra, so
        // getInt("education") on the target returns its default of 0.
        Bundle bundle = new Bundle();
        bundle.putString("cityId", cityId);
        bundle.putString("provinceId", provinceId);
        bundle.putString("districtIds", districtIds);
        bundle.putString("fromTag", fromTag);
        launchActivityForResult(activity, SearchOtherInfoActivity.class, bundle, requestCode);
    }

    /**
     * 编辑手术
     *
     * @param activity  当前Activity
     * @param surgeryBeen 选中列表
     * @param requestCode   参数
     */
    public static void openSelectSurgery(Activity activity, ArrayList<CustomerInfoEntity.DataListBean.SurgeryBean> surgeryBeen,
                                         int requestCode) {
        // putParcelableArrayList needs a list of Parcelable elements, so SurgeryBean must stay
        // Parcelable for this to compile. A null list is stored as null.
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("surgeryList", surgeryBeen);
        launchActivityForResult(activity, SelectSurgeryActivity.class, bundle, requestCode);
    }

    /**
     * SiteUtil.runForSite is handed a runner whose forSite methods each build a bundle, and its
     * return value becomes the extras. All four overrides here put "from" = "articles", so the
     * extra is the same whichever one is used.
     */
    public static void openPrivacyTerms(Context context) {
        startActivity(context, PrivacyTermsActivity.class, SiteUtil.runForSite(new SiteUtil.SiteRunner<Bundle>() {
            @Override
            public Bundle forSite6() {
                return bundleForSite6();
            }

            private Bundle bundleForSite6() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }

            @Override
            public Bundle forSite9() {
                return bundleForSite9();
            }

            private Bundle bundleForSite9() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }

            @Override
            public Bundle forSite15() {
                return bundleForSite15();
            }

            private Bundle bundleForSite15() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }

            @Override
            public Bundle forSite19() {
                return bundleForSite19();
            }

            private Bundle bundleForSite19() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "articles");
                return bundle;
            }
        }));
    }

    /**
     * Reuses the account entry screen and is told apart only by the "retrievePwdCommon" value
     * under the MobileOrMailEnterActivity key.
     */
    public static void openRetrievePassword(Context context, ExecuteAuthority authority) {
        openMobileOrMailEnter(context, authority, "retrievePwdCommon");
    }

    /**
     * 登录主页
     *
     * @param context   当前activity
     * @param authority 跳转信息
     * @param from      来源
     */
    public static void openLoginMain(Context context, ExecuteAuthority authority, int from, boolean fromPush) {
        // Delegates to LoginMainActivity.start, which builds its own Intent, so none of the key
        // literals in this class apply to that screen.
        LoginMainActivity.start(context, authority, from, fromPush);
    }

    public static void openMobileOrMailEnter(Context context, ExecuteAuthority authority, String fromWhere) {
        // Only fromWhere is checked here; context is checked later in buildIntent, and authority
        // may be null.
        Preconditions.checkNotNull(fromWhere, "processType == null");

        Bundle bundle = new Bundle();
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }

        // The key is the target class's simple name written as a literal; the value is the
        // caller's flow name, for example "retrievePwdCommon" from openRetrievePassword.
        bundle.putString("MobileOrMailEnterActivity", fromWhere);
        startActivity(context, MobileOrMailEnterActivity.class, bundle);
    }

    public static void openVerificationCodeByAccount(Context context, ExecuteAuthority authority, String verificationType, String account, String registerCustomerId) {
        // Passes an empty from, so VerificationFrom is present as "" rather than absent for this
        // entry point.
        openVerificationCode(context, authority, verificationType, account, "", registerCustomerId);
    }

    public static void openVerificationCode(Context context, ExecuteAuthority authority
            , String verificationType, String account, String from, String registerCustomerId) {
        Preconditions.checkNotNull(verificationType, "verifyType == null");
        Preconditions.checkNotNull(account, "account == null");

        Bundle bundle = new Bundle();
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        bundle.putString("verificationType", verificationType);
        bundle.putString("VerificationAccount", account);
        // registerCustomerId is not checked and may be stored as null; openResetPassword puts its
        // customer id under this same VerificationCustomerId key.
        bundle.putString("VerificationCustomerId", registerCustomerId);

        bundle.putString("VerificationFrom", from);

        startActivity(context, VerificationCodeActivity.class, bundle);
    }

    /**
     * This is the non-result counterpart of launchActivityForResult: the Intent from buildIntent
     * is started on the given context as built, with no flags added.
     */
    private static void startActivity(Context context, Class<? extends Activity> targetActivityClass, Bundle parameters) {
        Intent intent = buildIntent(context, targetActivityClass, parameters);
        context.startActivity(intent);
    }


    public static void openWeiXinBind(final Context context, final String accessToken, final String openId, final ExecuteAuthority authority) {
        // The Weixin token and open id are required and travel as plain string extras alongside
        // the optional authority.
        Preconditions.checkNotNull(accessToken, "wxAccessToken == null");
        Preconditions.checkNotNull(openId, "wxOpenId == null");
        final Bundle bundle = new Bundle();
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        bundle.putString("weixin_openid", openId);
        bundle.putString("weixin_access_token", accessToken);

        startActivity(context, WeiXinBindActivity.class, bundle);
    }

    /**
     * Both launch paths end here. The result is an explicit Intent for the target class with the
     * bundle's entries copied in as extras, and a null bundle gives an Intent with no extras.
     */
    private static Intent buildIntent(Context context, Class<? extends Activity> targetActivityClass, Bundle parameters) {
        Preconditions.checkNotNull(context, "context == null");
        Preconditions.checkNotNull(targetActivityClass, "target activity == null");

        Intent intent = new Intent(context, targetActivityClass);
        if (parameters != null) {
            intent.putExtras(parameters);
        }
        return intent;
    }

    /**
     * 选择学校
     *
     * @param activity  当前Activity
     * @param requestCode 参数
     */
    public static void openSelectSchool(Activity activity, int requestCode) {
        Bundle bundle = new Bundle();
        // Sends no region, education or other extras besides the fixed tag.
        bundle.putString("fromTag", "SelectSchool");
        launchActivityForResult(activity, SearchOtherInfoActivity.class, bundle, requestCode);
    }

    /**
     * 拍摄头像
     *
     * @param activity 当前Activity
     * @param photoPath     路径
     * @param requestCode   参数
     */
    public static void openPersonalHead(final Activity activity, final String photoPath,
                                        int requestCode) {
        Bundle bundle = new Bundle();
        // photoPath is passed through unchecked; null is stored as a null string.
        bundle.putString("photoPath", photoPath);
        launchActivityForResult(activity, PersonalHeadActivity.class, bundle, requestCode);
    }

    /**
     * 编辑疾病
     *
     * @param activity  当前Activity
     * @param illList 选中列表
     * @param requestCode   参数
     */
    public static void openGoodAtDisease(Activity activity, ArrayList<DiseaseEntity.DataListBean> illList,
                                         int requestCode) {
        Bundle bundle = new Bundle();
        // Follows the same pattern as openSelectSurgery but under the illList key;
        // DiseaseEntity.DataListBean must be Parcelable for this call to compile.
        bundle.putParcelableArrayList("illList", illList);
        launchActivityForResult(activity, GoodAtDiseaseActivity.class, bundle, requestCode);
    }

    public static void openPrivacyTermsH5(Context context) {
        // Has the same runner shape as openPrivacyTerms but starts the H5 screen; all four
        // overrides here put "from" = "private".
        startActivity(context, PrivacyTermsH5Activity.class, SiteUtil.runForSite(new SiteUtil.SiteRunner<Bundle>() {
            @Override
            public Bundle forSite6() {
                return bundleForSite6();
            }

            private Bundle bundleForSite6() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }

            @Override
            public Bundle forSite9() {
                return bundleForSite9();
            }

            private Bundle bundleForSite9() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }

            @Override
            public Bundle forSite15() {
                return bundleForSite15();
            }

            private Bundle bundleForSite15() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }

            @Override
            public Bundle forSite19() {
                return bundleForSite19();
            }

            private Bundle bundleForSite19() {
                Bundle bundle = new Bundle();
                bundle.putString("from", "private");
                return bundle;
            }
        }));
    }

    public static void openRegisterByMail(Context context, ExecuteAuthority authority) {
        // The registration screens build their own Intents in their start methods, and authority
        // is passed straight through, possibly null.
        RegisterByMailActivity.start(context, authority);
    }

    public static void openRegisterByMobile(Context context, ExecuteAuthority authority, String account) {
        RegisterByMobileActivity.start(context, authority, account);
    }

    public static void openResetPassword(Context context, ExecuteAuthority authority, String verifyCodeId, String verifyCode, String account, String customerId) {
        // None of the four string values is checked, and each is stored even when null.
        Bundle bundle = new Bundle();
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        bundle.putString("verifyCodeId", verifyCodeId);
        bundle.putString("verifyCode", verifyCode);
        bundle.putString("account", account);
        bundle.putString("VerificationCustomerId", customerId);

        startActivity(context, ResetPasswordActivity.class, bundle);
    }

    /**
     * Opens a page of the login or register site, answered by whatever shows web pages.
     */
    public static void openWebPage(Context context, String url) {
        // Builds an implicit ACTION_VIEW intent, so any URL with a handling app opens in that app;
        // if no app handles it, startActivity throws ActivityNotFoundException.
        Preconditions.checkNotNull(url, "url == null");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as an Application or Service, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void openWebPageForResult(Activity activity, String url, int requestCode) {
        Preconditions.checkNotNull(url, "url == null");
        // Sends an implicit view intent with a request code; whatever result the handling app sets
        // comes back to activity under requestCode.
        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), requestCode);
    }

}
