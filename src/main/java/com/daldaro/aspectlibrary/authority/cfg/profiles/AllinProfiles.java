/*
 * Fixed profile items for the Allin site, with ids 1 to 6.
 */
package com.daldaro.aspectlibrary.authority.cfg.profiles;

/**
 * <p>Allin站点-资料项配置类</p>
 */
public class AllinProfiles {

    public static Profile name = new Profile(1, "姓名");
    public static Profile profession = new Profile(2, "专业");
    public static Profile medicalTitle = new Profile(3, "职称");
    public static Profile hospital = new Profile(4, "医院");
    public static Profile school = new Profile(5, "学校");
    public static Profile clinicalTime = new Profile(6, "从业时间");
}
