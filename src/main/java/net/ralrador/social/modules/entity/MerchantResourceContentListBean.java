/*
 * Holds fourteen String properties for one element of the resourceContentList carried by
 * MerchantsDataBean, each behind a get and set pair with no checks.
 */
package net.ralrador.social.modules.entity;

public class MerchantResourceContentListBean {
    /**
     * attId and attName stand apart from topicAttId and topicAttName, and no method keeps either
     * pair consistent with the other.
     */
    private String attId;
    private String attName;
    /**
     * content accepts text of any length. contentType is not consulted when content is set, so the
     * two can disagree.
     */
    private String content;
    private String contentDesc;
    private String contentId;
    private String contentType;
    private String createTime;
    /**
     * id, contentId and resourceId are three separate text fields.
     */
    private String id;
    private String isValid;
    /**
     * resourceId is plain text, not a reference to a MerchantResourceBean. Nothing checks it
     * against the id of the resource that MerchantsDataBean holds.
     */
    private String resourceId;
    private String siteId;
    /**
     * sortId is text and does not reorder anything; the containing list keeps the order it was
     * given. Sorting on this string would put "10" before "2".
     */
    private String sortId;
    private String topicAttId;
    private String topicAttName;

    public String getAttId() {
        return this.attId;
    }

    public String getAttName() {
        return this.attName;
    }

    public String getContent() {
        return this.content;
    }

    public String getContentDesc() {
        return this.contentDesc;
    }

    public String getContentId() {
        return this.contentId;
    }

    public String getContentType() {
        return this.contentType;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getId() {
        return this.id;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getSortId() {
        return this.sortId;
    }

    public String getTopicAttId() {
        return this.topicAttId;
    }

    public String getTopicAttName() {
        return this.topicAttName;
    }

    /**
     * Setters store values as given, including null, and replace any earlier value.
     */
    public void setAttId(String attId) {
        this.attId = attId;
    }

    public void setAttName(String attName) {
        this.attName = attName;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentDesc(String contentDesc) {
        this.contentDesc = contentDesc;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setTopicAttId(String topicAttId) {
        this.topicAttId = topicAttId;
    }

    public void setTopicAttName(String topicAttName) {
        this.topicAttName = topicAttName;
    }
}
