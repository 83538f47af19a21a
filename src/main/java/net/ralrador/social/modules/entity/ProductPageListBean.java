/*
 * Holds one page of product results with its paging numbers as text, a list of data entries and a
 * list of recommendation groups. Nothing derives one paging value from another, and both lists are
 * null until set.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class ProductPageListBean {

    /**
     * page_no, page_size and total_count are not checked against each other. For example, a
     * total_count of "25" with a page_size of "10" implies three pages, but that count is never
     * computed here.
     */
    private String page_no;
    private String page_size;
    private String total_count;
    /**
     * The underscores survive in the accessors, so a bean-property mapper sees data_list and
     * recommendResource_list under those exact names.
     */
    private List<DataListBean> data_list;
    private List<ProductRecommendResourceListBean> recommendResource_list;
    public String getPage_no() {
        return page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    public String getTotal_count() {
        return total_count;
    }

    public List<DataListBean> getData_list() {
        return data_list;
    }

    public List<ProductRecommendResourceListBean> getRecommendResource_list() {
        return recommendResource_list;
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

    public void setData_list(List<DataListBean> data_list) {
        this.data_list = data_list;
    }

    public void setRecommendResource_list(List<ProductRecommendResourceListBean> recommendResource_list) {
        this.recommendResource_list = recommendResource_list;
    }

}
