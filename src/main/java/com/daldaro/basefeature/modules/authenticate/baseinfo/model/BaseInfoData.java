/*
 * Holds the base authentication details loaded for one customer and compares them with values
 * entered on the form. The presenter fills it through the setters, so any numeric field it leaves
 * unset stays 0. isGender and isProfession map the stored numeric codes back through the
 * activity's enums. The matches* methods tell the caller whether a form value differs from the
 * stored one, and they treat null and "" as the same.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo.model;

import android.text.TextUtils;

import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;

/**
 * 基本信息实体类型
 */
public class BaseInfoData {

    private String sex;
    /**
     * Numeric code that Gender.fromCode maps back to a gender; the label is kept separately in
     * sex.
     */
    private int sexId;
    private String birthday;
    private String workplace;
    /**
     * Stays 0 when the server sent no workplace type.
     */
    private int workplaceType;
    /**
     * Stays 0 when the server sent no workplace id.
     */
    private long workplaceId;
    private String medicalTitle;
    private String medicalTitleShow;
    /**
     * Stays 0 when the server sent no platform id; isProfession maps it through
     * AllinProfession.fromCode.
     */
    private int platformId;
    private String name;
    private String areasExpertise;
    private String areasExpertiseShow;

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSexId(int sexId) {
        this.sexId = sexId;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setWorkplaceType(int workplaceType) {
        this.workplaceType = workplaceType;
    }

    public void setWorkplaceId(long workplaceId) {
        this.workplaceId = workplaceId;
    }

    public void setMedicalTitle(String medicalTitle) {
        this.medicalTitle = medicalTitle;
    }

    public void setWorkplace(String workplace) {
        this.workplace = workplace;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMedicalTitleShow(String medicalTitleShow) {
        this.medicalTitleShow = medicalTitleShow;
    }

    public void setAreasExpertise(String areasExpertise) {
        this.areasExpertise = areasExpertise;
    }

    public void setAreasExpertiseShow(String areasExpertiseShow) {
        this.areasExpertiseShow = areasExpertiseShow;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    /**
     * Decodes sexId with Gender.fromCode and compares by identity, as enum constants are
     * singletons.
     */
    public boolean isGender(AuthBaseInfoActivity.Gender gender) {
        return AuthBaseInfoActivity.Gender.fromCode(sexId) == gender;
    }

    /**
     * Decodes platformId with AllinProfession.fromCode and compares the result with the given
     * constant.
     */
    public boolean isProfession(AuthBaseInfoActivity.AllinProfession profession) {
        return AuthBaseInfoActivity.AllinProfession.fromCode(platformId) == profession;
    }

    public String getAreasExpertiseShow() {
        return areasExpertiseShow;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getWorkplace() {
        return workplace;
    }

    public String getMedicalTitleShow() {
        return medicalTitleShow;
    }

    public String getName() {
        return name;
    }

    public String getAreasExpertise() {
        return areasExpertise;
    }

    public int getWorkplaceType() {
        return workplaceType;
    }

    public int getPlatformId() {
        return platformId;
    }

    public long getWorkplaceId() {
        return workplaceId;
    }

    public String getMedicalTitle() {
        return medicalTitle;
    }

    public int getSexId() {
        return sexId;
    }

    /**
     * 是否两个字符串相同或者都为空字符串
     */
    private boolean isEqualOrBothEmpty(CharSequence first, CharSequence second) {
        // Two null or empty values count as equal, e.g. (null, "") gives true, while ("a", "")
        // gives false because TextUtils.equals compares the contents.
        return (TextUtils.isEmpty(first) && TextUtils.isEmpty(second)) || TextUtils.equals(first, second);
    }

    /**
     * 是否姓名与当前的相同
     */
    public boolean matchesName(String name) {
        return isEqualOrBothEmpty(this.name, name);
    }

    /**
     * 是否生日与当前的相同
     */
    public boolean matchesBirthday(String birthday) {
        return isEqualOrBothEmpty(this.birthday, birthday);
    }

    /**
     * 是否科室与当前的相同
     */
    public boolean matchesWorkplace(String workplace) {
        return isEqualOrBothEmpty(this.workplace, workplace);
    }

    /**
     * 是否职称与当前的相同
     */
    public boolean matchesMedicalTitle(String medicalTitle) {
        // Prefers the display form of the title when there is one. Otherwise it formats the stored
        // raw title with MapUtil.formatMedicalTitle before comparing. With neither stored, only an
        // empty input matches.
        if(!TextUtils.isEmpty(medicalTitleShow)) {
            return isEqualOrBothEmpty(this.medicalTitleShow, medicalTitle);
        } else if(!TextUtils.isEmpty(this.medicalTitle)) {
            return isEqualOrBothEmpty(medicalTitle, MapUtil.formatMedicalTitle(this.medicalTitle));
        } else {
            return TextUtils.isEmpty(medicalTitle);
        }
    }

    /**
     * 是否擅长领域与当前的相同
     */
    public boolean matchesAreasExpertiseShow(String areasExpertise) {
        // Compares the input with the display form areasExpertiseShow, not with the raw
        // areasExpertise.
        return isEqualOrBothEmpty(areasExpertise, areasExpertiseShow);
    }
}
