/*
 * Two static entry points drive the video play record sync. The first stores one record: its
 * scheduler converts the given map into a VideoPlayRecordInfo, writes it through the video play
 * record DAO provider, and runs the create task. The second uploads stored records: its scheduler
 * reads rows through the same kind of provider, folds them into one VideoPlayRecord with the
 * value-object converter, and posts that record with VideoPlayRecordPostClient.
 */
package net.ralrador.social.comm.utils.sync;

import com.daldaro.aspectlibrary.sync.common.client.HttpClient;
import com.daldaro.aspectlibrary.sync.common.converts.RecorderConverter;
import com.daldaro.aspectlibrary.sync.common.dao.GreenDAOProvider;
import com.daldaro.aspectlibrary.sync.common.dao.Provider;

import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;
import net.ralrador.social.comm.utils.sync.converter.VideoPlayRecordConvertFactory;
import net.ralrador.social.comm.utils.sync.entity.VideoPlayRecord;

public class VideoPlayRecordTrackManager {


    /**
     * The map is captured by the anonymous scheduler and returned unchanged from getParam. Each
     * call builds its own scheduler, converter and provider.
     */
    public static void createVideoPlayRecord(final Map<String,Object> params){
        final VideoPlayRecordTaskScheduler scheduler = new VideoPlayRecordTaskScheduler() {
            @Override
            protected RecorderConverter<Map, VideoPlayRecordInfo> getConverter() {
                return new VideoPlayRecordConvertFactory().persistenceObjectConverter();
            }

            @Override
            protected Map<String, Object> getParam() {
                return params;
            }

            @Override
            protected Provider<VideoPlayRecordInfo, Long> getProvider() {
                return new GreenDAOProvider<>(new VideoPlayRecordAction());
            }
        };
        scheduler.create(VideoPlayRecordTaskScheduler.TASK_CREATE_VIDEO_PLAY_RECORD).execute();
    }

    public static void createVideoPlayRecord(){
        final VideoPlayRecordTaskScheduler scheduler = new VideoPlayRecordTaskScheduler() {
            @Override
            protected RecorderConverter<List<VideoPlayRecordInfo>, VideoPlayRecord> getValueObjectConverter() {
                return new VideoPlayRecordConvertFactory().valueObjectConverter();
            }

            @Override
            protected HttpClient<VideoPlayRecord> getHttpClient() {
                return new VideoPlayRecordPostClient<>();
            }
            @Override
            protected int getMaxLimit() {
                // Upper limit handed to the post task, fixed at 100.
                return 100;
            }
            @Override
            protected Provider<VideoPlayRecordInfo, Long> getProvider() {
                return new GreenDAOProvider<>(new VideoPlayRecordAction());
            }
        };
        // This path uses checkAndExecute, while the create path calls execute directly.
        scheduler.create(VideoPlayRecordTaskScheduler.TASK_POST_SPECIFY_VIDEO_PLAY_RECORD).checkAndExecute();
    }
}
