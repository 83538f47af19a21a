/*
 * Maps an integer task code to one of the library's sync tasks. Code 0 builds a task that creates
 * a stored record from a map, and code 1 builds a task that posts selected stored records. The
 * scheduler is typed over the uploaded VideoPlayRecord, the stored VideoPlayRecordInfo and its
 * Long key. Subclasses supply the converter, parameters, provider and client that these tasks use.
 */
package net.ralrador.social.comm.utils.sync;

import com.daldaro.aspectlibrary.sync.common.tasks.AbsTask;
import com.daldaro.aspectlibrary.sync.common.tasks.CreateRecordByMapTask;
import com.daldaro.aspectlibrary.sync.common.tasks.PostSpecifyTask;
import com.daldaro.aspectlibrary.sync.common.tasks.Scheduler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;
import net.ralrador.social.comm.utils.sync.entity.VideoPlayRecord;

public class VideoPlayRecordTaskScheduler extends Scheduler<VideoPlayRecord,VideoPlayRecordInfo, Long> {

    public static final int TASK_CREATE_VIDEO_PLAY_RECORD = 0;
    public static final int TASK_POST_SPECIFY_VIDEO_PLAY_RECORD = 1;

    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    public @interface TaskType {
    }

    public AbsTask create(@TaskType int taskType) {
        AbsTask task = null;
        switch (taskType) {
            case TASK_CREATE_VIDEO_PLAY_RECORD:
                task = create(CreateRecordByMapTask.class);
                break;
            case TASK_POST_SPECIFY_VIDEO_PLAY_RECORD:
                task = create(PostSpecifyTask.class);
                break;
            default:
                // Any other code, such as 2, fails here at once, so the method never returns a
                // null task.
                throw new IllegalArgumentException("argument type is illegal, " +
                        "must be one of TASK_CREATE_LOG, TASK_POST_INSTANTLY, TASK_POST_SPECIFY");
        }
        return task;
    }
}
