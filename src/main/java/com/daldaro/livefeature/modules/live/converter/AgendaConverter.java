/*
 * Maps one agenda record, held as a raw HashMap, to a ConferenceAgendaBean by copying every known
 * key. Each value is read as a string through TextHelper.getStringFromMap. refVideoId, id and
 * isHeader are then turned into ints through AuthorshipIndexUtil.parseInt with 0 as the second
 * argument. AgendaConverterFactory hands out instances of this class.
 */
package com.daldaro.livefeature.modules.live.converter;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.modules.live.entity.ConferenceAgendaBean;

import java.util.HashMap;

public class AgendaConverter implements Converter<HashMap, ConferenceAgendaBean> {

    @Override
    public ConferenceAgendaBean convert(HashMap item) {
        // Keys mix snake_case (is_online, play_back_id, live_id) and camelCase spellings; each
        // must match the record's key exactly, or that bean field gets whatever getStringFromMap
        // returns for a missing key.
        String is_online = TextHelper.getStringFromMap(item, "is_online");
        String topic = TextHelper.getStringFromMap(item, "topic");
        String videoLogoUrl = TextHelper.getStringFromMap(item, "videoLogoUrl");
        String playBackId = TextHelper.getStringFromMap(item, "play_back_id");
        String videoUrl = TextHelper.getStringFromMap(item, "videoUrl");
        String refVideoId = TextHelper.getStringFromMap(item, "refVideoId");
        String endTime = TextHelper.getStringFromMap(item, "endTime");
        String videoName = TextHelper.getStringFromMap(item, "videoName");
        String lecturer = TextHelper.getStringFromMap(item, "lecturer");
        String liveId = TextHelper.getStringFromMap(item, "live_id");
        String id = TextHelper.getStringFromMap(item, "id");
        String startTime = TextHelper.getStringFromMap(item, "startTime");
        String videoId = TextHelper.getStringFromMap(item, "videoId");
        String isHeader = TextHelper.getStringFromMap(item, "isHeader");
        String conName = TextHelper.getStringFromMap(item, "conName");
        ConferenceAgendaBean bean = new ConferenceAgendaBean();
        bean.setIs_online(is_online);
        bean.setTopic(topic);
        bean.setVideoLogoUrl(videoLogoUrl);
        bean.setPlay_back_id(playBackId);
        bean.setVideoUrl(videoUrl);
        // Only refVideoId, id and isHeader become ints; every other field is stored as the string
        // read above.
        bean.setRefVideoId(AuthorshipIndexUtil.parseInt(refVideoId, 0));
        bean.setEndTime(endTime);
        bean.setVideoName(videoName);
        bean.setLecturer(lecturer);
        bean.setLive_id(liveId);
        bean.setId(AuthorshipIndexUtil.parseInt(id, 0));
        bean.setStartTime(startTime);
        bean.setVideoId(videoId);
        bean.setIsHeader(AuthorshipIndexUtil.parseInt(isHeader, 0));
        bean.setConName(conName);
        return bean;
    }
}
