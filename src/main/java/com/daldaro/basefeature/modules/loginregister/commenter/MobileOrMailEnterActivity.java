/*
 * Collects a mobile number or mail address for one of three scenes: quick login, binding a mobile,
 * or retrieving a password. The scene comes from the string extra under the key
 * "MobileOrMailEnterActivity". initViews disables the submit button; initData styles the page for
 * the scene, wires the listeners and attaches an AccountCheckPresenter. Typing keeps phone
 * current, toggles the button and clear icon, and refills the mail-suffix dropdown. Submitting
 * passes phone to a presenter check chosen by scene, and the presenter answers through the
 * RegisterView methods: an inline error, a toast, a dialog, or the verification-code page.
 */
package com.daldaro.basefeature.modules.loginregister.commenter;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.search.StringListAdapter;

/**
 * 输入手机号码和邮箱页面，支持多场景处理
 * 业务场景1:快捷登录--->quickLoginByMobile
 * 业务场景2:绑定手机号--->mailBindMobile
 * 业务场景3:找回密码--->retrievePwdCommon
 */
public class MobileOrMailEnterActivity extends BaseActivity implements View.OnClickListener, RegisterContract.RegisterView {

    /**
     * addSuggestions walks this array front to back, so this order is the order suggestions appear
     * in the dropdown.
     */
    private final String[] emailSuffixes = {"@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com",
            "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};  // 邮箱后缀

    private LinearLayout backLayout;  // 返回布局
    private TextView backText;        // 显示页面标题
    private TextView hintText;        // 提示文字
    private ImageView logoImage;      // 手机或者邮箱logo
    private AutoCompleteTextView phoneInput;
    private ImageView clearImage;     // 清除手机号码
    private Button nextButton;
    private LinearLayout errorLayout;
    private TextView errorText;

    /**
     * Read from the extras in initData and passed to every ActivityNavigator call; it stays null
     * when that extra is missing.
     */
    private ExecuteAuthority authority;               // 权限相关类
    /**
     * Set only from the extras; initData throws for anything but retrievePwdCommon,
     * quickLoginByMobile or mailBindMobile, so later branches on it can assume one of these three.
     */
    private String enterType;                         // 枚举类型
    /**
     * Kept in step with the field text by afterTextChanged and re-read in submitPhone; the focus
     * listener uses it to decide whether the clear icon shows.
     */
    private String phone = "";                        // 手机号码或邮箱
    private StringListAdapter suggestionAdapter;
    private DialogFactory dialog;
    /**
     * Created and attached at the end of initData, detached in onDestroy.
     */
    private AccountCheckPresenter presenter;          // 账户检查业务

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_or_mail_enter;
    }

    @Override
    protected void initViews() {
        backLayout = (LinearLayout) findViewById(R.id.ll_bind_phone_back);
        backText = (TextView) findViewById(R.id.tv_back);
        hintText = (TextView) findViewById(R.id.tv_phone_hint);
        logoImage = (ImageView) findViewById(R.id.iv_phone_logo);
        phoneInput = (AutoCompleteTextView) findViewById(R.id.edt_phone);
        clearImage = (ImageView) findViewById(R.id.iv_phone_clear);
        nextButton = (Button) findViewById(R.id.btn_new_into);
        errorLayout = (LinearLayout) findViewById(R.id.ll_login_fail_prompted);
        errorText = (TextView) findViewById(R.id.tv_error_message);

        dialog = new DialogFactory(this);

        // 进来默认禁用提交按钮
        nextButton.setClickable(false);
        // Both flags are cleared so the button ignores taps and looks disabled until the text
        // watcher sees at least one character.
        nextButton.setEnabled(false);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected void initData() {
        // 从bundle中取值
        Bundle bundle = getIntent().getExtras();
        // With no extras enterType stays null, which falls to the final else below and throws.
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                // Registers this page class with the authority object that is later handed to the
                // next page.
                authority.addActivity(this.getClass());
            }

            enterType = bundle.getString("MobileOrMailEnterActivity");
        }

        // 初始化业务页面信息
        if ("retrievePwdCommon".equals(enterType)) {
            // 找回密码
            backText.setText(CommonUtil.getString(this, R.string.retrieve_password));
            logoImage.setImageResource(R.drawable.people_gray_2x);
            hintText.setText(CommonUtil.getString(this, R.string.phone_or_email_quick_hint));
        } else if ("quickLoginByMobile".equals(enterType)) {
            // 业务场景1: 快捷登录
            backText.setText(CommonUtil.getString(this, R.string.phone_quick_login));
            logoImage.setImageResource(R.drawable.telephone_caos_gray_2x);
            hintText.setText(CommonUtil.getString(this, R.string.phone_quick_hint));
            phoneInput.setHint(CommonUtil.getString(this, R.string.caos_login_hint_phone));
            // Number-only keyboard for the two mobile scenes; the retrieve scene keeps the default
            // input type so mail addresses can be typed.
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("mailBindMobile".equals(enterType)) {
            // 业务场景2：绑定手机号
            backText.setText(CommonUtil.getString(this, R.string.activity_phone_bind));
            logoImage.setImageResource(R.drawable.telephone_caos_gray_2x);
            hintText.setText(CommonUtil.getString(this, R.string.caos_login_hint));
            phoneInput.setHint(CommonUtil.getString(this, R.string.caos_login_hint_phone));
            nextButton.setText(CommonUtil.getString(this, R.string.dialog_leave_confirm));
            phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            // An unknown or missing scene stops the page here, e.g. a null enterType gives a
            // message ending in null.
            throw new IllegalArgumentException("Illegal bind key(MobileOrMailEnterActivity) value: " + enterType);
        }

        suggestionAdapter = new StringListAdapter(this);
        phoneInput.setAdapter(suggestionAdapter);
        // A threshold of 1 lets the dropdown filter after a single typed character.
        phoneInput.setThreshold(1);

        backLayout.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        phoneInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSuggestionSelected();
            }
        });
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the logo switches to the blue variant for the scene, the
                    // counterpart of the gray image set during scene setup.
                    if ("retrievePwdCommon".equals(enterType)) {
                        logoImage.setImageResource(R.drawable.people_blue_2x);
                    } else if ("mailBindMobile".equals(enterType) || "quickLoginByMobile".equals(enterType)) {
                        logoImage.setImageResource(R.drawable.telephone_blue_2x);
                    }

                    // The watcher only updates the clear icon on edits, so focus restores it when
                    // text is already present.
                    if (!TextUtils.isEmpty(phone)) {
                        clearImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling happens here and disabling in afterTextChanged, so the button is live
                // while the field is non-empty.
                if (s.length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                    nextButton.setTextColor(CommonUtil.getColor(MobileOrMailEnterActivity.this, R.color.color_FFFFFF));
                    nextButton.setClickable(true);
                    nextButton.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updated first so submitPhone and the focus listener see the current text.
                phone = CommonUtil.getInputText(phoneInput);

                if (s.length() == 0) {
                    clearImage.setVisibility(View.GONE);
                    nextButton.setTextColor(CommonUtil.getColor(MobileOrMailEnterActivity.this, R.color.color_83C3EC));
                    nextButton.setClickable(false);
                    nextButton.setEnabled(false);
                }

                // Any edit hides an inline error left by an earlier check.
                errorLayout.setVisibility(View.GONE);

                String filter = s.toString();

                // The list is rebuilt from scratch on each change, then the adapter is notified
                // and the dropdown forced open, even when nothing was added.
                suggestionAdapter.items.clear();
                addSuggestions(filter);

                suggestionAdapter.notifyDataSetChanged();
                phoneInput.showDropDown();
            }
        });

        // 绑定业务
        presenter = new AccountCheckPresenter();
        presenter.attachView(this);

    }

    /**
     * 添加下拉联想词，自动填充邮箱后缀
     */
    private void addSuggestions(String filter) {
        if (filter.length() > 0 && filter.indexOf("@") > 0) {
            for (String emailSuffix : emailSuffixes) {
                if (filter.contains("@")) {
                    String de = filter.substring(filter.indexOf("@") + 1, filter.length());
                    System.out.println("filter-->" + de);

                    if (emailSuffix.contains(de)) {
                        // Keeps the part before the first @ and appends the whole suffix,
                        // replacing the partial domain that was typed.
                        String mailValue = filter.substring(0, filter.indexOf("@")) + emailSuffix;
                        suggestionAdapter.items.add(mailValue);
                    }
                } else {
                    String mailValue = filter + emailSuffix;
                    suggestionAdapter.items.add(mailValue);
                }
            }
        }
    }

    /**
     * 下拉选择
     */
    private void onSuggestionSelected() {
    }

    /**
     * 提交手机号码
     */
    private void submitPhone() {
        // Re-reads the field, then routes by scene: binding uses checkAccount, quick login
        // checkMobile, retrieval checkMobileOrMail.
        phone = CommonUtil.getInputText(phoneInput);
        if ("quickLoginByMobile".equals(enterType)) {
            // 业务一：快捷登录
            submitQuickLogin();
        } else if ("mailBindMobile".equals(enterType)) {
            // 业务二：绑定手机号
            presenter.checkAccount(phone);
        } else if ("retrievePwdCommon".equals(enterType)) {
            // 业务三：找回密码
            submitRetrievePwd();
        }
    }

    /**
     * 提交找回密码
     */
    private void submitRetrievePwd() {
        presenter.checkMobileOrMail(phone);
    }

    /**
     * 提交手机快捷登录
     */
    private void submitQuickLogin() {
        presenter.checkMobile(phone);
    }

    /**
     * 清除手机号码
     */
    private void clearPhone() {
        // Emptying the text runs the watcher, which hides the clear icon, disables the button and
        // updates phone.
        phoneInput.setText("");
    }

    /**
     * 关闭手机绑定界面
     */
    private void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Handles the three views registered with this listener in initData: back, clear and
        // submit.
        int id = view.getId();
        if (id == R.id.ll_bind_phone_back) {
            closeActivity();
        } else if (id == R.id.iv_phone_clear) {
            clearPhone();
        } else if (id == R.id.btn_new_into) {
            submitPhone();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in initData.
        presenter.detachView();
    }

    @Override
    @BrowseTrack(desc = "打开找回密码页面")
    protected void onResume() {
        super.onResume();

        // Passes the class name with a per-scene suffix, _p2 for binding and _p1 for quick login;
        // the retrieve scene makes no call.
        if ("mailBindMobile".equals(enterType)) {
            switchPage(getClass().getName() + "_p2");
        } else if ("quickLoginByMobile".equals(enterType)) {
            switchPage(getClass().getName() + "_p1");
        }
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNotAllowed() {
        // A repeated click inside the click guard's interval is ignored.
    }

    @Override
    public void showNetworkError() {
        // Each show…Error method below reveals the inline error row with its own message;
        // afterTextChanged hides the row again on the next edit.
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.internet_error);
    }

    @Override
    public void showPhoneEmptyError() {
        errorLayout.setVisibility(View.VISIBLE);
        // Shows the same text as showPhoneHintError.
        errorText.setText(R.string.caos_login_hint_phone);
    }

    @Override
    public void showWrongPhoneError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.please_right_phone);
    }

    @Override
    public void showPhoneOrEmailError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.please_phone_or_email);
    }

    @Override
    public void showPhoneHintError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.caos_login_hint_phone);
    }

    @Override
    public void showUsernameEmptyError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.username_null);
    }

    @Override
    public void showNumberMismatchError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.not_this_num);
    }

    @Override
    public void showPhoneNotBoundError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.not_bind_phone);
    }

    @Override
    public void showPhoneAlreadyBoundError() {
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(R.string.phone_has_bind);
    }

    @Override
    public void showBoundPhoneDialog(String bindPhone, String email, String extra) {
        // Final copies let the dialog's anonymous callback use the arguments.
        final String first = bindPhone;
        final String second = email;
        final String third = extra;

        // Keeps the first three and the tenth and eleventh characters, so bindPhone needs at least
        // 11 characters or substring throws; e.g. 13812345678 shows as 138****78.
        String prefix = first.substring(0, 3);
        String suffix = first.substring(9, 11);

        dialog.showGeneralDialog(CommonUtil.getString(this, R.string.common_dialog_titleHint), CommonUtil.getString(this, R.string.remind_find_for_phone1)+ prefix + "****" + suffix + CommonUtil.getString(this, R.string.remind_find_for_phone2),
                CommonUtil.getString(this, R.string.agree), CommonUtil.getString(this, R.string.disagree), false, new DialogFactory.DialogCallback() {

                    @ClickTrack(desc = "提示已绑定手机号建议手机验证码找回点击同意", triggerType = Event.CLICK)
                    @Override
                    public void onPositiveButton() {
                        // Agreeing retrieves through the bound mobile; declining falls back to the
                        // mail flow. Both pass the same extra.
                        retrieveByMobile(first, third);
                    }

                    @ClickTrack(desc = "提示已绑定手机号建议手机验证码找回点击不同意", triggerType = Event.CLICK)
                    @Override
                    public void onNegativeButton() {
                        sendRetrieveByMail(second, third);
                    }
                });
    }

    @Override
    public void loginByMobile(String phone, String mail) {
        // Each navigation method opens the verification-code page with a scene name, the authority
        // from the extras and up to two values. The retrieve flows use retrievePwdByMobile and
        // retrievePwdByMail rather than this page's own scene string.
        ActivityNavigator.openVerificationCodeByAccount(this, authority, "quickLoginByMobile", phone, mail);
    }

    @Override
    public void bindMail(String shell) {
        // Only one value is passed; the second slot is null.
        ActivityNavigator.openVerificationCodeByAccount(this, authority, "mailBindMobile", shell, null);
    }

    @Override
    public void showToast(String shell) {
        Toast.makeText(this, shell, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void sendRetrieveByMail(String mail, String extra) {
        ActivityNavigator.openVerificationCodeByAccount(this, authority, "retrievePwdByMail", mail, extra);
    }

    @Override
    public void retrieveByMobile(String mobile, String extra) {
        ActivityNavigator.openVerificationCodeByAccount(this, authority, "retrievePwdByMobile", mobile, extra);
    }
}
