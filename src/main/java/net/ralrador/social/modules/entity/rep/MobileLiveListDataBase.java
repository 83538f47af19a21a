/*
 * Non-generic page reply whose two lists, data_list and order_list, both hold
 * MobileLiveListDataBean items, next to String paging counters. Nothing links the two lists: each
 * has its own accessor pair, and neither their sizes nor their contents are kept in step with
 * total_count.
 */
package net.ralrador.social.modules.entity.rep;

import java.util.List;

import net.ralrador.social.modules.entity.MobileLiveListDataBean;

/**
 * 主要处理单list的返回对象
 *
 */
public class MobileLiveListDataBase {
    /**
     * 总数
     */
    private String total_count;
    /**
     * 页大小
     */
    private String page_size;
    /**
     * 页号
     */
    private String page_no;

    /**
     * 返回数据
     */
    private List<MobileLiveListDataBean> data_list;

    /**
     * Second list of the same element type as data_list; it has no description and starts null.
     */
    private List<MobileLiveListDataBean> order_list;

    public List<MobileLiveListDataBean> getData_list() {
        return data_list;
    }

    /**
     * Returns the stored reference as is; null if never set.
     */
    public List<MobileLiveListDataBean> getOrder_list() {
        return order_list;
    }

    public String getPage_no() {
        return page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setData_list(List<MobileLiveListDataBean> data_list) {
        this.data_list = data_list;
    }

    public void setOrder_list(List<MobileLiveListDataBean> order_list) {
        this.order_list = order_list;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

}
