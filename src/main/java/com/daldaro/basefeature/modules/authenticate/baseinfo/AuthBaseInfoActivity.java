/*
 * Drives the basic-information step of doctor authentication, with scene codes choosing between
 * register, authenticate and update-info flows. initViews attaches a BaseInfoPresenter and asks it
 * to load the saved form. Results come back through the BaseInfoView callbacks, and showBaseInfo
 * fills the widgets. Each text field reports to onFormTextChanged, which enables the submit button
 * only once every field holds a value. Pickers and lists return their choices through
 * onActivityResult into shared fields such as companyId, medicalTitle and majorId. onSubmit sends
 * those fields to the presenter, and a successful submit opens AuthCardInfoActivity.
 */
package com.daldaro.basefeature.modules.authenticate.baseinfo;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.registry.MaterialTypes;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.AutoRadioGroup;
import com.daldaro.basefeature.common.widget.DrawableSpan;
import com.daldaro.basefeature.common.widget.EditTextMaxCh;
import com.daldaro.basefeature.modules.authenticate.AuthBaseActivity;
import com.daldaro.basefeature.modules.authenticate.baseinfo.model.BaseInfoData;
import com.daldaro.basefeature.modules.authenticate.baseinfo.helper.BaseInfoHelper;
import com.daldaro.basefeature.modules.authenticate.baseinfo.util.NameFilter;
import com.daldaro.basefeature.modules.authenticate.baseinfo.dialog.CompanyAndSchoolListDialog;
import com.daldaro.basefeature.modules.authenticate.cardinfo.AuthCardInfoActivity;
import com.daldaro.basefeature.modules.authenticate.cardinfo.config.AllinCredentialVisibilityOptions;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authority.AuthCallback;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.bigkoo.pickerview.TimePickerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 医生认证 - 填写基本信息
 */
public class AuthBaseInfoActivity extends AuthBaseActivity implements BaseInfoContract.BaseInfoView,
        SubmitView.OnSubmitListener {

    /**
     * Scene codes are passed under the "Scene" extra and compared in initViews, onSubmit,
     * onBackPressed and getAbandonMessage; SCENE_REGISTER is 0, which is also what scene holds
     * when no extras arrive.
     */
    public static final int SCENE_REGISTER = 0;
    public static final int SCENE_AUTHENTICATE = 1;
    public static final int SCENE_UPDATE_INFO = 2;

    /**
     * @param context   context
     * @param scene     {@link #SCENE_REGISTER}
     *                  {@link #SCENE_AUTHENTICATE}
     *                  {@link #SCENE_UPDATE_INFO}
     * @param authority auth state in execute authority
     */
    public static void start(Context context, int scene, ExecuteAuthority authority) {
        // Delegates with newTask false and no "From" value, so the launched activity keeps the
        // caller's task.
        start(context, scene, authority, false, null);
    }

    public static void start(Context context, int scene, ExecuteAuthority authority, String from) {
        start(context, scene, authority, false, from);
    }

    /**
     * Packs scene, the optional ExecuteAuthority and the optional origin tag into one Bundle under
     * the keys readIntentExtras reads back; those key strings must stay identical on both sides.
     */
    public static void start(Context context, int scene, ExecuteAuthority authority, boolean newTask, String from) {
        Preconditions.checkNotNull(context, "context == null");
        Intent i = new Intent(context, AuthBaseInfoActivity.class);
        Bundle args = new Bundle();
        args.putInt("Scene", scene);
        // A null authority is simply left out, so readIntentExtras gets null for it and skips
        // addActivity.
        if (authority != null) {
            args.putParcelable("excute_authority_v2", authority);
        }
        // An empty or null origin is not stored, so the launched activity sees null from
        // getString("From").
        if (!TextUtils.isEmpty(from)) {
            args.putString("From", from);
        }
        i.putExtras(args);
        // FLAG_ACTIVITY_NEW_TASK is what Android requires when startActivity is called from a
        // Context that is not an Activity.
        if (newTask) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Created and attached in initViews and detached in onDestroy; every BaseInfoView callback
     * below arrives through it.
     */
    private BaseInfoPresenter presenter;
    /**
     * Holds the last record given to showBaseInfo; onBackPressed compares the current form against
     * it, and it stays null until the presenter delivers data.
     */
    private BaseInfoData baseInfo;
    private com.bigkoo.pickerview.TimePickerView timePicker;
    private CompanyAndSchoolListDialog companyDialog;

    /**
     * One of the SCENE_ constants; with no extras bundle it stays 0, which equals SCENE_REGISTER.
     */
    private int scene;

    /**
     * Passed on unchanged to AuthCardInfoActivity and to AuthCallback.onActivityAuth, so the next
     * step and the exit path work on the same authority object.
     */
    ExecuteAuthority executeAuthority;

    /**
     * Origin tag from the "From" extra, forwarded to the next activity and to the auth callback;
     * null when the caller gave none.
     */
    String from;

    @Override
    protected void readIntentExtras() {
        // With no extras bundle, none of the fields below are set and scene stays at its default
        // 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            executeAuthority = bundle.getParcelable("excute_authority_v2");
            if (executeAuthority != null) {
                // Records this activity class on the authority before anything else reads it.
                executeAuthority.addActivity(getClass());
            }
            from = bundle.getString("From");
            // -1 is the sentinel for a bundle without "Scene"; such a launch fails fast rather
            // than falling into an arbitrary flow.
            scene = bundle.getInt("Scene", -1);
            if (scene == -1) {
                throw new IllegalArgumentException("scene " + scene + " is illegal");
            }
        }
    }

    @Override
    protected void initViews() {
        // The base class runs first, so anything it prepares is ready before this method looks up
        // views.
        super.initViews();

        // Attached before any presenter call further down, including initBaseInfoForm, so its
        // responses have a view to report to.
        presenter = new BaseInfoPresenter();
        presenter.attachView(this);

        TextView tv_tip = (TextView) findViewById(R.id.tv_tip);
        // LinkMovementMethod is what makes the ClickableSpan in buildTipText respond to taps;
        // without it the question-mark line would be inert text.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tip.setText(buildTipText());


        nameEdit = (EditTextMaxCh) findViewById(R.id.et_auth_base_info_name);
        CommonUtil.setCursorDrawable(ThemeColors.getCursorDrawable(), nameEdit);
        // The 200 ms delay gives the window time to lay out before the keyboard is requested for
        // the name field.
        nameEdit.postDelayed(new Runnable() {
            @Override
            public void run() {
                getPermissionHelper().showKeyboard(nameEdit);
            }
        }, 200);
        /**
         * 更新姓名
         */
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit is checked whole; when NameFilter rejects the text, the field is
                // rolled back to the part before the edit point.
                if (s.length() > 0) {
                    if (!NameFilter.isValidName(s.toString())) {
                        // Example: text "AB" plus an invalid character typed at index 2 gives s =
                        // "AB?" and start = 2, so the field resets to "AB" and the cursor goes to
                        // 2; an invalid edit at start 0 empties the field.
                        if (start > 0) {
                            CharSequence item = s.subSequence(0, start);
                            nameEdit.setText(item);
                            // move the selection position to the tail
                            nameEdit.setSelection(item.toString().length());
                        } else
                            nameEdit.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both gender radios get the same site-specific selector drawable at 32 x 32 scaled units,
        // and male is pre-checked so getGender has a value before any data loads.
        genderGroup = (AutoRadioGroup) findViewById(R.id.rg_auth_base_info_gender);
        final RadioButton maleRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_male);
        RadioButton femaleRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_female);
        CommonUtil.setRadioDrawable(maleRadio, buildRadioDrawables(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        CommonUtil.setRadioDrawable(femaleRadio, buildRadioDrawables(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        setGender(Gender.GENDER_MALE);

        birthdayView = (TextView) findViewById(R.id.tv_auth_base_info_birthday);
        companyView = (TextView) findViewById(R.id.tv_auth_base_info_company);
        medicalTitleView = (TextView) findViewById(R.id.tv_auth_base_info_medical_title);

        professionGroup = (AutoRadioGroup) findViewById(R.id.rg_auth_base_info_profession);
        // profession holds the profession the current major was picked under. Switching away
        // clears the major so it cannot be submitted under the wrong profession, and switching
        // back restores the saved original* values. Clearing the specialist text also fires its
        // form watcher, so the submit button turns off.
        professionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // getProfession is read after the group changes, so it already reflects the new
                // checked id.
                if (getProfession() != profession) {
                    // specialistView is still null when setProfession below runs during initViews,
                    // because it is assigned only afterwards; this guard keeps that first check
                    // from failing.
                    if (specialistView != null) {
                        specialistView.setText(null);
                        majorId = null;
                        specialistCode = null;
                        majorName = null;
                    }
                } else {
                    // restore the major chosen for this profession
                    if (specialistView != null) {
                        specialistView.setText(originalMajorName);
                        majorId = originalMajorId;
                        specialistCode = originalSpecialistCode;
                        majorName = originalMajorName;
                    }
                }
            }
        });
        RadioButton orthopedicsRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_orthopedics);
        RadioButton handSurgeryRadio = (RadioButton) findViewById(R.id.rb_auth_base_info_hand_surgery);
        CommonUtil.setRadioDrawable(orthopedicsRadio, buildRadioDrawables(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        CommonUtil.setRadioDrawable(handSurgeryRadio, buildRadioDrawables(), AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        // Orthopedics is pre-checked; at this moment profession is still null, so the listener
        // takes the clearing branch, which the null guard turns into a no-op.
        setProfession(AllinProfession.PROFESSION_ORTHOPEDICS);

        specialistView = (TextView) findViewById(R.id.tv_auth_base_info_specialist);

        // The submit view starts out with the colours for both states; onFormTextChanged later
        // toggles which state it is in.
        submitView = (SubmitView) findViewById(R.id.submit_auth_base_info);
        submitView.setNotClickableBackgroundColor(CommonUtil.getColor(this, ThemeColors.getButtonColor(false)));
        submitView.setClickableBackgroundColor(CommonUtil.getColor(this, ThemeColors.getButtonColor(true)));
        submitView.setOnSubmitListener(this);

        // All four pickers share this activity as click listener; onClick tells them apart by view
        // id.
        birthdayView.setOnClickListener(this);
        companyView.setOnClickListener(this);
        medicalTitleView.setOnClickListener(this);
        specialistView.setOnClickListener(this);

        // These watchers are registered before initBaseInfoForm below, so text written into the
        // views later, for example by showBaseInfo, re-runs onFormTextChanged.
        nameEdit.addTextChangedListener(new ActivityTextWatcher(this));
        birthdayView.addTextChangedListener(new ActivityTextWatcher(this));
        companyView.addTextChangedListener(new ActivityTextWatcher(this));
        medicalTitleView.addTextChangedListener(new ActivityTextWatcher(this));
        specialistView.addTextChangedListener(new ActivityTextWatcher(this));

        // All three scenes load the stored form for the current customer; only the authenticate
        // scene also opens the credential dialog immediately.
        if (scene == SCENE_AUTHENTICATE) {
            presenter.initBaseInfoForm(getCustomerId());
            showCredentialDialog();
        } else if (scene == SCENE_UPDATE_INFO) {
            presenter.initBaseInfoForm(getCustomerId());
        } else if (scene == SCENE_REGISTER) {
            presenter.initBaseInfoForm(getCustomerId());
        }
    }

    /**
     * Forwards afterTextChanged from every form field to onFormTextChanged.
     */
    private static class ActivityTextWatcher implements TextWatcher {
        /**
         * The activity is held only weakly; if it has already been collected, the callback does
         * nothing.
         */
        private final WeakReference<AuthBaseInfoActivity> activityRef;

        private ActivityTextWatcher(AuthBaseInfoActivity activity) {
            activityRef = new WeakReference<AuthBaseInfoActivity>(activity);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The reference is read twice, so the second get can still return null if the activity
            // is collected in between.
            if (activityRef.get() != null)
                activityRef.get().onFormTextChanged(s);
        }
    }

    private EditTextMaxCh nameEdit;
    private AutoRadioGroup genderGroup;
    private TextView birthdayView;
    private TextView companyView;
    private TextView medicalTitleView;
    private AutoRadioGroup professionGroup;
    private TextView specialistView;
    private SubmitView submitView;

    /**
     * Rebuilds the submit state from scratch on every text change by ANDing seven checks, one per
     * form item; the editable argument is only logged. With any field empty, or no radio checked
     * in either group, submit stays disabled.
     */
    private void onFormTextChanged(Editable editable) {
        Log.i("AuthBaseInfoActivity", "onFormTextChanged: " + editable);
        boolean submittable = true;
        // 姓名
        submittable = submittable && !TextUtils.isEmpty(getFullName());
        // 性别
        submittable = submittable && isGenderValid();
        // 出生日期
        submittable = submittable && !TextUtils.isEmpty(getBirthday());
        // 工作单位
        submittable = submittable && !TextUtils.isEmpty(getCompany());
        // 职称
        submittable = submittable && !TextUtils.isEmpty(getMedicalTitle());
        // 从事的专科
        submittable = submittable && isProfessionValid();
        // 从事专业
        submittable = submittable && !TextUtils.isEmpty(getSpecialist());
        // The button's enabled look follows the combined result of all seven checks.
        submitView.setSubmittable(submittable);
    }

    /**
     * Reads through CommonUtil.getText; the submittable check relies on an empty field giving an
     * empty or null result.
     */
    private String getFullName() {
        return CommonUtil.getText(nameEdit);
    }

    /**
     * Null input or a missing group is ignored. Any non-orthopedics value checks the hand-surgery
     * radio, and checking fires the professionGroup listener.
     */
    private void setProfession(AllinProfession profession) {
        if (profession != null && professionGroup != null)
            professionGroup.check(profession == AllinProfession.PROFESSION_ORTHOPEDICS ?
                    R.id.rb_auth_base_info_orthopedics : R.id.rb_auth_base_info_hand_surgery);
    }

    /**
     * The profession under which majorId was last chosen or loaded; the professionGroup listener
     * compares against it to decide between clearing and restoring the major.
     */
    private AllinProfession profession;

    /**
     * Snapshot of the last confirmed major, set by onActivityResult and showBaseInfo, used to
     * restore the major when the user switches back to its profession.
     */
    private String originalMajorId;
    private String originalSpecialistCode;
    private String originalMajorName;

    /**
     * Set together by a hospital or school pick in onActivityResult or by showBaseInfo; companyId
     * is kept as a string and is "0" when the picker returned no id.
     */
    private String companyId;
    private String companyName;
    private CompanyType companyType;

    /**
     * Raw title value, not the displayed text; it is sent on submit, passed to the title picker as
     * the current choice, and fed to BaseInfoHelper.matchesTitle.
     */
    private String medicalTitle;

    /**
     * The current major selection; these three are cleared when the profession changes and are
     * what onSubmit sends as majorId.
     */
    private String majorId;
    private String majorName;
    private String specialistCode;


    /**
     * Non-null input checks the male radio for GENDER_MALE and the female radio otherwise.
     */
    private void setGender(Gender gender) {
        if (gender != null && genderGroup != null)
            genderGroup.check(gender == Gender.GENDER_MALE ? R.id.rb_auth_base_info_male : R.id.rb_auth_base_info_female);
    }

    /**
     * The text is kept in yyyy-MM-dd form because showBirthdayPicker parses it back with that
     * pattern.
     */
    private String getBirthday() {
        return CommonUtil.getText(birthdayView);
    }

    /**
     * Builds the picker once and reuses it; each call seeds it with the current birthday, or a
     * default date when none is set.
     */
    private void showBirthdayPicker() {
        if (timePicker == null) {
            timePicker = new com.bigkoo.pickerview.TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
            // Limits the year wheel to 1900 through 2000, with no wrap-around at the ends.
            timePicker.setRange(1900, 2000);
            timePicker.setCyclic(false);
        }

        // With an empty field, the picker opens on the date built from year 1980, month argument 0
        // and day 1.
        String birthday = getBirthday();
        if (TextUtils.isEmpty(birthday)) {
            timePicker.setTime(Preconditions.newDate(1980, 0, 1));
        } else {
            // A birthday that fails to parse as yyyy-MM-dd falls back to the current time instead
            // of leaving the picker unset.
            Date date = Preconditions.parseDate("yyyy-MM-dd", birthday);
            if (date == null) {
                date = Preconditions.now();
            }
            timePicker.setTime(date);
        }

        // The listener is replaced on every call; a chosen date is formatted as yyyy-MM-dd and
        // written to the birthday view, which triggers its form watcher.
        timePicker.setOnTimeSelectListener(new com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String dateStr = Preconditions.formatDate("yyyy-MM-dd", date);
                setTextIfNotEmpty(birthdayView, dateStr);
                timePicker.dismiss();
            }
        });

        // The isShowing check keeps a second tap from showing the picker again while it is already
        // open.
        if (!timePicker.isShowing()) {
            timePicker.show();
        }
    }

    /**
     * The dialog and its listener are created once; later calls only show it again.
     */
    private void showCompanyDialog() {
        if (companyDialog == null) {
            companyDialog = new CompanyAndSchoolListDialog();
            companyDialog.setSelectionListener(new CompanyAndSchoolListDialog.SelectionListener() {
                @Override
                public void onSelected(int pos) {
                    // Positions are fixed by the dialog's item order: 0 opens the hospital picker,
                    // 1 opens the school picker, 2 only closes; each result returns through
                    // onActivityResult with the matching request code.
                    switch (pos) {
                        // hospital
                        case 0:
                            ActivityNavigator.openSelectHospital(AuthBaseInfoActivity.this, AUTHENTICATE_REQUEST_CODE_HOSPITAL);
                            companyDialog.dismiss();
                            break;
                        // school
                        case 1:
                            ActivityNavigator.openSelectSchool(AuthBaseInfoActivity.this, AUTHENTICATE_REQUEST_CODE_SCHOOL);
                            companyDialog.dismiss();
                            break;
                        // cancel
                        case 2:
                            companyDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        companyDialog.show(getSupportFragmentManager(), null);
    }

    private String getCompany() {
        return CommonUtil.getText(companyView);
    }

    /**
     * Passes the current raw medicalTitle so the title screen can show the existing choice; the
     * result returns with request code 3.
     */
    private void showMedicalTitlePicker() {
        ActivityNavigator.openSelectJobTitle(this, medicalTitle, AUTHENTICATE_REQUEST_CODE_MEDICAL_TITLE);
    }

    private String getMedicalTitle() {
        return CommonUtil.getText(medicalTitleView);
    }

    /**
     * getProfession().code tells the major screen which profession's list to offer; getProfession
     * throws IllegalStateException if no profession radio is checked.
     */
    private void showSpecialistPicker() {
        ActivityNavigator.openSelectMajor(this, majorId, getProfession().code, AUTHENTICATE_REQUEST_CODE_MAJOR);
    }

    private String getSpecialist() {
        return CommonUtil.getText(specialistView);
    }

    /**
     * Request codes must be distinct, because onActivityResult routes each returned bundle by this
     * value alone.
     */
    private static final int AUTHENTICATE_REQUEST_CODE_HOSPITAL = 1;
    private static final int AUTHENTICATE_REQUEST_CODE_SCHOOL = 2;
    private static final int AUTHENTICATE_REQUEST_CODE_MEDICAL_TITLE = 3;
    private static final int AUTHENTICATE_REQUEST_CODE_MAJOR = 4;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results and results without extras are ignored, so the earlier selection and
        // its fields stay as they were.
        if (resultCode != RESULT_OK || data == null || data.getExtras() == null)
            return;
        Bundle bundle = data.getExtras();
        String text;
        switch (requestCode) {
            case AUTHENTICATE_REQUEST_CODE_HOSPITAL:
                text = bundle.getString("hospitalName");
                String hospitalId = bundle.getString("hospitalId");
                if (!TextUtils.isEmpty(text)) {
                    companyType = CompanyType.COMPANY_HOSPITAL;
                    // An empty hospital id is stored as "0", because onSubmit in the update scene
                    // parses companyId with Integer.valueOf.
                    companyId = TextUtils.isEmpty(hospitalId) ? "0" : hospitalId;
                    companyName = text;
                    setTextIfNotEmpty(companyView, text);
                }
                break;
            case AUTHENTICATE_REQUEST_CODE_SCHOOL:
                text = bundle.getString("schoolName");
                String schoolId = bundle.getString("schoolId");
                if (!TextUtils.isEmpty(text)) {
                    companyType = CompanyType.COMPANY_SCHOOL;
                    companyId = TextUtils.isEmpty(schoolId) ? "0" : schoolId;
                    companyName = text;
                    setTextIfNotEmpty(companyView, text);
                }
                break;
            case AUTHENTICATE_REQUEST_CODE_MEDICAL_TITLE:
                text = bundle.getString("medicalTitle");
                if (!TextUtils.isEmpty(text)) {
                    // The raw title is kept for submission and for BaseInfoHelper.matchesTitle.
                    // Only the view shows the MapUtil-mapped text.
                    medicalTitle = text;
                    setTextIfNotEmpty(medicalTitleView, MapUtil.mapMedicalTitle(text));
                }
                break;
            case AUTHENTICATE_REQUEST_CODE_MAJOR:
                // The display name, the id to submit and the specialist code come back under three
                // separate keys.
                String
                        major = bundle.getString("showSelectMajor"),
                        majorId = bundle.getString("commitSelectMajor"),
                        placeholder = data.getExtras().getString("chooseMajor");
                // All three must be non-empty; a partial result leaves the previous major
                // untouched.
                if (!TextUtils.isEmpty(major) && !TextUtils.isEmpty(majorId) && !TextUtils.isEmpty(placeholder)) {
                    // Current and original* fields are set together, so switching profession away
                    // and back restores exactly this pick.
                    originalMajorId = majorId;
                    this.majorId = majorId;
                    specialistCode = placeholder;
                    originalSpecialistCode = placeholder;
                    originalMajorName = major;
                    majorName = major;
                    // Records which profession this major belongs to; the professionGroup listener
                    // compares against it.
                    profession = getProfession();
                    // MaterialTypes.placeholder is a static field shared beyond this activity; it
                    // is updated here and in showBaseInfo whenever the specialist code changes.
                    MaterialTypes.placeholder = placeholder;
                    setTextIfNotEmpty(specialistView, major);
                }
                break;
        }
    }

    /**
     * Validity is tested by calling getGender and catching the IllegalStateException it throws
     * when neither radio is checked.
     */
    private boolean isGenderValid() {
        try {
            getGender();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the checked radio id to a Gender; -1 or any other id throws.
     */
    private Gender getGender() {
        int checkedRadio = genderGroup.getCheckedRadioButtonId();
        Gender gender;
        if (checkedRadio == R.id.rb_auth_base_info_male) {
            gender = Gender.GENDER_MALE;
        } else if (checkedRadio == R.id.rb_auth_base_info_female) {
            gender = Gender.GENDER_FEMALE;
        } else {
            throw new IllegalStateException("gender checked illegal");
        }
        return gender;
    }

    /**
     * Same exception-based test as isGenderValid, applied to the profession group.
     */
    private boolean isProfessionValid() {
        try {
            getProfession();
            return true;
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Maps the checked profession radio to its enum; callers outside the is...Valid checks get the
     * exception when nothing is checked.
     */
    private AllinProfession getProfession() {
        int checkedRadio = professionGroup.getCheckedRadioButtonId();
        AllinProfession profession;
        if (checkedRadio == R.id.rb_auth_base_info_orthopedics) {
            profession = AllinProfession.PROFESSION_ORTHOPEDICS;
        } else if (checkedRadio == R.id.rb_auth_base_info_hand_surgery) {
            profession = AllinProfession.PROFESSION_HAND_SURGERY;
        } else {
            throw new IllegalStateException("profession checked illegal");
        }
        return profession;
    }

    /**
     * The base handler runs first, then the four form views are matched by id; any other id gets
     * only the base behaviour.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_auth_base_info_birthday) {
            showBirthdayPicker();
        } else if (id == R.id.tv_auth_base_info_company) {
            showCompanyDialog();
        } else if (id == R.id.tv_auth_base_info_medical_title) {
            showMedicalTitlePicker();
        } else if (id == R.id.tv_auth_base_info_specialist) {
            showSpecialistPicker();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaching after super.onDestroy stops later presenter callbacks from reaching this
        // activity; presenter is null-checked because initViews may not have run.
        super.onDestroy();
        if (presenter != null)
            presenter.detachView();
    }

    @ClickTrack(actionId = "2505", desc = "基本信息-下一步", triggerType = Event.CLICK)
    @Override
    public void onSubmit(SubmitView view) {
        // Authenticate and register both call submitAuth with the same arguments; update-info
        // calls requestRevise instead, which takes the gender code and label separately and the
        // company id as an int.
        if (scene == SCENE_AUTHENTICATE) {
            presenter.submitAuth(getFullName(), getGender(), getBirthday(),
                    companyType.getCode(), companyId, companyName, medicalTitle,
                    getProfession().code, majorId);
        } else if (scene == SCENE_UPDATE_INFO) {
            // Integer.valueOf requires companyId to hold a decimal integer; the "0" default from
            // onActivityResult meets this.
            presenter.requestRevise(getCustomerId(), getFullName(), getGender().getCode(),
                    getGender().getLabel(), getBirthday(), companyType.getCode(),
                    Integer.valueOf(companyId), companyName, medicalTitle,
                    getProfession().code, majorId);
        } else if (scene == SCENE_REGISTER) {
            presenter.submitAuth(getFullName(), getGender(), getBirthday(),
                    companyType.getCode(), companyId, companyName, medicalTitle,
                    getProfession().code, majorId);
        }
    }


    @Override
    public void onSubmitSuccess() {
        ToastUtil.show("提交基本信息成功");
        // Credential entries 11 and 12 are always set to opposite visibilities, so exactly one of
        // them is shown, depending on BaseInfoHelper.matchesTitle(medicalTitle).
        AuthCardInfoActivity.start(this, executeAuthority, scene,
                AllinCredentialVisibilityOptions.createFrom(
                        Pair.create(11, BaseInfoHelper.matchesTitle(medicalTitle) ?
                                AllinCredentialVisibilityOptions.Visibility.INVISIBLE :
                                AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                        Pair.create(12, BaseInfoHelper.matchesTitle(medicalTitle) ?
                                AllinCredentialVisibilityOptions.Visibility.VISIBLE :
                                AllinCredentialVisibilityOptions.Visibility.INVISIBLE)), from
        );
    }

    @Override
    public void onSubmitFailed() {
        ToastUtil.show("提交基本信息失败");
    }

    @Override
    public void showBaseInfo(BaseInfoData baseInfo) {
        // Kept so onBackPressed in the update scene can tell whether the user changed anything.
        this.baseInfo = baseInfo;
        setTextIfNotEmpty(nameEdit, baseInfo.getName());
        // Only a sexId equal to the male code maps to male; any other value, including unknown
        // ones, is shown as female.
        setGender(baseInfo.getSexId() == Gender.GENDER_MALE.getCode() ? Gender.GENDER_MALE : Gender.GENDER_FEMALE);
        setTextIfNotEmpty(birthdayView, baseInfo.getBirthday());
        setTextIfNotEmpty(companyView, baseInfo.getWorkplace());
        companyName = baseInfo.getWorkplace();
        // fromCode maps 1 to hospital and any other workplaceType to school.
        companyType = CompanyType.fromCode(baseInfo.getWorkplaceType());
        // The numeric workplace id is stored as a string, the same form onActivityResult uses.
        companyId = String.valueOf(baseInfo.getWorkplaceId());
        medicalTitle = baseInfo.getMedicalTitleShow();
        medicalTitle = baseInfo.getMedicalTitle();
        if (!TextUtils.isEmpty(medicalTitle)) {
            setTextIfNotEmpty(medicalTitleView, MapUtil.mapMedicalTitle(medicalTitle));
        }
        // profession is assigned before setProfession so the group listener sees a matching
        // profession and takes the restore branch; the fields it restores are then overwritten by
        // the block below. A platformId equal to the orthopedics code gives orthopedics, anything
        // else gives hand surgery.
        profession = AllinProfession.PROFESSION_ORTHOPEDICS.code == baseInfo.getPlatformId() ?
                AllinProfession.PROFESSION_ORTHOPEDICS : AllinProfession.PROFESSION_HAND_SURGERY;
        setProfession(AllinProfession.PROFESSION_ORTHOPEDICS.code == baseInfo.getPlatformId() ?
                AllinProfession.PROFESSION_ORTHOPEDICS : AllinProfession.PROFESSION_HAND_SURGERY);
        // If the mapping throws partway through, the assignments already made stay and the rest
        // keep their earlier values; the exception is only printed.
        try {
            String areasExpertise = baseInfo.getAreasExpertise();
            specialistCode = MapUtil.mapSpecialistCode(areasExpertise);
            originalSpecialistCode = specialistCode;
            MaterialTypes.placeholder = specialistCode;
            originalMajorId = areasExpertise;
            this.majorId = originalMajorId;
            this.majorName = baseInfo.getAreasExpertiseShow();
            originalMajorName = majorName;
            setTextIfNotEmpty(specialistView, baseInfo.getAreasExpertiseShow());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The literal 0 is SCENE_REGISTER, so the refusal reason is requested only in that scene;
        // its text returns through showSupplement or onSupplementFailed.
        if (scene == 0) {
            presenter.loadRefuseReason(getCustomerId(), new AbstractUserControl().getAuthState());
        }
    }

    @Override
    public void showSupplement(String rejectedReason) {
        showRejectedReason(rejectedReason);
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * Error text reaches the user only in debug builds; release builds drop it silently.
     */
    @Override
    public void showError(String message) {
        if (AspectLibApp.isDebug())
            ToastUtil.show(message);
    }

    @Override
    public void showBaseInfoError(String message) {
        if (AspectLibApp.isDebug())
            ToastUtil.show(message);
    }

    @Override
    public void onReviseSuccess(long id) {
        ToastUtil.show("申请变更认证基本信息成功");
        // Same visibility choice for credential entries 11 and 12 as in onSubmitSuccess, but the
        // next screen is also given the primary key id of the revision request and newTask false.
        AuthCardInfoActivity.startWithPrimaryKey(this, executeAuthority, id, scene,
                AllinCredentialVisibilityOptions.createFrom(
                        Pair.create(11, BaseInfoHelper.matchesTitle(medicalTitle) ?
                                AllinCredentialVisibilityOptions.Visibility.INVISIBLE :
                                AllinCredentialVisibilityOptions.Visibility.VISIBLE),
                        Pair.create(12, BaseInfoHelper.matchesTitle(medicalTitle) ?
                                AllinCredentialVisibilityOptions.Visibility.VISIBLE :
                                AllinCredentialVisibilityOptions.Visibility.INVISIBLE)), false, from
        );
    }

    @Override
    public void onReviseFailed() {
        ToastUtil.show("申请变更认证基本信息失败");
    }

    @Override
    public void onSupplementFailed() {
        if (AspectLibApp.isDebug())
            ToastUtil.show("获取认证拒绝原因失败");
    }

    /**
     * group of edit texts in activity
     */
    @Override
    public EditText[] getEditTexts() {
        // Only the name field is listed, so the base class's edit-text handling covers that single
        // EditText.
        List<EditText> editTexts = new ArrayList<>();
        Collections.addAll(editTexts, new EditTextMaxCh[]{
                nameEdit

        });
        return editTexts.toArray(new EditText[editTexts.size()]);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_auth_baseinfo;
    }

    @Override
    protected void onBackClick(View v) {
        onBackPressed();
    }

    @ClickTrack(actionId = "2501", desc = "暂不认证", triggerType = Event.CLICK)
    @Override
    public void onBackPressed() {
        // In the update scene, leaving without changes skips the abandon prompt. It counts as
        // unchanged when no data was loaded or when every one of the seven fields still matches
        // baseInfo; every other scene always asks first.
        if (scene == SCENE_UPDATE_INFO) {
            // The checks call getGender and getProfession, which throw IllegalStateException when
            // their group has nothing checked.
            if (baseInfo == null ||
                (baseInfo.matchesName(getFullName())
                        && baseInfo.isGender(getGender())
                        && baseInfo.isProfession(getProfession())
                        && baseInfo.matchesBirthday(getBirthday())
                        && baseInfo.matchesWorkplace(getCompany())
                        && baseInfo.matchesMedicalTitle(getMedicalTitle())
                        && baseInfo.matchesAreasExpertiseShow(getSpecialist()))) {
                // The exit is delegated to the globally registered AuthCallback; when none is
                // registered, nothing happens and the activity stays open.
                AuthCallback authCallback = AuthManager.getAuthCallback();
                if (authCallback != null) {
                    authCallback.onActivityAuth(this, executeAuthority, from);
                }
            } else {
                // The callback only runs when the user confirms abandoning; dismissing the dialog
                // keeps the form and its edits.
                showAbandonDialog(new AbandonCallback() {

                    @Override
                    public void onAbandon() {
                        AuthCallback authCallback = AuthManager.getAuthCallback();
                        if (authCallback != null) {
                            authCallback.onActivityAuth(AuthBaseInfoActivity.this,
                                    executeAuthority, from);
                        }
                    }
                });
            }
        } else {
            showAbandonDialog(new AbandonCallback() {

                @Override
                public void onAbandon() {
                    AuthCallback authCallback = AuthManager.getAuthCallback();
                    if (authCallback != null) {
                        authCallback.onActivityAuth(AuthBaseInfoActivity.this,
                                executeAuthority, from);
                    }
                }
            });
        }
    }

    /**
     * Exposes the authority read from the launch intent; null when the caller passed none.
     */
    public ExecuteAuthority getExecuteAuthority() {
        return executeAuthority;
    }

    @Override
    protected String getAbandonMessage() {
        // The update scene gets its own abandon text; other scenes use the base class message.
        return scene == SCENE_UPDATE_INFO ?
                CommonUtil.getString(this, R.string.abandon_cetificate_msg_apply_for_update) :
                super.getAbandonMessage();
    }

    /**
     * Builds two lines: the site-dependent tip in grey, then a tappable benefits line whose last
     * character is drawn as a question-mark icon.
     */
    private CharSequence buildTipText() {
        CharSequence tipText =
                SiteUtil.isSiteNineteen()
                ? CommonUtil.getString(this, R.string.tip_base_info_tocudt)
                : CommonUtil.getString(this, R.string.tip_base_info_allin_med_yd);
        // The grey appearance span covers the whole tip, at size 30 scaled to screen width.
        SpannableString spannableString = new SpannableString(tipText);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                AutoUtils.getPercentWidthSize(30),
                ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_777777)),
                null
        );
        spannableString.setSpan(textAppearanceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 添加"?"
        SpannableString benefitsTip = new SpannableString("认证权益 图");
        // The benefits line gets its own colour so it reads as a link, even though the
        // ClickableSpan below draws no link style.
        TextAppearanceSpan benefitsAppearanceSpan = new TextAppearanceSpan(
                null,
                Typeface.NORMAL,
                AutoUtils.getPercentWidthSize(30),
                ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_626F8C)),
                null
        );
        benefitsTip.setSpan(benefitsAppearanceSpan, 0, benefitsTip.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The icon is sized to 32 x 32 scaled units before it is wrapped, since the span uses
        // those bounds.
        Drawable drawable = CommonUtil.getDrawable(this, R.drawable.ic_question_mark);
        drawable.setBounds(0, 0, AutoUtils.getPercentWidthSize(32), AutoUtils.getPercentHeightSize(32));
        // The icon span covers only the final character, the one after the space, so the visible
        // text is the words followed by the icon.
        benefitsTip.setSpan(new DrawableSpan(drawable), benefitsTip.length() - 1, benefitsTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The empty updateDrawState keeps the default link colour and underline off, leaving the
        // TextAppearanceSpan colour. A tap anywhere on the line reopens the credential dialog.
        benefitsTip.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // do not draw underline and change color

            }

            @Override
            public void onClick(View widget) {
                showCredentialDialog();
            }
        }, 0, benefitsTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The builder keeps the spans of both parts when appending, so the styling and click
        // handling survive in the returned text.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(spannableString);
        ssb.append("\n");
        ssb.append(benefitsTip);
        return ssb;
    }

    /**
     * Picks the radio selector drawable by site through SiteUtil.runForSite; sites 19 and 6 share
     * the blue selector. It is called once for each radio button.
     */
    private Drawable buildRadioDrawables() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Drawable>() {
            @Override
            public Drawable forSite19() {
                return CommonUtil.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_blue);
            }

            @Override
            public Drawable forSite15() {
                return CommonUtil.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_yellow);
            }

            @Override
            public Drawable forSite9() {
                return CommonUtil.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_green);
            }

            @Override
            public Drawable forSite6() {
                return CommonUtil.getDrawable(AuthBaseInfoActivity.this, R.drawable.selector_radio_group_circle_blue);
            }
        });
    }

    /**
     * 公司类型
     */
    public enum CompanyType {
        /**
         * 医院
         */
        COMPANY_HOSPITAL(1, "医院"),
        /**
         * 学校
         */
        COMPANY_SCHOOL(2, "学校");

        private final int code;
        private final String label;

        CompanyType(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Only code 1 maps to hospital; every other code, including unknown ones, falls back to
         * school.
         */
        public static CompanyType fromCode(int code) {
            return COMPANY_HOSPITAL.code == code ? COMPANY_HOSPITAL : COMPANY_SCHOOL;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * 性别
     */
    public enum Gender {
        /**
         * 男
         */
        GENDER_MALE(1, "男"),
        /**
         * 女
         */
        GENDER_FEMALE(2, "女");

        private final int code;
        private final String label;

        Gender(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Only code 1 maps to male; every other code returns female.
         */
        public static Gender fromCode(int code) {
            return GENDER_MALE.code == code ? GENDER_MALE : GENDER_FEMALE;
        }

        public int getCode() {
            return code;
        }

        /**
         * The label is sent along with the code in requestRevise.
         */
        public String getLabel() {
            return label;
        }
    }

    /**
     * 从事专业
     */
    public enum AllinProfession {
        /**
         * 骨科
         */
        PROFESSION_ORTHOPEDICS(1, "骨科"),
        /**
         * 手外科
         */
        PROFESSION_HAND_SURGERY(2, "手外科");

        private final int code;
        private final String label;

        AllinProfession(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Only code 1 maps to orthopedics; every other code returns hand surgery.
         */
        public static AllinProfession fromCode(int code) {
            return PROFESSION_ORTHOPEDICS.code == code ?
                    PROFESSION_ORTHOPEDICS : PROFESSION_HAND_SURGERY;
        }
    }
}
