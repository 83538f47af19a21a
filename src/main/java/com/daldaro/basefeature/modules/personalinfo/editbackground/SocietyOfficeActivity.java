/*
 * Lets the user add or edit one social-position record (organization, title, start and end month),
 * and delete it in edit mode, returning the outcome to the caller through setResult. initData
 * reads the mode from the "personalinfotag" extra and, when editing, fills the form from the
 * serialized "map" extra. refreshSaveButton keeps the activity's field copies in step with the
 * views and enables saving only when all four are non-empty. It runs from the date views' text
 * watcher and from MessageHandler on messages with what 1 or 2. saveRecord sends those copies to
 * OpusEducationApi as a create or an update, and each success finishes with a "state" extra plus
 * the old and new maps.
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
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.EditTextLimitBinder;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：社会任职编辑
 */
public class SocietyOfficeActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    private TextView tvAuthorityNameTitle, tvAuthorityNameHint;//单位名称
    private ContainsEmojiEditText etAuthorityName;
    private TextView tvAuthorityNameSurplusNum;
    private RelativeLayout rlAuthorityName;
    private TextView tvPositionNameTitle, tvPositionNameHint;//职务名称
    private ContainsEmojiEditText etPositionName;
    private TextView tvPositionNameSurplusNum;
    private RelativeLayout rlPositionName;
    private TextView tvStartTime;//开始时间
    private RelativeLayout rlStartTime;
    private TextView tvEndTime;//结束时间
    private RelativeLayout rlEndTime;
    private Button btnSave;

    /**
     * Server id of the record being edited; only populateFields sets it, so it stays null in add
     * mode, and it is the "id" that update and delete send.
     */
    String societyId;
    OpusEducationApi societyApi;
    /**
     * Stays an empty map in add mode; in edit mode initData replaces it with the "map" extra, and
     * it is handed back as the "map" result extra after create, update or delete.
     */
    HashMap originalMap = new HashMap();//从上个页面传递过来的Map，包含这条任职以前填写的信息
    /**
     * Read from the "personalinfotag" extra; for a value other than 1 or 2, saveRecord builds a
     * request but sends nothing.
     */
    private int mode = 1;//1为添加，2为编辑；默认为1
    /**
     * These four copies are what saveRecord and the success handlers use; refreshSaveButton
     * overwrites all of them from the views, so they match the screen only after it has run.
     */
    private String organization;//单位名称
    private String socialTitle;//职务
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Created with the activity so it already exists when populateFields, inside initData, passes
     * it to EditTextLimitBinder.
     */
    private MessageHandler messageHandler = new MessageHandler(this);
    DialogFactory confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_society_office_base;
    }

    @Override
    protected void initViews() {
        this.updateTitle(getString(R.string.social_position_base_feature));
        societyApi = new OpusEducationApi();
        tvAuthorityNameTitle = (TextView) findViewById(R.id.tv_authority_name_title);
        tvAuthorityNameHint = (TextView) findViewById(R.id.tv_authority_name_hint);
        etAuthorityName = (ContainsEmojiEditText) findViewById(R.id.et_authority_name);
        tvAuthorityNameSurplusNum = (TextView) findViewById(R.id.tv_authority_name_surplus_num);
        rlAuthorityName = (RelativeLayout) findViewById(R.id.rl_authority_name);
        tvPositionNameTitle = (TextView) findViewById(R.id.tv_position_name_title);
        tvPositionNameHint = (TextView) findViewById(R.id.tv_position_name_hint);
        etPositionName = (ContainsEmojiEditText) findViewById(R.id.et_position_name);
        tvPositionNameSurplusNum = (TextView) findViewById(R.id.tv_position_name_surplus_num);
        rlPositionName = (RelativeLayout) findViewById(R.id.rl_position_name);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        rlStartTime = (RelativeLayout) findViewById(R.id.rl_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        rlEndTime = (RelativeLayout) findViewById(R.id.rl_end_time);
        btnSave = (Button) findViewById(R.id.btn_save);
        rlAuthorityName.setOnClickListener(this);
        rlPositionName.setOnClickListener(this);
        rlStartTime.setOnClickListener(this);
        rlEndTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        // Site fifteen gets a drawable background and starts with the grey text colour that
        // refreshSaveButton switches to white; other sites get a plain theme colour and no
        // text-colour toggling.
        if (SiteUtil.isSiteFifteen()) {
            btnSave.setBackgroundResource(R.drawable.login_button_background);
            btnSave.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            btnSave.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
        }
    }

    @Override
    protected void initData() {
        confirmDialog = new DialogFactory(this);
        // Defaults to 1 (add) when the extra is absent.
        mode = getIntent().getIntExtra("personalinfotag", 1);
        if (mode == 2) {//编辑模式
            originalMap = (HashMap) getIntent().getSerializableExtra("map");
            populateFields();//页面赋值
            // Shows the right title text as the delete action handled by onForward; add mode never
            // shows it.
            this.setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }
        // The watchers are attached after populateFields, so its setText calls on the date views
        // do not run refreshSaveButton; later text changes on either date view do.
        tvStartTime.addTextChangedListener(this);
        tvEndTime.addTextChangedListener(this);
    }

    @Override
    @ClickTrack
    public void onForward(View view) {
        // The delete request is sent only after the user confirms, keyed by societyId. Success
        // returns state "delete" with originalMap and finishes. A transport error or a false
        // response status only shows the failure toast and keeps the page open.
        confirmDialog.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature),
                1, getString(R.string.common_confirm_text), getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, Object> deleteMap = RequestParams.buildCommonParams();
                        deleteMap.put("id", societyId);
                        societyApi.deleteSocial(deleteMap, new OpusEducationApi.ResultCallback() {
                            @Override
                            public void onError(int status) {
                                dismissLoadingDialog();
                                ToastUtil.showToast(R.string.delete_fail_base_feature);
                            }

                            @Override
                            public void onSuccess(String content) {
                                dismissLoadingDialog();
                                BaseResponseObject responseObject = RequestParams.parseResponse(content);
                                if (responseObject.getResponseStatus()) {
                                    ToastUtil.showToast(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", originalMap);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.showToast(R.string.delete_fail_base_feature);
                                }
                            }

                            @Override
                            public void onStart() {
                            }
                        });
                    }
                });
    }

    /**
     * BrowseTrack marks the start of browse tracking here and, with Event.BROWSE_END, its end in
     * onStop; both bodies only call super.
     */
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

    @Override
    public void onBackward(View view) {
        // Hides the soft keyboard using the focused view's window token before going back; with no
        // focused view there is no token, so this step is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) etAuthorityName.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);
    }

    /**
     * Routes the four rows and the save button, all registered in initViews, to their
     * ClickTrack-annotated click methods.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_authority_name) {
            clickAuthorityName();
        } else if (v.getId() == R.id.rl_position_name) {
            clickPositionName();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.rl_end_time) {
            clickEndTime();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    @ClickTrack
    public void clickAuthorityName() {
        // Passes the organization views, the numbers 100 and 10, the handler and what code 1 to
        // the binder; MessageHandler case 1 stores a message's String in organization.
        EditTextLimitBinder.bindLimitedEditText(this, etAuthorityName, tvAuthorityNameHint,
                tvAuthorityNameSurplusNum, 100, 10, messageHandler, 1);
    }

    @ClickTrack
    public void clickPositionName() {
        // Same binding for the position title with what code 2, which MessageHandler stores in
        // socialTitle.
        EditTextLimitBinder.bindLimitedEditText(this, etPositionName, tvPositionNameHint,
                tvPositionNameSurplusNum, 100, 10, messageHandler, 2);
    }

    @ClickTrack
    public void clickStartTime() {
        // Opens a year-month picker seeded with the current startTime and given both date views.
        DatePickerHelper.showStartTimePicker(this,startTime,tvStartTime,tvEndTime, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickEndTime() {
        DatePickerHelper.showEndTimePicker(this,endTime,tvStartTime,tvEndTime, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickSave() {
        saveRecord();
    }

    private void populateFields() {
        // Each value is read from the passed map by key as a String.
        societyId = MapUtil.getValue(originalMap, "id");
        organization = MapUtil.getValue(originalMap, "organization");
        etAuthorityName.setText(organization);
        socialTitle = MapUtil.getValue(originalMap, "socialTitle");
        etPositionName.setText(socialTitle);
        startTime = MapUtil.getValue(originalMap, "startTime");
        // When the stored value is longer than seven characters, only its first seven are shown,
        // so a 10-character value shows as its 7-character prefix. The startTime field keeps the
        // full stored value until refreshSaveButton next reads the view.
        tvStartTime.setText(startTime.length() > 7 ? startTime.substring(0, 7) : startTime);
        // When upNow is "1", the end view shows the literal "至今" and endTime is not set here;
        // saveRecord recognises that same literal once refreshSaveButton has copied it into
        // endTime.
        if (MapUtil.getValue(originalMap, "upNow").equals("1")) {
            tvEndTime.setText("至今");
        } else {
            endTime = MapUtil.getValue(originalMap, "endTime");
            tvEndTime.setText(endTime.length() > 7 ? endTime.substring(0, 7) : endTime);
        }
        // Binds both limited edit texts after their text has been set, making the same calls as
        // the row clicks.
        clickPositionName();
        clickAuthorityName();
    }

    /**
     * Builds the request from the field copies, not from the views, so it relies on
     * refreshSaveButton having run since the last edit.
     */
    private void saveRecord() {
        Map<String, Object> requestMap = RequestParams.buildCommonParams();
        // A new record is tied to the current user through customerId, while an edit is addressed
        // by the existing record id.
        if (mode == 1) {
            requestMap.put("customerId", new AbstractUserControl().getUserId());
        } else if (mode == 2) {
            requestMap.put("id", societyId);
        }
        requestMap.put("organization", organization);
        requestMap.put("socialTitle", socialTitle);
        requestMap.put("startTime", startTime);
        // The literal "至今" is sent as upNow "1" with an empty endTime; any other end value is sent
        // as endTime with upNow "0".
        if ("至今".equals(endTime)) {
            requestMap.put("upNow", "1");
            requestMap.put("endTime", "");
        } else {
            requestMap.put("upNow", "0");
            requestMap.put("endTime", endTime);
        }
        if (mode == 1) {
            createSociety(requestMap);
        } else if (mode == 2) {
            updateSociety(requestMap);
        }

    }

    private void createSociety(Map map) {
        // A transport error only dismisses the loading dialog and leaves the form open. A false
        // response status shows the server's message instead of finishing.
        societyApi.createSocial(map, new OpusEducationApi.ResultCallback() {
            @Override
            public void onError(int status) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(content);
                String message = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    // The new record's key comes from the response and goes into newMap as a Long,
                    // while updateSociety reuses the String societyId.
                    Long newSocietyId = responseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("organization", organization);
                    newMap.put("socialTitle", socialTitle);
                    newMap.put("startTime", startTime);
                    newMap.put("id", newSocietyId);
                    // Repeats saveRecord's upNow/endTime mapping, so newMap describes the same
                    // values that were sent.
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    intent.putExtra("map", originalMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(SocietyOfficeActivity.this, message);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    private void updateSociety(Map map) {
        // Follows the same result flow as createSociety, but with state "update" and the existing
        // societyId as id.
        societyApi.updateSocial(map, new OpusEducationApi.ResultCallback() {
            @Override
            public void onError(int status) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String content) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(content);
                String message = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap newMap = new HashMap();
                    newMap.put("organization", organization);
                    newMap.put("socialTitle", socialTitle);
                    newMap.put("startTime", startTime);
                    newMap.put("id", societyId);
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    intent.putExtra("map", originalMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast(SocietyOfficeActivity.this, message);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This activity attaches itself as a watcher only to the two date views, in initData, so
        // this runs on date changes.
        refreshSaveButton();
    }


    /**
     * Re-reads all four values from the views, trimming name and title, into the fields saveRecord
     * uses, then enables save only if none is empty. For example, an organization of only spaces
     * trims to empty and keeps save disabled. On site fifteen the text colour also follows the
     * enabled state.
     */
    private void refreshSaveButton() {
        organization = etAuthorityName.getText().toString().trim();
        socialTitle = etPositionName.getText().toString().trim();
        startTime = tvStartTime.getText().toString();
        endTime = tvEndTime.getText().toString();
        if (!TextUtils.isEmpty(organization) && !TextUtils.isEmpty(socialTitle) && !TextUtils.isEmpty(startTime)
                && !TextUtils.isEmpty(endTime)) {
            btnSave.setEnabled(true);
            if (SiteUtil.isSiteFifteen()) {
                btnSave.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            }
        } else {
            btnSave.setEnabled(false);
            if (SiteUtil.isSiteFifteen()) {
                btnSave.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
            }
        }
    }

    /**
     * Static, holding the activity only through a weak reference, so queued messages do not keep a
     * finished activity reachable; once the activity is collected, messages are dropped.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<SocietyOfficeActivity> activityRef;

        public MessageHandler(SocietyOfficeActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SocietyOfficeActivity activity = this.activityRef.get();
            if (activity != null) {
                // what 1 carries the organization text and 2 the position title, matching the
                // codes passed in clickAuthorityName and clickPositionName; other codes are
                // ignored, and obj must be a String or the cast throws.
                switch (msg.what) {
                    case 1:
                        activity.organization = (String) msg.obj;
                        activity.refreshSaveButton();
                        break;
                    case 2:
                        activity.socialTitle = (String) msg.obj;
                        activity.refreshSaveButton();
                        break;
                }
            }

        }

    }

}
