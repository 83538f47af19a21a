/*
 * Holds one page of a list reply: paging counters kept as Strings, the generic data list, and
 * three side lists for header images, their redirect beans and date facets. Each field is set and
 * read on its own through plain accessors. No call order applies and nothing is checked, so every
 * field stays null until its setter runs.
 */
package net.ralrador.social.modules.entity.rep;

import java.util.List;

import net.ralrador.social.modules.entity.AttPathBean;
import net.ralrador.social.modules.entity.ResourceSubListBean;

/**
 * 主要处理单list的返回对象
 *
 */
public class DataListBase<T> {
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

    /**
     * 头部导航图片
     */
    private List<AttPathBean> agenda_data;

    /**
     * 头部导航图片重定向Bean
     */
    private List<ResourceSubListBean> con_data;

    /**
     * 时间facet
     */
    private List<String> agenda_date;

    public List<AttPathBean> getAgenda_data() {
        return agenda_data;
    }

    public List<String> getAgenda_date() {
        return agenda_date;
    }

    public List<ResourceSubListBean> getCon_data() {
        return con_data;
    }

    /**
     * Returns the same list instance last passed to setData_list, not a copy, so changes made
     * through it show up in this object.
     */
    public List<T> getData_list() {
        return data_list;
    }

    public String getPage_no() {
        return page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    /**
     * Stays a String and is not parsed here; a caller that wants a number must convert it, for
     * example "120" to 120, and must handle null or non-numeric text itself.
     */
    public String getTotal_count() {
        return total_count;
    }

    public void setAgenda_data(List<AttPathBean> agenda_data) {
        this.agenda_data = agenda_data;
    }

    public void setAgenda_date(List<String> agenda_date) {
        this.agenda_date = agenda_date;
    }

    public void setCon_data(List<ResourceSubListBean> con_data) {
        this.con_data = con_data;
    }

    /**
     * Stores the caller's list by reference; passing null clears it.
     */
    public void setData_list(List<T> data_list) {
        this.data_list = data_list;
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
