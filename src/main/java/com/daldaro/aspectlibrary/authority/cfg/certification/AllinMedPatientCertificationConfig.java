package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * <p>三合一-患者端-认证功能配置类</p>
 */
public class AllinMedPatientCertificationConfig extends CertificationConfig {

    /**
     * This is the only state constant this config defines. Every status check below throws, so on
     * this site callers may read defaultValue but must not ask for a verdict.
     */
    public static final int AUTH_NOT_INFORMATION = -1;  // 未提交信息

    /**
     * {@inheritDoc}
     */
    @Override
    public int defaultValue() {
        return AUTH_NOT_INFORMATION;
    }

    /**
     * AllinMed患者端不支持此方法，无脑抛异常
     *
     * @param authState 认证状态
     * @return 未实现
     */
    @Override
    public boolean isAuthPassed(int authState) {
        // This throws on every call. CertificationUtils.isAuthPassed and its sibling checks
        // therefore throw IllegalStateException whenever the current site resolves to this config.
        throw new IllegalStateException("AllinMed Patient not support currently");
    }

    /**
     * AllinMed患者端不支持此方法，无脑抛异常
     *
     * @param authState 认证状态
     * @return 未实现
     */
    @Override
    public boolean isPendingReview(int authState) {
        throw new IllegalStateException("AllinMed Patient not support currently");
    }

    /**
     * AllinMed患者端不支持此方法，无脑抛异常
     *
     * @param authState 认证状态
     * @return 未实现
     */
    @Override
    public boolean isReviewRejected(int authState) {
        throw new IllegalStateException("AllinMed Patient not support currently");
    }

    /**
     * AllinMed患者端不支持此方法，无脑抛异常
     *
     * @param authState 认证状态
     * @return 未实现
     */
    @Override
    public boolean isV2AuthPassed(int authState) {
        throw new IllegalStateException("AllinMed Patient not support currently");
    }

    /**
     * AllinMed患者端不支持此方法，无脑抛异常
     *
     * @param authState 认证状态
     * @return 未实现
     */
    @Override
    public boolean isV2PendingReview(int authState) {
        throw new IllegalStateException("AllinMed Patient not support currently");
    }

    /**
     * AllinMed患者端不支持此方法，无脑抛异常
     *
     * @param authState 认证状态
     * @return 未实现
     */
    @Override
    public boolean isV2ReviewRejected(int authState) {
        throw new IllegalStateException("AllinMed Patient not support currently");
    }
}
