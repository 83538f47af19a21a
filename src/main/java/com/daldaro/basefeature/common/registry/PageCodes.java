/*
 * Looks up a numeric page code for a page key and the current site, from a static table filled
 * once in the static initializer. getPageCode splits the stored string on commas, and each
 * SiteRunner branch reads the entry at its own position, giving 0 when the list is too short.
 * getPageCodes hands out the same map that lookups use.
 */
package com.daldaro.basefeature.common.registry;

import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.log.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps a page key to a comma-separated list of codes, one per site in the order AllinMd, Ralrador,
 * Yiding, Tocure. For example, "27,111,4,0" gives Ralrador the code 111.
 */
public class PageCodes {

    /**
     * Keys are fully qualified class names, some with a _pN suffix for extra entries of the same
     * class; a lookup must match the key string exactly.
     */
    private static Map<String, String> pageCodes = new HashMap<>();

    static {

        // 登录注册页面
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "27,111,4,0");//用户名密码登录
        // A _pN key is a separate entry from the bare class name and is returned only when the
        // caller passes that exact suffixed string.
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity_p1", "28,110,9,0");//验证码登录

        // 重置密码
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity", "75,0,7,0");

        // 短信/邮箱输入界面
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity", "29,0,5,0");
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity_p1", "76,0,8,0");
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.commenter.MobileOrMailEnterActivity_p2", "107,0,0,0");

        // 验证码输入界面
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity", "74,0,6,0");
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity_p1", "77,0,8,0");
        // Codes need not be unique: this entry and the _p1 entry above share 77 in the first
        // position.
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.verifycode.VerificationCodeActivity_p2", "77,0,0,0");


        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.caos.CAOSLoginActivity", "148,0,0,0");//CAOS登录
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.caos.VerifyPwdOnBindCAOSActivity", "109,0,0,0");//CAOS 验证用户
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.login.weixin.WeiXinBindActivity", "106,0,0,0");//微信登录绑定手机号

        // ---------认证 -开始---------------
        pageCodes.put("com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity", "10001,10001,10001,10001");//基本信息
        // Entries like this one repeat one value four times, so every site gets the same code.
        pageCodes.put("com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity", "10014,10014,10014,10014");//证件资料信息
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectMajorActivity", "10013,10013,10013,10013");//科室信息 -专业信息
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity", "10012,10012,10012,10012");//基本信息 -职称
        pageCodes.put("com.daldaro.basefeature.modules.authenticate.AuthenticationRefuseActivity", "142,0,0,0");// 认证失败页面
        // ---------认证 -结束---------------

        // 隐私条款
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity", "145,0,0,0");
        pageCodes.put("com.daldaro.basefeature.modules.loginregister.privacyterms.PrivacyTermsActivity_p1", "146,0,0,0");

        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SearchOtherInfoActivity", "10005,10005,10005,10005");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SearchOtherInfoActivity_p1", "10010,10010,10010,10010");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.AddOtherInfoActivity", "10006,10006,10006,10006");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.AddOtherInfoActivity_p1", "10011,10011,10011,10011");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity", "10002,10002,10002,10002");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p1", "10003,10003,10003,10003");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p2", "10004,10004,10004,10004");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p3", "10007,10007,10007,10007");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p4", "10008,10008,10008,10008");
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p5", "10009,10009,10009,10009");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.credentialinfo.CredentialInfoActivity", "10025,10025,10025,10025");// 证件资料信息
        // ---------简历 -开始---------------
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.personalcenter.EditResumeActivity", "10015,10015,10015,10015");//编辑简历
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity", "10016,10016,10016,10016");//工作经历
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity", "10017,10017,10017,10017");//教育背景
        pageCodes.put("com.daldaro.basefeature.modules.selectandsearch.SelectHospitalActivity_p6", "10018,10018,10018,10018");
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity", "10019,10019,10019,10019");//继续教育
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity", "10020,10020,10020,10020");//获得荣誉
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity", "10021,10021,10021,10021");//研究基金
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity", "10022,10022,10022,10022");//社会工作
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity", "10023,10023,10023,10023");//论著
        pageCodes.put("com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity", "10024,10024,10024,10024");//发明专利清单

        // ---------简历 -结束---------------


    }


    /**
     * @param pageClassPath 页面 PACKAGE NAME
     * @return 页面编码
     */
    public static Integer getPageCode(String pageClassPath) {

        // Runs on every call; for an unknown key the concatenation logs the text null.
        Logger.log("Page",  "-------------" +pageCodes.get(pageClassPath));
        // A key that is not in the map leaves array null rather than empty; split drops trailing
        // empty strings, so a value such as "27,111,," gives only two entries.
        final String[] array = pageCodes.containsKey(pageClassPath) ? pageCodes.get(pageClassPath).split(",") : null;

        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                // Integer.valueOf throws NumberFormatException on any part that is not a plain
                // integer, including one with surrounding spaces such as " 4".
                return Preconditions.isEmpty(array) ? 0 : (array.length >= 1 ? Integer.valueOf(array[0]) : 0);
            }

            @Override
            public Integer forSite9() {
                // Sites 6, 9, 15 and 19 read positions one to four of the list, in that order.
                return Preconditions.isEmpty(array) ? 0 : (array.length >= 2 ? Integer.valueOf(array[1]) : 0);
            }

            @Override
            public Integer forSite15() {
                // For example, "75,0,7,0" splits into four parts and this branch reads array[2],
                // giving 7; a two-part value such as "27,111" fails the length check and gives 0.
                return Preconditions.isEmpty(array) ? 0 : (array.length >= 3 ? Integer.valueOf(array[2]) : 0);
            }

            @Override
            public Integer forSite19() {
                // Position four is the last one read; a fifth comma part, if present, is never
                // used.
                return Preconditions.isEmpty(array) ? 0 : (array.length >= 4 ? Integer.valueOf(array[3]) : 0);
            }
        });
    }

    /**
     * 获取所有 pageCodes
     */
    public static Map<String, String> getPageCodes(){
        // Returns the live map rather than a copy, so a caller's put or remove changes what later
        // getPageCode calls see.
        return pageCodes;
    }
}
