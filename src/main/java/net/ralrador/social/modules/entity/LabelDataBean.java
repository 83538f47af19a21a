package net.ralrador.social.modules.entity;

import java.io.Serializable;

/**
 * Describes a selectable label with follower count, subscription, selection and validity flags,
 * id, name, logo and type. It is Serializable, and every field is a String or a boolean, so
 * default Java serialization covers the whole object.
 */
public class LabelDataBean implements Serializable{
    private String followNum;//关注数量
    private String ifSubscribe;//是否订阅
    /**
     * The only non-String field, a primitive boolean that starts false. It is separate from the
     * isSelected String, so the two can hold different states; setChecked does not touch
     * isSelected.
     */
    private boolean isChecked;
    private String isSelected;//是否选中
    private String isValid;//是否有效
    private String propertyId;//id
    private String propertyLogoUrl;//标签url
    private String propertyName;//名称
    private String propertyType;//标签类型


    public String getFollowNum() {
        return followNum;
    }

    public String getIfSubscribe() {
        return ifSubscribe;
    }

    public String getIsSelected() {
        return isSelected;
    }


    public String getIsValid() {
        return isValid;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyLogoUrl() {
        return propertyLogoUrl;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getPropertyType() {
        return propertyType;
    }


    /**
     * Because the getter is named isChecked and the setter setChecked, JavaBeans introspection
     * sees a boolean property called checked, not isChecked.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setIfSubscribe(String ifSubscribe) {
        this.ifSubscribe = ifSubscribe;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }


    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyLogoUrl(String propertyLogoUrl) {
        this.propertyLogoUrl = propertyLogoUrl;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}
