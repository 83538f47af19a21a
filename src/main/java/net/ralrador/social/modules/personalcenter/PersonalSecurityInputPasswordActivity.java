/*
 * Screen that asks the signed-in user for a password, checks its length, and sends it with the
 * user's mobile number through one of two server calls. On success it opens the phone-binding
 * screen in its set-new-phone state. initViews sets fonts, a text watcher and a custom key
 * listener on the password field. initData creates the AuthenticationApi, which both submit paths
 * use and onDestroy releases. Typing, clearing and the show/hide toggle all run
 * passwordErrorCloseOnClick to reset the error look. The submit button is disabled on tap and
 * enabled again by a failed length check, by the no-network branch, or by the request callbacks.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import net.ralrador.social.comm.listener.PasswordKeyListener;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.me.CustomerUniteWYBean;

public class PersonalSecurityInputPasswordActivity extends BaseActivity {
    @BindView(R.id.et_personal_security_input_password)
    EditText et_personal_security_input_password;
    @BindView(R.id.btn_personal_security_input_password)
    Button btn_personal_security_input_password;
    @BindView(R.id.iv_personal_security_input_password_show)
    ImageView iv_personal_security_input_password_show;
    @BindView(R.id.iv_personal_security_input_password_remove)
    ImageView iv_personal_security_input_password_remove;
    @BindView(R.id.iv_personal_security_input_password)
    ImageView iv_personal_security_input_password;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_personal_security_input_password_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_personal_security_input_password_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_personal_security_input_password_error_close;
    @BindView(R.id.tv_personal_security_input_password_title)
    TextView tv_personal_security_input_password_title;
    @BindView(R.id.tv_personal_security_input_password_up)
    TextView tv_personal_security_input_password_up;
    private ActivityHelper manager;

    /**
     * Set by buttonOnClick just before a submit method runs. Both submit methods read it, so they
     * depend on that call order.
     */
    private String password;

    /**
     * Starts false to match a masked field. showPasswordOnClick flips it on each tap.
     */
    private boolean passwordVisible = false;
    private AuthenticationApi model;
    /**
     * A single instance is used throughout. It is installed in initViews and installed again after
     * every input type change.
     */
    private PasswordKeyListener keyListener = new PasswordKeyListener(this);

    /**
     * Keeps the submit button and the clear icon in step with whether the field has text. It also
     * clears any shown error on every edit, so an old error never stays over new input.
     */
    TextWatcher textWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {

            passwordErrorCloseOnClick();

            // Empty text disables submit and hides the clear icon. For example, deleting the last
            // character leaves "" and turns both off.
            if (TextUtils.isEmpty(et_personal_security_input_password.getText())) {
                btn_personal_security_input_password.setEnabled(false);
                iv_personal_security_input_password_remove.setVisibility(View.GONE);
            } else {
                btn_personal_security_input_password.setEnabled(true);
                iv_personal_security_input_password_remove.setVisibility(View.VISIBLE);
            }

        }
    };

    @Override
    public void initViews() {
        tv_personal_security_input_password_title.setTypeface(AppState.fontMedium);
        tv_personal_security_input_password_up.setTypeface(AppState.fontLight);
        et_personal_security_input_password.setTypeface(AppState.fontLight);
        btn_personal_security_input_password.setTypeface(AppState.fontMedium);
        tv_personal_security_input_password_error_message.setTypeface(AppState.fontNormal);
        initManager();
        // From here on, every setText on the field runs the watcher, including the one in
        // removePasswordOnClick.
        et_personal_security_input_password.addTextChangedListener(textWatcher);
        // The key listener is told which field it serves before it is installed on that field.
        keyListener.setEditText(et_personal_security_input_password);
        et_personal_security_input_password.setKeyListener(keyListener);
        configureSoftInput();
    }

    @Override

    public void initData() {
        // This API object serves both submit paths and is released in onDestroy.
        model = new AuthenticationApi();
    }

    private void initManager() {
        manager = new ActivityHelper(PersonalSecurityInputPasswordActivity.this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_security_input_password;
    }


    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initListeners() {

    }



    @Override
    protected void onDestroy() {
        // Releases the API object before the activity itself is torn down.
        model.onDestroy();
        super.onDestroy();
    }

    @OnClick(R.id.tv_personal_security_input_password_up)
    public void upOnClick() {
        // The keyboard is hidden first, while the field still has its window token, so the
        // keyboard does not stay open after going back.
        hideSoftInput();
        onBackPressed();
    }

    @OnClick(R.id.iv_personal_security_input_password_remove)
    public void removePasswordOnClick() {
        // Setting empty text also fires the watcher, which disables the submit button.
        et_personal_security_input_password.setText("");
        iv_personal_security_input_password_remove.setVisibility(View.GONE);
        passwordErrorCloseOnClick();
    }

    @OnClick(R.id.iv_error_close)
    public void passwordErrorCloseOnClick() {

        // Resets the error look. It hides the banner, picks the inactive or active lock icon by
        // whether there is text, and undoes the red text color that buttonOnClick sets on a length
        // error.
        rl_personal_security_input_password_error_message.setVisibility(View.GONE);

        if (TextUtils.isEmpty(et_personal_security_input_password.getText().toString())) {
            iv_personal_security_input_password.setImageResource(R.drawable.password_inactive);
        } else {
            iv_personal_security_input_password.setImageResource(R.drawable.password_active);
        }

        et_personal_security_input_password.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    @OnClick(R.id.iv_personal_security_input_password_show)
    public void showPasswordOnClick() {
        // Read before the input type changes, so that its length can place the cursor afterwards.
        String password = et_personal_security_input_password.getText().toString();

        if (passwordVisible) {
            iv_personal_security_input_password_show.setImageResource(R.drawable.login_invisible);
            // Masked variation. The other branch uses the visible-password variation, so each tap
            // swaps between the two.
            et_personal_security_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            iv_personal_security_input_password_show.setImageResource(R.drawable.login_visible);
            et_personal_security_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }

        // setInputType installs a key listener of its own for the new type, so the custom one is
        // put back. The cursor then goes to the end: an 8-character password puts it at index 8.
        et_personal_security_input_password.setKeyListener(keyListener);
        et_personal_security_input_password.setSelection(password.length());
        passwordErrorCloseOnClick();
    }

    @OnClick(R.id.btn_personal_security_input_password)
    public void buttonOnClick() {
        // Disabled at once so that a second tap cannot start another request. The failure branches
        // below, and the request callbacks, enable it again.
        btn_personal_security_input_password.setEnabled(false);
        passwordErrorCloseOnClick();

        password = et_personal_security_input_password.getText().toString();


        // Accepted lengths are 6 to 20 inclusive. With 5 or 21 characters the screen shows
        // password_length_hint, the wrong icon and red text. With 6 or 20 characters the submit
        // goes ahead.
        if (password.length() < 6 || password.length() > 20) {
            btn_personal_security_input_password.setEnabled(true);
            rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
            tv_personal_security_input_password_error_message.setText(R.string.password_length_hint);

            iv_personal_security_input_password.setImageResource(R.drawable.password_wrong);
            et_personal_security_input_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else {
            // User type 0 goes through updateCustomerUnite. Every other type goes through
            // loginCustomerUniteWY, which also sends customerId.
            if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 0) {
                submitPassword();
            } else {
                submitPasswordWY();
            }

        }
    }

    public void submitPassword() {

        // The progress dialog is shown before the network check, so the no-network branch has to
        // dismiss it itself.
        NetUtil2.showProgressDialog(PersonalSecurityInputPasswordActivity.this, NetUtil2.createCancelListener("PersonalSecurityInputPasswordActivity"));

        // A network type of -1 is treated as no connection. The request is skipped and
        // internet_error is shown instead.
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_security_input_password.setEnabled(true);
            rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
            tv_personal_security_input_password_error_message.setText(R.string.internet_error);
        } else {
            // Starts from the shared request fields, then adds the password and the current user's
            // mobile number.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("passwd", password);
            params.put("mobile", AuthorityUserControl.getInstance().getCurrentUser().getMobile());
            model.updateCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                    // On success the binding-phone screen is opened with the set-new-phone state
                    // key.
                    Navigator.openPersonalSecurityBindingPhone(PersonalSecurityInputPasswordActivity.this, "personalSecurityStateSetNewPhone");
                }

                @Override
                public void onStatusFalse(String result) {
                    // A rejection from the server shows the server's own message in the banner.
                    // This callback itself leaves the dialog and the button as they are.
                    rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
                    tv_personal_security_input_password_error_message.setText(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    // Transport failures show the generic internet_error text, not the throwable's
                    // message.
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_input_password.setEnabled(true);
                    rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
                    tv_personal_security_input_password_error_message.setText(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    // Once the request finishes, the dialog is dismissed and the button is enabled
                    // again.
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_input_password.setEnabled(true);
                }
            });
        }
    }


    /**
     * This mirrors submitPassword with a different endpoint and an extra customerId, so
     * changes to one usually belong in both.
     */
    private void submitPasswordWY() {

        NetUtil2.showProgressDialog(PersonalSecurityInputPasswordActivity.this, NetUtil2.createCancelListener("PersonalSecurityInputPasswordActivity"));

        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_security_input_password.setEnabled(true);
            rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
            tv_personal_security_input_password_error_message.setText(R.string.internet_error);
        } else {
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("mobile", AuthorityUserControl.getInstance().getCurrentUser().getMobile());
            params.put("passwd", password);
            // customerId comes from AuthorityUserControl's user id, not from the current-user
            // object that supplies the mobile number.
            params.put("customerId", AuthorityUserControl.getInstance().getUserId());
            model.loginCustomerUniteWY(params, new CallBack<BaseResponse<CustomerUniteWYBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteWYBean> response) {
                    Navigator.openPersonalSecurityBindingPhone(PersonalSecurityInputPasswordActivity.this, "personalSecurityStateSetNewPhone");
                }

                @Override
                public void onStatusFalse(String result) {
                    rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
                    tv_personal_security_input_password_error_message.setText(result);
                }

                @Override
                public void onError(Throwable throwable) {
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_input_password.setEnabled(true);
                    rl_personal_security_input_password_error_message.setVisibility(View.VISIBLE);
                    tv_personal_security_input_password_error_message.setText(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_input_password.setEnabled(true);
                }
            });
        }
    }


    public void configureSoftInput() {
        // Resizes the window for the keyboard and asks for the keyboard to be shown when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    public void hideSoftInput() {
        // Uses the password field's window token. The flag value 0 adds no extra conditions to the
        // hide.
        InputMethodManager imm = (InputMethodManager) et_personal_security_input_password.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_personal_security_input_password.getWindowToken(), 0);
    }
}
