/*
 * Sends collect and vote requests for a referenced resource through one CustomerModel, choosing
 * the endpoint by the map's operateType value. Each call checks the network, shows a progress
 * dialog, validates its inputs and then posts. The anonymous CallBack closes the dialog in
 * onCompleted or onError, and on success passes the server message with the operation type to the
 * caller's ActionCallback. A false status only toasts its message and does not reach the
 * ActionCallback.
 */
package net.ralrador.social.commbll.action;

import android.content.Context;

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.modules.api.CustomerModel;

/**
 * 收藏与顶的请求
 */

public class ResourceActionHelper {

    /**
     * Shared by every request from this helper; collect also hands it to the progress dialog's
     * cancel listener.
     */
    private CustomerModel dataService;
    /**
     * Used only to show the progress dialog.
     */
    private Context context;

    /**
     * Creates the CustomerModel once, so both actions from one helper go through the same
     * instance.
     */
    public ResourceActionHelper(Context context) {
        this.context = context;
        dataService = new CustomerModel();
    }

    /**
     * Reads refId, refType and operateType from map. OP0B013 posts to submitAuthInfo and OP0B016
     * to submitProfile; any other operateType sends no request.
     */
    public void collect(Object from, Map map, final ActionCallback callback) {
        // 检查网络
        if (!NetUtil2.isNetworkAvailable()) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        // The cancel listener is built from dataService here, while vote builds it from the caller
        // object.
        NetUtil2.showProgressDialog(context, NetUtil2.createDestroyCancelListener(dataService));

        String userId = AuthorityUserControl.getInstance().getUserId();
        String refId = StringUtils.getCleanMapValue(map, "refId");
        String refType = StringUtils.getCleanMapValue(map, "refType");
        // This is a local final copy, so the anonymous callbacks can capture it.
        final String operateType = StringUtils.getCleanMapValue(map, "operateType");

        // All three values are required, so a call without a user id gets the parameter error
        // toast. The dialog shown above is dismissed here because no request will complete it.
        if (StringUtils.isBlankOrEmpty(userId) || StringUtils.isBlankOrEmpty(refId) || StringUtils.isBlankOrEmpty(refType)) {
            ToastUtils.showAppToastText("参数错误");
            //停止 设置菊花不在转
            NetUtil2.dismissProgressDialog();
            return;
        }
        // Starts from the common parameters; refType is sent under the key collectionType.
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);
        requestParams.put("sessionCustomerId", userId);
        requestParams.put("collectionType", refType);
        requestParams.put("refId", refId);


        if ("OP0B013".equals(operateType)) {
            dataService.submitAuthInfo(requestParams, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Reports the operateType read from the map, so the caller can tell which
                    // action finished.
                    callback.showMessage(response.getResponseMessage(), operateType);
                }

                @Override
                public void onStatusFalse(String msg) {
                    ToastUtils.showAppToastText(msg);
                }

                @Override
                public void onCompleted() {
                    // Closes the dialog once the request completes. onError dismisses it too, so a
                    // failed request does not leave it showing.
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToastRes(R.string.internet_error);
                    //停止 设置菊花不在转
                    NetUtil2.dismissProgressDialog();
                }
            });

        } else if ("OP0B016".equals(operateType)) {
            dataService.submitProfile(requestParams, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    callback.showMessage(response.getResponseMessage(), operateType);
                }

                @Override
                public void onStatusFalse(String msg) {
                    ToastUtils.showAppToastText(msg);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToastRes(R.string.internet_error);
                    //停止 设置菊花不在转
                    NetUtil2.dismissProgressDialog();
                }
            });

        }

    }

    /**
     * Unlike collect, a missing user id is allowed. The request then goes out with operateType
     * forced to OP0B014 and sessionCustomerId set to userId as it is. OP0B014 posts to
     * updateCustomerSettingsAlt and OP0B017 to updateCustomerProfile; other values send nothing.
     */
    public void vote(Object from, Map data, final ActionCallback callback) {
        // 检查网络
        if (!NetUtil2.isNetworkAvailable()) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        // The cancel listener is built from the caller object passed as from.
        NetUtil2.showProgressDialog(context, NetUtil2.createCancelListener(from));
        String userId = AuthorityUserControl.getInstance().getUserId();
        String refId = StringUtils.getCleanMapValue(data, "refId");
        String refType = StringUtils.getCleanMapValue(data, "refType");
        // This is kept per call, and copied to a local final below so the callbacks read this
        // call's value when the response arrives.
        String requestedType = StringUtils.getCleanMapValue(data, "operateType");
        // Only refId and refType are required here; the user id is handled below.
        if (StringUtils.isBlankOrEmpty(refId) || StringUtils.isBlankOrEmpty(refType)) {
            ToastUtils.showAppToastText("参数错误");
            NetUtil2.dismissProgressDialog();
            return;
        }

        // 无用户ID时改用 OP0B014
        if (StringUtils.isBlankOrEmpty(userId)) {
            requestedType = "OP0B014";
        }
        final String operateType = requestedType;
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);
        requestParams.put("sessionCustomerId", userId);
        // refType goes out as usefulType, and upDownType is always 0 for this request.
        requestParams.put("usefulType", refType);
        requestParams.put("upDownType", 0);
        requestParams.put("refId", refId);

        if ("OP0B014".equals(operateType)) {
            dataService.updateCustomerSettingsAlt(requestParams, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // The reported value is the one after the override above. For example, with
                    // no userId and operateType OP0B017 in the map, the request and this message
                    // both use OP0B014.
                    callback.showMessage(response.getResponseMessage(), operateType);
                }

                @Override
                public void onStatusFalse(String msg) {
                    ToastUtils.showAppToastText(msg);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToastRes(R.string.internet_error);
                    NetUtil2.dismissProgressDialog();
                }
            });

        } else if ("OP0B017".equals(operateType)) {
            dataService.updateCustomerProfile(requestParams, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Reports the operateType after the override, the same value that chose this
                    // branch.
                    callback.showMessage(response.getResponseMessage(), operateType);
                }

                @Override
                public void onStatusFalse(String msg) {
                    ToastUtils.showAppToastText(msg);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showToastRes(R.string.internet_error);
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }


}
