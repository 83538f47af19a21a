/*
 * Reads and writes the per-customer VideoInfo table holding names, save paths, watch flags,
 * download status and play position. Most lookups require IsValid "1" plus a customer id, and
 * status columns hold text, so numeric statuses are converted to strings before comparison. Writes
 * mix greenDAO entity calls, raw SQL run on the DAO's database, and a BaseService update that
 * takes table and column names; the raw SQL paths change rows without touching entities greenDAO
 * has already loaded.
 */
package net.ralrador.social.comm.db.service;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.List;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.utils.DateUtils;

import org.greenrobot.greendao.query.DeleteQuery;

/**
 * 数据库服务
 */
public class VideoInfoService extends BaseService {
    /**
     * The same DAO passed to BaseService, kept with its concrete type for typed queries and raw
     * database access.
     */
    VideoInfoDao videoInfoDao;

    public VideoInfoService(VideoInfoDao dao) {
        super(dao);
        videoInfoDao = dao;
    }

    public void addVideo(VideoInfo bean) {
        // Rows are written only while AuthorityUserControl reports a non-empty user id; otherwise
        // the bean is dropped without notice.
        if (!TextUtils.isEmpty(AuthorityUserControl.getInstance().getUserId()))
            videoInfoDao.insertOrReplace(bean);
    }

    public void updateVideoInfoWatchStatus(String videoFileId, String isWatch) {
        // The value is matched against the video_id column; as bound arguments, neither string
        // needs escaping, and loaded VideoInfo objects keep their old is_watch.
        String sql = "update video_info set is_watch=? where video_id=?";
        videoInfoDao.getDatabase().execSQL(sql, new String[]{isWatch, videoFileId});
    }

    public void clearData() {
        // Removes rows of every customer, not just the current one.
        videoInfoDao.deleteAll();
    }

    /**
     * 批量添加视频
     */
    public void addVideoList(final List<VideoInfo> valueList) {
        if (!valueList.isEmpty()) {
            videoInfoDao.getSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    int size = valueList.size();
                    for (int i = 0; i < size; i++) {
                        // A missing createTime is filled in on the caller's own objects before the
                        // upsert, all inside one transaction that rolls back as a whole on
                        // failure.
                        if (TextUtils.isEmpty(valueList.get(i).getCreateTime())) {
                            valueList.get(i).setCreateTime(DateUtils.getCurrentDateTime());
                        }
                        videoInfoDao.insertOrReplace(valueList.get(i));
                    }

                }
            });

        }
    }


    public void delByName(String name) {
        DeleteQuery<VideoInfo> bd = videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.VideoName.eq(name)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * 根据videoid删除表中的数据
     *
     * @param videoId
     */
    public void delByVideoId(String videoId) {
        DeleteQuery<VideoInfo> bd = videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.VideoId.eq(videoId)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void updateVideoInfoStatus(String videoFileId, String status) {
        // Raw SQL keyed on video_id, like the watch-flag update, so cached entities are not
        // refreshed.
        videoInfoDao.getDatabase().execSQL("update video_info set down_status=? where video_id=?", new String[]{status, videoFileId});

    }

    /**
     * 更新播放位置
     */
    public void updateVideoInfoPlayPosition(VideoInfo videoInfo, int videoPosition) {
        // update writes the full row by primary key, so the VideoInfo should come from this table
        // rather than be freshly built.
        videoInfo.setPostSize(videoPosition);
        videoInfoDao.update(videoInfo);
    }

    public void updateVideoInfoByPath(String status, String videoPath) {
        ContentValues values = new ContentValues();
        values.put("down_status", status);
        // Hands BaseService.update the table, the where column video_save_url, the path, and a
        // down_status value.
        update("video_info", "video_save_url", videoPath, values);
    }

    public List<VideoInfo> searchViewoInfoNotDownLoad(String customerId) {
        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.DownStatus.notEq("6"), VideoInfoDao.Properties.CustomerId.eq(customerId))
                .list();
    }

    /**
     * The int is turned into text, e.g. 2 becomes "2", because DownStatus is compared as a string.
     */
    public List<VideoInfo> searchVideoInfoByStatus(int status, String customerId) {
        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.DownStatus.eq(status + ""), VideoInfoDao.Properties.CustomerId.eq(customerId))
                .list();
    }


    public VideoInfo searchVideoInfoById(String videoId, String customerId) {

        // Unlike the other lookups there is no IsValid filter; unique() returns null for no match
        // and throws if several rows share both ids.
        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.VideoId.eq(videoId), VideoInfoDao.Properties.CustomerId.eq(customerId))
                .unique();
    }

    public VideoInfo searchVideoInfoByVoideFileId(String videoFileId) {

        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoFileId.eq(videoFileId))
                .unique();
    }

    public List<VideoInfo> searchAllData() {
        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.IsValid.eq("1"))
                .list();
    }

    public List<VideoInfo> searchById(String id) {
        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoId.eq(id), VideoInfoDao.Properties.DownStatus.eq("2"))
                .list();
    }

    public List<VideoInfo> searchByName(String name) {
        return videoInfoDao.queryBuilder()
                .where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoName.eq(name), VideoInfoDao.Properties.DownStatus.eq("2"))
                .list();

    }

    public void closeDataBase() {
        // Closes the DAO's underlying database, so later queries through videoInfoDao fail until
        // it is opened again.
        videoInfoDao.getDatabase().close();
    }

    public VideoInfo searchVideoInfoByPath(String savePath,String customerId) {
        VideoInfo videoInfo=null;
        try {
            videoInfo= videoInfoDao.queryBuilder()
                    .where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoSaveUrl.eq(savePath),VideoInfoDao.Properties.CustomerId.eq(customerId))
                    .unique();
        } catch (Exception e) {
            // Any exception, including unique() meeting more than one row, is printed and yields
            // null, the same result as no match.
            e.printStackTrace();
        }
        return videoInfo;
    }
}
