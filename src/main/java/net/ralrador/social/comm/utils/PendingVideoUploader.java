/*
 * Resumes video uploads that the local database records as unfinished for the logged-in user, and
 * sends the stored video attachment id list to the comment API. The constructor reads the database
 * service and the current user id once. If no user id was available when the uploader was built,
 * uploadPendingVideos does nothing. Each unfinished record is matched against videos still on the
 * device by comparing its stored video id with a local file path. Every match starts
 * UploadVideoService, with the record's fields passed as intent extras.
 */
package net.ralrador.social.comm.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.modules.api.CommentApi;
import net.ralrador.social.modules.terminal.reply.UploadVideoService;

/**
 * 视频上传
 */
public class PendingVideoUploader {

    private Context context;
    private UploadVideoInfoService uploadVideoInfoService;
    private String userId;
    /**
     * Filled by uploadPendingVideos with the unfinished records, and stays null until that method
     * runs with a known user.
     */
    private List<UploadVideoInfo> uploadVideoInfos;

    public PendingVideoUploader(Context context) {
        this.context = context;
        this.uploadVideoInfoService = DbManager.getUploadVideoInfoService();
        this.userId = AuthorityUserControl.getInstance().getUserId();
    }

    public void uploadPendingVideos() {
        if (userId != null) {
            uploadVideoInfos = uploadVideoInfoService.selectNotUploadVideoInfo(userId);
            LocalMediaLoader localMediaLoader = new LocalMediaLoader(context);
            ArrayList<LocalVideoInfo> videoInfos = localMediaLoader.queryLocalVideos();
            for (UploadVideoInfo uploadVideoInfo : uploadVideoInfos) {
                for (LocalVideoInfo videoInfo : videoInfos) {
                    // A record whose file no longer appears in the local video query starts no
                    // service. If the query lists the same path twice, the service is started once
                    // for each listing.
                    if (uploadVideoInfo.getVideoId().equals(videoInfo.getPath())) {
                        Intent startService = new Intent(context, UploadVideoService.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("token", uploadVideoInfo.getToken());
                        bundle.putString("key", uploadVideoInfo.getKey());
                        bundle.putString("refType", uploadVideoInfo.getRefType());
                        bundle.putString("reviewRefId", uploadVideoInfo.getReviewId());
                        bundle.putString("reviewId", uploadVideoInfo.getReplyId());
                        bundle.putString("videoId", uploadVideoInfo.getVideoNetId());
                        bundle.putString("resourceType", uploadVideoInfo.getResourceType());
                        bundle.putString("tplPath", uploadVideoInfo.getTplPath());
                        bundle.putLong("id", uploadVideoInfo.getId());
                        bundle.putBoolean("noShowSuccess", true);
                        // The whole LocalVideoInfo is passed as a Serializable extra, so that
                        // class has to stay serializable for the intent to carry it.
                        bundle.putSerializable("videoinfo", videoInfo);
                        startService.putExtras(bundle);
                        context.startService(startService);
                    }
                }
            }
        }
    }

    public void submitVideoAttachments(){
        Map<String, Object> reqParams = null;
        // fillCommonParams is given null, and the map it returns is the one filled below, so that
        // map has to be created there.
        reqParams = RequestParams.fillCommonParams(reqParams);
        // The attachment id list is whatever preferences hold under videoAttIdList.
        reqParams.put("videoAttIdList", PrefUtil.get("videoAttIdList"));
        reqParams.put("qiniuId", "");
        CommentApi commentApi = new CommentApi();
        commentApi.updateVideoAttachment(reqParams, new CallBack() {
            @Override
            public void onSuccess(Object o) {
                // The reply is cast to BaseResponse and handed to handleResponse, whose body is
                // empty, so a successful reply has no further effect here.
                handleResponse((BaseResponse) o);
            }
            public void handleResponse(BaseResponse response) {

            }
        });
    }

}
