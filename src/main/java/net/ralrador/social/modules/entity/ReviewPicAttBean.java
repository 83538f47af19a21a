/*
 * Holds one picture attachment as eight String fields behind plain getters and setters, with no
 * checks or defaults. It is the element type of the review and parent review picture lists in
 * ReviewDataBean. Width, height, format and spec are all kept as text, so sizing code must parse
 * reviewAttWidth and reviewAttHeight and handle null or non-numeric values.
 */
package net.ralrador.social.modules.entity;

public class ReviewPicAttBean {
    private String isValid;
    private String reviewAttFormat;
    /**
     * Height and width are separate Strings, so an aspect ratio is only available after both
     * parse. For example, width "1080" over height "720" gives 1.5.
     */
    private String reviewAttHeight;
    private String reviewAttId;
    private String reviewAttSpec;
    private String reviewAttType;
    private String reviewAttUrl;
    private String reviewAttWidth;

    public String getIsValid() {
        return this.isValid;
    }

    public String getReviewAttFormat() {
        return this.reviewAttFormat;
    }

    public String getReviewAttHeight() {
        return this.reviewAttHeight;
    }

    public String getReviewAttId() {
        return this.reviewAttId;
    }

    public String getReviewAttSpec() {
        return this.reviewAttSpec;
    }

    public String getReviewAttType() {
        return this.reviewAttType;
    }

    public String getReviewAttUrl() {
        return this.reviewAttUrl;
    }

    public String getReviewAttWidth() {
        return this.reviewAttWidth;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setReviewAttFormat(String reviewAttFormat) {
        this.reviewAttFormat = reviewAttFormat;
    }

    public void setReviewAttHeight(String reviewAttHeight) {
        this.reviewAttHeight = reviewAttHeight;
    }

    public void setReviewAttId(String reviewAttId) {
        this.reviewAttId = reviewAttId;
    }

    public void setReviewAttSpec(String reviewAttSpec) {
        this.reviewAttSpec = reviewAttSpec;
    }

    public void setReviewAttType(String reviewAttType) {
        this.reviewAttType = reviewAttType;
    }

    public void setReviewAttUrl(String reviewAttUrl) {
        this.reviewAttUrl = reviewAttUrl;
    }

    public void setReviewAttWidth(String reviewAttWidth) {
        this.reviewAttWidth = reviewAttWidth;
    }
}
