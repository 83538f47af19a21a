/*
 * Supplies the two converters of the video play record sync. One turns a parameter map into a
 * stored VideoPlayRecordInfo row, and the other turns a list of stored rows into a single
 * uploadable VideoPlayRecord. Each call returns a new converter instance.
 */
package net.ralrador.social.comm.utils.sync.converter;

import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;
import net.ralrador.social.comm.utils.sync.entity.VideoPlayRecord;

public final class VideoPlayRecordConvertFactory extends RecorderConverter.Factory<VideoPlayRecordInfo,VideoPlayRecord> {
    @Override
    public RecorderConverter<Map, VideoPlayRecordInfo> persistenceObjectConverter() {
        return new VideoPlayRecordPersistenceObjectConverter();
    }

    @Override
    public RecorderConverter<List<VideoPlayRecordInfo>, VideoPlayRecord> valueObjectConverter() {
        return new VideoPlayRecordValueObjectConverter();
    }
}
