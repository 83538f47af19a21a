/*
 * Submits content to the server as a draft from inside an IntentService. onStartCommand copies the
 * id, URL list and parameter maps from the intent extras into fields, and the queued intent then
 * reaches onHandleIntent on the worker thread, which only posts a start message. The handler is
 * created with the no-argument constructor while the service is being constructed, so it runs on
 * that thread's Looper, and upload() and the result handling run there rather than on the worker.
 * upload() marks the parameters as a draft and posts them to the third URL. A success posts
 * message 1, which shows a toast and sends a refresh broadcast chosen by sourceType.
 */
package net.ralrador.social.comm.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.modules.api.BasicDataModel;

/**
 * 以草稿形式提交内容的上传服务
 */
public class UploadPicService extends IntentService {

    public static final String TAG = UploadPicService.class.getSimpleName();

    private final int msgCode100 = 100;
    private final int msgCode99 = 99;
    private final int msgPicUploaded = 201;
    private final int msgPicsUploaded = 200;
    private final int msgCode199 = 199;
    private final int msgStartUpload = 501;

    protected String id;

    /**
     * 上传所用的url地址，提交内容使用第3个
     */
    protected ArrayList<String> urlList = new ArrayList<>();

    private HashMap uploadPicParams;
    private HashMap updateContentParams;

    private int uploadIndex = 0;
    private List<PhotoWallModel> photoModels = new ArrayList<PhotoWallModel>();
    private String tempText = "";
    private List<String> pendingPaths = new ArrayList<>();

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The explicit start message and the all-pictures-uploaded message both lead to
                // the same draft submission.
                case msgStartUpload:
                    upload();
                    break;
                case msgPicsUploaded:
                    upload();
                    break;
                case 1:
                    ToastUtils.showAppToastText("已保存至草稿箱");
                    // sourceType is read from the submitted parameters, with 0 passed to toInt as
                    // the fallback. It picks the refresh broadcast: 52 and 50 both send the
                    // demand-list update action with different extras, and any other value sends
                    // the comment-refresh action.
                    int sourceType = AuthorshipIndexUtil.toInt(StringUtils.getCleanMapValue(updateContentParams, "sourceType"), 0);
                    if (52 == sourceType) {
                        //需求ID
                        String taskId = StringUtils.getCleanMapValue(updateContentParams, "demandId");
                        //需求类型
                        String reqId = StringUtils.getCleanMapValue(updateContentParams, "demandType");
                        sendDemandUpdate(taskId, reqId);
                    } else if (50 == sourceType) {
                        // For type 50, topicId is sent as the resource id, with fixed int resource
                        // and object types of 50 and operate 1.
                        Intent intent = new Intent("com.daldaro.social.publis_demand_update_list");
                        intent.putExtra("keyForumDemandBroadcastReceiverResourceId",
                                StringUtils.getCleanMapValue(updateContentParams, "topicId"));
                        intent.putExtra("keyForumDemandBroadcastReceiverOperate", 1);
                        intent.putExtra("keyForumDemandBroadcastReceiverResourceType", 50);
                        intent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType", 50);
                        sendBroadcast(intent);
                    } else {
                        //广播刷新评论内容
                        Intent intent =new Intent("com.daldaro.social.video_upload_complete_refresh_comment");
                        sendBroadcast(intent);
                    }
                    break;
                case msgPicUploaded:
                    // The submission fires only once the index has passed the last picture. With
                    // three models, uploadIndex 2 gives 3 > 3, which is false, and uploadIndex 3
                    // gives true. An empty list passes at index 0.
                    if (uploadIndex + 1 > photoModels.size()) {
                        handler.sendEmptyMessage(msgPicsUploaded);//最后一个图片上传完成后开始提交
                    }
                    break;
            }

        }
    };

    /**
     * 广播需求列表更新
     */
    private void sendDemandUpdate(String demandId, String demandType) {
        // Uses the same action and extra keys as the type-50 branch, but carries the demand id and
        // demand type from the request parameters, with the type as a String extra.
        Intent intent = new Intent("com.daldaro.social.publis_demand_update_list");
        intent.putExtra("keyForumDemandBroadcastReceiverResourceId",
                demandId);
        intent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType",
                demandType);
        intent.putExtra("keyForumDemandBroadcastReceiverOperate", 1);
        sendBroadcast(intent);
    }

    private void resetPhotoModels() {
        photoModels = new ArrayList<>();
    }

    private void requestUpload() {
        // Hands control from the IntentService worker thread to the handler's thread, where
        // upload() then runs.
        handler.sendEmptyMessage(msgStartUpload);
    }

    public UploadPicService() {
        // Used to name the worker thread, important only for debugging.
        super("UploadPicService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //在这里初始化变量、创建对象等
        resetPhotoModels();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "UploadPicService--Destroy");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Bundle b = intent.getExtras();
        // The fields are filled here, before super queues the intent, so they are already set when
        // onHandleIntent runs. Each later start overwrites them. The intent must carry extras with
        // all four keys.
        id = b.getString("id");
        urlList = (ArrayList<String>) b.getSerializable("urlList");
        updateContentParams = (HashMap) b.getSerializable("updateContentParams");
        uploadPicParams = (HashMap) b.getSerializable("uploadPicParams");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Returns right after posting, so the worker's part ends here and the network request
        // starts on the handler's thread.
        requestUpload();
    }

    /**
     * 上传处理
     */
    public void upload() {
        Logger.debug(TAG, "上传开始==");
        // Marks the submission as a draft by adding isDraft=1 to the shared map. The entry stays
        // in the map, which the success handler later reads for sourceType and the ids.
        updateContentParams.put("isDraft", "1");
        Logger.debug(TAG, "上传参数为==" + updateContentParams);
        BasicDataModel basicDataModel = new BasicDataModel();
        // Index 2 is the submission endpoint, so urlList must hold at least three entries.
        basicDataModel.requestByUrl(urlList.get(2), updateContentParams, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                handleResponse((BaseResponse)result);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText(getString(R.string.save_draft_fail));
            }

            @Override
            public void onStatusFalse() {
                ToastUtils.showAppToastText(getString(R.string.save_draft_fail));
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            public void handleResponse(BaseResponse response) {
                // The response body is not inspected; any success reaches the handler as message
                // 1.
                handler.sendEmptyMessage(1);
            }
        });

    }

}
