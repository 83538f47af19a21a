/*
 * Describes one video: id, name, type name, abstract, storage path, publish time, play time, a
 * validity flag, and browse, collection and like counts. Every field is a String paired with a
 * getter and setter. Nothing converts or checks the values, so the callers that set and read
 * counts, times and the flag decide what they mean.
 */
package net.ralrador.social.modules.entity.video;

/**
 * 视频资源的描述
 *
 */
public class ResourceBean {

    /**
     * 浏览数
     */
    private String browseNum;
    /**
     * 收藏数
     */
    private String collectionNum;
    /**
     * 是否有效
     */
    private String isValid;
    /**
     * 播放时长
     */
    private String playTime;
    /**
     * 点赞数
     */
    private String preferUpNum;
    /**
     * 发布时间
     */
    private String publishTime;
    /**
     *视频摘要
     */
    private String videoAbstract;
    /**
     * 视频id
     */
    private String videoId;
    /**
     * 视频的名称
     */
    private String videoName;
    /**
     * 视频类型名称
     */
    private String videoTypeName;
    /**
     * 视频资源的路径
     */
    private String webStoragePath;
    /**
     * Count kept as text; compare numerically only after parsing, since "100" sorts before "99" as
     * Strings.
     */
    public String getBrowseNum() {
        return this.browseNum;
    }
    public String getCollectionNum() {
        return this.collectionNum;
    }
    /**
     * Validity is text, not a boolean; which values mean valid is not fixed here.
     */
    public String getIsValid() {
        return this.isValid;
    }
    /**
     * Play time as stored text; no unit or format is applied.
     */
    public String getPlayTime() {
        return this.playTime;
    }
    public String getPreferUpNum() {
        return this.preferUpNum;
    }
    public String getPublishTime() {
        return this.publishTime;
    }
    public String getVideoAbstract() {
        return this.videoAbstract;
    }
    public String getVideoId() {
        return this.videoId;
    }
    public String getVideoName() {
        return this.videoName;
    }
    public String getVideoTypeName() {
        return this.videoTypeName;
    }
    /**
     * Path returned exactly as stored, with no checks.
     */
    public String getWebStoragePath() {
        return this.webStoragePath;
    }
    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }
    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }
    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }
    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }
    public void setPreferUpNum(String preferUpNum) {
        this.preferUpNum = preferUpNum;
    }
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    public void setVideoAbstract(String videoAbstract) {
        this.videoAbstract = videoAbstract;
    }
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
    public void setVideoTypeName(String videoTypeName) {
        this.videoTypeName = videoTypeName;
    }
    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }



}
