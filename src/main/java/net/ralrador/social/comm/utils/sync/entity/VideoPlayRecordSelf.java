/*
 * One play-time and creation-time pair of a play record; Gson serializes a list of these into the
 * playTimeList text of VideoPlayRecord.
 */
package net.ralrador.social.comm.utils.sync.entity;

public class VideoPlayRecordSelf {

    private String playTime;//播放时间
    private String createTime;//创建时间

    public VideoPlayRecordSelf(String playTime, String createTime) {
        this.playTime = playTime;
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPlayTime() {
        return playTime;
    }
}
