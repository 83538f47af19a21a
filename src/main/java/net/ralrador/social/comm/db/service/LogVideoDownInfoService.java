/*
 * Keeps a download log per video in log_video_download, holding create and update times, a down
 * status, a sync status and an is_valid flag. Writes go through greenDAO or through plain SQL.
 * updateByVideoId passes is_valid 0, and every reader here filters on is_valid = 1.
 * updateDownStatus and updateSyncStatus change only rows that are still valid.
 */
package net.ralrador.social.comm.db.service;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.comm.db.dao.LogVideoDownInfoDao;
import net.ralrador.social.comm.db.entity.LogVideoDownInfo;
import net.ralrador.social.comm.utils.DateUtils;

public class LogVideoDownInfoService extends BaseService {
    LogVideoDownInfoDao logVideoDownInfoDao;

    public LogVideoDownInfoService(LogVideoDownInfoDao mDao) {
        super(mDao);
        logVideoDownInfoDao = mDao;
    }

    /**
     * 单个 下载视频数据加入
     */
    public void addLogVideo(LogVideoDownInfo videoInfo) {

        // A null or empty create time becomes the current date-time.
        if (TextUtils.isEmpty( videoInfo.getCreateTime() )) {
            videoInfo.setCreateTime( DateUtils.getCurrentDateTime() );
        }
        logVideoDownInfoDao.insertOrReplace( videoInfo );
    }

    public void addVideoList(final List<LogVideoDownInfo> valueList) {

        if (!valueList.isEmpty()) {
            logVideoDownInfoDao.getSession().runInTx( new Runnable() {
                @Override
                public void run() {
                    int tmpCount = valueList.size();
                    for (int j = 0; j < tmpCount; j++) {
                        if (TextUtils.isEmpty( valueList.get( j ).getCreateTime() )) {
                            valueList.get( j ).setCreateTime( DateUtils.getCurrentDateTime() );
                        }
                        // The update time is filled here as well, which addLogVideo on its own
                        // does not do.
                        if (TextUtils.isEmpty( valueList.get( j ).getUpdateTime() )) {
                            valueList.get( j ).setUpdateTime( DateUtils.getCurrentDateTime() );
                        }

                        // This calls addLogVideo inside the same transaction; its create-time
                        // check finds a value already set, so only its insertOrReplace has effect.
                        addLogVideo( valueList.get( j ) );
                    }
                }
            } );

        }
    }

    /**
     * 清除视频下载信息
     */
    public void clearData() {
        logVideoDownInfoDao.deleteAll();
    }

    public void delByVideoId(String videoId) {

        logVideoDownInfoDao.queryBuilder().where( LogVideoDownInfoDao.Properties.VideoId.eq(videoId ) ).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<LogVideoDownInfo> searchData(String videoId, String syncStatus) {
        StringBuilder sql = new StringBuilder( "SELECT * FROM log_video_download where is_valid=1" );
        List<String> args = new ArrayList<>();
        // Each filter appends its ? and its value together and in the same order, so placeholders
        // and args line up; a null or empty value adds neither.
        if (!TextUtils.isEmpty( syncStatus )) {
            sql.append( " and sync_status=?" );
            args.add( syncStatus );
        }

        if (!TextUtils.isEmpty( videoId )) {
            sql.append( " and video_id=?" );
            args.add( videoId );
        }
        return logVideoDownInfoDao.queryRaw( sql.toString(), args.toArray( new String[0] ) );

    }

    /**
     * 按照视频ID查询
     */
    public LogVideoDownInfo searchData(String videoId) {
        // Only valid rows count here. unique() returns null when none match and throws when more
        // than one valid row shares the videoId.
        return logVideoDownInfoDao.queryBuilder().where( LogVideoDownInfoDao.Properties.IsValid.eq("1" ), LogVideoDownInfoDao.Properties.VideoId.eq(videoId ) ).unique();
    }


    public void updateByVideoId(String videoId) {

        ContentValues values = new ContentValues();
        // Setting is_valid to 0 keeps the row but drops it out of every is_valid=1 query.
        values.put( "is_valid", 0 );
        update( "log_video_download", "video_id", videoId, values );

    }


    public void updateDownStatus(String videoId, String updateTime, int downStatus, int syncStatus) {

        // The two int statuses are written into the SQL text, while the strings are bound; for
        // example, downStatus 2 and syncStatus 0 give "down_status=2,sync_status=0".
        String sql = "update log_video_download set update_time=?,down_status=" + downStatus + ",sync_status=" + syncStatus + " where video_id=? and is_valid=1";

        logVideoDownInfoDao.getDatabase().execSQL( sql, new Object[]{updateTime, videoId} );
    }


    public void updateSyncStatus(String updateTime, String SyncStatus, String where_SyncStatus) {
        // Moves every valid row from where_SyncStatus to SyncStatus in one statement; the array
        // order matches the three placeholders.
        String sql = "update log_video_download set sync_status=?,update_time=? where is_valid=1 and sync_status=?";
        logVideoDownInfoDao.getDatabase().execSQL( sql, new Object[]{SyncStatus, updateTime, where_SyncStatus} );
    }
}
