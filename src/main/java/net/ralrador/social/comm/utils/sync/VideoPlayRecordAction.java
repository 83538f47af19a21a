package net.ralrador.social.comm.utils.sync;

import com.daldaro.aspectlibrary.db.action.GreenDAOAction;

import net.ralrador.social.comm.db.DbCore;
import net.ralrador.social.comm.db.entity.VideoPlayRecordInfo;

/**
 * GreenDAO action over the video play record table, with Long keys, in the "ralrador.db" database.
 */
public class VideoPlayRecordAction extends GreenDAOAction<VideoPlayRecordInfo,Long> {

    public VideoPlayRecordAction(){
        super(DbCore.getDaoSession().getVideoPlayRecordInfoDao());
    }


    @Override
    public String getDatabaseName() {
        return "ralrador.db";
    }
}
