/*
 * Reply wrapper shaped like the list variant, but data_list holds a single value of type T rather
 * than a List, beside the same three String paging fields; all fields use plain get and set with
 * no validation.
 */
package net.ralrador.social.modules.entity.rep;

/**
 * 主要处理单个对象的返回对象
 *
 */
public class DataObjectBase<T> {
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
    private T data_list;

    /**
     * Returns the stored T as is, null until setData_list runs.
     */
    public T getData_list() {
        return data_list;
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

    public void setData_list(T data_list) {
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
