/*
 * Feedback screen. A text watcher enables the send button only while the input has text. A click
 * posts the text, user id, system and device versions and a network label through the
 * CustomerModel created in initData. Both failure callbacks re-enable the button so the user can
 * retry, while a successful response shows a toast and closes the activity. The progress dialog
 * opened on click is dismissed by the failure callbacks and by onCompleted.
 */
package net.ralrador.social.modules.personalcenter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.commlibrary.utils.VersionUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.CustomerModel;

/**
 *  设置的意见反馈界面
 */
public class SettingFeedbackActivity extends BaseActivity {

    @BindView(R.id.et_setting_feedback)
    EditText et_setting_feedback;

    @BindView(R.id.btn_setting_feedback)
    Button btn_setting_feedback;

    @BindView(R.id.tv_setting_feedback)
    TextView tv_setting_feedback;


    /**
     * Sends the feedback text with device and network details; the button stays disabled until the
     * request fails or the screen closes.
     */
    @OnClick(R.id.btn_setting_feedback)
    public void btnOnClick() {
        // Disabled before the request goes out, so a second tap cannot send the same feedback
        // again while it is in flight.
        btn_setting_feedback.setEnabled(false);
        NetUtil2.showProgressDialog(this,NetUtil2.createCancelListener(lifecycleComponent));
        String suggestion = et_setting_feedback.getText().toString();
        int netType = NetUtil2.getNetworkType(this);
        Map<String, Object> params = null;
        // fillCommonParams must return a non-null map here, since params starts as null and every
        // put below writes into the returned value.
        params = RequestParams.fillCommonParams(params);
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("suggestion", suggestion);
        params.put("systemVersion", VersionUtil.getSystemVersion());//系统版本号
        params.put("equipmentVersion", AppUtil.getModelAndVersion());//设别版本号
        // network type codes: -1 none, 0 unknown, 1 wifi, 2-4 mobile generation
        switch (netType) {
            case -1:
                params.put("networkEnvironment", "无网络");
                break;
            case 1:
                params.put("networkEnvironment", "WIFI");
                break;
            case 2:
                params.put("networkEnvironment", "2G");
                break;
            case 3:
                params.put("networkEnvironment", "3G");
                break;
            case 4:
                params.put("networkEnvironment", "4G");
                break;
            case 0:
                params.put("networkEnvironment", "未知");
                break;
        }

        // A network code outside the cases above leaves networkEnvironment out of params entirely;
        // the status field is always sent as the string "0".
        params.put("suggestionStatus", "0");

        ((CustomerModel) lifecycleComponent).updateCustomerSettings(params, new CallBack() {

            @Override
            public void onStatusFalse() {
                // Same cleanup as onError: hide the dialog, make the button usable again and show
                // the error toast.
                NetUtil2.dismissProgressDialog();
                btn_setting_feedback.setEnabled(true);
                ToastUtils.showAppToastResCentered(R.string.feedback_error,1800);
            }

            @Override
            public void onError(Throwable e) {
                // This path, like onStatusFalse, re-enables the button, so the user can retry after a failed send.
                NetUtil2.dismissProgressDialog();
                btn_setting_feedback.setEnabled(true);
                ToastUtils.showAppToastResCentered(R.string.feedback_error,1800);
            }

            @Override
            public void onCompleted() {
                // Only dismisses the dialog; the button's state is left as the other callbacks set
                // it.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object response) {
                // Only a true status closes the screen; a false one has re-enabled the button.
                BaseResponse baseResponse = (BaseResponse) response;
                // Shows the success toast, then finish closes the screen.
                ToastUtils.showToastRes(R.string.feedback_success);
                finish();
            }
        });
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_feedback;
    }

    @Override
    public void initViews() {
              // Fonts match the watcher's scheme: light for the input while it is empty, normal
              // for the label, medium for the button.
              tv_setting_feedback.setTypeface(AppState.fontNormal);
              et_setting_feedback.setTypeface(AppState.fontLight);
        btn_setting_feedback.setTypeface(AppState.fontMedium);
        // Registering the watcher here ties the button's enabled state to whether the input
        // currently holds text.
        et_setting_feedback.addTextChangedListener(textWatcher);
        ActivityHelper helper = new ActivityHelper(this);
    }

    @Override
    public void initData() {
        // Must run before any click, because btnOnClick casts lifecycleComponent to CustomerModel
        // to send the request.
        lifecycleComponent =  new CustomerModel();
    }

    /**
     * Of the three callbacks, only afterTextChanged does anything; it runs after each edit.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field rather than s; both hold the same text, since this watcher is added
            // only to et_setting_feedback. Example: deleting the last character makes isEmpty
            // true, so the button is disabled and the light font returns.
            boolean isEmpty = TextUtils.isEmpty(et_setting_feedback.getText());
            if (isEmpty) {
                et_setting_feedback.setTypeface(AppState.fontLight);
                btn_setting_feedback.setEnabled(false);
            } else {
                et_setting_feedback.setTypeface(AppState.fontNormal);
                btn_setting_feedback.setEnabled(true);
            }
        }
    };


}
