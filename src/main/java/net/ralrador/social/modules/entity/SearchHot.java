/*
 * Wraps the list of hot search keywords.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class SearchHot {

    private List<SearchKeyWordBean> data_list;

    /**
     * Returns the stored list itself, or null if it was never set.
     */
    public List<SearchKeyWordBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<SearchKeyWordBean> data_list) {
        this.data_list = data_list;
    }

}
