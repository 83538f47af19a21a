/*
 * Groups a list of collected-resource entries under one resource-type string; the type and the
 * list are set and read separately.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class CollectListBean {

    private String collectionResourceType;
    private List<CollectionResourceListBean> collectionResourceList;

    public String getCollectionResourceType() {
        return collectionResourceType;
    }

    public void setCollectionResourceType(String collectionResourceType) {
        this.collectionResourceType = collectionResourceType;
    }

    public List<CollectionResourceListBean> getCollectionResourceList() {
        return collectionResourceList;
    }

    /**
     * The list is stored by reference, not copied, so changes made through the caller's handle or
     * the getter's result affect this bean; null is accepted.
     */
    public void setCollectionResourceList(List<CollectionResourceListBean> collectionResourceList) {
        this.collectionResourceList = collectionResourceList;
    }

}
