/*
 * Runs the forgotten-password reset screen, where the user enters an account (phone number or
 * email), requests a verification code, then types and confirms a new password. Requesting a code
 * first calls checkAccountExists to look up the customer id, and only on success calls
 * requestVerificationCode, which stores the server's code in validCode and starts the countdown.
 * Submitting checks on the device that the account still equals the one the code was requested
 * for, that the typed code equals validCode, that the password is 6 to 20 characters and that both
 * entries match; only then does submitPasswordUpdate send the customer id and password. Text
 * watchers, focus listeners, remove icons and errorCloseOnClick keep icons, fonts, the error
 * banner and button enablement in step with the field contents. Cancel and successful completion
 * both hand the account name back to the caller with RESULT_OK.
 */
package net.ralrador.social.modules.authentication.forget;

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

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;

/**
 * accountName, codeSending, searchAdapter, the text watchers, key listeners, visibility flags,
 * countDownTimer and customerApiService are inherited, not declared here; this class supplies the
 * layout, the change hooks and the reset flow.
 */
public class ForgetPasswordPassActivity extends LoginRegisterBaseActivity {

	@BindView(R.id.tv_forget_pass_cancel)
	TextView mTextViewCancel;
	@BindView(R.id.tv_forget_pass_title)
	TextView mTextViewTitle;

	@BindView(R.id.iv_forget_pass_account)
	ImageView mImageViewAccount;
	@BindView(R.id.act_forget_pass_account)
	AutoCompleteTextView mEditTextAccount;

	@BindView(R.id.iv_forget_pass_account_remove)
	ImageView mImageViewAccountRemove;
	@BindView(R.id.btn_forget_pass_code_get)
	Button mButtonVerificationCode;
	@BindView(R.id.iv_forget_pass_code)
	ImageView mImageViewVerificationCode;
	@BindView(R.id.et_forget_pass_code)
	EditText mEditTextVerificationCode;
	@BindView(R.id.iv_forget_pass_code_remove)
	ImageView mImageViewVerificationCodeRemove;

	@BindView(R.id.iv_forget_pass_password)
	ImageView mImageViewPassword;
	@BindView(R.id.et_forget_pass_password)
	EditText mEditTextPassword;
	@BindView(R.id.iv_forget_pass_password_show)
	ImageView mImageViewPasswordShow;
	@BindView(R.id.iv_forget_pass_password_remove)
	ImageView mImageViewPasswordRemove;
	@BindView(R.id.iv_forget_pass_password_new)
	ImageView mImageViewPasswordNew;
	@BindView(R.id.et_forget_pass_password_new)
	EditText mEditTextPasswordNew;
	@BindView(R.id.iv_forget_pass_password_show_new)
	ImageView mImageViewPasswordShowNew;
	@BindView(R.id.iv_forget_pass_password_new_remove)
	ImageView mImageViewPasswordNewRemove;

	@BindView(R.id.btn_forget_pass_update)
	Button mButtonUpdate;
	@BindView(R.id.rl_error_message)
	RelativeLayout mRelativeLayoutErrorMessage;
	@BindView(R.id.tv_error_message)
	TextView mTextViewErrorMessage;

	/**
	 * Starts true and is cleared on the first window focus change, so accountName is copied into
	 * the account field once and later focus changes do not overwrite what the user typed.
	 */
	private boolean isAccountFilled = true;
	/**
	 * The code returned by the last successful code request; upDateOnClick compares the typed code
	 * against it. It stays null until a request succeeds, so every submission before that fails
	 * the code check.
	 */
	private String validCode;
	/**
	 * Set by the account lookup in checkAccountExists and sent with both the code request and the
	 * password update.
	 */
	private String customerId;
	/**
	 * Account text captured when a code was last requested; submission is refused if the account
	 * field no longer equals it, so a code cannot be reused after the account is edited.
	 */
	private String lastRequestAccount;
	/**
	 * 1 for a phone number, 2 for an email, -1 for neither; requestVerificationCode picks
	 * operateType from it.
	 */
	private int typeId = -1;
	private String verificationCode;
	private String password;
	private String newPassword;

	/**
	 * Only the first call fills the field, because the flag is cleared right after.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		if (isAccountFilled) {
			mEditTextAccount.setText(accountName);
			isAccountFilled = false;
		}
	}

	@Override
	protected void onInitData(Bundle savedInstanceState) {

	}

	@Override
	protected boolean hasActionBar() {
		return false;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_forget_password_pass;
	}

	/**
	 * Labels and buttons use the normal font; inputs start light, and errorCloseOnClick switches
	 * an input to normal once it holds text.
	 */
	@Override
	protected void setupViews() {
		mTextViewCancel.setTypeface(AppState.fontNormal);
		mTextViewTitle.setTypeface(AppState.fontNormal);
		mButtonVerificationCode.setTypeface(AppState.fontNormal);
		mButtonUpdate.setTypeface(AppState.fontNormal);
		mTextViewErrorMessage.setTypeface(AppState.fontNormal);

		mEditTextAccount.setTypeface(AppState.fontLight);
		mEditTextVerificationCode.setTypeface(AppState.fontLight);
		mEditTextPassword.setTypeface(AppState.fontLight);
		mEditTextPasswordNew.setTypeface(AppState.fontLight);

		/**
		 * 添加监听事件
		 */
		mEditTextAccount.addTextChangedListener(accountTextWatcher);
		mEditTextVerificationCode.addTextChangedListener(verificationCodeTextWatcher);
		mEditTextPassword.addTextChangedListener(passwordTextWatcher);
		mEditTextPasswordNew.addTextChangedListener(newPasswordTextWatcher);

		// Each key listener is given its EditText before being installed; the show-password
		// handlers install it again because setInputType replaces a TextView's key listener.
		passwordKeyListener.setEditText(mEditTextPassword);
		mEditTextPassword.setKeyListener(passwordKeyListener);
		newPasswordKeyListener.setEditText(mEditTextPasswordNew);
		mEditTextPasswordNew.setKeyListener(newPasswordKeyListener);

		searchAdapter = new SearchPopAdapter(this);
		mEditTextAccount.setAdapter(searchAdapter);
		// A threshold of 1 makes suggestions appear after the first typed character.
		mEditTextAccount.setThreshold(1);

		initFocusListeners();
	}

	/**
	 * Each field's remove icon is shown only while the field both has focus and holds text; losing
	 * focus always hides it.
	 */
	private void initFocusListeners() {
		mEditTextAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				if (!isFocused || TextUtils.isEmpty(mEditTextAccount.getText().toString())) { // 失去焦点或输入框内容为空时，隐藏删除按钮
					mImageViewAccountRemove.setVisibility(View.GONE);
				} else { //得到焦点但不为空
					mImageViewAccountRemove.setVisibility(View.VISIBLE);
				}
			}
		});
		mEditTextVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				if (!isFocused || TextUtils
						.isEmpty(mEditTextVerificationCode.getText().toString())) { // 失去焦点或输入框内容为空时，隐藏删除按钮
					mImageViewVerificationCodeRemove.setVisibility(View.GONE);
				} else { //得到焦点但不为空
					mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
				}
			}
		});
		mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				if (!isFocused || TextUtils.isEmpty(mEditTextPassword.getText().toString())) { // 失去焦点或输入框内容为空时，隐藏删除按钮
					mImageViewPasswordRemove.setVisibility(View.GONE);
				} else { //得到焦点但不为空
					mImageViewPasswordRemove.setVisibility(View.VISIBLE);
				}
			}
		});
		mEditTextPasswordNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocused) {
				if (!isFocused || TextUtils.isEmpty(mEditTextPasswordNew.getText().toString())) { // 失去焦点或输入框内容为空时，隐藏删除按钮
					mImageViewPasswordNewRemove.setVisibility(View.GONE);
				} else { //得到焦点但不为空
					mImageViewPasswordNewRemove.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onPostInit() {
	}

	@Override
	protected Class<?> getActivityClass() {
		return getClass();
	}

	/**
	 * Restores the button label and clears codeSending so a new code can be requested; the
	 * isFinishing check keeps a late timer event from touching views of a closing activity.
	 */
	@Override
	protected void onCountdownFinished() {
		if (!isFinishing()) {
			mButtonVerificationCode.setText(StringUtils.getString(R.string.pass_get_verification_code));
			codeSending = false;
		}
	}

	@Override
	protected void onCountdownTick(long millisUntilFinished) {
		if (!isFinishing()) {
			// Integer division truncates, so 59500 ms remaining shows as "59 s".
			mButtonVerificationCode.setText(millisUntilFinished / 1000 + " s");
		}
	}

	/**
	 * Rebuilds the suggestion list from the current text (clear, refill, notify, in that order),
	 * clears any error styling, then recomputes both buttons from the new text.
	 */
	@Override
	protected void onAccountTextChanged(Editable editable) {
		String search = editable.toString();
		searchAdapter.items.clear();
		fillAccountSuggestions(search);
		searchAdapter.notifyDataSetChanged();
		mEditTextAccount.showDropDown();
		errorCloseOnClick();
		updateVerificationButtonState();
		updateSubmitButtonState();
		if (TextUtils.isEmpty(search)) {
			mImageViewAccountRemove.setVisibility(View.GONE);
		} else {
			mImageViewAccountRemove.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onVerificationCodeTextChanged(Editable editable) {
		errorCloseOnClick();
		updateSubmitButtonState();
		if (TextUtils.isEmpty(editable.toString())) {
			mImageViewVerificationCodeRemove.setVisibility(View.GONE);
		} else {
			mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onPasswordTextChanged(Editable editable) {
		errorCloseOnClick();
		updateSubmitButtonState();
		if (TextUtils.isEmpty(editable.toString())) {
			mImageViewPasswordRemove.setVisibility(View.GONE);
		} else {
			mImageViewPasswordRemove.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onNewPasswordTextChanged(Editable editable) {
		errorCloseOnClick();
		updateSubmitButtonState();
		if (TextUtils.isEmpty(editable.toString())) {
			mImageViewPasswordNewRemove.setVisibility(View.GONE);
		} else {
			mImageViewPasswordNewRemove.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Enabled whenever the account has any text; phone or email format is checked only when the
	 * button is pressed.
	 */
	public void updateVerificationButtonState() {
		if (TextUtils.isEmpty(mEditTextAccount.getText())) {
			mButtonVerificationCode.setEnabled(false);
		} else {
			mButtonVerificationCode.setEnabled(true);
		}
	}

	/**
	 * Enabled only when all four fields hold text; content rules (format, code, length, match) are
	 * checked in upDateOnClick.
	 */
	public void updateSubmitButtonState() {
		if (TextUtils.isEmpty(mEditTextAccount.getText()) || TextUtils
				.isEmpty(mEditTextVerificationCode.getText()) || TextUtils.isEmpty(mEditTextPassword
				.getText()) || TextUtils.isEmpty(mEditTextPasswordNew.getText())) {
			mButtonUpdate.setEnabled(false);
		} else {
			mButtonUpdate.setEnabled(true);
		}
	}

	/**
	 * Returns the current account text with RESULT_OK even though the user cancelled, so the
	 * caller can prefill it.
	 */
	@OnClick(R.id.tv_forget_pass_cancel)
	public void cancelOnClick() {
		Intent intent = new Intent();
		intent.putExtra("accountName", mEditTextAccount.getText().toString());
		setResult(RESULT_OK, intent);
		onBackPressed();
	}

	/**
	 * errorCloseOnClick runs first and hides all four remove icons, not only this field's.
	 */
	@OnClick(R.id.iv_forget_pass_account_remove)
	public void accountRemoveOnClick() {
		errorCloseOnClick();
		updateVerificationButtonState();
		updateSubmitButtonState();
		mEditTextAccount.getText().clear();
		mImageViewAccountRemove.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_forget_pass_code_remove)
	public void codeRemoveOnClick() {
		errorCloseOnClick();
		updateSubmitButtonState();
		mEditTextVerificationCode.getText().clear();
		mImageViewVerificationCodeRemove.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_forget_pass_password_remove)
	public void passwordRemoveOnClick() {
		errorCloseOnClick();
		updateSubmitButtonState();
		mEditTextPassword.getText().clear();
		mImageViewPasswordRemove.setVisibility(View.GONE);
	}

	@OnClick(R.id.iv_forget_pass_password_new_remove)
	public void passwordNewRemoveOnClick() {
		errorCloseOnClick();
		updateSubmitButtonState();
		mEditTextPasswordNew.getText().clear();
		mImageViewPasswordNewRemove.setVisibility(View.GONE);
	}

	/**
	 * Also bound to the error banner's close icon. Hides the banner, sets each field's icon and
	 * font from whether it is empty, resets every text color to black and hides every remove icon.
	 * It runs on each text change and before submit validation, so an earlier error highlight is
	 * always cleared before the fields are rechecked.
	 */
	@OnClick(R.id.iv_forget_pass_error_close)
	public void errorCloseOnClick() {
		mRelativeLayoutErrorMessage.setVisibility(View.GONE);
		if (TextUtils.isEmpty(mEditTextAccount.getText())) {
			mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_unactivation);
			mEditTextAccount.setTypeface(AppState.fontLight);
		} else {
			mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_activation);
			mEditTextAccount.setTypeface(AppState.fontNormal);
		}
		if (TextUtils.isEmpty(mEditTextVerificationCode.getText())) {
			mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_unactivation);
			mEditTextVerificationCode.setTypeface(AppState.fontLight);
		} else {
			mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_activation);
			mEditTextVerificationCode.setTypeface(AppState.fontNormal);
		}
		if (TextUtils.isEmpty(mEditTextPassword.getText())) {
			mImageViewPassword.setImageResource(R.drawable.password_inactive);
			mEditTextPassword.setTypeface(AppState.fontLight);
		} else {
			mImageViewPassword.setImageResource(R.drawable.password_active);
			mEditTextPassword.setTypeface(AppState.fontNormal);
		}
		if (TextUtils.isEmpty(mEditTextPasswordNew.getText())) {
			mImageViewPasswordNew.setImageResource(R.drawable.password_inactive);
			mEditTextPasswordNew.setTypeface(AppState.fontLight);
		} else {
			mImageViewPasswordNew.setImageResource(R.drawable.password_active);
			mEditTextPasswordNew.setTypeface(AppState.fontNormal);
		}

		mEditTextAccount.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
		mEditTextVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
		mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
		mEditTextPasswordNew.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));

		mImageViewAccountRemove.setVisibility(View.GONE);
		mImageViewVerificationCodeRemove.setVisibility(View.GONE);
		mImageViewPasswordRemove.setVisibility(View.GONE);
		mImageViewPasswordNewRemove.setVisibility(View.GONE);
	}

	/**
	 * codeSending blocks repeated requests: it stays true from here until the countdown finishes
	 * or a failure path clears it. The account is tested as a phone number first, then as an
	 * email.
	 */
	@OnClick(R.id.btn_forget_pass_code_get)
	public void getVerificationCodeOnClick() {
		if (!codeSending) {
			codeSending = true;
			lastRequestAccount = mEditTextAccount.getText().toString();
			if (PhoneUtils.isPhoneNumber(lastRequestAccount)) {
				typeId = 1;
			} else if (PhoneUtils.isEmail(lastRequestAccount)) {
				typeId = 2;
			} else {
				typeId = -1;
				mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
				mTextViewErrorMessage.setText(R.string.username_error);
				mEditTextAccount.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
				mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_error);
				mButtonUpdate.setEnabled(true);
				codeSending = false;
				return;
			}
			// accountName is updated only after the format check passes, so the lookup uses
			// validated text.
			accountName = lastRequestAccount;
			// The dialog opened here is closed by the callbacks in checkAccountExists or
			// requestVerificationCode.
			NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("ForgetPasswordPassActivity"));
			checkAccountExists();
		}
	}

	/**
	 * Toggles the field between masked and visible text. The text is read before setInputType so
	 * the cursor can be put back at its end; the key listener and typeface are set again because
	 * setInputType can replace both for password types.
	 */
	@OnClick(R.id.iv_forget_pass_password_show)
	public void showPassWordOnClick() {
		String passWord = mEditTextPassword.getText().toString();
		if (passwordVisible) {
			mImageViewPasswordShow.setImageResource(R.drawable.login_invisible);
			mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			passwordVisible = false;
		} else {
			mImageViewPasswordShow.setImageResource(R.drawable.login_visible);
			mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			passwordVisible = true;
		}
		mEditTextPassword.setKeyListener(passwordKeyListener);
		mEditTextPassword.setSelection(passWord.length());
		mEditTextPassword.setTypeface(AppState.fontNormal);
		mImageViewPasswordRemove.setVisibility(View.GONE);
	}

	/**
	 * Same toggle for the confirmation field, with its own visibility flag and key listener.
	 */
	@OnClick(R.id.iv_forget_pass_password_show_new)
	public void showNewPassWordOnClick() {
		String passWordNew = mEditTextPasswordNew.getText().toString();
		if (newPasswordVisible) {
			mImageViewPasswordShowNew.setImageResource(R.drawable.login_invisible);
			mEditTextPasswordNew.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			newPasswordVisible = false;
		} else {
			mImageViewPasswordShowNew.setImageResource(R.drawable.login_visible);
			mEditTextPasswordNew
					.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			newPasswordVisible = true;
		}
		mEditTextPasswordNew.setKeyListener(newPasswordKeyListener);
		mEditTextPasswordNew.setSelection(passWordNew.length());
		mEditTextPasswordNew.setTypeface(AppState.fontNormal);
		mImageViewPasswordNewRemove.setVisibility(View.GONE);
	}

	/**
	 * The button is disabled first so repeated taps do nothing, and each failing check re-enables
	 * it. Checks run in order: account format, code, password length, password match; the first
	 * failure shows its message and returns.
	 */
	@OnClick(R.id.btn_forget_pass_update)
	public void upDateOnClick() {
		mButtonUpdate.setEnabled(false);
		errorCloseOnClick();
		accountName = mEditTextAccount.getText().toString();
		verificationCode = mEditTextVerificationCode.getText().toString();
		password = mEditTextPassword.getText().toString();
		newPassword = mEditTextPasswordNew.getText().toString();
		if (PhoneUtils.isPhoneNumber(accountName)) {
			typeId = 1;
		} else if (PhoneUtils.isEmail(accountName)) {
			typeId = 2;
		} else {
			typeId = -1;
			mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
			mTextViewErrorMessage.setText(R.string.username_error);
			mEditTextAccount.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
			mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_error);
			mButtonUpdate.setEnabled(true);
			return;
		}
		// Requires that a code was requested in this screen for exactly this account and that the
		// typed code equals validCode. Example: a code requested for account A, then the field
		// edited to B, gives the code error even if the digits are right.
		if (TextUtils.isEmpty(lastRequestAccount) || !lastRequestAccount.equals(accountName) || TextUtils
				.isEmpty(validCode) || !validCode.equals(verificationCode)) {
			mButtonUpdate.setEnabled(true);
			mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
			mTextViewErrorMessage.setText(getResources().getString(R.string.code_error));
			mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_error);
			mEditTextVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
			return;
		}
		// Bounds are inclusive: 6 and 20 characters pass, 5 and 21 fail.
		if (password.length() < 6 || password.length() > 20) {
			mButtonUpdate.setEnabled(true);
			mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
			mTextViewErrorMessage.setText(R.string.password_length_hint);
			mImageViewPassword.setImageResource(R.drawable.password_wrong);
			mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
			return;
		}
		// Example: "abcdef" and "abcdeg" fail here and both password fields are marked red.
		if (!password.equals(newPassword)) {
			mButtonUpdate.setEnabled(true);
			mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
			mTextViewErrorMessage.setText(R.string.reg_password_false);
			mImageViewPassword.setImageResource(R.drawable.password_wrong);
			mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
			mImageViewPasswordNew.setImageResource(R.drawable.password_wrong);
			mEditTextPasswordNew.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
			return;
		}

		submitPasswordUpdate();
	}

	/**
	 * A network type of -1 is treated as offline. Every failure path closes the dialog and clears
	 * codeSending; success chains into requestVerificationCode with the dialog still open.
	 */
	private void checkAccountExists() {
		if (NetUtil2.getNetworkType(this) == -1) {
			NetUtil2.dismissProgressDialog();
			ToastUtils.showToastRes(R.string.internet_error);
			codeSending = false;
			return;
		}
		Map<String, Object> map = RequestParams.fillCommonParams(null);
		map.put("account", accountName);
		customerApiService.requestCustomerUnite(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
			@Override
			public void onSuccess(BaseResponse<CustomerUniteBean> response) {
				CustomerUniteBean customerUniteBean = response.getResponseData();
				if (customerUniteBean != null) {
					// The customer id is kept for both the code request and the final update.
					customerId = customerUniteBean.getMedCustomerUnite().getCustomerId();
					requestVerificationCode();
				} else {
					NetUtil2.dismissProgressDialog();
					ToastUtils.showToastRes(R.string.account_number_not);
					codeSending = false;
				}
			}

			@Override
			public void onError(Throwable e) {
				NetUtil2.dismissProgressDialog();
				ToastUtils.showToastRes(R.string.internet_error);
				codeSending = false;
			}

			@Override
			public void onStatusFalse() {
				NetUtil2.dismissProgressDialog();
				ToastUtils.showToastRes(R.string.account_number_not);
				codeSending = false;
			}
		});
	}

	/**
	 * When called from getVerificationCodeOnClick, typeId is 1 or 2, because that method returns
	 * before reaching here for -1. Phone accounts send operateType "4", email accounts "3", and -1
	 * sends none.
	 */
	public void requestVerificationCode() {
		Map<String, Object> map = RequestParams.fillCommonParams(null);
		map.put("customerId", customerId);
		map.put("typeId", typeId);
		map.put("resetSite", "9");
		map.put("account", accountName);
		switch (typeId) {
			case 1:
				map.put("operateType", "4");
				break;
			case 2:
				map.put("operateType", "3");
				break;
			case -1:
				break;
		}

		customerApiService.getResetPasswordCode(map, new CallBack<BaseResponse<VerificationCodeBean>>() {
			@Override
			public void onSuccess(BaseResponse<VerificationCodeBean> response) {
				VerificationCodeBean codeBean = response.getResponseData();
				if (codeBean != null) {
					// The countdown starts only when the response carries data, and validCode is
					// stored for the comparison in upDateOnClick.
					if (countDownTimer != null) {
						countDownTimer.start();
					}
					validCode = codeBean.getValidCode();
				}
			}

			@Override
			public void onCompleted() {
				NetUtil2.dismissProgressDialog();
				mButtonVerificationCode.setEnabled(true);
			}

			@Override
			public void onError(Throwable e) {
				NetUtil2.dismissProgressDialog();
				mButtonVerificationCode.setEnabled(true);
				codeSending = false;
				ToastUtils.showToastRes(R.string.internet_error);
			}

			// Clears codeSending so the user can retry; only status "ERR_001" shows a toast, and
			// other statuses show nothing.
			@Override
			public void onStatusFalse(String statusCode) {
				codeSending = false;
				if (statusCode.equals("ERR_001")) {
					ToastUtils.showAppToastResCentered(R.string.reg_error, 1800);
				}
			}
		});
	}

	/**
	 * The dialog is shown before the network check, so the offline branch has to dismiss it again.
	 * Only the customer id and the first password entry are sent.
	 */
	public void submitPasswordUpdate() {
		NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("ForgetPasswordPassActivity"));
		if (NetUtil2.getNetworkType(this) == -1) {
			NetUtil2.dismissProgressDialog();
			ToastUtils.showToastRes(R.string.internet_error);
			return;
		}
		Map<String, Object> map = RequestParams.fillCommonParams(null);
		map.put("customerId", customerId);
		map.put("passwd", password);
		customerApiService.updateCustomerUniteV2(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
			@Override
			public void onSuccess(BaseResponse<CustomerUniteBean> response) {
				ToastUtils.showToastRes(R.string.update_success);
			}

			@Override
			public void onCompleted() {
				NetUtil2.dismissProgressDialog();
				mButtonUpdate.setEnabled(true);
				Intent intent = new Intent();
				intent.putExtra("accountName", accountName);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onError(Throwable e) {
				NetUtil2.dismissProgressDialog();
				mButtonUpdate.setEnabled(true);
				ToastUtils.showToastRes(R.string.internet_error);
			}

			@Override
			public void onStatusFalse() {
				ToastUtils.showToastRes(R.string.update_fail);
			}
		});
	}

}
