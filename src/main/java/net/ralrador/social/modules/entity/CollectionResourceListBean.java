/*
 * One entry of a collected-resources list: it nests the resource record and its video data as
 * separate objects and adds a logo string, two tag texts and two UI-state flags. CollectListBean
 * holds a list of these.
 */
package net.ralrador.social.modules.entity;

public class CollectionResourceListBean {

    /**
     * Nested objects start null, so reading through getCollectionResource() or
     * getCollectionResourceVideoUrl() needs a null check when the source supplied none.
     */
    private CollectionResourceBean collectionResource;
    private String collectionResourceAttachmentLogo;
    private String topicTagText;
    private String demandTagText;
    private CollectionResourceVideoUrlBean collectionResourceVideoUrl;
    /**
     * These flags default to false and are independent of the nested resource; through their
     * accessor names they appear as bean properties "show" and "checked".
     */
    private boolean isShow;
    private boolean isChecked;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public CollectionResourceVideoUrlBean getCollectionResourceVideoUrl() {
        return collectionResourceVideoUrl;
    }

    public void setCollectionResourceVideoUrl(CollectionResourceVideoUrlBean collectionResourceVideoUrl) {
        this.collectionResourceVideoUrl = collectionResourceVideoUrl;
    }

    public CollectionResourceBean getCollectionResource() {
        return collectionResource;
    }

    public void setCollectionResource(CollectionResourceBean collectionResource) {
        this.collectionResource = collectionResource;
    }

    public String getCollectionResourceAttachmentLogo() {
        return collectionResourceAttachmentLogo;
    }

    public void setCollectionResourceAttachmentLogo(String collectionResourceAttachmentLogo) {
        this.collectionResourceAttachmentLogo = collectionResourceAttachmentLogo;
    }

    public String getTopicTagText() {
        return topicTagText;
    }

    public void setTopicTagText(String topicTagText) {
        this.topicTagText = topicTagText;
    }

    public String getDemandTagText() {
        return demandTagText;
    }

    public void setDemandTagText(String demandTagText) {
        this.demandTagText = demandTagText;
    }


}
