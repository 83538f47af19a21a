/*
 * Links an existing account, given as a phone number or login name plus a password, to the
 * third-party identity passed in as an openid and a token. Typing in either field resets the error
 * styling and toggles the bind button and the clear icons. Pressing bind checks the input locally,
 * then asks the server about the account, and only when that lookup allows it sends the bind
 * request with the credentials, openid and token. A successful bind stores the returned customer
 * record, then either runs the pending authority action or opens the main screen, and closes this
 * screen and the password-login screen. Users without an account go to the create screen and come
 * back with the account name it returns.
 */
package net.ralrador.social.modules.authentication.register;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.activity.ActivityStack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper.DialogListener;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.authentication.login.LoginPassActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;

public class RegisterPassBindActivity extends LoginRegisterBaseActivity {

    @BindView(R.id.tv_register_pass_bind_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.tv_register_pass_bind_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_register_pass_bind_message)
    TextView mTextViewMessage;
    @BindView(R.id.iv_register_pass_bind_account)
    ImageView mImageViewAccount;
    @BindView(R.id.act_register_pass_bind_account)
    AutoCompleteTextView mAutoCompleteTextViewAccount;
    @BindView(R.id.iv_register_pass_bind_account_remove)
    ImageView mImageViewAccountRemove;
    @BindView(R.id.iv_register_pass_bind_password)
    ImageView mImageViewPassword;
    @BindView(R.id.et_register_pass_bind_password)
    EditText mEditTextPassword;
    @BindView(R.id.iv_register_pass_bind_password_remove)
    ImageView mImageViewPasswordRemove;
    @BindView(R.id.iv_register_pass_bind_password_show)
    ImageView mImageViewPasswordShow;
    @BindView(R.id.btn_register_pass_bind)
    Button mButtonBind;
    @BindView(R.id.tv_register_pass_bind_create)
    TextView mTextViewCreate;
    @BindView(R.id.rl_error_message)
    RelativeLayout mRelativeLayoutErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView mTextViewErrorMessage;

    /**
     * Third-party identity read from the launching bundle in onInitData and forwarded unchanged to
     * the bind request and to the create screen.
     */
    private String openId;
    private String accessToken;

    /**
     * Set by bindOnClick: 1 for a phone number, 2 for a login name, and -1 when the input matches
     * neither or no bind has been tried yet. Only the value 2 makes createOnClick pass the typed
     * name on.
     */
    private int accountType = -1;
    /**
     * Captured when bind is pressed, so the bind request sends what was typed at that moment even
     * if the field changes while the lookup is running.
     */
    private String password;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_as_pass_bind;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void setupViews() {
        mTextViewCancel.setTypeface(AppState.fontNormal);
        mTextViewTitle.setTypeface(AppState.fontNormal);
        mTextViewMessage.setTypeface(AppState.fontNormal);
        mTextViewCreate.setTypeface(AppState.fontNormal);
        mButtonBind.setTypeface(AppState.fontNormal);
        mTextViewErrorMessage.setTypeface(AppState.fontNormal);

        mAutoCompleteTextViewAccount.setTypeface(AppState.fontLight);
        mEditTextPassword.setTypeface(AppState.fontLight);

        mAutoCompleteTextViewAccount.addTextChangedListener(accountTextWatcher);
        mEditTextPassword.addTextChangedListener(passwordTextWatcher);

        // A threshold of 1 lets the suggestion dropdown appear from the first typed character.
        searchAdapter = new SearchPopAdapter(this);
        mAutoCompleteTextViewAccount.setAdapter(searchAdapter);
        mAutoCompleteTextViewAccount.setThreshold(1);

        // The same listener is set again in showPassWordOnClick after every input-type change.
        passwordKeyListener.setEditText(mEditTextPassword);
        mEditTextPassword.setKeyListener(passwordKeyListener);

        setupFocusListeners();
    }

    @Override
    public void onPostInit() {

    }

    /**
     * Needs only both fields to be non-empty; length and format are checked later, in bindOnClick.
     */
    public void refreshBindButton() {
        if (!TextUtils.isEmpty(mAutoCompleteTextViewAccount.getText())
                && !TextUtils.isEmpty(mEditTextPassword.getText())) {
            mButtonBind.setEnabled(true);
        } else {
            mButtonBind.setEnabled(false);
        }
    }

    @Override
    protected void onAccountTextChanged(Editable s) {
        String value = s.toString();
        // Suggestions are rebuilt from scratch on every edit: clear, refill for the current text,
        // notify the adapter, then force the dropdown open.
        searchAdapter.items.clear();
        fillAccountSuggestions(value);
        searchAdapter.notifyDataSetChanged();
        mAutoCompleteTextViewAccount.showDropDown();

        // errorCloseOnClick hides both clear icons, so the account icon is shown again below
        // whenever text remains.
        errorCloseOnClick();
        refreshBindButton();
        if (TextUtils.isEmpty(value)) {
            mImageViewAccountRemove.setVisibility(View.GONE);
        } else {
            mImageViewAccountRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPasswordTextChanged(Editable s) {
        String value = s.toString();

        // As with the account field, the clear icon hidden by errorCloseOnClick is shown again
        // below when text remains.
        errorCloseOnClick();
        refreshBindButton();
        if (TextUtils.isEmpty(value)) {
            mImageViewPasswordRemove.setVisibility(View.GONE);
        } else {
            mImageViewPasswordRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onInitData(Bundle bundle) {
        // Registers this screen with the pending authority action when one was passed in.
        if (executeAuthority != null) {
            executeAuthority.addActivity(getClass());
        }

        // Assumes a non-null bundle; a missing key leaves the field null.
        openId = bundle.getString("openid");
        accessToken = bundle.getString("token");
    }

    @OnClick(R.id.tv_register_pass_bind_cancel)
    public void cancelOnClick() {
        onBackPressed();
    }

    @OnClick(R.id.iv_register_pass_bind_account_remove)
    public void accountRemoveOnClick() {
        errorCloseOnClick();
        refreshBindButton();
        mAutoCompleteTextViewAccount.getText().clear();
        mImageViewAccountRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_register_pass_bind_password_remove)
    public void passwordRemoveOnClick() {
        errorCloseOnClick();
        refreshBindButton();
        mEditTextPassword.getText().clear();
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_register_pass_bind_password_show)
    public void showPassWordOnClick() {
        // The length is read before the input type changes so that the cursor can be put back at
        // the end afterwards.
        String password = mEditTextPassword.getText().toString();
        if (passwordVisible) {
            mImageViewPasswordShow.setImageResource(R.drawable.login_invisible);
            // Android's setInputType can replace the field's key listener and typeface, so both
            // are applied again below.
            mEditTextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordVisible = false;
        } else {
            mImageViewPasswordShow.setImageResource(R.drawable.login_visible);
            mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }
        mEditTextPassword.setKeyListener(passwordKeyListener);
        mEditTextPassword.setSelection(password.length());
        mEditTextPassword.setTypeface(AppState.fontNormal);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_register_pass_bind)
    public void bindOnClick() {
        // Disabled at once to block a second submit while this one runs; each validation failure
        // below turns it back on before returning.
        mButtonBind.setEnabled(false);
        errorCloseOnClick();
        accountName = mAutoCompleteTextViewAccount.getText().toString();
        password = mEditTextPassword.getText().toString();
        // The phone format is tried first, so input that passes both checks counts as type 1.
        if (PhoneUtils.isPhoneNumber(accountName)) {
            accountType = 1;
        } else if (PhoneUtils.isLoginName(accountName)) {
            accountType = 2;
        } else {
            accountType = -1;
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(R.string.username_error);
            mAutoCompleteTextViewAccount.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_error);
            mButtonBind.setEnabled(true);
            return;
        }
        // Accepted lengths are 6 to 20 inclusive. For example, "abc12" (5 characters) and any
        // 21-character string are rejected, while "abc123" goes on to the server lookup.
        if (password.length() < 6 || password.length() > 20) {
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(R.string.password_length_hint);
            mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            mImageViewPassword.setImageResource(R.drawable.password_wrong);
            mButtonBind.setEnabled(true);
        } else {
            checkAccountExists();
        }
    }

    private void checkAccountExists() {
        // When the lookup passes, the progress dialog opened here stays up through bindAccount;
        // each other path below closes it.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("RegisterPassBindActivity"));
        // When getNetworkType returns -1, no request is sent and the internet-error toast is
        // shown.
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonBind.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("account", accountName);
            map.put("isWeixinBind", "1");
            customerApiService.requestCustomerUnite(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> baseResponse) {
                    // One specific response code shows the account-exists notice and stops there;
                    // any other successful response goes straight on to the bind request.
                    if ("0A1001".equals(baseResponse.getResponseCode())) {
                        NetUtil2.dismissProgressDialog();
                        showAccountExistsDialog();
                    } else {
                        bindAccount();
                    }
                }

                @Override
                public void onStatusFalse() {
                    NetUtil2.dismissProgressDialog();
                    showCreateAccountDialog();
                }

                @Override
                public void onError(Throwable t) {
                    NetUtil2.dismissProgressDialog();
                    mButtonBind.setEnabled(true);
                    ToastUtils.showToastRes(R.string.internet_error);
                }
            });
        }
    }

    private void bindAccount() {
        // The network is checked again because this runs only after the lookup request has
        // returned.
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonBind.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            // The account, password, token and openid go together in a single request.
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("account", accountName);
            map.put("password", password);
            map.put("accessToken", accessToken);
            map.put("openId", openId);
            customerApiService.createWxUnionIdBind(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> baseResponse) {
                    ToastUtils.showToastRes(R.string.pass_message_h);
                    AppFlags.labelsChanged = true;
                    CustomerUniteBean customerUniteBean = baseResponse.getResponseData();
                    // When the response data or its nested record is null, nothing happens after
                    // the toast and the screen stays open.
                    if (customerUniteBean != null) {
                        MedCustomerUniteBean medCustomerUniteBean = customerUniteBean.getMedCustomerUnite();
                        if (medCustomerUniteBean != null) {
                            // The typed account name and the login-flag string are set on the
                            // record before it is saved.
                            medCustomerUniteBean.setAccountName(accountName);
                            medCustomerUniteBean.setLoginFlag("unite_flag_wechat");
                            saveCustomerUnite(customerUniteBean);
                            // The pending authority action runs unless it is absent or its code is
                            // 105; in those two cases the main screen opens instead.
                            if (null != executeAuthority && 105 != executeAuthority.getCode()) {
                                executeAuthority.onSuccess();
                            } else {
                                navigateTo(MainActivity.class, null);
                            }
                            RequestParams.registerDeviceToken();
                            // Closes the password-login screen and any instance of this screen on
                            // the stack, then finishes this one directly.
                            ActivityStack activityStack = ActivityStack.getInstance();
                            activityStack.finishActivity(LoginPassActivity.class);
                            activityStack.finishActivity(RegisterPassBindActivity.class);
                            finish();
                        }
                    }
                }

                @Override
                public void onStatusFalse() {
                    ToastUtils.showToastRes(R.string.pass_message_b);
                }

                @Override
                public void onError(Throwable t) {
                    NetUtil2.dismissProgressDialog();
                    mButtonBind.setEnabled(true);
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    // Shared cleanup once the request ends: it closes the progress dialog and
                    // enables bind again.
                    NetUtil2.dismissProgressDialog();
                    mButtonBind.setEnabled(true);
                }
            });
        }
    }

    private void showCreateAccountDialog() {
        // Any dialog still showing is closed first, so only one dialog is open at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = dialogHelper.showDialog(getString(R.string.pass_message_c),
                getString(R.string.pass_message_d),
                getString(R.string.now_create),
                getString(R.string.cancel),
                false,
                new DialogListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming opens the create screen, exactly as tapping the create link
                        // does.
                        super.onConfirm();
                        createOnClick();
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                    }
                });
    }

    private void showAccountExistsDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = dialogHelper.showMessageDialog(
                getString(R.string.pass_message_e),
                getString(R.string.pass_message_f),
                getString(R.string.i_know),
                false,
                new DialogListener() {
                    @Override
                    public void onMiddleClick() {
                        // The single button calls the base onConfirm, not an onConfirm override of
                        // this listener.
                        super.onConfirm();
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when the create screen returns (request code 1, which is not checked here).
        // Assumes data is non-null when the result is OK. The returned account name fills the
        // field and the password is cleared for fresh entry.
        if (resultCode == RESULT_OK) {
            String accountName = data.getStringExtra("accountName");
            mAutoCompleteTextViewAccount.setText(accountName);
            mEditTextPassword.getText().clear();
        }
    }

    @OnClick(R.id.tv_register_pass_bind_create)
    public void createOnClick() {
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            // The pending authority action goes along to the create screen when one is present.
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        // A name is passed only after a bind attempt classified the input as a login name. Phone
        // numbers, and input typed since the last attempt, are not carried over.
        if (accountType == 2) {
            bundle.putString("accountName", accountName);
        }
        bundle.putString("openid", openId);
        bundle.putString("token", accessToken);
        // Request code 1 pairs with onActivityResult.
        navigateToForResult(RegisterPassCreateActivity.class, bundle, 1);
    }

    @OnClick(R.id.iv_error_close)
    public void errorCloseOnClick() {
        mRelativeLayoutErrorMessage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mAutoCompleteTextViewAccount.getText())) {
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_unactivation);
            mAutoCompleteTextViewAccount.setTypeface(AppState.fontLight);
        } else {
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_activation);
            mAutoCompleteTextViewAccount.setTypeface(AppState.fontNormal);
        }
        if (TextUtils.isEmpty(mEditTextPassword.getText())) {
            mImageViewPassword.setImageResource(R.drawable.password_inactive);
            mEditTextPassword.setTypeface(AppState.fontLight);
        } else {
            mImageViewPassword.setImageResource(R.drawable.password_active);
            mEditTextPassword.setTypeface(AppState.fontNormal);
        }
        mAutoCompleteTextViewAccount.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));

        // Both clear icons are hidden here; callers that want one visible show it again
        // afterwards.
        mImageViewAccountRemove.setVisibility(View.GONE);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @Override
    protected Class<?> getActivityClass() {
        return this.getClass();
    }

    private void setupFocusListeners() {
        // A clear icon appears only while its field has focus and text, so only the focused field
        // offers clearing.
        mAutoCompleteTextViewAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mAutoCompleteTextViewAccount.getText().toString())) {
                    mImageViewAccountRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewAccountRemove.setVisibility(View.GONE);
                }
            }
        });
        mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mEditTextPassword.getText().toString())) {
                    mImageViewPasswordRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewPasswordRemove.setVisibility(View.GONE);
                }
            }
        });
    }
}
