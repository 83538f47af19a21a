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
        // The existence check is by the VideoId property, not by primary key.
        if(!isExistByField("video_info",VideoInfoDao.Properties.VideoId.e, videoInfo.getVideoId())){
            videoInfoDao.insertOrReplace( videoInfo );
        }else{
            // The stored row's key is copied onto the incoming entity so that update overwrites
            // that row instead of inserting a second one with the same video id.
            videoInfo.setId( selectPrimarykeyId("video_info",VideoInfoDao.Properties.VideoId.e,videoInfo.getVideoId()));
            videoInfoDao.update(videoInfo);
        }
    }

    /**
     * Unlike addVideo there is no video-id lookup here, so insertOrReplace decides by key alone.
     * An empty list skips the transaction, and all rows commit or roll back together.
     */
    public void addVideoList(final List<VideoInfo> valueList) {

            if (!valueList.isEmpty()) {
                videoInfoDao.getSession().runInTx( new Runnable() {
                    @Override
                    public void run() {
                        int  tmpCount = valueList.size();
                        for (int j = 0; j < tmpCount; j++) {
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
        videoInfoDao.getDatabase().e();
    }

    public void delByName(String videoName) {

        videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.VideoName.a((Object) videoName)).b().b();
    }
    public void delByVideoId(String videoId) {

        videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.VideoId.a((Object) videoId)).b().b();
    }

public List<VideoInfo> searchAllData(){

    return videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.a((Object) "1")).c();
}


    /**
     * 根据视频名称查询数据
     */
    public List<VideoInfo> searchByName(String videoName){

        // Only valid rows with down_status "2" are returned, so other download states never match
        // here.
        return videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.a((Object) "1"), VideoInfoDao.Properties.VideoName.a((Object) videoName),VideoInfoDao.Properties.DownStatus.a((Object) "2")).c();
    }

    /**
     * 按照视频ID查询
     */
    public List<VideoInfo> searchById(String videoId){
        return videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.a((Object) "1"), VideoInfoDao.Properties.VideoId.a((Object) videoId),VideoInfoDao.Properties.DownStatus.a((Object) "2")).c();
    }
    /**
     * 根据视频ID查询视频信息
     */
    public VideoInfo searchVideoInfoById(String videoId){
     // Unlike searchById, down_status is not checked here. The first valid match is returned, or
     // null when there is none.
     List<VideoInfo> infoList = videoInfoDao.queryBuilder().where(VideoInfoDao.Properties.IsValid.a((Object) "1"), VideoInfoDao.Properties.VideoId.a((Object) videoId)).c();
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
