/*
 * Activity screen that adds or edits one continuing-education record: three length-limited text
 * inputs (organization, course content, certificate), start and end month pickers, a save button
 * and, in edit mode, a delete action. initData reads the mode from the intent; in edit mode the
 * passed map fills the inputs through bindEducation. Input values arrive through ActivityHandler
 * messages and date changes through the TextWatcher, and both paths run updateSaveButton, which
 * stores the current values in the fields and enables save only when the required ones are filled.
 * Save sends those fields to the create or update API, and delete asks for confirmation first. A
 * successful save or delete returns a result intent carrying "state" and the maps, then finishes.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.EditTextLimitBinder;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/***
 * 继续教育的添加及修改
 */

public class ContinueEducationActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private TextView academicInstitutionTitle;//标题:学术机构
    private TextView academicInstitutionHint;//提示:学术机构
    private ContainsEmojiEditText academicInstitutionInput;//输入控件：学术机构
    private TextView academicInstitutionCount;//显示:剩余字符
    private RelativeLayout academicInstitutionLayout;//学术机构访问路径

    private TextView trainingContentTitle;//标题:培训内容
    private TextView trainingContentHint;//提示:培训内容
    private ContainsEmojiEditText trainingContentInput;//输入控件：培训内容
    private TextView trainingContentCount;//显示:剩余字符
    private RelativeLayout trainingContentLayout;//培训内容访问路径

    private TextView startTimeText;//开始时间
    private RelativeLayout startTimeLayout;

    private TextView endTimeText;//结束时间
    private RelativeLayout endTimeLayout;

    private TextView certificateTitle;//标题:证书
    private TextView certificateHint;//提示:证书
    private ContainsEmojiEditText certificateInput;//输入控件：证书
    private TextView certificateCount;//显示:剩余字符
    private RelativeLayout certificateLayout;//证书访问路径

    private Button saveButton;//保存按钮

    /**
     * Holds the activity only weakly; the same instance is passed to every EditTextLimitBinder
     * call, together with a distinct code per input.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    //学术机构（输入）
    private String organization;
    //课程内容（输入）
    private String description;
    //证书（输入）
    private String certificate = "";
    //开始时间（选择）
    private String startTime;
    //结束时间（选择）
    private String endTime;

    private DialogFactory confirmDialog = null;

    /**
     * Filled from the "map" extra only in edit mode; in create mode it stays this empty map. Every
     * successful result puts it back under "map".
     */
    HashMap educationMap = new HashMap();

    /**
     * Set only by bindEducation, so it is null in create mode; update and delete send it as "id".
     */
    private String educationId;

    /**
     * 1 means create and 2 means edit. Any other value from the intent makes submitEducation build
     * params but call neither create nor update.
     */
    private int mode = 1;

    OpusEducationApi educationApi;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_continue_education_base;

    }

    @Override
    protected void initViews() {
        // The API helper is built before any click listener is attached, so every save or delete
        // path finds it set.
        updateTitle(getString(R.string.no_education_base_feature));
        educationApi = new OpusEducationApi();
        academicInstitutionTitle = (TextView) findViewById(R.id.tv_academic_institution_title);
        academicInstitutionHint = (TextView) findViewById(R.id.tv_academic_institution_hint);
        academicInstitutionInput = (ContainsEmojiEditText) findViewById(R.id.et_academic_institution);
        academicInstitutionCount = (TextView) findViewById(R.id.tv_academic_institution_surplus_num);
        academicInstitutionLayout = (RelativeLayout) findViewById(R.id.rl_academic_institution);

        trainingContentTitle = (TextView) findViewById(R.id.tv_training_content_title);
        trainingContentHint = (TextView) findViewById(R.id.tv_training_content_hint);
        trainingContentInput = (ContainsEmojiEditText) findViewById(R.id.et_training_content);
        trainingContentCount = (TextView) findViewById(R.id.tv_training_content_surplus_num);
        trainingContentLayout = (RelativeLayout) findViewById(R.id.rl_training_content);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);

        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.rl_end_time);

        certificateTitle = (TextView) findViewById(R.id.tv_certificate_title);
        certificateHint = (TextView) findViewById(R.id.tv_certificate_hint);
        certificateInput = (ContainsEmojiEditText) findViewById(R.id.et_certificate);
        certificateCount = (TextView) findViewById(R.id.tv_certificate_surplus_num);
        certificateLayout = (RelativeLayout) findViewById(R.id.rl_certificate);

        saveButton = (Button) findViewById(R.id.btn_save);
        // Only site fifteen gets the drawable background plus a grey starting text color, which
        // updateSaveButton later swaps between grey and white. Other sites get a flat theme color,
        // and their text color is never changed.
        if (SiteUtil.isSiteFifteen()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
        }

        academicInstitutionLayout.setOnClickListener(this);
        trainingContentLayout.setOnClickListener(this);
        certificateLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        confirmDialog = new DialogFactory(ContinueEducationActivity.this);
        // A missing extra falls back to 1, so the screen opens in create mode.
        mode = getIntent().getIntExtra("personalinfotag", 1);

        // Only edit mode loads the stored record and shows the delete text in the title bar.
        if (mode == 2) {//显示项
            educationMap = (HashMap) getIntent().getSerializableExtra("map");
            bindEducation();

            setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }

        // The watchers are attached after bindEducation, so its setText calls on the date views
        // fire no afterTextChanged. Only later changes to these two views reach updateSaveButton
        // by this path.
        startTimeText.addTextChangedListener(this);
        endTimeText.addTextChangedListener(this);

    }

    @Override
    public void onBackward(View view) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The keyboard is hidden only when some view has focus, because the window token is taken
        // from that focused view.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) academicInstitutionInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);
    }

    @Override
    public void onClick(View v) {
        // Each branch calls a separate public method annotated with @ClickTrack instead of doing
        // the work inline.
        if (v.getId() == R.id.rl_academic_institution) {
            clickAcademicInstitution();
        } else if (v.getId() == R.id.rl_training_content) {
            clickTrainingContent();
        } else if (v.getId() == R.id.rl_certificate) {
            clickCertificate();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.rl_end_time) {
            clickEndTime();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    @Override
    @ClickTrack
    public void onForward(View v) {
        //删除按钮
        DialogFactory dialogFactory = confirmDialog;
        DialogFactory.showTwoButtonDialog(ContinueEducationActivity.this, true,
                getString(R.string.are_you_sure_delete_this_info_base_feature), 1,
                getString(R.string.common_confirm_text), getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Deletion needs only the common params plus the record id loaded by
                        // bindEducation.
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", educationId);

                        educationApi.deleteContinuingEducation(params, new OpusEducationApi.ResultCallback() {

                            @Override
                            public void onSuccess(String result) {
                                dismissLoadingDialog();
                                BaseResponseObject responseObject = RequestParams.parseResponse(result);
                                String responseMessage = responseObject.getResponseMessage();
                                // On success the original map is returned with state "delete". On
                                // failure the screen stays open and shows a fixed message,
                                // whatever the server said.
                                if (responseObject.getResponseStatus()) {

                                    ToastUtil.showToast(R.string.delete_success_base_feature);

                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", educationMap);
                                    setResult(RESULT_OK, intent);
                                    finish();

                                } else {
                                    ToastUtil.showToast(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onError(int code) {
                                dismissLoadingDialog();
                                // A network error is reported with the same fixed message as a
                                // rejected delete.
                                ToastUtil.showToast(R.string.delete_fail_base_feature);
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                    }
                });
    }

    @Override
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }

    @ClickTrack
    public void clickAcademicInstitution() {
        // Code 1 matches case 1 in ActivityHandler, which stores the organization. The numbers 50
        // and 10 are passed as they stand.
        EditTextLimitBinder.bindLimitedEditText(this, academicInstitutionInput, academicInstitutionHint,
                academicInstitutionCount, 50, 10, handler, 1);
    }

    @ClickTrack
    public void clickTrainingContent() {
        // Code 2 matches case 2, which stores the course content. This input gets the larger
        // numeric arguments, 500 and 50.
        EditTextLimitBinder.bindLimitedEditText(this, trainingContentInput, trainingContentHint,
                trainingContentCount, 500, 50, handler, 2);
    }

    @ClickTrack
    public void clickCertificate() {
        // Code 3 matches case 3, which stores the certificate.
        EditTextLimitBinder.bindLimitedEditText(this, certificateInput, certificateHint,
                certificateCount, 50, 10, handler, 3);
    }

    @ClickTrack
    public void clickStartTime() {
        // The picker receives the current startTime and both date views. Any change to either
        // view's text then runs afterTextChanged.
        DatePickerHelper.showStartTimePicker(this, startTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickEndTime() {
        // Mirrors clickStartTime, but starts from endTime.
        DatePickerHelper.showEndTimePicker(this, endTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickSave() {
        // Save does not re-read the inputs. It sends whatever updateSaveButton or the handler last
        // stored in the fields.
        submitEducation();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Registered only on the two date views. The text inputs reach updateSaveButton through
        // handler messages instead.
        updateSaveButton();
    }

    /**
     * 显示项
     */
    private void bindEducation() {
        //id
        educationId = MapUtil.getValue(educationMap, "id");
        //学术机构
        organization = MapUtil.getValue(educationMap, "organization");
        // Fills the input only. The organization field keeps the map value until updateSaveButton
        // or a handler message overwrites it.
        academicInstitutionInput.setText(organization);
        //课程内容
        description = MapUtil.getValue(educationMap, "cmeDesc");
        trainingContentInput.setText(description);
        //证书
        certificate = MapUtil.getValue(educationMap, "certificate");
        certificateInput.setText(certificate);
        //开始时间
        startTime = MapUtil.getValue(educationMap, "startTime");
        // Only the first 7 characters are shown. For example, a 10-character value keeps
        // characters 0 to 6, and a value of 7 characters or fewer is shown whole. The startTime
        // field keeps the full stored value until updateSaveButton re-reads the shortened text.
        startTimeText.setText(startTime.length() > 7 ? startTime.substring(0, 7) : startTime);
        //到现在？
        if (MapUtil.getValue(educationMap, "upNow").equals("1")) {
            endTimeText.setText("至今");
        } else {//结束时间
            endTime = MapUtil.getValue(educationMap, "endTime");

            endTimeText.setText(endTime.length() > 7 ? endTime.substring(0, 7) : endTime);
        }
        // Binds the three inputs after their text is set, in the order content, certificate,
        // organization, each with the same code its click handler uses.
        clickTrainingContent();
        clickCertificate();
        clickAcademicInstitution();
    }

    /**
     * 保存签约医生继续教育的点击事件
     */
    private void submitEducation() {
        // Create sends the current user's id as "customerId", while edit sends the record "id".
        // The two modes never send both.
        Map<String, Object> params = RequestParams.buildCommonParams();
        if (mode == 1) {
            //用户id
            String useId = new AbstractUserControl().getUserId();
            params.put("customerId", useId);
        } else if (mode == 2) {
            params.put("id", educationId);
        }

        //学术机构
        params.put("organization", organization);
        //课程内容
        params.put("cmeDesc", description);
        //证书
        params.put("certificate", certificate);
        //开始时间
        params.put("startTime", startTime);
        //是否到现在
        if ("至今".equals(endTime)) {
            params.put("upNow", "1");
            params.put("endTime", DatePickerHelper.getCurrentTime());
        } else {
            params.put("upNow", "0");
            //结束时间
            params.put("endTime", endTime);
        }

        //判断是否是添加操作
        if (mode == 1) {//添加
            // Only the create path logs its params.
            createEducation(params);
            Logger.debug("ContinueEducationActivity", params.toString());
        } else if (mode == 2) {
            //修改
            updateEducation(params);
        }
    }

    private void createEducation(Map params) {

        // Unlike delete, a rejected create shows the server's own message rather than a fixed
        // string.
        educationApi.createContinuingEducation(params, new OpusEducationApi.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(result);
                String responseMessage = responseObject.getResponseMessage();
                boolean responseStatus = responseObject.getResponseStatus();
                Logger.debug("ContinueEducationActivity", "res======" + result);
                if (responseStatus) {
                    // The server's new primary key becomes the "id" of the returned map, as a
                    // Long. The update path puts the String educationId there instead.
                    Long newid = responseObject.getResponsePk();

                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newmap = new HashMap();
                    newmap.put("organization", organization);
                    newmap.put("cmeDesc", description);
                    newmap.put("certificate", certificate);
                    newmap.put("startTime", startTime);
                    newmap.put("id", newid);
                    // In the returned map, an ongoing record gets upNow "1" and an empty endTime
                    // rather than the current time that was sent to the server.
                    if ("至今".equals(endTime)) {
                        newmap.put("upNow", "1");
                        newmap.put("endTime", "");
                    } else {
                        newmap.put("upNow", "0");
                        newmap.put("endTime", endTime);
                    }

                    // In create mode this is the empty map from the field initializer. The new
                    // values travel under "newMap".
                    intent.putExtra("map", educationMap);
                    intent.putExtra("newMap", newmap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A rejected create shows the server's message. A network error (onError)
                    // only dismisses the loading dialog and shows nothing.
                    ToastUtil.showToast(ContinueEducationActivity.this, responseMessage);
                }
            }

            @Override
            public void onError(int code) {
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {

            }
        });


    }

    private void updateEducation(Map params) {
        // Update goes through updateOpus. Its success handling matches createEducation except that
        // the id comes from educationId.
        educationApi.updateOpus(params, new OpusEducationApi.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(result);
                String responseMessage = responseObject.getResponseMessage();
                boolean responseStatus = responseObject.getResponseStatus();
                if (responseStatus) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap newmap = new HashMap();
                    newmap.put("organization", organization);
                    newmap.put("cmeDesc", description);
                    newmap.put("certificate", certificate);
                    newmap.put("startTime", startTime);
                    newmap.put("id", educationId);
                    // Same rule as create: "至今" is returned as upNow "1" with an empty endTime.
                    if ("至今".equals(endTime)) {
                        newmap.put("upNow", "1");
                        newmap.put("endTime", "");
                    } else {
                        newmap.put("upNow", "0");
                        newmap.put("endTime", endTime);
                    }
                    // Returns the original record under "map" next to the edited values under
                    // "newMap", so both the old and new versions are available in the result.
                    intent.putExtra("map", educationMap);
                    intent.putExtra("newMap", newmap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // A rejected update keeps the screen open and shows the server's message.
                    ToastUtil.showToast(ContinueEducationActivity.this, responseMessage);
                }
            }

            @Override
            public void onError(int code) {
                // A network error only closes the loading dialog, with no message shown.
                dismissLoadingDialog();
            }

            @Override
            public void onStart() {

            }
        });


    }

    private void updateSaveButton() {
        // Re-reads all five values from the views on every call, trimming only the three text
        // inputs. So this method, not the handler message alone, decides the stored values.
        organization = academicInstitutionInput.getText().toString().trim();
        description = trainingContentInput.getText().toString().trim();
        certificate = certificateInput.getText().toString().trim();
        startTime = startTimeText.getText().toString();
        endTime = endTimeText.getText().toString();

        // The certificate is optional. For example, organization "A", content "B", a chosen start
        // and an empty end leaves save disabled until the end is chosen.
        if (TextUtils.isEmpty(organization) || TextUtils.isEmpty(description)
                || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            saveButton.setEnabled(false);
            // Text color changes only on site fifteen, matching the setup in initViews.
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
            }
        } else {
            saveButton.setEnabled(true);
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            }
        }

    }

    //防止内存泄漏的Handler
    private static class ActivityHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued.
         */
        private WeakReference<ContinueEducationActivity> activityRef;

        public ActivityHandler(ContinueEducationActivity activity) {
            activityRef = new WeakReference<ContinueEducationActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the activity has been collected, messages are dropped.
            ContinueEducationActivity activity = activityRef.get();
            if (activity != null) {
                // Each case stores msg.obj, cast to String, in one field and then runs
                // updateSaveButton. That call re-reads the view text and so replaces the value
                // just stored. Any what value other than 1, 2 or 3 is ignored.
                switch (msg.what) {
                    case 1:
                        activity.organization = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    case 2:
                        activity.description = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    case 3:
                        activity.certificate = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                }
            }
        }
    }

}
