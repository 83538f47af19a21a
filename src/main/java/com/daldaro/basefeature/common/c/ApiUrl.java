package com.daldaro.basefeature.common.c;

/**
 * Paths of the data lists that the pickers search, relative to the AllinBaseUrl service.
 */
public class ApiUrl {

    /** 医院列表 */
    public static final String HOSPITAL_LIST = "comm/data/hospital/v2/getMapList";
    /** 地区列表 */
    public static final String REGION_LIST = "comm/data/region/v2/getMapList";
    /** 学校列表 */
    public static final String SCHOOL_LIST = "comm/data/school/v2/getMapList";

    public static final String regionListUrl = REGION_LIST;
}
