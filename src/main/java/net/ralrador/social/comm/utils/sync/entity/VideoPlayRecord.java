/*
 * Upload payload for one video's play records, serialized by Gson. It holds four identifying
 * strings plus the play-time pairs, which are already encoded as a JSON string.
 */
package net.ralrador.social.comm.utils.sync.entity;

import com.google.gson.annotations.SerializedName;

public class VideoPlayRecord {

    private String customerId;
    private String videoId;
    private String siteId;
    private String timeType;
    /**
     * The field holds JSON text under the name playTimeList, so the outer JSON carries the pair
     * list as one quoted string rather than as a nested array.
     */
    @SerializedName(value = "playTimeList")
    private String videoPlayRecordSelfListStr;

    /**
     * The value-object converter passes null for the list string here and fills it in with the
     * setter after it reaches the last row.
     */
    public VideoPlayRecord(String customerId, String videoId, String siteId, String timeType, String videoPlayRecordSelfListString) {
        this.customerId = customerId;
        this.videoId = videoId;
        this.siteId = siteId;
        this.timeType = timeType;
        this.videoPlayRecordSelfListStr = videoPlayRecordSelfListString;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTimeType() {
        return timeType;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoPlayRecordSelfListStr() {
        return videoPlayRecordSelfListStr;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoPlayRecordSelfListStr(String videoPlayRecordSelfListStr) {
        this.videoPlayRecordSelfListStr = videoPlayRecordSelfListStr;
    }
}
