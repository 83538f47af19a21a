/*
 * Lets the user bind a phone number to the account, view a bound number, or replace it with a new
 * one. The screen runs as a small state machine keyed by the string personalSecurityState, read
 * from the intent extras. initData lays out the screen for that state, and buttonOnClick sends the
 * main button to the matching step: a popup that chooses how to verify, a number check that leads
 * to the validation screen, or the bind request. When the bind request succeeds, the new number is
 * saved on the current user and the state moves to the bound ("Unbind") state.
 */
package net.ralrador.social.modules.personalcenter;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.RequestParams;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.authentication.register.RegisterValidateActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.me.BindingMobileBean;
import net.ralrador.social.modules.popupwindow.SelectMobilePopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

/**
 * activity for Binding phone to personal security center
 */
public class PersonalSecurityBindingPhoneActivity extends BaseActivity {

  /**
   * Number currently in play: the user's stored mobile (masked for user type 1), a number from the
   * extras, or the text typed in when submitPhone runs; errorCloseOnClick picks its icon from this
   * field.
   */
  private String phone;
  /**
   * Stays null when the intent carries no extras, in which case initData sets up no state-specific
   * layout.
   */
  private String personalSecurityState;


  @BindView(R.id.et_personal_security_binding_phone) EditText et_personal_security_binding_phone;
  @BindView(R.id.iv_personal_security_binding_phone) ImageView iv_personal_security_binding_phone;
  @BindView(R.id.btn_personal_security_binding_phone) Button btn_personal_security_binding_phone;

  //error message
  @BindView(R.id.rl_error_message) RelativeLayout rl_binding_error_message;
  @BindView(R.id.tv_error_message) TextView tv_binding_error_message;

  //close for error message
  @BindView(R.id.iv_error_close) ImageView iv_binding_error_close;

  //remove
  @BindView(R.id.iv_personal_security_binding_phone_remove)
      ImageView iv_personal_security_binding_phone_remove;

  //for personal security
  @BindView(R.id.tv_personal_security_phone_title) TextView tv_personal_security_phone_title;
  @BindView(R.id.tv_personal_security_phone_message) TextView tv_personal_security_phone_message;

  /**
   * Created in initData and released in onDestroy.
   */
  private AuthenticationApi bindingModel;
  private ActivityHelper activityHelper;
  private SelectMobilePopwindow codePopup;

  TextWatcher phoneTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    // Every edit first clears the error banner, then switches the field's font, button, remove
    // icon and phone icon between the empty and non-empty looks.
    @Override
    public void afterTextChanged(Editable s) {

      //reset error message layout
      errorCloseOnClick();

      if (TextUtils.isEmpty(et_personal_security_binding_phone.getText())) {

        et_personal_security_binding_phone.setTypeface(FontManager.fontLight);
        btn_personal_security_binding_phone.setEnabled(false);
        iv_personal_security_binding_phone_remove.setVisibility(View.GONE);
        iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
      } else {

        et_personal_security_binding_phone.setTypeface(FontManager.fontNormal);
        btn_personal_security_binding_phone.setEnabled(true);
        iv_personal_security_binding_phone_remove.setVisibility(View.VISIBLE);
        iv_personal_security_binding_phone.setImageResource(R.drawable.phone_fault);
        et_personal_security_binding_phone.setTextColor(getResources().getColor(R.color.text_black_default));
      }
    }
  };

  @Override protected int getLayoutId() {
    return R.layout.activity_me_personal_security_binding_phone;
  }

  @Override protected boolean hasActionBar() {
    return false;
  }

  /**
   * Also called as a general reset from the watcher, the remove icon and the main button. The icon
   * it restores depends on the phone field, not on what is currently in the edit text.
   */
  @OnClick(R.id.iv_error_close) public void errorCloseOnClick() {

    rl_binding_error_message.setVisibility(View.GONE);

    if (TextUtils.isEmpty(phone)) {
      iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
    } else {
      iv_personal_security_binding_phone.setImageResource(R.drawable.phone_fault);
    }
    et_personal_security_binding_phone.setTextColor(getResources().getColor(R.color.text_black_default));

  }

  @Override public void initViews() {
    tv_personal_security_phone_title.setTypeface(FontManager.fontMedium);
    tv_personal_security_phone_message.setTypeface(FontManager.fontLight);
    et_personal_security_binding_phone.setTypeface(FontManager.fontLight);
    btn_personal_security_binding_phone.setTypeface(FontManager.fontMedium);
    tv_binding_error_message.setTypeface(FontManager.fontNormal);

    et_personal_security_binding_phone.addTextChangedListener(phoneTextWatcher);

    initActivityHelper();
  }


  @Override public void initData() {

    bindingModel = new AuthenticationApi();
    // For user type 1 the stored number is shown masked, e.g. "13812345678" becomes "138****5678".
    // An input that is not 11 characters long masks to "", which leaves phone empty.
    phone = AuthorityUserControl.getInstance().getCurrentUser().getMobile();
    if (1 == AuthorityUserControl.getInstance().getCurrentUser().getUserType() && !TextUtils.isEmpty(phone)) {
      phone = maskPhone(phone);
    }
    Bundle bundle = getIntent().getExtras();
    // An extras bundle that is missing or empty leaves the state unset.
    if (bundle != null && bundle.size() != 0) {
      personalSecurityState = bundle.getString("personalSecurityState");
    }

    if (!TextUtils.isEmpty(personalSecurityState)) {
      switch (personalSecurityState){
        // Number already bound: it is shown read-only with no remove icon, and the button offers
        // to change it. Without a stored number the layout is left as is.
        case "personalSecurityStateUnbind":
          if (!TextUtils.isEmpty(phone)) {
            tv_personal_security_phone_message.setVisibility(View.GONE);

            iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
            et_personal_security_binding_phone.setText(phone);
            et_personal_security_binding_phone.setHint(R.string.phone_hint);
            et_personal_security_binding_phone.setEnabled(false);
            iv_personal_security_binding_phone_remove.setVisibility(View.GONE);

            btn_personal_security_binding_phone.setText(R.string.change_bind_phone);
          }
          break;
        // A phone passed in the bundle is sent to bindPhone straight away. On success,
        // that flips this screen to the "Unbind" state.
        case "personalSecurityStateUnbound":
          // bundle cannot be null here, because a non-empty state could only come from it.
          String bundlePhone = bundle.getString("phone");
          if (!TextUtils.isEmpty(bundlePhone)) {
            phone = bundlePhone;
            bindPhone();
          }
          // This layout is applied right after bindPhone is started. The success handler of
          // bindPhone switches the screen to the Unbind layout.
          tv_personal_security_phone_message.setVisibility(View.VISIBLE);

          iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
          et_personal_security_binding_phone.setEnabled(true);
          // With no number to prefill, the field is cleared and the soft keyboard is requested.
          if (TextUtils.isEmpty(phone)) {
            configureSoftInput();
            et_personal_security_binding_phone.setText("");
          } else {
            et_personal_security_binding_phone.setText(phone);
          }

          iv_personal_security_binding_phone_remove.setVisibility(View.GONE);

          btn_personal_security_binding_phone.setText(R.string.send_code);
          break;
        // The user types a new number into an empty, editable field. The button then leads to the
        // number check.
        case "personalSecurityStateSetNewPhone":
          tv_personal_security_phone_message.setVisibility(View.GONE);
          iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
          et_personal_security_binding_phone.setEnabled(true);
          et_personal_security_binding_phone.setText("");
          et_personal_security_binding_phone.setHint(R.string.your_new_phone_hint);
          iv_personal_security_binding_phone_remove.setVisibility(View.GONE);

          btn_personal_security_binding_phone.setText(R.string.next);

          configureSoftInput();
          break;
        // A new number that was already verified arrives in the extras. It is shown read-only and
        // bound right away. Without it, nothing is set up.
        case "personalSecurityStateSetNewPhoneValidate":
          String setNewPhone = bundle.getString("phone");
          if (!TextUtils.isEmpty(setNewPhone)) {
            phone = setNewPhone;
            tv_personal_security_phone_message.setVisibility(View.GONE);

            iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);

            et_personal_security_binding_phone.setText(phone);
            et_personal_security_binding_phone.setHint(R.string.phone_hint);
            et_personal_security_binding_phone.setEnabled(false);
            iv_personal_security_binding_phone_remove.setVisibility(View.GONE);

            btn_personal_security_binding_phone.setText(R.string.change_bind_phone);

            bindPhone();
          }
          break;
      }
    }
  }

  /**
   * bindingModel is released before the base activity's own teardown.
   */
  @Override protected void onDestroy() {

    bindingModel.onDestroy();
    super.onDestroy();
  }

  /**
   * Clears the field. Through the watcher, an empty field also disables the button and hides this
   * remove icon.
   */
  @OnClick(R.id.iv_personal_security_binding_phone_remove)
      public void bingdingPhoneOnClick() {
    errorCloseOnClick();

    et_personal_security_binding_phone.setText("");
    iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
    et_personal_security_binding_phone.setTextColor(getResources().getColor(R.color.text_black_default));
  }

  /**
   * The button is disabled first to block repeat taps. Each branch enables it again: the popup
   * does so at once, the validate branch before binding, and the submitPhone paths on invalid
   * input, no network, error or completion. A state outside these four cases leaves the button
   * disabled.
   */
  @OnClick(R.id.btn_personal_security_binding_phone) public void buttonOnClick() {
    errorCloseOnClick();

    btn_personal_security_binding_phone.setEnabled(false);
    switch (personalSecurityState){
      case "personalSecurityStateUnbind":
        showCodePopup();
        break;
      case "personalSecurityStateUnbound":
      case "personalSecurityStateSetNewPhone":
        submitPhone();
        break;
      case "personalSecurityStateSetNewPhoneValidate":
        btn_personal_security_binding_phone.setEnabled(true);
        bindPhone();
        break;
    }
  }

  /**
   * The two validation launches differ only in the turn-type string passed to the validation
   * screen.
   */
  private void validateFirstPhone() {
    Navigator.openRegisterValidate(PersonalSecurityBindingPhoneActivity.this,
            phone, AuthorityUserControl.getInstance().getUserId(),
            "validateTurnTypeFromMyFirstPhoneBind"
    );
  }

  private void validateNewPhone(){
    Navigator.openRegisterValidate(PersonalSecurityBindingPhoneActivity.this,
            phone, AuthorityUserControl.getInstance().getUserId(),
            "validateTurnTypeFromMyNewPhoneBind"
    );
  }


  private void initActivityHelper() {

    activityHelper = new ActivityHelper(this);
  }

  /**
   * Used for users whose type is not 0. It asks the server whether this mobile is already bound,
   * with isCheckMobile set to "1".
   */
  private void checkMobileBound() {

    NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalSecurityBindingPhoneActivity"));
    // A network type of -1 is treated as offline. The error banner is shown and no request is
    // sent.
    if (NetUtil2.getNetworkType(this) == -1) {
      NetUtil2.dismissProgressDialog();
      btn_personal_security_binding_phone.setEnabled(true);

      rl_binding_error_message.setVisibility(View.VISIBLE);
      tv_binding_error_message.setText(R.string.internet_error);

    } else {
      Map<String, Object> params = RequestParams.fillCommonParams(null);
      params.put("mobile", phone);
      params.put("isCheckMobile", "1");

      bindingModel.bindMobile(params, new CallBack<BaseResponse<BindingMobileBean>>() {
        @Override
        public void onSuccess(BaseResponse<BindingMobileBean> responseData) {
          handleBindResponse(responseData);
        }

        // A false status shows the same "already in use" toast as a bound number.
        @Override
        public void onStatusFalse() {

          //showToast
          ToastUtils.showToastRes(R.string.account_number_true);
        }

        @Override
        public void onError(Throwable e) {
          NetUtil2.dismissProgressDialog();

          btn_personal_security_binding_phone.setEnabled(true);

          rl_binding_error_message.setVisibility(View.VISIBLE);
          tv_binding_error_message.setText(R.string.internet_error);
        }

        @Override
        public void onCompleted() {
          NetUtil2.dismissProgressDialog();

          btn_personal_security_binding_phone.setEnabled(true);
        }

        // A non-null customer unite in the response means the number already belongs to an
        // account. Otherwise the validation screen opens, as new-phone or first-phone depending on
        // the state.
        public void handleBindResponse(BaseResponse<BindingMobileBean> data) {

                  BindingMobileBean bindingMobileBean = data.getResponseData();
          if (bindingMobileBean.getCustomerUnite() != null){

            //has bound
            ToastUtils.showToastRes(R.string.account_number_true);
          } else {

            //has not bound
            if ("personalSecurityStateSetNewPhone".equals(personalSecurityState)) {
              validateNewPhone();
            } else {
              validateFirstPhone();
            }
          }
        }
      });
    }
  }

  /**
   * Used for type-0 users. It looks up an account by the number. A successful lookup means the
   * number is taken. A false status means no account exists, so the user goes on to validation.
   */
  private void checkPhoneAccount() {

    NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalSecurityBindingPhoneActivity"));
    if (NetUtil2.getNetworkType(this) == -1) {
      NetUtil2.dismissProgressDialog();
      btn_personal_security_binding_phone.setEnabled(true);

      rl_binding_error_message.setVisibility(View.VISIBLE);
      tv_binding_error_message.setText(R.string.internet_error);

    } else {
      Map<String, Object> params = RequestParams.fillCommonParams(null);
      params.put("account", phone);

      bindingModel.requestCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
        @Override
        public void onSuccess(BaseResponse<CustomerUniteBean> responseData) {
          handleBindResponse(responseData);
        }

        @Override
        public void onStatusFalse() {

          //if account does not exist
          switch (personalSecurityState) {
            case "personalSecurityStateUnbound":
              validateFirstPhone();
              break;
            case "personalSecurityStateSetNewPhone":
              validateNewPhone();
              break;
            default:
              break;
          }
        }

        @Override
        public void onError(Throwable e) {
          NetUtil2.dismissProgressDialog();

          btn_personal_security_binding_phone.setEnabled(true);

          rl_binding_error_message.setVisibility(View.VISIBLE);
          tv_binding_error_message.setText(R.string.internet_error);
        }

        @Override
        public void onCompleted() {
          NetUtil2.dismissProgressDialog();

          btn_personal_security_binding_phone.setEnabled(true);
        }

        public void handleBindResponse(BaseResponse<CustomerUniteBean> data) {

          //if account exists
          ToastUtils.showToastRes(R.string.account_number_true);
        }
      });
    }
  }


  //Judge phoneNumber
  public void submitPhone() {

    // The typed text replaces phone, so later requests and errorCloseOnClick use it.
    phone = et_personal_security_binding_phone.getText().toString();
    // A number that fails PhoneUtils.isMobileNumber turns the icon and text red, shows the error
    // banner and re-enables the button.
    if (!PhoneUtils.isMobileNumber(phone)) {

      btn_personal_security_binding_phone.setEnabled(true);

      //Error icon
      iv_personal_security_binding_phone.setImageResource(R.drawable.phone_wrong);
      et_personal_security_binding_phone.setTextColor(getResources().getColor(R.color.error_red_background));

      //Error message layout
      rl_binding_error_message.setVisibility(View.VISIBLE);
      tv_binding_error_message.setText(getResources().getString(R.string.phone_error));
    } else {

      // The user type decides the check: 0 looks up the account by number, and any other type
      // checks whether the mobile is bound.
      if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 0) {
        checkPhoneAccount();

      } else {
        checkMobileBound();
      }
    }
  }

  /**
   * Sends updateCustomerUniteV2 with the current user id and `phone`. Unlike the other requests, the
   * network type is not checked first and the button is left as is.
   */
  public void bindPhone() {

    NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalSecurityBindingPhoneActivity"));

    Map<String, Object> params = RequestParams.fillCommonParams(null);
    params.put("customerId", AuthorityUserControl.getInstance().getUserId());
    params.put("mobile", phone);

    bindingModel.updateCustomerUniteV2(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
      @Override
      public void onSuccess(BaseResponse<CustomerUniteBean> responseData) {
        handleBindResponse(responseData);
      }

      @Override
      public void onStatusFalse(String s) {
        ToastUtils.showAppToastText(s);
      }

      @Override
      public void onError(Throwable e) {
        NetUtil2.dismissProgressDialog();

        rl_binding_error_message.setVisibility(View.VISIBLE);
        tv_binding_error_message.setText(R.string.internet_error);
      }

      @Override
      public void onCompleted() {
        NetUtil2.dismissProgressDialog();
      }

      public void handleBindResponse(BaseResponse<CustomerUniteBean> data) {

        // The mobile saved on the user comes from the server response, not from the phone field,
        // and applyUser stores the updated user.
        CustomerUniteBean customerUniteBean = data.getResponseData();
        String bindingPhone = customerUniteBean.getMedCustomerUnite().getMobile();
        AuthorityUserControl userControl = AuthorityUserControl.getInstance();
        User user = userControl.getCurrentUser();
        user.setMobile(bindingPhone);
        userControl.applyUser(user);

        // Unbound moves to Unbind and redraws the read-only layout. SetNewPhoneValidate also moves
        // to Unbind but only shows a toast, because initData already drew that layout. Other
        // states keep the saved user and get no screen change.
        switch (personalSecurityState) {
          case "personalSecurityStateUnbound":
            
            personalSecurityState = "personalSecurityStateUnbind";

            tv_personal_security_phone_message.setVisibility(View.GONE);

            iv_personal_security_binding_phone.setImageResource(R.drawable.phone_inactive);
            et_personal_security_binding_phone.setText(phone);
            et_personal_security_binding_phone.setHint(R.string.phone_hint);
            et_personal_security_binding_phone.setEnabled(false);
            iv_personal_security_binding_phone_remove.setVisibility(View.GONE);

            btn_personal_security_binding_phone.setText(R.string.change_bind_phone);

            ToastUtils.showToastRes(R.string.personal_security_bind_success);
            
            break;
          case "personalSecurityStateSetNewPhoneValidate":
            
            personalSecurityState = "personalSecurityStateUnbind";

            ToastUtils.showToastRes(R.string.personal_security_bind_phone_success);
            
            break;
        }
      }
    });
  }

  /**
   * Only 11-character input is masked: the first three and last four characters are kept and the
   * four in between become asterisks, e.g. "13812345678" becomes "138****5678". Any other length
   * returns "".
   */
  public static String maskPhone(String phone) {

    String s = "";
    if (phone.length() == 11) {

      StringBuffer sbf = new StringBuffer();

      sbf.append(phone.substring(0, 3));
      sbf.append("*").append("*").append("*").append("*");
      sbf.append(phone.substring(7, 11));

      s = sbf.toString();
    }
    return s;
  }

  /**
   * Asks for the soft keyboard to show with this window and resizes the layout around it.
   */
  public void configureSoftInput(){
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  /**
   * The popup is dismissed before either choice is handled. Sending a code opens the validation
   * screen with the user's stored mobile, unmasked, and the phone-bind turn type. Choosing the
   * password opens the password-entry screen.
   */
  private View.OnClickListener popupClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {

      codePopup.dismiss();
      Bundle bundle = new Bundle();
      switch (v.getId()) {
        case R.id.btn_send_code:
          bundle.putString("username", AuthorityUserControl.getInstance().getCurrentUser().getMobile());
          bundle.putString("customerId", AuthorityUserControl.getInstance().getUserId());
          bundle.putString("validateTurnType", "validateTurnTypeFromMyPhoneBind");
          navigateTo(RegisterValidateActivity.class, bundle);
          break;
        case R.id.btn_input_password:
          Navigator.openPersonalSecurityInputPassword(PersonalSecurityBindingPhoneActivity.this);
          break;
      }
    }
  };

  /**
   * A new popup is built on each call and shown at the bottom, raised by the navigation bar
   * height. The background is dimmed to 0.4 while it is open, and its dismiss listener sets it
   * back to 1.0.
   */
  private void showCodePopup() {

    btn_personal_security_binding_phone.setEnabled(true);
    codePopup = new SelectMobilePopwindow(PersonalSecurityBindingPhoneActivity.this, popupClickListener);
    codePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
      @Override public void onDismiss() {
        BackgroundAlphaHelper.setBackgroundAlpha(PersonalSecurityBindingPhoneActivity.this, 1.0f);
      }
    });
    codePopup.showAtLocation(btn_personal_security_binding_phone, Gravity.BOTTOM, 0,
        DisplayUtils.getNavigationBarHeight(this));
    BackgroundAlphaHelper.setBackgroundAlpha(PersonalSecurityBindingPhoneActivity.this, 0.4f);
  }
}
