/*
 * Background service that uploads one local video per intent to Qiniu storage, tracks it in a
 * local upload table, and links it to a review attachment on the server. onHandleIntent reads the
 * extras, starts the attachment save request, inserts a record with status 100 and starts the
 * upload, and the results then arrive through callbacks. The attachment reply supplies
 * videoAttIdList and the upload reply supplies persistentId. submitVideoAttachment needs both, and
 * each callback calls it only when it sees the other value already present. Progress goes through
 * a main-thread handler to a notification and to broadcasts.
 */
package net.ralrador.social.modules.terminal.reply;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.log.Logger;
import com.qiniu.android.http.ResponseInfo;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.QiniuUploadManager;
import net.ralrador.social.comm.manager.ResultDispatcher;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.modules.api.CommentApi;
import net.ralrador.social.modules.api.ReviewAttachmentApi;
import net.ralrador.social.modules.entity.review.ReviewAttachment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The callbacks read these fields when they fire, so they see whatever the most recently handled
 * intent stored.
 */
public class UploadVideoService extends IntentService {
    public NotificationManager notificationManager;
    NotificationCompat.Builder notificationBuilder;
    int notificationId = 102;//界面上任务的标识
    int retryCount = 0;
    /**
     * When true, the progress notification shows an indeterminate bar instead of the percentage.
     */
    public Boolean indeterminate = false;
    UploadVideoInfoService uploadInfoService;
    UploadVideoInfo uploadInfo;
    String token;
    String key;
    LocalVideoInfo videoInfo;
    String videoPath;
    /**
     * Reset to "" for each intent; an empty value tells the attachment callback that the upload
     * has not yet produced an id.
     */
    String persistentId = "";
    String refType;
    String replyId;

    String videoId;
    String resourceType;

    String reviewRefId;

    public UploadVideoService() {
        super("UploadVideoService");
    }

    public UploadVideoService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The DB service has to exist before any intent is handled, because saveUploadInfo and the
        // upload callbacks both use it.
        uploadInfoService = DbManager.getUploadVideoInfoService();
        initNotificationManager();
        initNotification();
        Logger.info("UploadVideoService", "----oncreate");
    }

    QiniuUploadManager videoUploader;

    /**
     * Null until saveReviewAttachment's request succeeds, which tells the upload callback whether
     * submitVideoAttachment can run yet.
     */
    String videoAttIdList;
    /**
     * Created when the service is constructed, which Android does on the main thread, so the
     * uploader's progress callbacks are moved onto that looper.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int progress = msg.arg1;
                    // At 100 the notification is not updated, since onComplete cancels it; the
                    // broadcast and the dispatch still carry the 100.
                    if (progress < 100) {
                        showProgressNotification(progress, "视频");
                    }
                    Intent intent = new Intent("com.daldaro.social.video_upload_progress");
                    intent.putExtra("videoUploadProgress", progress);
                    intent.putExtra("videoId", videoId);
                    UploadVideoService.this.sendBroadcast(intent);
                    ResultDispatcher.getInstance().dispatchResult(progress, videoId);

                    break;
            }
        }
    };

    /**
     * Sends the attachment id list together with the Qiniu id. A success broadcasts a comment
     * refresh; the error, completion and false-status callbacks do nothing.
     */
    private void submitVideoAttachment(String prsistentId) {

        Map<String, Object> params = RequestParams.fillCommonParams( null);
        params.put("videoAttIdList", videoAttIdList);


        params.put("qiniuId", prsistentId);


        new CommentApi().updateVideoAttachment(params, new CallBack() {
            public void handleResponse(BaseResponse response) {

                Intent intent = new Intent("com.daldaro.social.video_upload_complete_refresh_comment");
                UploadVideoService.this.sendBroadcast(intent);

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStatusFalse() {

            }
        });

    }


    /**
     * Attaches this intent's listener to the shared uploader singleton before starting the upload
     * of videoPath.
     */
    private void startUpload() {
        videoUploader = QiniuUploadManager.getInstance();
        videoUploader.setToken(key);
        videoUploader.setListener(new QiniuUploadManager.UploadListener() {
            @Override
            public void onProgress(String key, double percent) {
                super.onProgress(key, percent);
                Logger.debug("UploadVideoService", "上传进度" + percent + "        当前线程=" + Thread.currentThread().getName());
                Message msg = progressHandler.obtainMessage();
                msg.what = 1;
                // The percent arrives as a fraction: 0.437 sends 43, because the cast truncates
                // rather than rounds.
                msg.arg1 = (int) (percent * 100);
                progressHandler.sendMessage(msg);
            }

            @Override
            public void onComplete(String key, ResponseInfo info, JSONObject obj) {
                Logger.debug("UploadVideoService", "  com.当前线程=" + Thread.currentThread().getName());

                // Success sets status 300, links the attachment if its id list is already known
                // and broadcasts true. Cancellation deletes the record. Any other failure sets
                // status 200 and broadcasts false.
                if (info.isOK()) {
                    try {
                        // If the reply has no persistentId, the exception is only printed and
                        // persistentId stays "".
                        persistentId = obj.getString("persistentId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    uploadInfo.setUploadStatus(300);
                    uploadInfoService.updateVideoInfo(uploadInfo);
                    if (videoAttIdList != null) {
                        submitVideoAttachment(persistentId);
                    }
                    Intent intent = new Intent("com.daldaro.social.video_upload_complete");
                    intent.putExtra("videoUploadComplete", true);
                    intent.putExtra("refType", refType);
                    intent.putExtra("reviewRefId", reviewRefId);
                    intent.putExtra("reviewId", replyId);
                    intent.putExtra("resourceType", resourceType);
                    UploadVideoService.this.sendBroadcast(intent);
                    ResultDispatcher.getInstance().dispatchSuccess(videoId);
                } else if (info.isCancelled()) {
                    // Here key is the callback's parameter and not the field, so the record
                    // removed is the one for the key the uploader reports.
                    uploadInfoService.deltetVideoInfoById(key);
                } else {
                    // A record already marked 300 is not moved back to failed.
                    if (uploadInfo.getUploadStatus() != 300) {
                        uploadInfo.setUploadStatus(200);
                        uploadInfoService.updateVideoInfo(uploadInfo);
                        Intent intent = new Intent("com.daldaro.social.video_upload_complete");
                        intent.putExtra("videoUploadComplete", false);
                        intent.putExtra("refType", refType);
                        intent.putExtra("reviewRefId", reviewRefId);
                        intent.putExtra("reviewId", replyId);
                        intent.putExtra("resourceType", resourceType);
                        UploadVideoService.this.sendBroadcast(intent);
                        ResultDispatcher.getInstance().dispatchFailure(videoId);
                    }
                }
                // This runs for every outcome, so the ongoing notification is removed even after a
                // cancellation.
                cancelNotification(notificationId);

            }

            @Override
            public void onCancelStateChanged(boolean isCanceled) {
                super.onCancelStateChanged(isCanceled);
                Logger.debug("UploadVideoService", "是否取消" + isCanceled);
            }

            @Override
            public void onFileChecked(boolean checked) {
                super.onFileChecked(checked);
            }
        });
        videoUploader.upload(videoPath, token);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.info("UploadVideoService", "----onHandleIntent");
        token = intent.getStringExtra("token");
        key = intent.getStringExtra("key");
        videoInfo = (LocalVideoInfo) intent.getSerializableExtra("videoinfo");
        videoPath = videoInfo.getUrl();
        refType = intent.getStringExtra("refType");
        replyId = intent.getStringExtra("reviewId");

        videoId = intent.getStringExtra("videoId");
        resourceType = intent.getStringExtra("resourceType");

        replyIdExtra = intent.getStringExtra("replyId");
        parentId = intent.getStringExtra("parentId");
        // -1 means no existing record id was passed, and buildUploadInfo then leaves the id unset.
        uploadInfoId = intent.getLongExtra("id", -1);
        noShowSuccess = intent.getBooleanExtra("noShowSuccess", false);

        reviewRefId = intent.getStringExtra("reviewRefId");

        // Both values are cleared before the requests start, so that neither callback can see a
        // value left over from the previous intent.
        persistentId = "";
        videoAttIdList = null;
        // The two replies can arrive in either order, which is why each callback checks for the
        // other's value.
        saveReviewAttachment(replyId);

        saveUploadInfo();
        startUpload();

    }

    String replyIdExtra;
    String parentId;

    long uploadInfoId;

    /**
     * Creates the attachment record before any Qiniu id exists, so qiniuId is sent empty along
     * with the file extension and the formatted duration.
     */
    private void saveReviewAttachment(String resId) {

        Map<String, Object> params = RequestParams.fillCommonParams( null);
        params.put("reviewId", resId);
        params.put("qiniuId", "");
        // Takes the text after the last dot: "/a/b.mp4" gives "mp4". With no dot, lastIndexOf
        // returns -1 and the whole path is sent.
        params.put("extName", videoPath.substring(videoPath.lastIndexOf(".") + 1));
        params.put("playTime", DateUtils.formatHms(videoInfo.getDuration()));
        params.put("reviewAttType", "2");
        new ReviewAttachmentApi().uploadReviewAttachment(params, new CallBack() {

            @Override
            public void onStatusFalse() {
                ToastUtils.showAppToastText("视频信息保存失败");
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showAppToastText("视频信息保存失败");
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }

            public void handleResponse(BaseResponse<ReviewAttachment> response) {

                videoAttIdList = response.getResponseData().getVideoAttIdList();

                PrefUtil.save("videoAttIdList", videoAttIdList);
                // If the upload finished first, its persistentId is already waiting, so the link
                // is submitted here instead of in onComplete.
                if (!persistentId.isEmpty()) {
                    submitVideoAttachment(persistentId);
                }


                // With noShowSuccess set, closing ReplyActivity, the toast and the refresh
                // broadcast are skipped, but the link above is still submitted.
                if (noShowSuccess) {
                    return;
                }
                ActivityStack.getInstance().finishActivity(ReplyActivity.class);
                ToastUtils.showAppToastText(getResources().getString(R.string.publish_success1));
                Intent intent = new Intent("com.daldaro.social.video_upload_complete_refresh_comment");
                UploadVideoService.this.sendBroadcast(intent);

            }
        });


    }

    boolean noShowSuccess;

    /**
     * videoId is taken from the local path while videoNetId holds the videoId extra; reviewId
     * holds reviewRefId while replyId holds the reviewId extra.
     */
    private UploadVideoInfo buildUploadInfo() {
        UploadVideoInfo info = new UploadVideoInfo();
        info.setCustomerId(AuthorityUserControl.getInstance().getUserId());
        info.setVideoId(videoInfo.getPath());
        info.setVideoName(videoInfo.getTitle());
        info.setVideoPath(videoInfo.getUrl());
        info.setVideoSize(videoInfo.getSize());
        info.setToken(token);
        info.setKey(key);
        info.setRefType(refType);
        info.setReviewId(reviewRefId);
        info.setVideoNetId(videoId);
        info.setResourceType(resourceType);
        info.setReplyId(replyId);
        info.setParentId(parentId);
        if (uploadInfoId != -1)
            info.setId(uploadInfoId);
        return info;
    }

    public void saveUploadInfo() {
        uploadInfo = buildUploadInfo();
        // 100 is the starting status. onComplete later sets 300 on success or 200 on failure.
        uploadInfo.setUploadStatus(100);
        uploadInfoService.inseartUploadVideoInfo(uploadInfo);
    }

    public void cancelNotification(int id){
        notificationManager.cancel(id);
    }

    private void initNotificationManager() {
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void initNotification() {
        if (notificationBuilder == null)
            notificationBuilder = new NotificationCompat.Builder(this);
        // Ongoing notifications cannot be swiped away by the user, so cancelNotification has to
        // remove it when the upload ends.
        notificationBuilder.setWhen(System.currentTimeMillis())
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setOngoing(true)
                .setDefaults(16)
                .setSmallIcon(android.R.drawable.ic_menu_upload);
    }

    public void showProgressNotification(int progress, String notifyFileName) {
        notificationBuilder.setContentTitle("文件上传中...").setContentText("进度:" + progress + "%")
                .setTicker(notifyFileName + "开始上传");

        if (indeterminate) {
            notificationBuilder.setProgress(0, 0, true);
        } else {
            notificationBuilder.setProgress(100, progress, false);
        }
        // Every update reuses notificationId, so it replaces the previous notification: for
        // example, progress 43 shows a bar at 43 of 100.
        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    @Override
    public void onDestroy() {
        // Hands a join point for this onDestroy execution to the global aspect before the
        // framework teardown runs.
        GlobalAspect.aspectOf().destroy(Factory.makeJP(destroy, this, this));
        super.onDestroy();
    }
     /**
      * Set by the static initializer when the class loads, so it is ready before any onDestroy
      * call.
      */
     private static JoinPoint.StaticPart destroy = null;
  private static void initJoinPoints() {

       Factory factory = new Factory("UploadVideoService.java", UploadVideoService.class);
       destroy = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "net.ralrador.social.modules.terminal.reply.UploadVideoService", "", "", "", "void"), 520);

    }
    static {

            initJoinPoints();

    }

}
