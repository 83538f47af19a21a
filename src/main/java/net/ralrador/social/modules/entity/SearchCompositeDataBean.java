/*
 * Holds one group of composite search results: a name and a type string paired with a list of
 * SearchCompositeResourceBean entries, read and written only through plain accessors with no
 * checks.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * 综合搜索数据集合Bean
 */
public class SearchCompositeDataBean {
    /**
     * Null until setResource_list runs; the setter keeps the caller's list reference, so later
     * edits to that list show through the getter.
     */
    private List<SearchCompositeResourceBean> resource_list;
    private String resource_name;
    private String resource_type;

    public List<SearchCompositeResourceBean> getResource_list() {
        return resource_list;
    }

    public String getResource_name() {
        return resource_name;
    }

    public String getResource_type() {
        return resource_type;
    }

    public void setResource_list(List<SearchCompositeResourceBean> resource_list) {
        this.resource_list = resource_list;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public void setResource_type(String resource_type) {
        this.resource_type = resource_type;
    }

}
