/*
 * Holds a video entry's id, name, abstract, storage path, publish time, browse, collection and
 * preferUpNum counts, and a validity flag. All are Strings that start null and are only stored and
 * returned. No method parses the counts or the time, so readers must convert them and handle null
 * or non-numeric text.
 */
package net.ralrador.social.modules.entity;

/**
 * 视频返回APIBeanResource 里面的数据结构
 */
public class VideoResourceBean {
    /**
     * browseNum, collectionNum and preferUpNum are text counts; "42" parses to 42 with
     * Integer.parseInt, but a null value makes that call throw NumberFormatException, so parse
     * defensively.
     */
    private String browseNum;
    private String collectionNum;
    private String videoName;
    /**
     * isValid is a String, and with the getter named getIsValid, bean introspection reports the
     * property as isValid.
     */
    private String isValid;
    private String preferUpNum;
    private String videoAbstract;
    private String videoId;
    private String publishTime;
    private String webStoragePath;

    public String getBrowseNum() {
        return browseNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getPreferUpNum() {
        return preferUpNum;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getVideoAbstract() {
        return videoAbstract;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getWebStoragePath() {
        return webStoragePath;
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

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }
}
