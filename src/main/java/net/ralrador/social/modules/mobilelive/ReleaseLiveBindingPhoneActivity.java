/*
 * Lets the user enter a phone number, checks its format locally, then asks the server about it
 * through AuthenticationApi and either shows a toast or opens RegisterValidateActivity. The
 * next-button handler stores the text in phoneNumber, which openRegisterValidate later reads, and
 * picks one of two checks by the current user's type. Both checks cast lifecycleComponent, which
 * initViews sets. One error banner serves format and network failures and is cleared by
 * errorCloseOnClick, which the text watcher, remove button and next button also call.
 */
package net.ralrador.social.modules.mobilelive;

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

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.authentication.register.RegisterValidateActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.me.BindingMobileBean;

public class ReleaseLiveBindingPhoneActivity extends BaseActivity {

    /**
     * These views are assigned by ReleaseLiveBindingPhoneActivity_ViewBinding and set back to null
     * by its unbind, so they are usable only between the two.
     */
    @BindView(R.id.et_login_phone)
    EditText et_login_phone;
    @BindView(R.id.btn_login_phone)
    Button btn_login_phone;
    @BindView(R.id.tv_login_phone_cancel)
    TextView tv_login_phone_cancel;
    @BindView(R.id.iv_login_phone)
    ImageView iv_login_phone;
    @BindView(R.id.iv_login_phone_remove)
    ImageView iv_login_phone_remove;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_login_phone_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_login_phone_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_login_phone_error_close;
    @BindView(R.id.tv_login_phone_title)
    TextView tv_login_phone_title;
    /**
     * 手机号字符串
     */
    private String phoneNumber;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.size() == 0) {
                return;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_live_binding_phone;
    }


    /**
     * Restores the non-error look: hides the banner, resets the text to default black, and picks
     * the icon from the content, so empty text gives phone_inactive while "138" gives phone_fault.
     */
    @OnClick(R.id.iv_error_close)
    public void errorCloseOnClick() {
        rl_login_phone_error_message.setVisibility(View.GONE);
        if (TextUtils.isEmpty(et_login_phone.getText().toString())) {
            iv_login_phone.setImageResource(R.drawable.phone_inactive);
        } else {
            iv_login_phone.setImageResource(R.drawable.phone_fault);
        }
        et_login_phone.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    /**
     * Creates the AuthenticationApi held in lifecycleComponent; checkBindMobile and
     * checkCustomerUnite cast it back, so they need this to have run first.
     */
    @Override
    public void initViews() {
        tv_login_phone_title.setTypeface(FontManager.fontMedium);
        tv_login_phone_cancel.setTypeface(FontManager.fontNormal);
        et_login_phone.setTypeface(FontManager.fontLight);
        btn_login_phone.setTypeface(FontManager.fontMedium);
        tv_login_phone_error_message.setTypeface(FontManager.fontNormal);
        et_login_phone.addTextChangedListener(phoneTextWatcher);
        lifecycleComponent = new AuthenticationApi();

    }

    @Override
    public void initEvents() {
        et_login_phone.addTextChangedListener(phoneTextWatcher);
        initSoftInputMode();
    }

    /**
     * 设置软键盘显示模式
     */
    public void initSoftInputMode() {
        // ADJUST_RESIZE shrinks the window so the layout stays above the soft keyboard, and
        // STATE_VISIBLE opens the keyboard when the window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    /**
     * The button is disabled at once and re-enabled on an invalid number, when offline, in onError
     * or in onCompleted, so a second tap cannot start another request meanwhile.
     */
    @OnClick(R.id.btn_login_phone)
    public void regSetPhoneNextOnClick() {
        btn_login_phone.setEnabled(false);
        // Clears any banner left from the previous attempt before the new result is shown.
        errorCloseOnClick();
        btn_login_phone.getTag().toString();
        phoneNumber = et_login_phone.getText().toString();
        // An invalid number turns the text red, shows the phone_wrong icon and the phone_error
        // banner, and sends no request.
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            btn_login_phone.setEnabled(true);
            iv_login_phone.setImageResource(R.drawable.phone_wrong);
            et_login_phone.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            rl_login_phone_error_message.setVisibility(View.VISIBLE);
            tv_login_phone_error_message.setText(getResources().getString(R.string.phone_error));
        } else {
            // User type 0 goes to checkCustomerUnite and every other value to checkBindMobile; the
            // two checks read their responses in opposite senses.
            if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 0) {
                checkCustomerUnite();
            } else {
                checkBindMobile();
            }
        }
    }

    /**
     * Opens the progress dialog before testing connectivity; a network type of -1 is handled as
     * offline, closing the dialog and showing internet_error without calling the API.
     */
    private void checkBindMobile() {
        NetUtil2.showProgressDialog(ReleaseLiveBindingPhoneActivity.this, NetUtil2.createCancelListener("RegisterSetPhoneActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_login_phone.setEnabled(true);
            rl_login_phone_error_message.setVisibility(View.VISIBLE);
            tv_login_phone_error_message.setText(R.string.internet_error);
        } else {
            // The common request fields are extended with the mobile number and isCheckMobile set
            // to "1".
            Map<String, Object> options = RequestParams.fillCommonParams(null);
            options.put("mobile", phoneNumber);
            options.put("isCheckMobile", "1");
            ((AuthenticationApi) lifecycleComponent).bindMobile(options, new CallBack<BaseResponse<BindingMobileBean>>() {
                @Override
                public void onSuccess(BaseResponse<BindingMobileBean> response) {
                    // A non-null customer unite ends with the account_number_true toast, a null
                    // one opens RegisterValidateActivity; closing the dialog is left to
                    // onCompleted or onError.
                    if (response.getResponseData().getCustomerUnite() != null) {
                        ToastUtils.showToastRes(R.string.account_number_true);
                    } else {
                        openRegisterValidate();
                    }
                }

                @Override
                public void onError(Throwable throwable) {
                    NetUtil2.dismissProgressDialog();
                    btn_login_phone.setEnabled(true);
                    rl_login_phone_error_message.setVisibility(View.VISIBLE);
                    tv_login_phone_error_message.setText(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    btn_login_phone.setEnabled(true);
                }

                @Override
                public void onStatusFalse() {
                    ToastUtils.showToastRes(R.string.account_number_true);
                }
            });
        }
    }

    /**
     * Same offline guard and dialog handling as checkBindMobile, but queries by account and
     * reverses the outcome: onSuccess shows account_number_true while onStatusFalse opens
     * RegisterValidateActivity.
     */
    private void checkCustomerUnite() {
        NetUtil2.showProgressDialog(ReleaseLiveBindingPhoneActivity.this, NetUtil2.createCancelListener("RegisterSetPhoneActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_login_phone.setEnabled(true);
            rl_login_phone_error_message.setVisibility(View.VISIBLE);
            tv_login_phone_error_message.setText(R.string.internet_error);
        } else {
            Map<String, Object> options = RequestParams.fillCommonParams(null);
            options.put("account", phoneNumber);
            ((AuthenticationApi) lifecycleComponent).requestCustomerUnite(options, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                    ToastUtils.showToastRes(R.string.account_number_true);
                }

                @Override
                public void onError(Throwable throwable) {
                    NetUtil2.dismissProgressDialog();
                    btn_login_phone.setEnabled(true);
                    rl_login_phone_error_message.setVisibility(View.VISIBLE);
                    tv_login_phone_error_message.setText(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    btn_login_phone.setEnabled(true);
                }

                @Override
                public void onStatusFalse() {
                    openRegisterValidate();
                }
            });
        }
    }

    /**
     * Passes the number stored by the click handler as username, the current user id as
     * customerId, and the fixed validateTurnType value validateTurnTypeFromLive.
     */
    private void openRegisterValidate() {
        Bundle bundle = new Bundle();
        bundle.putString("username", phoneNumber);
        bundle.putString("customerId", AuthorityUserControl.getInstance().getUserId());
        bundle.putString("validateTurnType", "validateTurnTypeFromLive");
        navigateTo(RegisterValidateActivity.class, bundle);
    }

    /**
     * Asks before leaving: onConfirm does nothing so the screen stays, and onCancel finishes the
     * activity.
     */
    @OnClick(R.id.tv_login_phone_cancel)
    public void regSetPhoneUpOnClick() {
        DialogHelper ds = new DialogHelper(this);
        ds.showDialog("提示", "未成功绑定手机，无法获得最新医学资源。", "继续绑定", "取消绑定", true, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @OnClick(R.id.iv_login_phone_remove)
    public void removePhoneOnClick() {
        // Setting empty text fires afterTextChanged, which already disables the next button, hides
        // this icon and resets the error state.
        et_login_phone.setText("");
        iv_login_phone_remove.setVisibility(View.GONE);
        errorCloseOnClick();
    }

    /**
     * Keeps the controls in step with the input: empty text gives the light font, a disabled
     * button and no remove icon, while typing "1" gives the normal font, an enabled button and the
     * icon; each change also clears the banner.
     */
    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(et_login_phone.getText())) {
                et_login_phone.setTypeface(FontManager.fontLight);
                btn_login_phone.setEnabled(false);
                iv_login_phone_remove.setVisibility(View.GONE);
                errorCloseOnClick();
            } else {
                et_login_phone.setTypeface(FontManager.fontNormal);
                btn_login_phone.setEnabled(true);
                iv_login_phone_remove.setVisibility(View.VISIBLE);
                errorCloseOnClick();
            }
        }
    };
}
