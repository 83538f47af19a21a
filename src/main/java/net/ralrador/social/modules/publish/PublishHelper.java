/*
 * Runs the two network calls of the publish screen for one host activity: submitting an article
 * and fetching merchants. Each call reads its resource-type string from a SparseArray under an int
 * key, 2 for publishing and 4 for merchants. setResourceTypes has to fill that array first, or the
 * lookup gives null. After a successful publish the progress dialog is dismissed, and for response
 * types "50" or "52" the caller's Handler runs, 500 ms later, a toast, a list-update broadcast, a
 * jump to the article screen and the end of this activity. A successful merchant load shows
 * content and hands only the first merchant to the MerchantCallback.
 */
package net.ralrador.social.modules.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.log.Logger;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.api.MerchantPublishRequests;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.PublishSuccessBean;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

public class PublishHelper {

    /**
     * Starts empty, so lookups return null until setResourceTypes swaps in a filled array.
     */
    private SparseArray<String> resourceTypes = new SparseArray<>();
    private MerchantPublishRequests forumPublishApi;
    /**
     * Host used for the progress dialog, the broadcast, starting the next screen and finishing.
     */
    private Activity activity;

    PublishHelper(Activity activity) {
        this.activity = activity;
        forumPublishApi = new MerchantPublishRequests();
    }

    void setResourceTypes(SparseArray<String> types) {
        resourceTypes = types;
    }

    /**
     * The dialog's cancel listener is tied to forumPublishApi. Every outcome dismisses the dialog:
     * success through handlePublishSuccess, and the error paths directly. A status-false reply
     * also toasts the server's message.
     */
    public void publishArticle(final Map<String, Object> params, final Handler handler) {
        NetUtil2.showProgressDialog(activity, NetUtil2.createCancelListener(forumPublishApi));

        final String resourceType = resourceTypes.get(2);
        forumPublishApi.submitPublish(resourceType, params, new CallBack<PublishSuccessBean>() {
            @Override
            public void onSuccess(PublishSuccessBean publishSuccessBean) {
                handlePublishSuccess(publishSuccessBean, handler);
            }

            @Override
            public void onError(Throwable throwable) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse(String msg) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText(msg);
            }
        });
    }

    /**
     * Drives helper's states: content on success or status-false, and the retry view on error. No
     * dialog is opened here, but the success and error paths dismiss any dialog already open.
     */
    public void loadMerchants(final Map<String, Object> params, final MerchantCallback callback,
                              final LoadAndRetryHelper helper) {
        Logger.log("TeletextPublicHelper....", "jdoe...参数." + params);

        final String resourceType = resourceTypes.get(4);
        forumPublishApi.loadMerchants(resourceType, params, new CallBack<List<MerchantsDataBean>>() {
            @Override
            public void onSuccess(List<MerchantsDataBean> merchantsDataBeens) {
                handleMerchants(merchantsDataBeens, callback, helper);
            }

            @Override
            public void onError(Throwable throwable) {
                NetUtil2.dismissProgressDialog();
                helper.showRetry();
            }

            @Override
            public void onStatusFalse() {
                helper.showContent();
            }
        });
    }

    /**
     * The operate extra is fixed at 0. Receivers registered for this action get the id, type and
     * object type passed in.
     */
    private void sendDemandUpdateBroadcast(String resourceId, int resourceType, int resourceObjectType) {
        Intent broadcastIntent = new Intent("com.daldaro.social.publis_demand_update_list");
        broadcastIntent.putExtra("keyForumDemandBroadcastReceiverResourceId", resourceId);
        broadcastIntent.putExtra("keyForumDemandBroadcastReceiverResourceType", resourceType);
        broadcastIntent.putExtra("keyForumDemandBroadcastReceiverResourceObjectType", resourceObjectType);
        broadcastIntent.putExtra("keyForumDemandBroadcastReceiverOperate", 0);
        activity.sendBroadcast(broadcastIntent);
    }

    private void handlePublishSuccess(final PublishSuccessBean publishSuccessBean, final Handler handler) {
        NetUtil2.dismissProgressDialog();
        final String docId = publishSuccessBean.getId();
        final String resourceType = publishSuccessBean.getType();
        navigateAfterPublish(docId, resourceType, handler);
    }

    /**
     * Only "50" and "52" lead anywhere. Any other type does nothing, which leaves the activity
     * open with its dialog already gone. A null type would throw a NullPointerException in the
     * string switch.
     */
    private void navigateAfterPublish(final String docId, final String resourceType, final Handler handler) {
        Bundle bundle = new Bundle();
        switch (resourceType) {
            case "50":
                final Intent merchantIntent = new Intent(activity, ArticalTerminalActivity.class);
                bundle.putString("docId", docId);
                // Example: type "50" puts 50 in the bundle, and the broadcast below sends type 50
                // with object type 0.
                bundle.putInt("resourceType", Integer.parseInt(resourceType));
                bundle.putString("come_from", "publis_sucess");
                merchantIntent.putExtras(bundle);
                // The delay runs on the caller's Handler. The toast, the broadcast, the navigation
                // and the finish all happen inside the posted Runnable, in that order.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastRes(R.string.publish_success1);
                        sendDemandUpdateBroadcast(docId, Integer.parseInt(resourceType), 0);
                        activity.startActivity(merchantIntent);
                        activity.finish();
                    }
                }, 500);
                break;
            case "52":
                final Intent teletextIntent = new Intent(activity, ArticalTerminalActivity.class);
                bundle.putString("docId", docId);
                bundle.putInt("resourceType", Integer.parseInt(resourceType));
                bundle.putString("come_from", "publis_sucess");
                teletextIntent.putExtras(bundle);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToastRes(R.string.publish_success1);
                        // Unlike case "50", both the type and the object type sent here are 52,
                        // the second one parsed from resourceType.
                        sendDemandUpdateBroadcast(docId, 52, Integer.parseInt(resourceType));
                        activity.startActivity(teletextIntent);
                        activity.finish();
                    }
                }, 500);
                break;
        }
    }

    /**
     * An empty list shows content but never calls the callback. When several merchants arrive,
     * only index 0 is reported.
     */
    private void handleMerchants(final List<MerchantsDataBean> merchantsDataBeens, final MerchantCallback callback,
                                 final LoadAndRetryHelper helper) {
        NetUtil2.dismissProgressDialog();
        helper.showContent();
        if (merchantsDataBeens.size() >= 1) {
            notifyMerchantCallback(merchantsDataBeens.get(0), callback);
        }
    }

    private void notifyMerchantCallback(MerchantsDataBean data, MerchantCallback callback) {
        callback.onMerchantSelected(data);
    }

    /**
     * Receives the one merchant taken from a successful load.
     */
    public interface MerchantCallback {
        void onMerchantSelected(MerchantsDataBean data);
    }
}
