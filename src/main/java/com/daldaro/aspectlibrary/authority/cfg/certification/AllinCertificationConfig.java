/*
 * Adds three V2 state codes (3 to 5) on top of the TOC site's V1 codes.
 */
package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * <p>Allin站点-认证功能配置类</p>
 * V1认证状态与TOC站点相同；V2认证在V1认证通过之后进行，V2审核中与V2被拒绝的用户仍是V1认证通过的用户。
 */
public class AllinCertificationConfig extends TocuredtCertificationConfig {

    public static final int V2_PENDING_REVIEW = 3;      // v2待审核
    public static final int V2_AUTH_PASSED = 4;         // v2认证通过
    public static final int V2_DENIAL = 5;              // v2拒绝认证

    /**
     * V2待审核、V2认证通过与V2被拒绝的用户都已通过V1认证
     */
    @Override
    public boolean isAuthPassed(int authState) {
        // A V2 state still means V1 has passed: for example, state 3 counts as authenticated here
        // while also being V2 pending, but state 2 (rejected) does not.
        return super.isAuthPassed(authState) || isV2PendingReview(authState) || isV2AuthPassed(authState)
                || isV2ReviewRejected(authState);
    }

    @Override
    public boolean isV2AuthPassed(int authState) {
        return authState == V2_AUTH_PASSED;
    }

    @Override
    public boolean isV2PendingReview(int authState) {
        return authState == V2_PENDING_REVIEW;
    }

    @Override
    public boolean isV2ReviewRejected(int authState) {
        return authState == V2_DENIAL;
    }
}
