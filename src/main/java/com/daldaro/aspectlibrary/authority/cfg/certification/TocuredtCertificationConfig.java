/*
 * Maps the four V1 state codes, one per state, onto the CertificationConfig checks.
 */
package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * <p>TOC站点-认证功能配置类：-1 未提交, 0 待审核, 1 通过, 2 拒绝</p>
 */
public class TocuredtCertificationConfig extends CertificationConfig {

    public static final int AUTH_NOT_INFORMATION = -1;  // 未提交信息
    public static final int AUTH_PENDING_REVIEW = 0;    // 待审核
    public static final int AUTH_PASSED = 1;            // 认证通过
    public static final int AUTH_DENIAL = 2;            // 拒绝认证

    @Override
    public int defaultValue() {
        // A user with no data starts at -1, which none of the three checks accepts.
        return AUTH_NOT_INFORMATION;
    }

    @Override
    public boolean isAuthPassed(int authState) {
        return authState == AUTH_PASSED;
    }

    @Override
    public boolean isPendingReview(int authState) {
        return authState == AUTH_PENDING_REVIEW;
    }

    @Override
    public boolean isReviewRejected(int authState) {
        return authState == AUTH_DENIAL;
    }
}
