package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * Groups labels under one heading: a title, a type code and a list of LabelDataBean items. The
 * list setter stores the caller's List itself, and the getter returns that same list, or null if
 * it was never set.
 */
public class LabelListBean {
    private List<LabelDataBean> propertyList;
    private String title; //标签类型
    private String titleType; //标签类型序号:1为人群标签；2为疾病标签；3为省份；4城市；5位专家标签；6为类目标签；7为频道标签；999为自定义标签

    public List<LabelDataBean> getPropertyList() {
        return propertyList;
    }

    public String getTitle() {
        return title;
    }


    public String getTitleType() {
        return titleType;
    }

    public void setPropertyList(List<LabelDataBean> propertyList) {
        this.propertyList = propertyList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleType(String titleType) {
        this.titleType = titleType;
    }

}
