/*
 * Lets the signed-in user enter an email address, suggests completions from a fixed list of
 * domains while they type, and submits the address to bind it to the account. A submit first
 * checks the format locally, then runs one of two server checks chosen by the current user's type.
 * Depending on the check's outcome, either submitEmail or commitEmailBinding sends the binding
 * request; on success the cached User gets the new email and the screen closes. Errors appear in a
 * banner that closeOnClick hides again, and customerId and emailModel come from initData and are
 * used by every request and by onDestroy.
 */
package net.ralrador.social.modules.personalcenter;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalSecurityBindingEmailActivity extends BaseActivity {

  /**
   * Domain endings offered by filterSuggestions. Each starts with "@", so a partly typed domain is
   * matched against it with contains.
   */
  private final String[] emailSuffixes = {
      "@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"
  };

  @BindView(R.id.iv_error_close)
  ImageView iv_binding_error_close;

  @BindView(R.id.iv_personal_security_binding_email)
  ImageView iv_personal_security_binding_email;

  @BindView(R.id.iv_personal_security_binding_email_remove)
  ImageView iv_personal_security_binding_email_remove;

  @BindView(R.id.rl_error_message)
  RelativeLayout rl_binding_error_message;

  @BindView(R.id.tv_error_message)
  TextView tv_binding_error_message;

  @BindView(R.id.tv_personal_security_email_message)
  TextView tv_personal_security_email_message;

  @BindView(R.id.et_personal_security_binding_email)
  AutoCompleteTextView et_personal_security_binding_email;

  @BindView(R.id.tv_personal_security_email_title)
  TextView tv_personal_security_email_title;

  @BindView(R.id.btn_personal_security_binding_email)
  Button btn_personal_security_binding_email;

  private AuthenticationApi emailModel;
  private String customerId;
  private ActivityHelper activityHelper;
  /**
   * Text captured at the last submit, not the live field contents. It stays null until the first
   * submit, so closeOnClick shows the inactive icon until then.
   */
  private String email;

  private SearchPopAdapter suggestionAdapter;


  protected boolean isSwipeBackEnabled() {
    return false;
  }

  private void initActivityHelper() {
    activityHelper = new ActivityHelper(this);
  }


  /**
   * Hides any error first, then empties the field. setText("") also fires emailTextWatcher, which
   * hides the remove button and disables the submit button.
   */
  @OnClick(R.id.iv_personal_security_binding_email_remove)
  public void clearOnClick() {
    closeOnClick();
    et_personal_security_binding_email.setText("");
    iv_personal_security_binding_email.setImageResource(R.drawable.email_inactive);
    et_personal_security_binding_email.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
  }

  /**
   * Resets the error state: hides the banner and restores the normal text colour. The icon is
   * chosen from the last submitted email, not from the current text.
   */
  @OnClick(R.id.iv_error_close)
  public void closeOnClick() {
    rl_binding_error_message.setVisibility(View.GONE);
    if (TextUtils.isEmpty(email)) {
      iv_personal_security_binding_email.setImageResource(R.drawable.email_inactive);
    } else {
      iv_personal_security_binding_email.setImageResource(R.drawable.email_active);
    }
    et_personal_security_binding_email.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
  }

  /**
   * Clears any old error, disables the button so a second tap cannot start a parallel request,
   * validates locally, then picks a server check.
   */
  @OnClick(R.id.btn_personal_security_binding_email)
  public void commitOnClick() {
    closeOnClick();

    // The button is re-enabled by the invalid-format branch below, by the no-network branches, and
    // by the check callbacks' onError and onCompleted.
    btn_personal_security_binding_email.setEnabled(false);
    email = et_personal_security_binding_email.getText().toString();
    if (!PhoneUtils.isEmailValid(email)) {
      btn_personal_security_binding_email.setEnabled(true);
      iv_personal_security_binding_email.setImageResource(R.drawable.email_wrong);
      et_personal_security_binding_email.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
      rl_binding_error_message.setVisibility(View.VISIBLE);
      tv_binding_error_message.setText(getResources().getString(R.string.email_error));
    } else {
      // User type 0 goes through the account lookup; any other type goes through the email
      // validity check. The two paths treat the server's false status in opposite ways.
      if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 0) {
        this.checkEmailAccount();
      } else {
        this.checkEmailUnite();
      }
    }
  }

  /**
   * Looks up the email as an account name. A normal success only shows the account_number_true
   * toast and binds nothing. A false status is the case that continues to submitEmail.
   */
  private void checkEmailAccount() {
    NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalSecurityBindingEmailActivity"));
    // A network type of -1 is treated as no connection: the dialog just shown is dismissed and the
    // network error is shown without sending a request.
    if (NetUtil2.getNetworkType(this) == -1) {
      NetUtil2.dismissProgressDialog();
      btn_personal_security_binding_email.setEnabled(true);
      rl_binding_error_message.setVisibility(View.VISIBLE);
      tv_binding_error_message.setText(R.string.internet_error);
    } else {
      // fillCommonParams(null) builds the shared parameter map. Only "account" is added here, with
      // no customerId.
      Map<String, Object> param = RequestParams.fillCommonParams(null);
      param.put("account", email);
      CallBack callBack = new CallBack() {
        @Override
        public void onError(Throwable e) {
          NetUtil2.dismissProgressDialog();
          btn_personal_security_binding_email.setEnabled(true);
          rl_binding_error_message.setVisibility(View.VISIBLE);
          tv_binding_error_message.setText(R.string.internet_error);
        }

        @Override
        public void onCompleted() {
          NetUtil2.dismissProgressDialog();
          btn_personal_security_binding_email.setEnabled(true);
        }

        // A false status from the account check sends the cancel request in submitEmail
        // for the same customerId and email.
        @Override
        public void onStatusFalse() {
          submitEmail();
        }

        public void handleResponse(BaseResponse<CustomerUniteBean> response) {
          ToastUtils.showToastRes(R.string.account_number_true);
        }

        @Override
        public void onSuccess(Object o) {
          handleResponse((BaseResponse) o);
        }
      };
      emailModel.requestCustomerUnite(param, callBack);
    }
  }

  /**
   * Asks the server whether the email may be used for sessionCustomerId. A success continues
   * straight into commitEmailBinding while the progress dialog is still showing. A false status
   * only shows the account_number_true toast.
   */
  private void checkEmailUnite() {
    NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalSecurityBindingEmailActivity"));
    if (NetUtil2.getNetworkType(this) == -1) {
      NetUtil2.dismissProgressDialog();
      btn_personal_security_binding_email.setEnabled(true);
      rl_binding_error_message.setVisibility(View.VISIBLE);
      tv_binding_error_message.setText(R.string.internet_error);
    } else {
      Map<String, Object> param = RequestParams.fillCommonParams(null);
      param.put("email", email);
      param.put("sessionCustomerId", customerId);
      CallBack callBack = new CallBack() {
        @Override
        public void onError(Throwable e) {
          NetUtil2.dismissProgressDialog();
          btn_personal_security_binding_email.setEnabled(true);
          rl_binding_error_message.setVisibility(View.VISIBLE);
          tv_binding_error_message.setText(R.string.internet_error);
        }

        @Override
        public void onCompleted() {
          NetUtil2.dismissProgressDialog();
          btn_personal_security_binding_email.setEnabled(true);
        }

        @Override
        public void onStatusFalse() {
          ToastUtils.showToastRes(R.string.account_number_true);
        }

        public void handleResponse(BaseResponse<CustomerUniteBean> response) {
          commitEmailBinding();
        }

        @Override
        public void onSuccess(Object o) {
          handleResponse((BaseResponse) o);
        }
      };
      emailModel.checkValidEmail(param, callBack);
    }
  }

  /**
   * Creates the binding from the email and customerId, the current time from DateUtil, and
   * isCheckEmail "0". It opens no progress dialog of its own; its callbacks dismiss the one shown
   * by checkEmailUnite. They do not re-enable the submit button, which is left to the check's
   * onCompleted.
   */
  private void commitEmailBinding() {

    Map<String, Object> param = RequestParams.fillCommonParams(null);
    String uniteTime = DateUtil.getCurrentTime();
    param.put("email", email);
    param.put("customerId", customerId);
    param.put("isCheckEmail", "0");
    param.put("uniteTimeEmail", uniteTime);

    CallBack callBack = new CallBack() {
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

      // Unlike the check callbacks, this overload receives the server's message and shows it as
      // is.
      @Override
      public void onStatusFalse(String errorMsg) {
        ToastUtils.showAppToastText(errorMsg);
      }

      /**
       * 解析数据
       *
       */
      public void handleResponse(BaseResponse<CustomerUniteBean> response) {
        ToastUtils.showToastRes(R.string.personal_security_commit_success);
        // Writes the submitted address into the current user and stores it with applyUser before
        // closing, so later reads of the current user return the new email.
        User mCurUser = AuthorityUserControl.getInstance().getCurrentUser();
        mCurUser.setEmail(email);
        AuthorityUserControl.getInstance().applyUser(mCurUser);
        finish();
      }

      @Override
      public void onSuccess(Object o) {
        handleResponse((BaseResponse) o);
      }
    };

    emailModel.createCustomerUnite(param, callBack);
  }

  @Override
  protected void initListeners() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_me_personal_security_binding_email;
  }

  /**
   * Applies fonts and wires up the text watcher and the suggestion dropdown. Threshold 1 lets the
   * dropdown open after a single typed character.
   */
  @Override
  public void initViews() {
    tv_personal_security_email_title.setTypeface(FontManager.mediumTypeface);
    tv_personal_security_email_message.setTypeface(FontManager.lightTypeface);
    et_personal_security_binding_email.setTypeface(FontManager.lightTypeface);
    btn_personal_security_binding_email.setTypeface(FontManager.mediumTypeface);
    tv_binding_error_message.setTypeface(FontManager.normalTypeface);
    et_personal_security_binding_email.addTextChangedListener(emailTextWatcher);
    initActivityHelper();
    suggestionAdapter = new SearchPopAdapter(this);
    et_personal_security_binding_email.setAdapter(suggestionAdapter);
    et_personal_security_binding_email.setThreshold(1);
    configureSoftInput();
  }

  public void configureSoftInput() {
    // Shows the keyboard when the window gains focus, and resizes the window content instead of
    // letting the keyboard cover it.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  @Override
  public void initData() {
    emailModel = new AuthenticationApi();
    // Read once here, then sent with the check, binding and update requests.
    customerId = AuthorityUserControl.getInstance().getUserId();

  }

  /**
   * Only afterTextChanged does any work. It rebuilds the suggestions and sets the icon, remove
   * button and submit button by whether the field is empty.
   */
  TextWatcher emailTextWatcher = new TextWatcher() {
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      // Any edit hides the error banner. closeOnClick sets an icon from the old submitted email,
      // and the branches below then replace it based on the live text.
      closeOnClick();
      String input = s.toString();
      // The adapter's list is cleared and refilled on every change. notifyDataSetChanged and
      // showDropDown then display the new list.
      suggestionAdapter.items.clear();
      // 筛选预设后缀
      filterSuggestions(input);
      suggestionAdapter.notifyDataSetChanged();
      et_personal_security_binding_email.showDropDown();
      if (TextUtils.isEmpty(et_personal_security_binding_email.getText())) {
        et_personal_security_binding_email.setTypeface(FontManager.lightTypeface);
        btn_personal_security_binding_email.setEnabled(false);
        iv_personal_security_binding_email_remove.setVisibility(View.GONE);
        iv_personal_security_binding_email.setImageResource(R.drawable.email_inactive);
      } else {
        et_personal_security_binding_email.setTypeface(FontManager.normalTypeface);
        btn_personal_security_binding_email.setEnabled(true);
        iv_personal_security_binding_email_remove.setVisibility(View.VISIBLE);
        iv_personal_security_binding_email.setImageResource(R.drawable.email_active);
        et_personal_security_binding_email.setTextColor(ContextCompat.getColor(PersonalSecurityBindingEmailActivity.this, R.color.text_black_default));
      }
    }
  };

  private void filterSuggestions(String input) {
    if (input.length() > 0) {
      if (input.indexOf("@") != 0) {
        for (String emailSuffix : emailSuffixes) {
          if (input.contains("@")) {
            // Only the first "@" is used as the split point; everything after it, including any
            // later "@", becomes tmp.
            String tmp = input.substring(input.indexOf("@") + 1, input.length());
            Logger.log("PersonalSecurityBindingEmailActivity", "filter-->" + tmp);
            if (emailSuffix.contains(tmp)) {
              String data = input.substring(0, input.indexOf("@")) + emailSuffix;
              suggestionAdapter.items.add(data);
            }
          } else {
            String data = input + emailSuffix;
            suggestionAdapter.items.add(data);
          }
        }
      }
    }
  }

  /**
   * Static description of onDestroy's execution. It is built once when the class loads and reused
   * for every join point made in onDestroy.
   */
  private static JoinPoint.StaticPart onDestroyJoinPoint = null;

  // AspectJ join point for onDestroy
  static {
    initJoinPoints();
  }

  private static void initJoinPoints() {
    Factory factory = new Factory("PersonalSecurityBindingEmailActivity.java", PersonalSecurityBindingEmailActivity.class);
    onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy",
        "net.ralrador.social.modules.personalcenter.PersonalSecurityBindingEmailActivity", "", "", "", "void"), 129);
  }

  @Override
  protected void onDestroy() {
    // The aspect's destroy hook runs before the API model and the base class are torn down.
    JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
    GlobalAspect.aspectOf().destroy(joinPoint);
    // emailModel comes from initData and is released here, before super.onDestroy.
    emailModel.onDestroy();
    super.onDestroy();
  }


  /**
   * Updates the customer's email through updateCustomerUniteV2; in this class it is reached from
   * checkEmailAccount's false-status branch. Unlike commitEmailBinding, it takes the stored email
   * from the server response. If getResponseData or getMedCustomerUnite returns null, the cached
   * user is left unchanged, but the success toast and finish still happen.
   */
  public void submitEmail() {
    Map<String, Object> param = RequestParams.fillCommonParams(null);
    param.put("customerId", customerId);
    param.put("email", email);
    CallBack callBack = new CallBack() {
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

      @Override
      public void onStatusFalse(String errorMsg) {
        ToastUtils.showAppToastText(errorMsg);
      }

      public void handleResponse(BaseResponse<CustomerUniteBean> response) {
        ToastUtils.showToastRes(R.string.personal_security_commit_success);
        CustomerUniteBean entityBean = response.getResponseData();
        if (entityBean != null) {
          MedCustomerUniteBean unite = entityBean.getMedCustomerUnite();
          if (unite != null) {
            User mCurUser = AuthorityUserControl.getInstance().getCurrentUser();
            mCurUser.setEmail(unite.getEmail());
            AuthorityUserControl.getInstance().applyUser(mCurUser);
          }
        }
        finish();
      }

      @Override
      public void onSuccess(Object o) {
        handleResponse((BaseResponse) o);
      }
    };
    emailModel.updateCustomerUniteV2(param, callBack);
  }

}
