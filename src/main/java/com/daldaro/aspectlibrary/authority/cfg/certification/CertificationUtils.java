package com.daldaro.aspectlibrary.authority.cfg.certification;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.util.SiteUtil;

/**
 * <p>按当前站点分发的 认证状态管理类</p>
 */
public class CertificationUtils {

    /**
     * @return 默认转态值
     */
    public static int defaultValue() {
        // The default differs per site: -1 on the AllinMed patient site and -2 on Ralrador.
        return getAuthConfig().defaultValue();
    }

    /*##################################################################
     ### 站点配置
     ##################################################################*/

    public static CertificationConfig getAuthConfig() {
        // A new config object is built on every call, with no caching. The same auth state can be
        // judged differently depending on which site SiteUtil reports at call time.
        return SiteUtil.matchCurSite(new SiteUtil.Matcher<CertificationConfig>() {

            @Override
            public CertificationConfig matchAllinMedPatientSite() {
                return new AllinMedPatientCertificationConfig();
            }

            @Override
            public CertificationConfig matchAllinSite() {
                return new AllinCertificationConfig();
            }

            @Override
            public CertificationConfig matchMedSite() {
                return new RalradorCertificationConfig();
            }

            @Override
            public CertificationConfig matchTocSite() {
                return new TocuredtCertificationConfig();
            }

            @Override
            public CertificationConfig matchYdSite() {
                return new YidingCertificationConfig();
            }
        });
    }

    /*##################################################################
     ### 通用逻辑
     ##################################################################*/

    /**
     * @return If the current user's auth state means authentication passed
     */
    public static boolean isAuthPassed() {
        // The state is read through a new AbstractUserControl on each call. On the Ralrador site
        // the config then reads the role through another lookup of its own.
        return isAuthPassed(new AbstractUserControl().getAuthState());
    }

    /**
     * @return If the given auth state means authentication passed on the current site
     */
    public static boolean isAuthPassed(int authState) {
        // On the AllinMed patient site this and every other check in this class throw
        // IllegalStateException instead of returning false.
        return getAuthConfig().isAuthPassed(authState);
    }

    /**
     * @return If the current user's auth state means pending review
     */
    public static boolean isPendingReview() {
        return isPendingReview(new AbstractUserControl().getAuthState());
    }

    /**
     * @return If the given auth state means pending review on the current site
     */
    public static boolean isPendingReview(int authState) {
        return getAuthConfig().isPendingReview(authState);
    }

    /**
     * @return If the current user's auth state means review rejected
     */
    public static boolean isReviewRejected() {
        return isReviewRejected(new AbstractUserControl().getAuthState());
    }

    /**
     * @return If the given auth state means review rejected on the current site
     */
    public static boolean isReviewRejected(int authState) {
        return getAuthConfig().isReviewRejected(authState);
    }


    /*##################################################################
     ### V2
     ##################################################################*/

    /**
     * @return If the current user's auth state means v2 authentication passed
     */
    public static boolean isV2AuthPassed() {
        // The V2 checks read the same getAuthState() value as the checks above. Only the config
        // method that interprets it differs.
        return isV2AuthPassed(new AbstractUserControl().getAuthState());
    }

    /**
     * @return If the given auth state means v2 authentication passed on the current site
     */
    public static boolean isV2AuthPassed(int auth) {
        return getAuthConfig().isV2AuthPassed(auth);
    }

    /**
     * @return If the current user's auth state means v2 pending review
     */
    public static boolean isV2PendingReview() {
        return isV2PendingReview(new AbstractUserControl().getAuthState());
    }

    /**
     * @return If the given auth state means v2 pending review on the current site
     */
    public static boolean isV2PendingReview(int auth) {
        return getAuthConfig().isV2PendingReview(auth);
    }

    /**
     * @return If the current user's auth state means v2 review rejected
     */
    public static boolean isV2ReviewRejected() {
        return isV2ReviewRejected(new AbstractUserControl().getAuthState());
    }

    /**
     * @return If the given auth state means v2 review rejected on the current site
     */
    public static boolean isV2ReviewRejected(int auth) {
        return getAuthConfig().isV2ReviewRejected(auth);
    }

}
