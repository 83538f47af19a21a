/*
 * Stores live-playback records keyed by LiveId and stamps an end time on insert and on update. It
 * also looks records up, deletes them by id, clears the table and closes the database.
 */
package net.ralrador.social.comm.db.service;

import android.text.TextUtils;

import net.ralrador.social.comm.db.dao.MobileLiveInfoDao;
import net.ralrador.social.comm.db.entity.MobileLiveInfo;
import net.ralrador.social.comm.utils.DateUtils;

public class LiveEndRecordService extends BaseService {

    MobileLiveInfoDao mobileLiveInfoDao;
    public LiveEndRecordService(MobileLiveInfoDao mobileLiveInfoDao) {
        super(mobileLiveInfoDao);
        this.mobileLiveInfoDao = mobileLiveInfoDao;
    }


    /**
     * 加入最后一次播放记录
     */
    public void addLiveInfo(MobileLiveInfo mobileLiveInfo) {

        // A null or empty end time is filled with the current date-time, so every inserted record
        // has one; a value the caller supplied is kept.
        if (TextUtils.isEmpty(mobileLiveInfo.getEndTime())) {
            mobileLiveInfo.setEndTime(DateUtils.getCurrentDateTime());
        }
        mobileLiveInfoDao.insertOrReplace(mobileLiveInfo);

    }

    /**
     * 清除视频播放记录
     */
    public void clearData() {
        mobileLiveInfoDao.deleteAll();
    }
    public void closeDataBase() {
        mobileLiveInfoDao.getDatabase().close();
    }


    public void delByVideoId(String liveId) {
        mobileLiveInfoDao.queryBuilder().where(MobileLiveInfoDao.Properties.LiveId.eq(liveId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public MobileLiveInfo selectLiveInfoById(String liveId) {
        // unique() returns null when nothing matches and throws if more than one row has this
        // LiveId.
        return mobileLiveInfoDao.queryBuilder().where(MobileLiveInfoDao.Properties.LiveId.eq(liveId)).unique();
    }

    public void updateVideoInfoPlayPosition(MobileLiveInfo mobileLiveInfo,String lastTime) {

        // lastTime overwrites the end time, and update writes by primary key, so the entity must
        // already be stored.
        mobileLiveInfo.setEndTime(lastTime);
        mobileLiveInfoDao.update(mobileLiveInfo);
    }
}
