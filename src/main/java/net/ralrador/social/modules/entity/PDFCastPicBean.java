package net.ralrador.social.modules.entity;

/**
 * Carries the metadata of one picture attachment as sixteen text fields, each with a getter and a
 * setter and no logic. Sizes, dimensions and sort values are all Strings, so any arithmetic or
 * ordering needs parsing by the caller, and an unset field reads as null rather than zero.
 */
public class PDFCastPicBean {

    private String attFormat;
    /**
     * Height, width and size are text, so scaling a picture, for example halving "800" to 400,
     * first needs Integer.parseInt, which throws on null or non-numeric input.
     */
    private String attHeight;
    /**
     * id, attId and resourceId are three separate identifiers that are stored independently; none
     * is derived from another.
     */
    private String attId;
    private String attSize;
    private String attSpec;
    private String attUrl;
    private String attWidth;
    private String id;
    /**
     * Flag kept as a String, so checking it means comparing text; the accepted values are not
     * defined here.
     */
    private String isSelected;
    private String isValid;
    private String resourceId;
    private String resourceType;
    private String siteId;
    /**
     * sortId and sortType are stored as text, so sorting by them as strings compares character by
     * character, and "10" sorts before "9" unless the caller parses them.
     */
    private String sortId;
    private String sortType;
    private String uploadTime;
    public String getAttFormat() {
        return attFormat;
    }

    public String getAttHeight() {
        return attHeight;
    }

    public String getAttId() {
        return attId;
    }

    public String getAttSize() {
        return attSize;
    }

    public String getAttSpec() {
        return attSpec;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public String getAttWidth() {
        return attWidth;
    }

    public String getId() {
        return id;
    }

    public String getIsSelected() {
        return isSelected;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortType() {
        return sortType;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setAttFormat(String attFormat) {
        this.attFormat = attFormat;
    }

    public void setAttHeight(String attHeight) {
        this.attHeight = attHeight;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public void setAttSize(String attSize) {
        this.attSize = attSize;
    }

    public void setAttSpec(String attSpec) {
        this.attSpec = attSpec;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public void setAttWidth(String attWidth) {
        this.attWidth = attWidth;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

}
