/*
 * Holds one video record as nineteen nullable fields with no logic beyond constructors, getters
 * and setters. Numeric flags and counts use Integer and the id uses Long, so any of them can be
 * null as well as 0. Times are kept as String and nothing here parses them.
 */
package net.ralrador.social.comm.db.entity;

public class VideoInfo {

    /**
     * Long wrapper, so the id can be null; only the constructors and setId assign it.
     */
    private Long id;
    private String videoId;
    private String videoName;
    private String videoURL;
    private String videoPhoto;
    private String videoAuther;
    private String videoAbstract;
    /**
     * playTime and createTime are plain strings; any format or ordering is up to the code that
     * reads them, since nothing here parses or compares them.
     */
    private String playTime;
    private String createTime;
    /**
     * Integer, so a null state can be told apart from 0 when it is read.
     */
    private Integer isValid;                //视频本地保存状态
    private Integer postSize;               //该视频收藏数量
    private Integer downStatus;             //视频下载保存状态
    private Integer isWatch;                //是否点击查看
    /**
     * Kept apart from videoId; nothing in this class links the two values.
     */
    private String videoFileId;                //视频id
    private String videoSaveUrl;
    private String customerId;
    private String resourceType;
    private String resourceClassify;
    private String resourceConfig;
    /**
     * Leaves all nineteen fields null.
     */
    public VideoInfo() {
    }

    /**
     * Sets only id; the other eighteen fields stay null.
     */
    public VideoInfo(Long id) {
        this.id = id;
    }

    /**
     * Assigns each argument to the field of the same name in declaration order; many neighbouring
     * parameters are String or Integer, so two swapped arguments compile and are stored without
     * any error.
     */
    public VideoInfo(Long id, String videoId, String videoName, String videoURL, String videoPhoto, String videoAuther, String videoAbstract, String playTime, String createTime, Integer isValid, Integer postSize, Integer downStatus, Integer isWatch, String videoFileId, String videoSaveUrl, String customerId, String resourceType, String resourceClassify, String resourceConfig) {
        this.id = id;
        this.videoId = videoId;
        this.videoName = videoName;
        this.videoURL = videoURL;
        this.videoPhoto = videoPhoto;
        this.videoAuther = videoAuther;
        this.videoAbstract = videoAbstract;
        this.playTime = playTime;
        this.createTime = createTime;
        this.isValid = isValid;
        this.postSize = postSize;
        this.downStatus = downStatus;
        this.isWatch = isWatch;
        this.videoFileId = videoFileId;
        this.videoSaveUrl = videoSaveUrl;
        this.customerId = customerId;
        this.resourceType = resourceType;
        this.resourceClassify = resourceClassify;
        this.resourceConfig = resourceConfig;
    }

    /**
     * Getters return the stored value as is, null included, with no default.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public Integer getDownStatus() {
        return downStatus;
    }

    public Long getId() {
        return id;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public Integer getIsWatch() {
        return isWatch;
    }

    public String getPlayTime() {
        return playTime;
    }

    public Integer getPostSize() {
        return postSize;
    }

    public String getResourceClassify() {
        return resourceClassify;
    }

    public String getResourceConfig() {
        return resourceConfig;
    }

    public String getResourceType() {
        return resourceType;
    }

    public String getVideoAbstract() {
        return videoAbstract;
    }

    public String getVideoAuther() {
        return videoAuther;
    }

    public String getVideoFileId() {
        return videoFileId;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPhoto() {
        return videoPhoto;
    }

    public String getVideoSaveUrl() {
        return videoSaveUrl;
    }

    public String getVideoURL() {
        return videoURL;
    }

    /**
     * Setters store the argument without checks; null is accepted and overwrites any earlier
     * value.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * downStatus and isValid are separate fields, and no setter keeps them consistent with each
     * other.
     */
    public void setDownStatus(Integer downStatus) {
        this.downStatus = downStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public void setIsWatch(Integer isWatch) {
        this.isWatch = isWatch;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * No range check is made here: any Integer, negative or null included, is stored.
     */
    public void setPostSize(Integer postSize) {
        this.postSize = postSize;
    }

    public void setResourceClassify(String resourceClassify) {
        this.resourceClassify = resourceClassify;
    }

    public void setResourceConfig(String resourceConfig) {
        this.resourceConfig = resourceConfig;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setVideoAbstract(String videoAbstract) {
        this.videoAbstract = videoAbstract;
    }

    public void setVideoAuther(String videoAuther) {
        this.videoAuther = videoAuther;
    }

    public void setVideoFileId(String videoFileId) {
        this.videoFileId = videoFileId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPhoto(String videoPhoto) {
        this.videoPhoto = videoPhoto;
    }

    public void setVideoSaveUrl(String videoSaveUrl) {
        this.videoSaveUrl = videoSaveUrl;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }
}
