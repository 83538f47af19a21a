/*
 * Stores and queries per-customer video upload records through a greenDAO DAO, adding key-based
 * and video-id-based lookups and deletes on top of BaseService helpers that take table and column
 * names as strings. Single inserts pick insert or update after a key check, while list inserts
 * replace rows inside one transaction. Customer queries filter on fixed UploadStatus values.
 */
package net.ralrador.social.comm.db.service;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.comm.db.dao.UploadVideoInfoDao;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;

import org.greenrobot.greendao.query.DeleteQuery;

/**
 * 上传视频服务
 */
public class UploadVideoInfoService extends BaseService {
    /**
     * The same DAO passed to BaseService, kept with its concrete type so the generated Properties
     * can be used in queries.
     */
    UploadVideoInfoDao uploadVideoInfoDao;

    public UploadVideoInfoService(UploadVideoInfoDao dao) {
        super(dao);
        uploadVideoInfoDao = dao;
    }


    public void inseartUploadVideoInfo(UploadVideoInfo info) {
        // An absent key inserts the row; a present one goes through update, which writes the row
        // matching the entity's primary key.
        if (!isExistByField("upload_video_info", "key", info.getKey())) {
            uploadVideoInfoDao.insertOrReplace(info);
        } else {
            updateVideoInfo(info);
        }
    }

    public List<UploadVideoInfo> selectNotUploadVideoInfo(String customerId) {
        // An empty or null customer id skips the query and returns a new empty list instead of
        // matching rows with no customer.
        if (!TextUtils.isEmpty(customerId)) {
            return uploadVideoInfoDao.queryBuilder()
                    .where(UploadVideoInfoDao.Properties.CustomerId.eq(customerId), UploadVideoInfoDao.Properties.UploadStatus.notEq(300))
                    .list();
        }
        return new ArrayList<>();
    }

    /**
     * Returns only rows with status exactly 100, which are always also among those
     * selectNotUploadVideoInfo returns, since 100 is not 300.
     */
    public List<UploadVideoInfo> selectUploadingVideoInfo(String customerId) {
        if (!TextUtils.isEmpty(customerId)) {
            return uploadVideoInfoDao.queryBuilder()
                    .where(UploadVideoInfoDao.Properties.CustomerId.eq(customerId), UploadVideoInfoDao.Properties.UploadStatus.eq(100))
                    .list();
        }
        return new ArrayList<>();
    }

    public int selectVideoInfoCount(String customerId) {
        return selectFormCount("upload_video_info", customerId);
    }

    public void inseartUploadVideoInfoList(final List<UploadVideoInfo> uploadVideoInfos) {
        if (!uploadVideoInfos.isEmpty()) {
            // The whole list is written in one transaction, so an exception part-way rolls back
            // every insert made so far.
            uploadVideoInfoDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    int size=uploadVideoInfos.size();
                    for (int i=0;i<size;i++) {
                        uploadVideoInfoDao.insertOrReplace(uploadVideoInfos.get(i));
                    }

                }
            });

        }

    }


    public void deltetVideoInfoById(String key) {
        if (isExistByField("upload_video_info", "key", key)) {
            DeleteQuery<UploadVideoInfo> bd = uploadVideoInfoDao.queryBuilder()
                    .where(UploadVideoInfoDao.Properties.Key.eq(key)).buildDelete();
            // Deletes in SQL only; entities already loaded into the session's identity scope stay
            // attached and keep their values.
            bd.executeDeleteWithoutDetachingEntities();
        }
    }

    public void deleteVideoInfo(UploadVideoInfo uploadVideoInfo) {
        uploadVideoInfoDao.delete(uploadVideoInfo);
    }

    /**
     * Drops every stored upload task, of every customer.
     */
    public void deleteAll() {
        uploadVideoInfoDao.deleteAll();
    }


    public UploadVideoInfo selectUploadVideoInfoById(String customerId, String videoId) {
        // unique() returns null when no row matches both ids and throws if more than one row does.
        return uploadVideoInfoDao.queryBuilder()
                .where(UploadVideoInfoDao.Properties.CustomerId.eq(customerId), UploadVideoInfoDao.Properties.VideoNetId.eq(videoId))
                .unique();
    }

    public void deleteVideoInfoByVideoId(String videoId) {
        DeleteQuery<UploadVideoInfo> bd = uploadVideoInfoDao.queryBuilder()
                .where(UploadVideoInfoDao.Properties.VideoNetId.eq(videoId)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateVideoInfo(UploadVideoInfo info) {
        uploadVideoInfoDao.update(info);
    }
}
