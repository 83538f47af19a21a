/*
 * Holds one video upload record as sixteen nullable fields, which UploadVideoInfoDao copies to and
 * from the upload_video_info table; the class has no behaviour beyond its constructors, getters
 * and setters.
 */
package net.ralrador.social.comm.db.entity;

public class UploadVideoInfo {

    /**
     * Stays null until the row is inserted; the DAO then sets it to the SQLite row id, and a
     * non-null value is what marks the record as already stored.
     */
    private Long id;
    private String videoId;
    private String videoName;
    private String videoPath;
    /**
     * Long, so sizes beyond the int range fit; a null value is written as a NULL column.
     */
    private Long videoSize;
    private String customerId;
    /**
     * Integer rather than int, so a missing status stays null and is stored as NULL instead of 0.
     */
    private Integer uploadStatus;
    private String token;
    /**
     * Plain text stored in the column named key; it has nothing to do with the primary key id.
     */
    private String key;
    private String refType;
    private String reviewId;
    private String videoNetId;
    private String resourceType;
    private String replyId;
    private String parentId;
    private String tplPath;

    /**
     * Leaves every field null, including id, so inserting this object gets a new row id.
     */
    public UploadVideoInfo() {
    }

    /**
     * Sets only id; all other fields stay null.
     */
    public UploadVideoInfo(Long id) {
        this.id = id;
    }

    /**
     * The DAO's readEntity calls this with cursor columns in table order, so the parameter order
     * must match the column order; many neighbouring parameters are String, so a swap still
     * compiles.
     */
    public UploadVideoInfo(Long id, String videoId, String videoName, String videoPath, Long videoSize, String customerId, Integer uploadStatus, String token, String key, String refType, String reviewId, String videoNetId, String resourceType, String replyId, String parentId, String tplPath) {
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoPath = videoPath;
        this.videoSize = videoSize;
        this.customerId = customerId;
        this.uploadStatus = uploadStatus;
        this.token = token;
        this.key = key;
        this.refType = refType;
        this.reviewId = reviewId;
        this.videoNetId = videoNetId;
        this.resourceType = resourceType;
        this.replyId = replyId;
        this.parentId = parentId;
        this.tplPath = tplPath;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRefType() {
        return refType;
    }

    public String getReplyId() {
        return replyId;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getReviewId() {
        return reviewId;
    }

    public String getToken() {
        return token;
    }

    public String getTplPath() {
        return tplPath;
    }

    public Integer getUploadStatus() {
        return uploadStatus;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoNetId() {
        return videoNetId;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public Long getVideoSize() {
        return videoSize;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Called by the DAO after each insert and on each cursor read, so a value set here can be
     * overwritten by the stored one.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRefType(String refType) {
        this.refType = refType;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setReviewId(String reviewId) {
        this.reviewId = reviewId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public void setUploadStatus(Integer uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoNetId(String videoNetId) {
        this.videoNetId = videoNetId;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(Long videoSize) {
        this.videoSize = videoSize;
    }

}
