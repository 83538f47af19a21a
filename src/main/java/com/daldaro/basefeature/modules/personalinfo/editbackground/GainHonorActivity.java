/*
 * Creates or edits one honor record made of a name, an awarding department and a year. Mode comes
 * from the "personalinfotag" extra: 1 (the default) creates, and 2 edits a record passed as the
 * "map" extra and also offers deletion. The two text fields are bound through EditTextLimitBinder
 * with HonorHandler. Its messages write the values back and refresh the save button. The year
 * comes from DatePickerHelper into startTimeText, whose watcher also refreshes the button. Saving
 * builds one param map and calls createHonor or updateHonor, and every successful create, update
 * or delete finishes with RESULT_OK.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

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
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.EditTextLimitBinder;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.widget.ContainsEmojiEditText;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GainHonorActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView honorNameTitle, honorNameHint, honorNameSurplusNum, issuingAuthorityTitle, issuingAuthorityHint,
            issuingAuthoritySurplusNum, startTimeText;
    private ContainsEmojiEditText honorNameEdit, issuingAuthorityEdit;

    private RelativeLayout honorNameLayout, issuingAuthorityLayout, startTimeLayout;
    private Button saveButton;
    /**
     * Network client for the create, update and delete calls; it is built in initViews, before
     * initData can need it.
     */
    OpusEducationApi honorApi;
    /**
     * Server id of the record being edited; it is set only in edit mode by loadHonorFields and
     * stays null when creating.
     */
    String honorId;
    /**
     * Receives what codes 1 (honor name) and 2 (department) from EditTextLimitBinder, matching the
     * last argument of each bind call.
     */
    private HonorHandler handler = new HonorHandler(this);
    /**
     * Current field values sent on save. updateSaveButtonState re-reads all three from the views,
     * so after any refresh they hold trimmed view text.
     */
    private String honorName, awardDepartment, awardYear;

    /**
     * The record as received in edit mode; it is returned unchanged as "map" in every result so
     * the caller can find the entry to replace or remove.
     */
    HashMap originalMap = new HashMap();
    /**
     * 1 creates, 2 edits; with any other value submitHonor sends no request.
     */
    private int personalInfoTag = 1;

    // 弹出对话框
    DialogFactory confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gain_honor_base;
    }

    @Override
    protected void initViews() {
        updateTitle(getString(R.string.get_honor_base_feature));
        honorApi = new OpusEducationApi();
        honorNameTitle = (TextView) findViewById(R.id.tv_honor_name_title);
        honorNameHint = (TextView) findViewById(R.id.tv_honor_name_hint);
        honorNameEdit = (ContainsEmojiEditText) findViewById(R.id.et_honor_name);
        honorNameSurplusNum = (TextView) findViewById(R.id.tv_honor_name_surplus_num);
        honorNameLayout = (RelativeLayout) findViewById(R.id.rl_honor_name);

        issuingAuthorityTitle = (TextView) findViewById(R.id.tv_issuing_authority_title);
        issuingAuthorityHint = (TextView) findViewById(R.id.tv_issuing_authority_hint);
        issuingAuthorityEdit = (ContainsEmojiEditText) findViewById(R.id.et_issuing_authority);
        issuingAuthoritySurplusNum = (TextView) findViewById(R.id.tv_issuing_authority_surplus_num);
        issuingAuthorityLayout = (RelativeLayout) findViewById(R.id.rl_issuing_authority);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);

        saveButton = (Button) findViewById(R.id.btn_save);
        honorNameLayout.setOnClickListener(this);
        issuingAuthorityLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Site fifteen styles the save button with a drawable and a muted text colour, which
        // updateSaveButtonState later switches; other sites use the theme colour only.
        if (SiteUtil.isSiteFifteen()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
        }
    }

    @Override
    protected void initData() {
        confirmDialog = new DialogFactory(this);
        personalInfoTag = getIntent().getIntExtra("personalinfotag", 1);
        // Edit mode only: the right-hand delete action is shown, and the fields are prefilled
        // before the year watcher is attached, so the prefill does not trigger it.
        if (personalInfoTag == 2) {
            originalMap = (HashMap) getIntent().getSerializableExtra("map");
            loadHonorFields();
            setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }
        // Only startTimeText gets this watcher, because the year is set by the picker rather than
        // typed; the text fields report through HonorHandler instead.
        startTimeText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateSaveButtonState();
    }

    @Override
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }

    /**
     * Same as onResume, with the annotation set to Event.BROWSE_END.
     */
    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        super.onStop();
    }

    //隐藏软键盘
    @Override
    public void onBackward(View v) {
        // Hides the soft keyboard only when a view has focus, since the token comes from that
        // view.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) honorNameEdit.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(v);
    }

    /**
     * The right-hand action deletes the record after a two-button confirmation. It sends honorId
     * as "id". A success status returns state "delete" with originalMap; an error or a failed
     * status shows a toast and stays open.
     */
    @Override
    @ClickTrack
    public void onForward(View v) {
        //删除
        confirmDialog.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature),
                1, getString(R.string.common_confirm_text), getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", honorId);
                        honorApi.deleteHonor(params, new OpusEducationApi.ResultCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(int responseCode) {
                                dismissLoadingDialog();
                                ToastUtil.show(R.string.delete_fail_base_feature);
                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                                if (responseObject.getResponseStatus()) {
                                    ToastUtil.show(R.string.delete_success_base_feature);
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("state", "delete");
                                    resultIntent.putExtra("map", originalMap);
                                    setResult(RESULT_OK, resultIntent);
                                    finish();
                                } else {
                                    ToastUtil.show(R.string.delete_fail_base_feature);
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_honor_name) {
            openHonorNameInput();
        } else if (v.getId() == R.id.rl_issuing_authority) {
            clickIssuingAuthority();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    /**
     * 打开我获得的荣誉名称
     */
    public void openHonorNameInput(){
        // Binds the name editor with limits 100 and 10, reporting through handler as what 1.
        EditTextLimitBinder.bindLimitedEditText(this,honorNameEdit,honorNameHint, honorNameSurplusNum, 100,10,handler,1);
    }

    /**
     * 打开我获得的荣誉颁奖单位
     */
    @ClickTrack
    public void clickIssuingAuthority() {
        EditTextLimitBinder.bindLimitedEditText(this,issuingAuthorityEdit,issuingAuthorityHint, issuingAuthoritySurplusNum, 100,10,handler,2);
    }

    /**
     * The picker receives the current awardYear and writes its choice into startTimeText, which
     * fires afterTextChanged.
     */
    @ClickTrack
    public void clickStartTime() {
        DatePickerHelper.showYearPicker(this,awardYear,startTimeText,null);
    }

    @ClickTrack
    public void clickSave() {
        submitHonor();
    }

    /**
     * mark:
     * 修改时调用接口
     * parms:map
     */
    private void sendUpdate(Map params) {
        // Update result: "map" is the original record and "newMap" holds the new values under the
        // same honorId. If the server status fails, its message is shown and the screen stays
        // open.
        honorApi.updateHonor(params, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int responseCode) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.save_fail_base_feature);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                String responseMessage = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("state", "update");
                    Map map = new HashMap();
                    map.put("honorName", honorName);
                    map.put("awardDepartment", awardDepartment);
                    map.put("awardYear", awardYear);
                    map.put("id", honorId);
                    resultIntent.putExtra("map", originalMap);
                    resultIntent.putExtra("newMap", (HashMap) map);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    ToastUtil.show(GainHonorActivity.this, responseMessage);
                }
            }
        });
    }

    /**
     * mark:
     * 新建时调用接口
     * parms:map
     */
    private void sendCreate(Map params) {
        // Create result has the same shape as an update, except newMap's "id" is the Long key
        // taken from getResponsePk rather than a String.
        honorApi.createHonor(params, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int responseCode) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.save_fail_base_feature);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                String responseMessage = responseObject.getResponseMessage();
                if (responseObject.getResponseStatus()) {
                    Long createId = responseObject.getResponsePk();
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("state", "create");
                    Map map = new HashMap();
                    map.put("honorName", honorName);
                    map.put("awardDepartment", awardDepartment);
                    map.put("awardYear", awardYear);
                    map.put("id", createId);
                    resultIntent.putExtra("map", originalMap);
                    resultIntent.putExtra("newMap", (HashMap) map);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                } else {
                    ToastUtil.show(GainHonorActivity.this, responseMessage);
                }
            }
        });
    }

    /**
     * Create mode sends customerId and edit mode sends the record id. Both then send the three
     * field values as they were last stored.
     */
    private void submitHonor() {
        Map<String, Object> param = RequestParams.buildCommonParams();
        if (personalInfoTag == 1) {
            param.put("customerId", new AbstractUserControl().getUserId());
        } else if (personalInfoTag == 2) {
            param.put("id", honorId);
        }
        param.put("honorName", honorName);
        param.put("awardDepartment", awardDepartment);
        param.put("awardYear", awardYear);
        if (personalInfoTag == 1) {
            sendCreate(param);
        } else if (personalInfoTag == 2) {
            sendUpdate(param);
        }
    }

    /**
     * Reads the record from originalMap into the fields and views. awardYear must have at least
     * four characters, because only its first four are displayed; that displayed text becomes
     * awardYear on the next button refresh. Both editors are then bound, as if their rows had been
     * clicked.
     */
    private void loadHonorFields() {
        honorId = MapUtil.getValue(originalMap, "id");
        honorName = MapUtil.getValue(originalMap, "honorName");
        honorNameEdit.setText(honorName);
        awardDepartment = MapUtil.getValue(originalMap, "awardDepartment");
        issuingAuthorityEdit.setText(awardDepartment);
        awardYear = MapUtil.getValue(originalMap, "awardYear");
        startTimeText.setText(awardYear.substring(0, 4));
        clickIssuingAuthority();
        openHonorNameInput();
    }

    /**
     * Static, with a weak reference, so queued messages do not keep a finished activity alive.
     * Messages arriving after it is gone, or with other what codes, are ignored.
     */
    private static class HonorHandler extends Handler {
        private WeakReference<GainHonorActivity> activity;

        public HonorHandler(GainHonorActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GainHonorActivity activity = this.activity.get();

            if (activity != null)
                switch (msg.what) {
                    case 1:
                        activity.honorName = (String) msg.obj;
                        activity.updateSaveButtonState();
                        break;
                    case 2:
                        activity.awardDepartment = (String) msg.obj;
                        activity.updateSaveButtonState();
                        break;
                }
        }
    }

    /**
     * 更新保存按钮状态
     */
    private void updateSaveButtonState() {
        // The value taken from the message is overwritten here by the editor text, so the views
        // are the single source of the saved values.
        honorName = honorNameEdit.getText().toString().trim();
        awardDepartment = issuingAuthorityEdit.getText().toString().trim();
        awardYear = startTimeText.getText().toString();
        // Save is enabled only when all three values are non-empty after trimming the text fields.
        // For example, a name of only spaces keeps it disabled.
        if (TextUtils.isEmpty(honorName) || TextUtils.isEmpty(awardDepartment) || TextUtils.isEmpty(awardYear)) {
            saveButton.setEnabled(false);
            if (SiteUtil.isSiteFifteen())
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setEnabled(true);
            if (SiteUtil.isSiteFifteen())
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
        }
    }
}
