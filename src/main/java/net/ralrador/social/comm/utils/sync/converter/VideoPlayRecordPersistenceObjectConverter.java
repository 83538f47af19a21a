/*
 * Turns a parameter map into a VideoPlayRecordInfo row by reading six fixed keys and storing each
 * value as text.
 */
package net.ralrador.social.comm.utils.sync.converter;

import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;

import java.util.Map;

import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;

public class VideoPlayRecordPersistenceObjectConverter implements RecorderConverter<Map,VideoPlayRecordInfo> {
    @Override
    public VideoPlayRecordInfo convert(Map o) {
        VideoPlayRecordInfo videoPlayRecordInfo = new VideoPlayRecordInfo();
        // Keys are case-sensitive. A missing key and a key mapped to null both become an empty
        // string, so the setters are never passed null.
        Object customerId = o.get("customerId");
        Object videoId = o.get("videoId");
        Object siteId = o.get("siteId");
        Object timeType = o.get("timeType");
        Object playTime = o.get("playTime");
        Object createTime = o.get("createTime");
        videoPlayRecordInfo.setCustomerId(customerId == null?"":customerId.toString());
        videoPlayRecordInfo.setVideoId(videoId == null?"":videoId.toString());
        videoPlayRecordInfo.setSiteId(siteId == null?"":siteId.toString());
        videoPlayRecordInfo.setTimeType(timeType == null?"":timeType.toString());
        // playTime and createTime use string concatenation instead of toString, which yields the
        // same text for non-null values; a Long 1500 becomes "1500".
        videoPlayRecordInfo.setPlayTime(playTime == null?"":playTime+"");
        videoPlayRecordInfo.setCreateTime(createTime == null?"":createTime+"");
        return videoPlayRecordInfo;
    }
}
