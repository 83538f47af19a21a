/*
 * Plain holder for a Long key, an identifier and start and end time strings, each exposed through
 * a getter and setter that do nothing else.
 */
package net.ralrador.social.comm.db.entity;

/**
 * Row of table "mobile_live_info", kept by MobileLiveInfoDao.
 */
public class MobileLiveInfo {

    private Long id;
    private String liveId;
    /**
     * Both times are plain strings; no ordering between startTime and endTime is checked.
     */
    private String startTime;
    private String endTime;

    public MobileLiveInfo() {
    }

    public MobileLiveInfo(Long id) {
        this.id = id;
    }

    /**
     * Sets all four fields in declaration order; the shorter constructors leave the remaining
     * fields null.
     */
    public MobileLiveInfo(Long id, String liveId, String startTime, String endTime) {
        this.id = id;
        this.liveId = liveId;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
