/*
 * Holds one topic category as three strings: an id, an assortment name and a region name. Each
 * stays null until its setter runs and is returned unchanged, and since the id is text, "07" and
 * "7" are different values.
 */
package net.ralrador.social.modules.entity;

/**
 * 话题分类Bean
 */
public class TopicTypeBean {
    private String assortmentName;
    private String id;
    private String regionName;

    public String getAssortmentName() {
        return assortmentName;
    }

    public String getId() {
        return id;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setAssortmentName(String assortmentName) {
        this.assortmentName = assortmentName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
