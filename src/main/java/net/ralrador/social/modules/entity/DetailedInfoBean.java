/*
 * Groups a list of ParamListBean entries under one category string; the list is stored and
 * returned by reference, not copied.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class DetailedInfoBean {

    private String category;
    private List<ParamListBean> paramList;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<ParamListBean> getParamList() {
        return paramList;
    }

    public void setParamList(List<ParamListBean> paramList) {
        this.paramList = paramList;
    }


}
