/*
 * Collects a phone number to bind to an account arriving from a third-party sign-in path, checks
 * it, and routes the user on. initData reads the bind type, credentials, openid and token from the
 * intent extras, and phoneTextWatcher keeps the button and error state in step with typing. The
 * next button validates the format locally, then checkPhoneAccount queries the server through the
 * AuthenticationApi set up in loadData. A status-false reply goes to RegisterValidateActivity
 * through openNextStep, a 0B0006 reply goes to RegisterInputPasswordActivity with the returned
 * initial password, and a 0A1001 reply shows a toast. The next button stays disabled while a
 * request is in flight.
 */
package net.ralrador.social.modules.authentication.register;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;

/**
 * @Description: 第三方帐号绑定手机号码界面
 */
public class RegisterSetPhoneActivity extends BaseActivity {
    /**
     * Views injected by the generated binding; each must exist in activity_register_set_phone or
     * binding fails.
     */
    @BindView(R.id.et_reg_set_phone)
    EditText et_reg_set_phone;
    @BindView(R.id.iv_reg_set_phone)
    ImageView iv_reg_set_phone;
    @BindView(R.id.iv_reg_set_phone_remove)
    ImageView iv_reg_set_phone_remove;
    @BindView(R.id.btn_reg_set_phone)
    Button btn_reg_set_phone;
    /**
     * Bound to the shared error close id; clicks on it call regPhoneErrorOnClick.
     */
    @BindView(R.id.iv_error_close)
    ImageView iv_reg_phone_error_close;
    @BindView(R.id.tv_reg_set_phone_title)
    TextView tv_reg_set_phone_title;
    @BindView(R.id.tv_reg_set_phone_message)
    TextView tv_reg_set_phone_message;
    @BindView(R.id.tv_reg_set_phone_up)
    TextView tv_reg_set_phone_up;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_reg_phone_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_reg_phone_error_message;

    /**
     * Read from the extras and, when present, forwarded unchanged to whichever screen comes next.
     */
    ExecuteAuthority authority;
    /**
     * Compared against "WeiXinPhoneBindType" and "AllinmdPhoneBindType" to choose the request
     * flags and the extras for the next screen.
     */
    private String phoneBindType;
    /**
     * Credentials from the previous screen. username is forwarded as allinUsername, while the
     * phone entered here becomes the new username.
     */
    private String username;
    private String password;
    /**
     * Set from the field when the next button is pressed, then used by the request and by both
     * next screens.
     */
    private String phone;
    private String openid;
    private String token;

    /**
     * Keeps the button, font and clear icon in step with whether the field is empty.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field gets the light typeface, a disabled button and a hidden clear icon;
            // typing a single character flips all three back.
            if (TextUtils.isEmpty(et_reg_set_phone.getText())) {
                et_reg_set_phone.setTypeface(AppState.fontLight);
                btn_reg_set_phone.setEnabled(false);
                iv_reg_set_phone_remove.setVisibility(View.GONE);
                // Both branches reset the error banner, icon and text colour, so any edit
                // dismisses an earlier phone or network error.
                regPhoneErrorOnClick();
            } else {
                et_reg_set_phone.setTypeface(AppState.fontNormal);
                btn_reg_set_phone.setEnabled(true);
                iv_reg_set_phone_remove.setVisibility(View.VISIBLE);
                regPhoneErrorOnClick();
            }
        }
    };

    @Override
    protected void initData() {
        // Without extras every credential stays null and authority is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() != 0) {
            // The extra is read by key and cast; a value of another type would throw
            // ClassCastException here.
            authority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (authority != null) {
                // Passes this screen's class to the authority object before the credentials are
                // read.
                authority.addActivity(this.getClass());
            }
            username = bundle.getString("username");
            password = bundle.getString("password");
            phoneBindType = bundle.getString("PhoneBindType");
            openid = bundle.getString("openid");
            token = bundle.getString("token");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_set_phone;
    }

    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        tv_reg_set_phone_up.setTypeface(AppState.fontNormal);
        tv_reg_set_phone_title.setTypeface(AppState.fontMedium);
        tv_reg_set_phone_message.setTypeface(AppState.fontLight);
        // The field starts with the light typeface, matching the empty-field state the watcher
        // applies.
        et_reg_set_phone.setTypeface(AppState.fontLight);
        btn_reg_set_phone.setTypeface(AppState.fontMedium);
        tv_reg_phone_error_message.setTypeface(AppState.fontNormal);
    }

    @Override
    public void loadData() {
        // This API object is the lifecycle component that checkPhoneAccount casts and uses, so the
        // next button works only after loadData has run.
        lifecycleComponent = new AuthenticationApi();
        // The watcher is attached only here, so the button state tracks the text only from this
        // point on.
        et_reg_set_phone.addTextChangedListener(phoneTextWatcher);
        configureSoftInput();
    }

    @OnClick(R.id.tv_reg_set_phone_up)
    public void regSetPhoneUpOnClick() {
        // Choosing the positive option leaves the user on this screen; choosing the negative
        // option abandons binding.
        new DialogHelper(this).showDialog("提示", "未成功绑定手机，无法获得最新医学资源。", "继续绑定", "取消绑定", true,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancel() {
                        // Stores the target page key for MainActivity before navigating, then
                        // finishes this screen so back does not return to it.
                        PrefUtil.put("toMainActivityKey", "toMainActivityOfFragmentHome");
                        navigateTo(MainActivity.class, null);
                        finish();
                    }
                });
    }

    /**
     * @Description: 弹出软键盘并随之调整布局
     */
    public void configureSoftInput() {
        // Resizes the window for the keyboard and asks for it to be shown on entry, so the field
        // and button stay above it.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @OnClick(R.id.iv_reg_set_phone_remove)
    public void removePhoneOnClick() {
        // Clearing the text also fires phoneTextWatcher, which disables the next button.
        et_reg_set_phone.setText("");
        iv_reg_set_phone_remove.setVisibility(View.GONE);
        regPhoneErrorOnClick();
    }

    @OnClick(R.id.btn_reg_set_phone)
    public void regSetPhoneNextOnClick() {
        // Disabled first so repeated taps cannot start a second request; each path that ends
        // without a server reply re-enables it.
        btn_reg_set_phone.setEnabled(false);
        btn_reg_set_phone.getTag().toString();
        phone = et_reg_set_phone.getText().toString();
        // The format is checked locally first. On failure the field turns red, the icon changes
        // and the phone_error banner appears, with no network call.
        if (!PhoneUtils.isPhoneNumber(phone)) {
            btn_reg_set_phone.setEnabled(true);
            iv_reg_set_phone.setImageResource(R.drawable.phone_wrong);
            et_reg_set_phone.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            rl_reg_phone_error_message.setVisibility(View.VISIBLE);
            tv_reg_phone_error_message.setText(getResources().getString(R.string.phone_error));
            return;
        }
        checkPhoneAccount();
    }

    private void checkPhoneAccount() {
        // Shown before the connectivity check, so the dialog has to be dismissed on every exit,
        // including the no-network one.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        int connectionType = NetUtil2.getNetworkType(RegisterSetPhoneActivity.this);
        // A network type of -1 is handled as no connection: the request is skipped and the
        // internet_error banner is shown.
        if (connectionType == -1) {
            NetUtil2.dismissProgressDialog();
            btn_reg_set_phone.setEnabled(true);
            rl_reg_phone_error_message.setVisibility(View.VISIBLE);
            tv_reg_phone_error_message.setText(R.string.internet_error);
            return;
        }
        // Common request parameters are filled starting from no map, then account is added. A bind
        // type matching neither name sends no bind flag.
        Map<String, Object> s = RequestParams.fillCommonParams((Map) null);
        s.put("account", phone);
        if (phoneBindType.equals("WeiXinPhoneBindType")) {
            s.put("isWeixinBind", "1");
        }
        if (phoneBindType.equals("AllinmdPhoneBindType")) {
            s.put("isAllinBind", "1");
        }
        ((AuthenticationApi) lifecycleComponent).requestCustomerUnite(s, new CallBack() {
            @Override
            public void onCompleted() {
                // Dismisses the progress dialog and re-enables the button.
                NetUtil2.dismissProgressDialog();
                btn_reg_set_phone.setEnabled(true);
            }

            @Override
            public void onError(Throwable throwable) {
                // Every failure is reported with the same internet_error banner, whatever the
                // throwable.
                NetUtil2.dismissProgressDialog();
                btn_reg_set_phone.setEnabled(true);
                rl_reg_phone_error_message.setVisibility(View.VISIBLE);
                tv_reg_phone_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
                // A status-false reply moves on to the validation screen.
                openNextStep();
            }

            @Override
            public void onSuccess(Object response) {
                // The response is cast unchecked. Only the two codes below act; any other code
                // does nothing in this callback.
                BaseResponse<CustomerUniteBean> responseCustomerUnite = (BaseResponse<CustomerUniteBean>) response;
                switch (responseCustomerUnite.getResponseCode()) {
                    case "0A1001":
                        if (phoneBindType.equals("WeiXinPhoneBindType")) {
                            ToastUtils.showToastRes(R.string.weixin_phone_bind);
                        } else {
                            ToastUtils.showToastRes(R.string.allin_phone_bind);
                        }
                        break;
                    case "0B0006":
                        CustomerUniteBean customerUniteBean = responseCustomerUnite.getResponseData();
                        Bundle bundle = new Bundle();
                        bundle.putString("username", phone);
                        // The initial password from the reply is passed along with the phone,
                        // which becomes the username for the next screen.
                        bundle.putString("initPasswd", customerUniteBean.getMedCustomerUnite().getInitPasswd());
                        if (authority != null) {
                            bundle.putParcelable("excute_authority_v2", authority);
                        }
                        // Any bind type other than the WeiXin one is sent on as
                        // AllinmdPhoneBindType, with the original username and password.
                        if (phoneBindType.equals("WeiXinPhoneBindType")) {
                            bundle.putString("token", token);
                            bundle.putString("openid", openid);
                            bundle.putString("PhoneBindType", "WeiXinPhoneBindType");
                        } else {
                            bundle.putString("allinUsername", username);
                            bundle.putString("password", password);
                            bundle.putString("PhoneBindType", "AllinmdPhoneBindType");
                        }
                        navigateTo(RegisterInputPasswordActivity.class, bundle);
                        break;
                }
            }
        });
    }

    /**
     * Builds extras for RegisterValidateActivity, giving each bind flow its own validateTurnType
     * value. For a bind type matching neither case, only the authority is passed.
     */
    public void openNextStep() {
        Bundle bundle = new Bundle();
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        switch (phoneBindType) {
            case "WeiXinPhoneBindType":
                // The WeiXin flow passes the new phone as username, together with token and
                // openid.
                bundle.putString("password", password);
                bundle.putString("username", phone);
                bundle.putString("token", token);
                bundle.putString("openid", openid);
                bundle.putString("validateTurnType", "validateTurnTypeFromWeiXinPhoneBind");
                break;
            case "AllinmdPhoneBindType":
                // The other flow keeps the original account name under allinUsername and passes
                // the phone as username.
                bundle.putString("allinUsername", username);
                bundle.putString("password", password);
                bundle.putString("username", phone);
                bundle.putString("validateTurnType", "validateTurnTypeFromPhoneBind");
                break;
        }
        navigateTo(RegisterValidateActivity.class, bundle);
    }

    @OnClick(R.id.iv_error_close)
    public void regPhoneErrorOnClick() {
        // Undoes the error styling set by regSetPhoneNextOnClick: hides the banner, shows the
        // inactive icon for an empty field and the other icon otherwise, and restores the default
        // text colour.
        rl_reg_phone_error_message.setVisibility(View.GONE);
        if (TextUtils.isEmpty(et_reg_set_phone.getText().toString())) {
            iv_reg_set_phone.setImageResource(R.drawable.phone_inactive);
        } else {
            iv_reg_set_phone.setImageResource(R.drawable.phone_fault);
        }
        et_reg_set_phone.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }
}
