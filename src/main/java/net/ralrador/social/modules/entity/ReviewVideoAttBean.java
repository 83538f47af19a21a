/*
 * Holds one video attachment as eight String fields behind plain accessors, and is the element
 * type of ReviewDataBean's review and parent review video lists. It shares the fields reviewAttId,
 * reviewAttUrl, reviewAttWidth and reviewAttHeight with ReviewPicAttBean. The two classes have no
 * common type, so code handling both must treat them separately.
 */
package net.ralrador.social.modules.entity;

public class ReviewVideoAttBean {
    private String attLogoUrl;
    /**
     * message and qiniuStatus are stored exactly as given, and the bean assigns no meaning to
     * their values.
     */
    private String message;
    /**
     * playTime is text, so any duration formatting or comparison needs the caller to parse it and
     * cope with null.
     */
    private String playTime;
    private String qiniuStatus;
    private String reviewAttHeight;
    private String reviewAttId;
    private String reviewAttUrl;
    private String reviewAttWidth;

    public String getAttLogoUrl() {
        return this.attLogoUrl;
    }

    public String getMessage() {
        return this.message;
    }

    public String getPlayTime() {
        return this.playTime;
    }

    public String getQiniuStatus() {
        return this.qiniuStatus;
    }

    public String getReviewAttHeight() {
        return this.reviewAttHeight;
    }

    public String getReviewAttId() {
        return this.reviewAttId;
    }

    public String getReviewAttUrl() {
        return this.reviewAttUrl;
    }

    public String getReviewAttWidth() {
        return this.reviewAttWidth;
    }

    public void setAttLogoUrl(String attLogoUrl) {
        this.attLogoUrl = attLogoUrl;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setQiniuStatus(String qiniuStatus) {
        this.qiniuStatus = qiniuStatus;
    }

    public void setReviewAttHeight(String reviewAttHeight) {
        this.reviewAttHeight = reviewAttHeight;
    }

    public void setReviewAttId(String reviewAttId) {
        this.reviewAttId = reviewAttId;
    }

    public void setReviewAttUrl(String reviewAttUrl) {
        this.reviewAttUrl = reviewAttUrl;
    }

    public void setReviewAttWidth(String reviewAttWidth) {
        this.reviewAttWidth = reviewAttWidth;
    }
}
