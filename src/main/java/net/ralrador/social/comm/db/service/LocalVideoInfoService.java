/*
 * Records downloaded videos. addVideo upserts keyed by the video_id column: it asks the inherited
 * helpers whether that id exists and, if so, copies the stored primary key onto the entity so that
 * update hits that row. Every reader sees only rows with IsValid "1". searchByName and searchById
 * also require DownStatus "2", while searchVideoInfoById does not.
 */
package net.ralrador.social.comm.db.service;

import android.text.TextUtils;

import java.util.List;

import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.utils.DateUtils;

public class LocalVideoInfoService extends BaseService {

    VideoInfoDao videoInfoDao;
    public LocalVideoInfoService(VideoInfoDao videoInfoDao) {
        super(videoInfoDao);
        this.videoInfoDao = videoInfoDao;
    }


    /**
     * 单个 下载视频数据加入
     */
    public void addVideo(VideoInfo videoInfo) {
        // Existence is checked on the video_id column rather than the primary key, so a new entity
        // with a known videoId updates the existing row and does not add a second one.
        if(!isExistByField("video_info",VideoInfoDao.Properties.VideoId.columnName, videoInfo.getVideoId())){
            videoInfoDao.insertOrReplace( videoInfo );
        }else{
            // update writes by primary key, so the stored row's key has to be set on the entity
            // first.
            videoInfo.setId( selectPrimarykeyId("video_info",VideoInfoDao.Properties.VideoId.columnName,videoInfo.getVideoId()));
            videoInfoDao.update(videoInfo);
        }
    }

    public void addVideoList(final List<VideoInfo> valueList) {

            // Unlike addVideo, this path does no video_id lookup, and insertOrReplace matches only
            // by primary key. An empty list skips the transaction.
            if (!valueList.isEmpty()) {
                videoInfoDao.getSession().runInTx( new Runnable() {
                    @Override
                    public void run() {
                        int  tmpCount = valueList.size();
                        for (int j = 0; j < tmpCount; j++) {
                            // A null or empty create time gets the current date-time; existing
                            // values stay.
                            if(TextUtils.isEmpty(valueList.get( j ) .getCreateTime())){
                                valueList.get( j ).setCreateTime(DateUtils.getCurrentDateTime());
                            }
                            videoInfoDao.insertOrReplace( valueList.get( j ) );
                        }
                    }
                });

        }
    }

    /**
     * 清除视频下载信息
     */
    public void clearData() {
        videoInfoDao.deleteAll();
    }
    public void closeDataBase() {
        videoInfoDao.getDatabase().close();
    }

    public void delByName(String videoName) {

        // Deletes every row with this name, whether valid or not, without detaching cached
        // entities from greenDAO's identity scope.
        videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.VideoName.eq(videoName)).buildDelete().executeDeleteWithoutDetachingEntities();
    }
    public void delByVideoId(String videoId) {

        videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.VideoId.eq(videoId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

public List<VideoInfo> searchAllData(){

    return videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.eq("1")).list();
}


    /**
     * 根据视频名称查询数据
     */
    public List<VideoInfo> searchByName(String videoName){

        return videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoName.eq(videoName),VideoInfoDao.Properties.DownStatus.eq("2")).list();
    }

    /**
     * 按照视频ID查询
     */
    public List<VideoInfo> searchById(String videoId){
        return videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoId.eq(videoId),VideoInfoDao.Properties.DownStatus.eq("2")).list();
    }
    /**
     * 根据视频ID查询视频信息
     */
    public VideoInfo searchVideoInfoById(String videoId){
     List<VideoInfo> infoList = videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.eq("1"), VideoInfoDao.Properties.VideoId.eq(videoId)).list();
       // Several rows can match; the first in query order is returned, and null when none match.
       if(infoList != null && infoList.size() >0){
           return infoList.get( 0 );
       }
        return null;
    }
    public void updateVideoInfoPlayPosition(VideoInfo videoInfo,int playPosition) {

        // The play position is stored in the postSize field.
        videoInfo.setPostSize( playPosition);
        videoInfoDao.update(videoInfo);
    }
}
