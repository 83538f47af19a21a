/*
 * Page reply fixed to RecommendObjectBean items, with total, page size and page number kept as
 * text. It matches the list holder of DataListBase, but without the type parameter and without the
 * header and date side lists.
 */
package net.ralrador.social.modules.entity.rep;

import java.util.List;

import net.ralrador.social.modules.entity.RecommendObjectBean;

public class RecommendDataBase {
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
    private List<RecommendObjectBean> data_list;

    /**
     * Hands back the list set last, by reference; callers should expect null before setData_list
     * runs.
     */
    public List<RecommendObjectBean> getData_list() {
        return data_list;
    }

    public String getPage_no() {
        return page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    /**
     * No parsing is done, so the text is returned exactly as it was stored.
     */
    public String getTotal_count() {
        return total_count;
    }

    public void setData_list(List<RecommendObjectBean> data_list) {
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
