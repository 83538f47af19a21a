/*
 * Groups three PictureBean lists with the page number, page size and total count. The paging
 * values are kept as strings, so any parsing to numbers is left to the caller.
 */
package net.ralrador.social.modules.entity.Product;

import java.util.List;

public class ProductPictureDataListBean {

    /**
     * Stays null until setAttList is called; the getter returns the stored list object itself, so
     * changes made through it show up in this bean.
     */
    private List<PictureBean> attList;
    /**
     * Kept as text, like page_size and total_count; nothing here checks that the value is numeric.
     */
    private String page_no;
    private String page_size;
    private List<PictureBean> panoramaList;
    /**
     * Set on its own, separately from attList and panoramaList; the bean does not build it from
     * those two lists or check it against them.
     */
    private List<PictureBean> totalList;
    private String total_count;

    public List<PictureBean> getAttList() {
        return attList;
    }

    public String getPage_no() {
        return page_no;
    }

    public String getPage_size() {
        return page_size;
    }

    public List<PictureBean> getPanoramaList() {
        return panoramaList;
    }

    public List<PictureBean> getTotalList() {
        return totalList;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setAttList(List<PictureBean> attList) {
        this.attList = attList;
    }

    public void setPage_no(String page_no) {
        this.page_no = page_no;
    }

    public void setPage_size(String page_size) {
        this.page_size = page_size;
    }

    public void setPanoramaList(List<PictureBean> panoramaList) {
        this.panoramaList = panoramaList;
    }

    public void setTotalList(List<PictureBean> totalList) {
        this.totalList = totalList;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }
}
