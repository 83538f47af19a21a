/*
 * Plain data holder for eight values: a Long key, two identifiers, three Integer status fields and
 * two timestamps kept as strings. Each accessor only reads or writes its own field, with no
 * validation.
 */
package net.ralrador.social.comm.db.entity;

/**
 * Row of table "log_video_download", kept by LogVideoDownInfoDao.
 */
public class LogVideoDownInfo {

    /**
     * Null until a key is assigned; the id-only constructor sets just this field.
     */
    private Long id;
    private String videoId;
    private String customerId;
    /**
     * The three status fields are Integer, so an unset status stays null rather than reading as 0.
     */
    private Integer downStatus;
    private Integer syncStatus;
    private Integer isValid;
    /**
     * Both times are free-form strings; nothing here parses them or checks that updateTime is not
     * earlier than createTime.
     */
    private String createTime;
    private String updateTime;

    public LogVideoDownInfo() {
    }

    public LogVideoDownInfo(Long id) {
        this.id = id;
    }

    /**
     * Stores each argument as given, in field order, nulls included.
     */
    public LogVideoDownInfo(Long id, String videoId, String customerId, Integer downStatus, Integer syncStatus, Integer isValid, String createTime, String updateTime) {
        this.id = id;
        this.videoId = videoId;
        this.customerId = customerId;
        this.downStatus = downStatus;
        this.syncStatus = syncStatus;
        this.isValid = isValid;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public Integer getDownStatus() {
        return downStatus;
    }

    public void setDownStatus(Integer downStatus) {
        this.downStatus = downStatus;
    }

    public Integer getSyncStatus() {
        return syncStatus;
    }

    public void setSyncStatus(Integer syncStatus) {
        this.syncStatus = syncStatus;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
