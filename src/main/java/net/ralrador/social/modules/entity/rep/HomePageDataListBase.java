/*
 * Pairs one HomePageRefrigeratoryBean header object with a generic page of items and String paging
 * counters. The header and the list are set independently, so either may be null while the other
 * is filled.
 */
package net.ralrador.social.modules.entity.rep;

import java.util.List;

import net.ralrador.social.modules.entity.HomePageRefrigeratoryBean;

/**
 * 剧集list的返回对象
 *
 */
public class HomePageDataListBase<T> {
    /**
     *主体信息
     */
    private HomePageRefrigeratoryBean page_info;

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
    private List<T> data_list;

    public List<T> getData_list() {
        return data_list;
    }

    /**
     * Returns the stored header bean reference directly, so edits to it affect this reply.
     */
    public HomePageRefrigeratoryBean getPage_info() {
        return page_info;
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

    /**
     * Keeps the given list reference with no copy and no null check.
     */
    public void setData_list(List<T> data_list) {
        this.data_list = data_list;
    }

    public void setPage_info(HomePageRefrigeratoryBean page_info) {
        this.page_info = page_info;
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
