/*
 * Holds only a list of SubscribeDetailBean items, with no paging fields, behind one getter and one
 * setter.
 */
package net.ralrador.social.modules.entity.rep;

import java.util.List;

import net.ralrador.social.modules.entity.SubscribeDetailBean;

public class SubscribeDetailDataBase {
    /**
     * 返回数据
     */
    private List<SubscribeDetailBean> data_list;

    /**
     * Returns the stored list reference, null until set.
     */
    public List<SubscribeDetailBean> getData_list() {
        return data_list;
    }

    public void setData_list(List<SubscribeDetailBean> data_list) {
        this.data_list = data_list;
    }

}
