/*
 * Edits one profile field (full name, work unit or job title), chosen by the postJobType extra,
 * and submits it to the server. initViews reads the extras, shows only the matching input row
 * filled from the passed map, and attaches text watchers that switch the clear icon, message text
 * and commit button as the user types. commitOnClick checks name input, then picks submitFullName
 * or submitBasicInfo by user type; each builds a request map and finishes the activity on success.
 * postJobType is shared state read by the commit, submit, error-reset and tracking paths.
 */
package net.ralrador.social.modules.personalcenter;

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

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalProfileBasicActivity extends BaseActivity {

    /**
     * Static join point for execution of onDestroy, built once in the static initializer and
     * handed to GlobalAspect each time an instance is destroyed.
     */
    private static JoinPoint.StaticPart onDestroyPointcut;

    static {
        createJoinPoints();
    }

    private static void createJoinPoints(){
        Factory factory = new Factory("PersonalProfileBasicActivity.java",PersonalProfileBasicActivity.class);
        // The method signature records onDestroy's name, declaring class and void return type so
        // the aspect can tell which method the join point belongs to.
        onDestroyPointcut =factory.makeSJP ("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.personalcenter.PersonalProfileBasicActivity", "", "", "", "void"), 187);
    }

    private CustomerModel presenter;

    /**
     * Selects the field being edited; holds one of the usernamePostJobTypeKey strings from the
     * intent, or stays null when no extras arrive.
     */
    private String postJobType;

    private String firstName;
    private String lastName;
    /**
     * Assigned only in commitOnClick from the name input; the local of the same name in initViews
     * is a separate variable. The submit methods read this field afterwards.
     */
    private String fullName;

    /**
     * Current profile values from the caller, read by the keys fullName, company and position to
     * fill the visible input.
     */
    private Map postJobData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_profile_basic;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void trackBrowse(String eventId) {
        // The eventId argument is replaced by the class name with postJobType appended, so each
        // edit type is tracked as its own page, e.g. the class name followed by
        // usernamePostJobTypeKeyWorkUnit.
        super.trackBrowse(this.getClass().getName() + postJobType);
    }

    @Override
    public void initViews() {
        // The extras are read here, as initData runs only after initViews.
        Bundle bundle = getIntent().getExtras();
        // The size check treats an empty bundle like a missing one, so postJobType stays null and
        // the early return below is taken.
        if (bundle != null && bundle.size() != 0) {
            postJobType = bundle.getString("usernamePostJobTypeKey");
            postJobData = (Map) bundle.getSerializable("usernamePostJobDataKey");
        }

        tv_personal_profile_cancel.setTypeface(AppState.fontNormal);
        tv_personal_profile_title.setTypeface(AppState.fontMedium);
        tv_personal_profile_basic_message.setTypeface(AppState.fontLight);
        et_personal_profile_basic_full_name.setTypeface(AppState.fontNormal);
        et_personal_profile_basic_work_unit.setTypeface(AppState.fontNormal);
        et_personal_profile_basic_job_title.setTypeface(AppState.fontNormal);
        btn_personal_profile_basic_commit.setTypeface(AppState.fontMedium);
        tv_profile_error_message.setTypeface(AppState.fontNormal);

        // With no type, no row is made visible and no watchers are attached; only the fonts above
        // are applied.
        if (TextUtils.isEmpty(postJobType)) {
            return;
        }

        // Each case makes one row visible and fills its input, and the two username types share
        // the name row; an unknown type shows no row but still gets the keyboard and watchers.
        switch (postJobType) {
            case "usernamePostJobTypeKeyUsername":
            case "usernamePostJobTypeKeyUsernameAllin":
                String fullName = StringUtils.getCleanMapValue(postJobData, "fullName");
                tv_personal_profile_title.setText(R.string.name);
                rl_personal_profile_basic_username.setVisibility(View.VISIBLE);
                tv_personal_profile_basic_message.setText(R.string.personal_message_name);
                et_personal_profile_basic_full_name.setText(fullName);
                // Moves the cursor to the end of the filled text, e.g. a value of "abc" gives
                // position 3; an empty value gives 0.
                et_personal_profile_basic_full_name.setSelection(fullName.equals("") ? 0 : fullName.length());
                break;
            case "usernamePostJobTypeKeyWorkUnit":
                String company = StringUtils.getCleanMapValue(postJobData, "company");
                tv_personal_profile_title.setText(R.string.work);
                rl_personal_profile_basic_work_unit.setVisibility(View.VISIBLE);
                tv_personal_profile_basic_message.setText(R.string.personal_message_work_unit);
                et_personal_profile_basic_work_unit.setText(company);
                et_personal_profile_basic_work_unit.setSelection(company.equals("") ? 0 : company.length());
                break;
            case "usernamePostJobTypeKeyJobTile":
                String position = StringUtils.getCleanMapValue(postJobData, "position");
                tv_personal_profile_title.setText(R.string.post);
                rl_personal_profile_basic_job_title.setVisibility(View.VISIBLE);
                tv_personal_profile_basic_message.setText(R.string.personal_message_job_title);
                et_personal_profile_basic_job_title.setText(position);
                et_personal_profile_basic_job_title.setSelection(position.equals("") ? 0 : position.length());
                break;
        }

        // The watchers are attached only after the inputs are filled, so the setText calls above
        // do not fire them or reset the message and button state.
        configureSoftInput();
        et_personal_profile_basic_full_name.addTextChangedListener(fullNameWatcher);
        et_personal_profile_basic_work_unit.addTextChangedListener(workUnitWatcher);
        et_personal_profile_basic_job_title.addTextChangedListener(jobTitleWatcher);
    }

    @Override
    public void loadData() {
        // The presenter is created here; both submit methods and onDestroy call it and rely on
        // loadData having run first.
        presenter = new CustomerModel();
    }

    @BindView(R.id.rl_personal_profile_basic_username)
    RelativeLayout rl_personal_profile_basic_username;
    @BindView(R.id.et_personal_profile_basic_full_name)
    EditText et_personal_profile_basic_full_name;
    @BindView(R.id.iv_personal_profile_basic_full_name)
    ImageView iv_personal_profile_basic_full_name;

    /**
     * Clearing the text also fires fullNameWatcher when it is attached; the icon is hidden and the
     * error reset here directly as well. The work unit and job title handlers below follow the
     * same steps for their own inputs.
     */
    @OnClick(R.id.iv_personal_profile_basic_full_name)
    public void fullNameOnClick() {
        et_personal_profile_basic_full_name.getText().clear();
        iv_personal_profile_basic_full_name.setVisibility(View.GONE);
        errorCloseOnClick();
    }

    @BindView(R.id.rl_personal_profile_basic_work_unit)
    RelativeLayout rl_personal_profile_basic_work_unit;
    @BindView(R.id.et_personal_profile_basic_work_unit)
    EditText et_personal_profile_basic_work_unit;
    @BindView(R.id.iv_personal_profile_basic_work_unit)
    ImageView iv_personal_profile_basic_work_unit;

    @OnClick(R.id.iv_personal_profile_basic_work_unit)
    public void postOnClick() {
        et_personal_profile_basic_work_unit.getText().clear();
        iv_personal_profile_basic_work_unit.setVisibility(View.GONE);
        errorCloseOnClick();
    }

    @BindView(R.id.rl_personal_profile_basic_job_title)
    RelativeLayout rl_personal_profile_basic_job_title;
    @BindView(R.id.et_personal_profile_basic_job_title)
    EditText et_personal_profile_basic_job_title;
    @BindView(R.id.iv_personal_profile_basic_job_title)
    ImageView iv_personal_profile_basic_job_title;

    @OnClick(R.id.iv_personal_profile_basic_job_title)
    public void jobOnClick() {
        et_personal_profile_basic_job_title.getText().clear();
        iv_personal_profile_basic_job_title.setVisibility(View.GONE);
        errorCloseOnClick();
    }

    @BindView(R.id.tv_error_message)
    TextView tv_profile_error_message;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_profile_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_profile_error_close;

    @BindView(R.id.tv_personal_profile_cancel)
    TextView tv_personal_profile_cancel;

    @OnClick(R.id.tv_personal_profile_cancel)
    public void cancelOnClick() {
        // Cancel behaves like the back key, leaving without a request.
        onBackPressed();
    }

    @BindView(R.id.tv_personal_profile_title)
    TextView tv_personal_profile_title;
    @BindView(R.id.tv_personal_profile_basic_message)
    TextView tv_personal_profile_basic_message;
    @BindView(R.id.btn_personal_profile_basic_commit)
    Button btn_personal_profile_basic_commit;

    @OnClick(R.id.btn_personal_profile_basic_commit)
    public void commitOnClick() {
        // Disabled first to block repeated taps; it is enabled again by the no-network path, by
        // onCompleted or onError, or by a text watcher when the input changes after a failed name
        // check.
        btn_personal_profile_basic_commit.setEnabled(false);
        errorCloseOnClick();
        // The two username cases fall through into default once the name check passes, while the
        // work unit and job title types go straight to default. postJobType must be non-null here,
        // as a switch on a null String throws NullPointerException.
        switch (postJobType) {
            case "usernamePostJobTypeKeyUsername":
            case "usernamePostJobTypeKeyUsernameAllin":
                fullName = et_personal_profile_basic_full_name.getText().toString();
                // On failure the error banner is shown, the name turns red and the method returns
                // with the button still disabled; editing the name calls afterTextChanged, which
                // clears the error and enables the button again.
                if (!StringUtils.isChineseOrLetterOnly(fullName)) {
                    rl_profile_error_message.setVisibility(View.VISIBLE);
                    tv_profile_error_message.setText(R.string.auth_username);
                    et_personal_profile_basic_full_name.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
                    return;
                }
            default:
                // userType 1 submits through submitFullName; every other type goes through
                // submitBasicInfo.
                if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 1) {
                    submitFullName();
                } else {
                    submitBasicInfo();
                }
                break;
        }
    }

    /**
     * 提交姓名、单位或职称
     */
    public void submitBasicInfo() {
        // The progress dialog is shown before the network check, so the no-network branch has to
        // dismiss it again along with re-enabling the button; a network type of -1 is taken to
        // mean no connection.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileBasicActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_profile_basic_commit.setEnabled(true);
            rl_profile_error_message.setVisibility(View.VISIBLE);
            tv_profile_error_message.setText(R.string.internet_error);
            return;
        }
        // Common request parameters are filled first, then the user id and opflag "1" are added
        // before the field-specific key.
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("customerId", AuthorityUserControl.getInstance().getUserId());
        map.put("opflag", "1");
        // Adds only the key for the edited field: the name parts for the plain username type,
        // company or position for the other two.
        switch (postJobType) {
            case "usernamePostJobTypeKeyUsername":
                map.put("firstName", firstName);
                map.put("lastName", lastName);
                map.put("fullName", fullName);
                break;
            case "usernamePostJobTypeKeyWorkUnit":
                map.put("company", et_personal_profile_basic_work_unit.getText().toString());
                break;
            case "usernamePostJobTypeKeyJobTile":
                map.put("position", et_personal_profile_basic_job_title.getText().toString());
                break;
        }
        // The dialog is closed and the button enabled again in onCompleted and in onError; onError
        // also shows the network error banner while the screen stays open.
        presenter.getCustomerAuth(map,new CallBack(){

            // Reached through onSuccess, which casts the raw result; on success the activity just
            // finishes, returning to the previous screen.
            public void handleResponse(BaseResponse<CustomerAuthInfoBean> response) {
                finish();

            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                btn_personal_profile_basic_commit.setEnabled(true);

            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                btn_personal_profile_basic_commit.setEnabled(true);
                rl_profile_error_message.setVisibility(View.VISIBLE);
                tv_profile_error_message.setText(R.string.internet_error);

            }

            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((BaseResponse) result);
            }
        });

    }

    /**
     * userType 为 1 时提交全名
     */
    public void submitFullName() {
        // Same guard as submitBasicInfo: show the dialog, then undo it and show the network error
        // when there is no connection.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("PersonalProfileBasicActivity"));
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_profile_basic_commit.setEnabled(true);
            rl_profile_error_message.setVisibility(View.VISIBLE);
            tv_profile_error_message.setText(R.string.internet_error);
            return;
        }
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("customerId", AuthorityUserControl.getInstance().
                getUserId());
        map.put("opflag", "1");
        // Only the Allin username type adds fullName; for every other type the request carries
        // just the common parameters, customerId and opflag.
        switch (postJobType) {
            case "usernamePostJobTypeKeyUsernameAllin":
                map.put("fullName", fullName);
                break;
        }
        // Uses a different presenter call from submitBasicInfo, but the callbacks handle success,
        // completion and errors in the same way.
        presenter.getCustomerInfoMapAlt(map,new CallBack(){
            public void handleResponse(BaseResponse<HashMap<String,Object>> response) {
                    finish();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                btn_personal_profile_basic_commit.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {

                NetUtil2.dismissProgressDialog();
                btn_personal_profile_basic_commit.setEnabled(true);
                rl_profile_error_message.setVisibility(View.VISIBLE);
                tv_profile_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
            }

            @Override
            public void onSuccess(Object result) {
                handleResponse((BaseResponse) result);
            }
        });

    }

    @OnClick(R.id.iv_error_close)
    public void errorCloseOnClick() {
        rl_profile_error_message.setVisibility(View.GONE);
        switch (postJobType) {
            case "usernamePostJobTypeKeyUsername":
                resetUsernamePostJobTypeColor();
                break;
            case "usernamePostJobTypeKeyWorkUnit":
                resetWorkUnitColor();
                break;
            case "usernamePostJobTypeKeyJobTile":
                resetJobTitleColor();
                break;
            case "usernamePostJobTypeKeyUsernameAllin":
                resetUsernamePostJobTypeColor();
            break;
        }
    }

    /**
     * 恢复输入框默认文字颜色
     */
    private void resetUsernamePostJobTypeColor() {
        et_personal_profile_basic_full_name.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    private void resetWorkUnitColor() {
        et_personal_profile_basic_work_unit.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    private void resetJobTitleColor() {
        et_personal_profile_basic_job_title.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    /**
     * 显示软键盘并调整窗口大小
     */
    public void configureSoftInput() {

        // STATE_VISIBLE opens the keyboard when the window gets focus, and ADJUST_RESIZE shrinks
        // the layout to fit above the keyboard instead of panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only afterTextChanged acts; it runs after each edit, including the clear() call from the
     * clear icon.
     */
    TextWatcher fullNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any edit first hides a banner left from an earlier error and resets the text colour.
            errorCloseOnClick();
            // Empty input shows the base name message, hides the clear icon and disables commit;
            // any character switches to the second message and enables commit, e.g. typing "a"
            // into an empty field enables the button.
            if (TextUtils.isEmpty(et_personal_profile_basic_full_name.getText())) {
                tv_personal_profile_basic_message.setText(getResources().getText(R.string.personal_message_name));
                iv_personal_profile_basic_full_name.setVisibility(View.GONE);
                btn_personal_profile_basic_commit.setEnabled(false);
            } else {
                tv_personal_profile_basic_message.setText(getResources().getText(R.string.personal_message_name_two));
                btn_personal_profile_basic_commit.setEnabled(true);
                iv_personal_profile_basic_full_name.setVisibility(View.VISIBLE);
                // The colour is reset here again, so red text from a failed check never stays once
                // the input is non-empty.
                et_personal_profile_basic_full_name.setTextColor(ContextCompat.getColor(PersonalProfileBasicActivity.this, R.color.text_black_default));
            }
        }
    };

    /**
     * Same toggling as fullNameWatcher for the work unit input, except that the message text is
     * left unchanged.
     */
    TextWatcher workUnitWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            errorCloseOnClick();
            if (TextUtils.isEmpty(et_personal_profile_basic_work_unit.getText())) {
                iv_personal_profile_basic_work_unit.setVisibility(View.GONE);
                btn_personal_profile_basic_commit.setEnabled(false);
            } else {
                iv_personal_profile_basic_work_unit.setVisibility(View.VISIBLE);
                btn_personal_profile_basic_commit.setEnabled(true);
                et_personal_profile_basic_work_unit.setTextColor(ContextCompat.getColor(PersonalProfileBasicActivity.this, R.color.text_black_default));
            }
        }
    };


    /**
     * Same toggling for the job title input, also leaving the message text unchanged.
     */
    TextWatcher jobTitleWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            errorCloseOnClick();
            if (TextUtils.isEmpty(et_personal_profile_basic_job_title.getText())) {
                iv_personal_profile_basic_job_title.setVisibility(View.GONE);
                btn_personal_profile_basic_commit.setEnabled(false);
            } else {
                iv_personal_profile_basic_job_title.setVisibility(View.VISIBLE);
                btn_personal_profile_basic_commit.setEnabled(true);
                et_personal_profile_basic_job_title.setTextColor(ContextCompat.getColor(PersonalProfileBasicActivity.this, R.color.text_black_default));
            }
        }
    };


    @Override
    protected void onDestroy() {

        // Builds the runtime join point from the static one, with this activity as both the
        // executing object and the target.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPointcut, this, this);

        // The aspect runs before the presenter is torn down and before the superclass cleanup.
        GlobalAspect.aspectOf().destroy(joinPoint);

        // Releases the presenter created in loadData; onDestroy depends on that call having
        // happened.
        presenter.onDestroy();
        super.onDestroy();
    }
}
