/*
 * Collects a user's basic authentication details for one of four role codes, shows only the input
 * section for that role, and submits the details to the server. The role code, an authority object
 * and a first-time flag come from the launching intent in initData. Text watchers on the name and
 * organization fields, and results from the selection screens, set per-field flags that
 * updateCommitButton combines by role to enable the commit button. Taps on back and commit go to
 * AbsoluteAspect.checkClick with their ClickTrack annotation, and the real work is in the static
 * advice methods. A successful submit updates the current User and opens
 * AuthInfoSelectCertificateActivity.
 */
package net.ralrador.social.modules.authentication.info;

import android.content.Intent;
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

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.SelectBrandsActivity;
import net.ralrador.social.commbll.activity.SelectHospitalActivity;
import net.ralrador.social.modules.api.AuthenticationApi;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class AuthInfoBasicActivity extends BaseActivity {

    @BindView(R.id.tv_auth_info_basic_up)
    TextView tv_auth_info_basic_up;
    @BindView(R.id.tv_auth_info_basic_title)
    TextView tv_auth_info_basic_title;
    @BindView(R.id.tv_auth_info_basic_message)
    TextView tv_auth_info_basic_message;
    @BindView(R.id.et_auth_full_name)
    EditText et_auth_full_name;
    @BindView(R.id.tv_auth_full_name)
    TextView tv_auth_full_name;
    @BindView(R.id.btn_auth_commit)
    Button btn_auth_commit;
    @BindView(R.id.tv_error_message)
    TextView tv_auth_error_message;
    @BindView(R.id.iv_auth_full_name)
    ImageView iv_auth_full_name;
    @BindView(R.id.iv_auth_organize)
    ImageView iv_auth_organize;
    @BindView(R.id.iv_error_close)
    ImageView iv_auth_error_close;

    /**
     * One banner serves network, name and organization errors; errorCloseOnClick hides it again.
     */
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_auth_error_message;
    //doctor-----------------------
    @BindView(R.id.rl_auth_doctor)
    RelativeLayout rl_auth_doctor;
    @BindView(R.id.tv_auth_department_title)
    TextView tv_auth_department_title;
    @BindView(R.id.tv_auth_department)
    TextView tv_auth_department;
    @BindView(R.id.tv_auth_job_title_title)
    TextView tv_auth_job_title_title;
    @BindView(R.id.tv_auth_job_title)
    TextView tv_auth_job_title;
    @BindView(R.id.tv_auth_hospital_title)
    TextView tv_auth_hospital_title;
    @BindView(R.id.tv_auth_hospital)
    TextView tv_auth_hospital;
    //vendors-----------------------
    @BindView(R.id.rl_auth_vendor_dealer)
    RelativeLayout rl_auth_vendor_dealer;
    @BindView(R.id.tv_auth_service_brand_title)
    TextView tv_auth_service_brand_title;
    @BindView(R.id.tv_auth_service_brand)
    TextView tv_auth_service_brand;
    //organize-----------------------
    @BindView(R.id.rl_auth_medicine_constitution)
    RelativeLayout rl_auth_medicine_constitution;
    @BindView(R.id.tv_auth_organize)
    TextView tv_auth_organize;
    @BindView(R.id.et_auth_organize)
    EditText et_auth_organize;
    /**
     * Expected to be "1", "2", "3" or "4". While it is null, loadData shows no section and
     * updateCommitButton never changes the button.
     */
    private String roleType = null;
    /**
     * Read from the extras under "excute_authority_v2" and passed on to the next screen after a
     * successful submit.
     */
    ExecuteAuthority executeAuthority;
    /**
     * Only whether this is empty matters; any non-empty value is passed on as "authIsFirstTrue".
     */
    private String authIsFirst;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // An empty bundle is skipped as well as a null one, so all three fields stay null in that
        // case.
        if (bundle != null && bundle.size() != 0) {
            executeAuthority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (executeAuthority != null) {
                // Registers this activity class with the authority object it received.
                executeAuthority.addActivity(getClass());
            }
            authIsFirst = bundle.getString("authIsFirst");
            roleType = bundle.getString("roleType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_basic;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    //-----第一步:personal information----------------------------------------
    private boolean fullNameFilled = false;
    /**
     * Doctor flags. In this class, onActivityResult sets them only for request codes 1, 2 and 4,
     * and nothing clears them.
     */
    private boolean departmentSelected = false;
    private boolean titleSelected = false;
    private boolean hospitalSelected = false;
    /**
     * Undoes the red error colouring from authCommitAdvice on both the name and the organization
     * pair. Both watchers call it, so any edit hides an error that is showing.
     */
    @OnClick(R.id.iv_error_close)
    public void errorCloseOnClick() {
        rl_auth_error_message.setVisibility(View.GONE);
        tv_auth_full_name.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_auth_full_name.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        tv_auth_organize.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_auth_organize.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    @OnClick(R.id.iv_auth_full_name)
    public void fullNameCleanOnClick() {
        // Clearing a non-empty field fires fullNameWatcher, which hides this clear icon and resets
        // fullNameFilled.
        et_auth_full_name.getText().clear();
    }

    @OnClick(R.id.iv_auth_organize)
    public void organizeCleanOnClick() {
        // Fires organizeWatcher in the same way, which resets organizeFilled and hides the icon.
        et_auth_organize.getText().clear();
    }

    /**
     * Attached in initViews, so changes made before then are not tracked.
     */
    TextWatcher fullNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        // The filled flag is updated before updateCommitButton so the button state reflects this edit.
        @Override
        public void afterTextChanged(Editable s) {
            errorCloseOnClick();
            if (TextUtils.isEmpty(et_auth_full_name.getText())) {
                // The clear icon is shown only while the field has text.
                iv_auth_full_name.setVisibility(View.GONE);
                fullNameFilled = false;
                updateCommitButton();
            } else {
                fullNameFilled = true;
                updateCommitButton();
                iv_auth_full_name.setVisibility(View.VISIBLE);
                et_auth_full_name.setTextColor(ContextCompat.getColor(AuthInfoBasicActivity.this, R.color.text_black_default));
            }
        }
    };
    // enables the commit button only when every field required for the role is filled
    private void updateCommitButton() {
        // With no role, the button keeps whatever state it already has.
        if (roleType == null) {
            return;
        }
        // A role outside the four listed codes matches no case, so the button is left unchanged.
        switch (roleType) {
            case "1":
                // For example, a doctor with a name and a hospital but no department or title
                // stays disabled until both are chosen.
                if (fullNameFilled && titleSelected && departmentSelected && hospitalSelected) {
                    btn_auth_commit.setEnabled(true);
                } else {
                    btn_auth_commit.setEnabled(false);
                }
                break;
            case "2":
            case "3":
                // Roles 2 and 3 share the same rule, a name plus at least one chosen brand.
                if (fullNameFilled && brandSelected) {
                    btn_auth_commit.setEnabled(true);
                } else {
                    btn_auth_commit.setEnabled(false);
                }
                break;
            case "4":
                if (fullNameFilled && organizeFilled) {
                    btn_auth_commit.setEnabled(true);
                } else {
                    btn_auth_commit.setEnabled(false);
                }
                break;
        }
    }

    @ClickTrack(actionId = "1703")
    @OnClick(R.id.tv_auth_info_basic_up)
    public void basicBackOnClick() {
        // Builds a join point and reads the ClickTrack annotation by reflection only on the first
        // call, caching it in a static field. It then passes a closure that wraps this activity
        // and the join point to AbsoluteAspect.checkClick. The back action itself is in
        // basicBackAdvice.
        try {
            JoinPoint joinPoint = Factory.makeJP(basicBackOnClickJoinPoint, this, this);
            Annotation annotation = basicBackOnClickAnnotation;
            if (annotation == null) {
                annotation = AuthInfoBasicActivity.class.getDeclaredMethod("basicBackOnClick").getAnnotation(ClickTrack.class);
                basicBackOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new AuthInfoBasicActivityBasicBackClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so the activity is passed in explicitly instead of being reached through this.
     */
    static final void basicBackAdvice(AuthInfoBasicActivity activity, JoinPoint joinPoint) {
        activity.onBackPressed();
    }


    //-----doctor----------------------------------------
    private String departmentId;
    /**
     * Filled by onActivityResult and sent by buildSubmitParams for role 1. On success,
     * hospitalName, departmentName and titleName are also copied to the User for every role; for
     * other roles these fields are still null.
     */
    private String departmentName;
    private String titleId;
    private String titleName;
    private String hospitalName;
    private String hospitalId;

    @OnClick(R.id.rl_auth_hospital)
    public void rlAuthHospital(){
        // When the network type check returns -1, the internet-error banner is shown and no
        // selection screen opens.
        if (NetUtil2.getNetworkType(this) == -1) {
            rl_auth_error_message.setVisibility(View.VISIBLE);
            tv_auth_error_message.setText(R.string.internet_error);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("selectDepartmentsTitleBrandsActionbarTitle", R.string.auth_hospital);
            // The result comes back to onActivityResult under request code 4.
            navigateToForResult(SelectHospitalActivity.class, bundle, 4);
        }
    }

    //-----vendors----------------------------------------
    private String brandIds;
    /**
     * brandIds holds comma-separated ids, as the split in rlAuthVendorDealer shows. brandNamesEn
     * can be empty, and buildSubmitParams then builds it from brandName.
     */
    private String brandName;
    private String brandNamesEn;
    private boolean brandSelected = false;
    @OnClick(R.id.rl_auth_vendor_dealer)
    public void rlAuthVendorDealer(){
        if (NetUtil2.getNetworkType(this) == -1) {
            rl_auth_error_message.setVisibility(View.VISIBLE);
            tv_auth_error_message.setText(R.string.internet_error);
        } else {
            Bundle bundle = new Bundle();
            // Passes back the current choice as "ids", so "12,7" is sent as ["12","7"]. If nothing
            // is chosen yet, no "ids" entry is added.
            if (!TextUtils.isEmpty(brandIds)) {
                String[] selectBrandIds = brandIds.split(",");
                bundle.putStringArray("ids", selectBrandIds);
            }
            bundle.putInt("selectDepartmentsTitleBrandsActionbarTitle", R.string.auth_service_brand);
            // The result comes back under request code 3.
            navigateToForResult(SelectBrandsActivity.class, bundle, 3);
        }
    }
    //-----organization----------------------------------------
    private boolean organizeFilled = false;
    /**
     * Read from the field when commit is pressed, and trimmed only for role 4.
     */
    private String organizationName;
    /**
     * Works the same way as fullNameWatcher, but for the organization field and organizeFilled.
     */
    TextWatcher organizeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            errorCloseOnClick();
            if (TextUtils.isEmpty(et_auth_organize.getText())) {
                iv_auth_organize.setVisibility(View.GONE);
                organizeFilled = false;
                updateCommitButton();
            } else {
                organizeFilled = true;
                updateCommitButton();
                iv_auth_organize.setVisibility(View.VISIBLE);
                et_auth_organize.setTextColor(ContextCompat.getColor(AuthInfoBasicActivity.this, R.color.text_black_default));
            }
        }
    };
    @ClickTrack(actionId = "1704")
    @OnClick(R.id.btn_auth_commit)
    public void authCommitOnClick() {
        // Same dispatch pattern as basicBackOnClick, with its own cached annotation and join
        // point. The submit work is in authCommitAdvice.
        try {
            JoinPoint joinPoint = Factory.makeJP(authCommitOnClickJoinPoint, this, this);
            Annotation annotation = authCommitOnClickAnnotation;
            if (annotation == null) {
                annotation = AuthInfoBasicActivity.class.getDeclaredMethod("authCommitOnClick").getAnnotation(ClickTrack.class);
                authCommitOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new AuthInfoBasicActivityAuthCommitClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void authCommitAdvice(AuthInfoBasicActivity activity, JoinPoint joinPoint) {
        // Disabled first to block repeated taps. Each early return below turns it back on.
        activity.btn_auth_commit.setEnabled(false);
        activity.fullName = activity.et_auth_full_name.getText().toString();
        activity.organizationName = activity.et_auth_organize.getText().toString();
        // For example, a name that contains digits fails this check. The banner then shows
        // auth_username and the name label and field turn red.
        if (!StringUtils.isChineseOrLetterOnly(activity.fullName)) {
            activity.btn_auth_commit.setEnabled(true);
            activity.rl_auth_error_message.setVisibility(View.VISIBLE);
            activity.tv_auth_error_message.setText(R.string.auth_username);
            activity.tv_auth_full_name.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
            activity.et_auth_full_name.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
            return;
        }
        // Only role 4 checks the organization. A value of only spaces trims to empty and is
        // rejected.
        if (activity.roleType.equals("4")) {
            // The trimmed value is kept, so it is what buildSubmitParams sends.
            activity.organizationName = StringUtils.trimSpaces(activity.organizationName);
            if (TextUtils.isEmpty(activity.organizationName)) {
                activity.btn_auth_commit.setEnabled(true);
                activity.rl_auth_error_message.setVisibility(View.VISIBLE);
                activity.tv_auth_error_message.setText(R.string.personal_organize);
                activity.tv_auth_organize.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
                activity.et_auth_organize.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
                return;
            }
        }
        activity.submitBasicInfo();
    }

    /**
     * Set in loadData from the current user.
     */
    private String customerId  ;
    /**
     * Set in authCommitAdvice from the name field just before submitting.
     */
    private String fullName;
    private Map<String, Object> buildSubmitParams() {
        // Starts from the common request parameters and adds customer, role, opflag "1" and the
        // name. A role outside the four codes adds no role-specific keys.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", customerId);
        params.put("customerRole", roleType);
        params.put("opflag", "1");
        params.put("fullName", fullName);
        switch (roleType) {
            case "1":
                params.put("departmentId", departmentId);
                params.put("departmentName", departmentName);
                params.put("titleId", titleId);
                params.put("titleName", titleName);
                params.put("hospitalId", hospitalId);
                params.put("hospitalName", hospitalName);
                break;
            case "2":
            case "3":
                params.put("brandIds", brandIds);
                // When the selector returned no English names, the displayed names are sent
                // instead with full-width commas replaced, so "A，B" becomes "A,B".
                if (TextUtils.isEmpty(brandNamesEn)) {
                    brandNamesEn = brandName.replace("，", ",");
                }
                params.put("brandNames", brandNamesEn);
                break;
            case "4":
                params.put("organizationName", organizationName);
                break;
        }
        return params;
    }
    private void submitBasicInfo() {
        // The dialog is shown before the network check, so both branches have to dismiss it.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        // Without a network the request is never made. The button is enabled again and the error
        // banner is shown.
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_auth_commit.setEnabled(true);
            rl_auth_error_message.setVisibility(View.VISIBLE);
            tv_auth_error_message.setText(R.string.internet_error);
        } else {
            // Holds only the fields for the current role, along with the common ones.
            Map<String, Object> params = buildSubmitParams();
                ((AuthenticationApi) lifecycleComponent).createCustomerAuthV2(params, new CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        // Does not dismiss the dialog or re-enable the button; onCompleted and the
                        // failure callbacks do that.
                        Bundle bundle = new Bundle();
                        bundle.putString("roleType", roleType);
                        AuthorityUserControl userControl = AuthorityUserControl.getInstance();
                        // Overwrites name, hospital, department and title on the shared current
                        // user, then stores it with applyUser.
                        User user = userControl.getCurrentUser();
                        user.setNickname(fullName);
                        user.setTrueName(fullName);
                        user.setHospital(hospitalName);
                        user.setDepartment(departmentName);
                        user.setTitle(titleName);
                        userControl.applyUser(user);
                        if (executeAuthority != null) {
                            bundle.putParcelable("excute_authority_v2", executeAuthority);
                        }
                        // The next screen receives the fixed value "authIsFirstTrue", not the
                        // value that was received.
                        if (!TextUtils.isEmpty(authIsFirst)) {
                            bundle.putString("authIsFirst", "authIsFirstTrue");
                        }
                        navigateTo(AuthInfoSelectCertificateActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The button is enabled and the banner shows the generic internet-error
                        // text whatever the failure was.
                        NetUtil2.dismissProgressDialog();
                        btn_auth_commit.setEnabled(true);
                        btn_auth_commit.setEnabled(true);
                        rl_auth_error_message.setVisibility(View.VISIBLE);
                        tv_auth_error_message.setText(R.string.internet_error);
                    }

                    @Override
                    public void onCompleted() {
                        // Dismisses the dialog and re-enables the button.
                        NetUtil2.dismissProgressDialog();
                        btn_auth_commit.setEnabled(true);
                    }

                    @Override
                    public void onStatusFalse() {
                        // When the server reports a false status, the user sees the same
                        // internet-error text as for a transport error.
                        NetUtil2.dismissProgressDialog();
                        btn_auth_commit.setEnabled(true);
                        rl_auth_error_message.setVisibility(View.VISIBLE);
                        tv_auth_error_message.setText(R.string.internet_error);
                    }
                });
        }
    }

    @Override
    public void initViews() {
        // The fonts come from shared AppState fields and are applied to the header, the labels of
        // every role section, the button and the error text.
        tv_auth_info_basic_up.setTypeface(AppState.fontLight);
        tv_auth_info_basic_title.setTypeface(AppState.fontMedium);
        tv_auth_info_basic_message.setTypeface(AppState.fontLight);

        tv_auth_full_name.setTypeface(AppState.fontNormal);
        et_auth_full_name.setTypeface(AppState.fontNormal);
        tv_auth_service_brand_title.setTypeface(AppState.fontNormal);
        tv_auth_service_brand.setTypeface(AppState.fontNormal);
        tv_auth_organize.setTypeface(AppState.fontNormal);
        et_auth_organize.setTypeface(AppState.fontNormal);
        tv_auth_department_title.setTypeface(AppState.fontNormal);
        tv_auth_department.setTypeface(AppState.fontNormal);
        tv_auth_job_title_title.setTypeface(AppState.fontNormal);
        tv_auth_job_title.setTypeface(AppState.fontNormal);
        tv_auth_hospital_title.setTypeface(AppState.fontNormal);
        tv_auth_hospital.setTypeface(AppState.fontNormal);
        btn_auth_commit.setTypeface(AppState.fontMedium);
        tv_auth_error_message.setTypeface(AppState.fontNormal);

        // Watchers are attached here after the views are bound. Edits from then on update the
        // filled flags.
        et_auth_full_name.addTextChangedListener(fullNameWatcher);
        et_auth_organize.addTextChangedListener(organizeWatcher);

        // Shows the current hospitalName, which may still be null here.
        tv_auth_hospital.setText(hospitalName);
        configureSoftInput();
    }

    @Override
    public void loadData() {
        // Must be set before any submit, since submitBasicInfo casts this field to
        // AuthenticationApi.
        lifecycleComponent = new AuthenticationApi();
        // Taken from the logged-in user and sent as customerId on submit.
        customerId = AuthorityUserControl.getInstance().getUserId();
        //show different ui
        if (null != roleType) {
            switch (roleType) {
                case "1":
                    rl_auth_doctor.setVisibility(View.VISIBLE);
                    break;
                case "2":
                case "3":
                    rl_auth_vendor_dealer.setVisibility(View.VISIBLE);
                    break;
                case "4":
                    rl_auth_medicine_constitution.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
    public void configureSoftInput() {
        // The window resizes when the keyboard appears, and the keyboard is asked to show when the
        // screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled. A cancelled selection keeps the earlier values and flags.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The department result is a map read under "id" and "name".
                    @SuppressWarnings("unchecked")HashMap<String, String> selectDepartmentsResult = (HashMap<String, String>) data.getSerializableExtra("selectDepartmentsResult");
                    departmentId = StringUtils.getMapString(selectDepartmentsResult, "id");
                    departmentName = StringUtils.getMapString(selectDepartmentsResult, "name");
                    tv_auth_department.setText(departmentName);
                    departmentSelected = true;
                    updateCommitButton();
                    break;
                case 2://jobtitle
                    // The job title result also uses the "selectDepartmentsResult" extra, but its
                    // id is under "titleId".
                    @SuppressWarnings("unchecked")HashMap<String, String> selectJobtitleResult = (HashMap<String, String>) data.getSerializableExtra("selectDepartmentsResult");
                    titleId = StringUtils.getMapString(selectJobtitleResult, "titleId");
                    titleName = StringUtils.getMapString(selectJobtitleResult, "name");
                    tv_auth_job_title.setText(titleName);
                    titleSelected = true;
                    updateCommitButton();
                    break;
                case 3:
                    // The brand result is read from the "selectHospitalResult" extra, and the
                    // English names are under "name_us".
                    @SuppressWarnings("unchecked")HashMap<String, String> selectBrandsResult = (HashMap<String, String>) data.getSerializableExtra("selectHospitalResult");
                    brandIds = StringUtils.getMapString(selectBrandsResult, "id");
                    brandName = StringUtils.getMapString(selectBrandsResult, "name");
                    brandNamesEn = StringUtils.getMapString(selectBrandsResult, "name_us");
                    tv_auth_service_brand.setText(brandName);
                    brandSelected = true;
                    updateCommitButton();
                    break;
                case 4:
                    @SuppressWarnings("unchecked")HashMap<String, String> selectHospitalResult = (HashMap<String, String>) data.getSerializableExtra("selectHospitalResult");
                    // The hospital name is under "hospitalName", not "name".
                    hospitalName = StringUtils.getMapString(selectHospitalResult, "hospitalName");
                    hospitalId = StringUtils.getMapString(selectHospitalResult, "id");
                    tv_auth_hospital.setText(hospitalName);
                    hospitalSelected = true;
                    updateCommitButton();
                    break;
            }
        }
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart authCommitOnClickJoinPoint;
    /**
     * Static caches shared by all instances. The annotations are filled the first time each click
     * method runs.
     */
    private static Annotation authCommitOnClickAnnotation;
    private static JoinPoint.StaticPart basicBackOnClickJoinPoint;
    private static Annotation basicBackOnClickAnnotation;

    static {
        // Builds the static join-point parts for both click methods once, when the class is
        // loaded.
        Factory factory = new Factory("AuthInfoBasicActivity.java", AuthInfoBasicActivity.class);
        authCommitOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "authCommitOnClick", "net.ralrador.social.modules.authentication.info.AuthInfoBasicActivity", "", "", "", "void"), 314);
        basicBackOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "basicBackOnClick", "net.ralrador.social.modules.authentication.info.AuthInfoBasicActivity", "", "", "", "void"), 215);
    }

    /**
     * The cast to T is unchecked, so the original throwable is thrown with its own type. The
     * RuntimeException return type lets callers write "throw sneakyThrow(t)".
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
