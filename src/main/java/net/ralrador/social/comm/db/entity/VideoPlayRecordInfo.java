/*
 * Carries one record of a customer playing a video: which customer, video and site, a time type,
 * the play time and the creation time, all kept as strings, plus a boxed Long id. No field is
 * checked or parsed, so any of them may be null or in whatever form the caller gave.
 */
package net.ralrador.social.comm.db.entity;

import com.daldaro.aspectlibrary.db.action.DataBaseContext;

/**
 * Row of table "video_play_record_info", kept by VideoPlayRecordInfoDao; the sync tasks of
 * comm.utils.sync store and post it as the library's persisted bean.
 */
public class VideoPlayRecordInfo extends DataBaseContext.BasePersistBean {

    /**
     * Boxed Long, so a record built with the no-argument constructor has a null id until one is
     * set.
     */
    private Long id;
    private String customerId;
    private String videoId;
    private String siteId;
    private String timeType;
    private String playTime;
    private String createTime;

    public VideoPlayRecordInfo() {
    }

    /**
     * Builds a record that carries only its id; every other field stays null.
     */
    public VideoPlayRecordInfo(Long id) {
        this.id = id;
    }

    /**
     * Takes the fields in the order they are declared. Nothing is validated, so times keep the
     * exact string form the caller passes in.
     */
    public VideoPlayRecordInfo(Long id, String customerId, String videoId, String siteId, String timeType, String playTime, String createTime) {
        this.id = id;
        this.customerId = customerId;
        this.videoId = videoId;
        this.siteId = siteId;
        this.timeType = timeType;
        this.playTime = playTime;
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
