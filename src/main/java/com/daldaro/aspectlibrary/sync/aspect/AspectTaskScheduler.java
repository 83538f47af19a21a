package com.daldaro.aspectlibrary.sync.aspect;

import com.daldaro.aspectlibrary.db.entity.AspectInfo;
import com.daldaro.aspectlibrary.sync.aspect.entity.BrowseRecord;
import com.daldaro.aspectlibrary.sync.common.tasks.AbsTask;
import com.daldaro.aspectlibrary.sync.common.tasks.CreateRecordByMapTask;
import com.daldaro.aspectlibrary.sync.common.tasks.PostSpecifyTask;
import com.daldaro.aspectlibrary.sync.common.tasks.Scheduler;

/**
 * Builds the tracking tasks from an integer task type.
 */
class AspectTaskScheduler extends Scheduler<BrowseRecord, AspectInfo, Long> {

    /**
     * Stores one record built from the parameter map.
     */
    static final int TASK_CREATE_LOG = 0;
    /**
     * Posts the parameter map at once, without storing it.
     */
    static final int TASK_POST_INSTANTLY = 1;
    /**
     * Posts the stored records and deletes those the server accepted.
     */
    static final int TASK_POST_SPECIFY = 2;

    public AbsTask create(int taskType) {
        AbsTask task;
        switch (taskType) {
            case TASK_CREATE_LOG:
                task = create(CreateRecordByMapTask.class);
                break;
            case TASK_POST_INSTANTLY:
                task = new PostInstantlyTask(requireToOverride(getParam(), "need to override method - getParam()"));
                break;
            case TASK_POST_SPECIFY:
                task = create(PostSpecifyTask.class);
                break;
            default:
                throw new IllegalArgumentException("argument type is illegal, " +
                        "must be one of TASK_CREATE_LOG, TASK_POST_INSTANTLY, TASK_POST_SPECIFY");
        }
        return task;
    }
}
