package net.ralrador.social.comm.utils.sync.converter;

import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;
import net.ralrador.social.comm.utils.sync.entity.VideoPlayRecord;
import net.ralrador.social.comm.utils.sync.entity.VideoPlayRecordSelf;

/**
 * Folds a batch of stored rows into one VideoPlayRecord. The ids and timeType come from the first
 * row only. Every row of the first row's video adds one playTime/createTime pair; rows of another
 * video are taken out of the batch, so they stay stored for a later upload (only the batch's rows
 * are deleted once it is posted).
 */
public class VideoPlayRecordValueObjectConverter implements RecorderConverter<List<VideoPlayRecordInfo>,VideoPlayRecord> {

    @Override
    public VideoPlayRecord convert(List<VideoPlayRecordInfo> videoPlayRecordInfos) {
        VideoPlayRecord videoPlayRecord = null;
        List<VideoPlayRecordSelf> playTimeList = new LinkedList<>();
        String playTimeStr = null;
        String videoId = videoPlayRecordInfos.get(0).getVideoId();
        for(Iterator<VideoPlayRecordInfo> it = videoPlayRecordInfos.iterator(); it.hasNext();){
            if(!videoId.equals(it.next().getVideoId())){
                it.remove();
            }
        }
        for(int i = 0; i < videoPlayRecordInfos.size();i++){
            VideoPlayRecordInfo playRecordInfo = videoPlayRecordInfos.get(i);
            if(i == 0){
                // playTimeStr is still null at this point. The JSON list is set after the last row
                // has been added.
                videoPlayRecord = new VideoPlayRecord(playRecordInfo.getCustomerId(),playRecordInfo.getVideoId(),playRecordInfo.getSiteId(),playRecordInfo.getTimeType(),playTimeStr);
            }
            VideoPlayRecordSelf playTimeInfo = new VideoPlayRecordSelf(playRecordInfo.getPlayTime(),playRecordInfo.getCreateTime());
            playTimeList.add(playTimeInfo);
            if(i == videoPlayRecordInfos.size()-1){
                // Example: two rows give a JSON array string holding two {playTime, createTime}
                // objects.
                playTimeStr = new Gson().toJson(playTimeList,new TypeToken<List<VideoPlayRecordSelf>>(){}.getType());
                videoPlayRecord.setVideoPlayRecordSelfListStr(playTimeStr);
            }
        }
        return videoPlayRecord;
    }
}
