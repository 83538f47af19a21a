/*
 * Defines how a site maps integer auth states to passed, pending and rejected. Subclasses supply
 * the V1 rules, and the V2 checks return false unless overridden, so a site without V2 needs no
 * extra code.
 */
package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * <p>站点的认证状态配置：默认值与各状态的判定</p>
 */
public abstract class CertificationConfig {

    /**
     * @return 无用户或未提交认证时的状态值
     */
    public abstract int defaultValue();

    /**
     * @return 该状态是否为认证通过
     */
    public abstract boolean isAuthPassed(int authState);

    /**
     * @return 该状态是否为审核中
     */
    public abstract boolean isPendingReview(int authState);

    /**
     * @return 该状态是否为审核拒绝
     */
    public abstract boolean isReviewRejected(int authState);

    /**
     * 站点无V2认证时任何状态都不是V2认证通过
     */
    public boolean isV2AuthPassed(int authState) {
        return false;
    }

    /**
     * Like isV2AuthPassed, this is false for every state unless a subclass overrides it, as
     * AllinCertificationConfig does.
     */
    public boolean isV2PendingReview(int authState) {
        return false;
    }

    public boolean isV2ReviewRejected(int authState) {
        return false;
    }
}
