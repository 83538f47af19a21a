package com.daldaro.basefeature.modules.authenticate.baseinfo.helper;

import android.text.TextUtils;

/**
 * Rules on the medical title of the authentication base info. The title is kept as "code_name"
 * entries joined by commas (SelectJobTitleActivity); code 10 is the medical student.
 */
public class BaseInfoHelper {

    /** 医学生 */
    private static final String MEDICAL_STUDENT_CODE = "10";

    public static boolean isTitleEmpty(String medicalTitle) {
        return TextUtils.isEmpty(medicalTitle);
    }

    /**
     * @return true for a medical student, who shows a student card instead of a work card
     */
    public static boolean matchesTitle(String medicalTitle) {
        if (TextUtils.isEmpty(medicalTitle)) {
            return false;
        }
        for (String entry : medicalTitle.split(",")) {
            String code = entry.contains("_") ? entry.substring(0, entry.indexOf('_')) : entry;
            if (MEDICAL_STUDENT_CODE.equals(code.trim())) {
                return true;
            }
        }
        return false;
    }
}
