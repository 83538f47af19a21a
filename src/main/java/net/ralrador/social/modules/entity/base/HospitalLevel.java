/*
 * Holds one hospital level label with its id, plus the same string paging and sort fields as
 * Department, but without the tree and validity fields. Every accessor reads or writes its field
 * directly.
 */
package net.ralrador.social.modules.entity.base;

public class HospitalLevel {
    private String firstResult;
    /**
     * The label field shares the class name; getHospitalLevel returns it as stored, or null if it
     * was never set.
     */
    private String hospitalLevel;
    private String id;
    /**
     * ids and id are independent strings; setting one leaves the other as it was.
     */
    private String ids;
    private String maxResult;
    private String page;
    private String pageSize;
    private String sortType;

    public String getFirstResult() {
        return this.firstResult;
    }

    public String getHospitalLevel() {
        return this.hospitalLevel;
    }

    public String getId() {
        return this.id;
    }

    public String getIds() {
        return this.ids;
    }

    public String getMaxResult() {
        return this.maxResult;
    }

    public String getPage() {
        return this.page;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getSortType() {
        return this.sortType;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setMaxResult(String maxResult) {
        this.maxResult = maxResult;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }
}
