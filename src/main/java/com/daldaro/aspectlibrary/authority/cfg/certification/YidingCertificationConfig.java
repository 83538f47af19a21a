package com.daldaro.aspectlibrary.authority.cfg.certification;

/**
 * <p>Yiding站点-认证功能配置类：认证状态与TOC站点相同</p>
 */
public class YidingCertificationConfig extends TocuredtCertificationConfig {
}
