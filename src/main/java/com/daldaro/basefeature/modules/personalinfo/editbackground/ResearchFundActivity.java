/*
 * Collects a research-fund entry (a project name, a project code and a year), sends it to the
 * server to create, update or delete it, and hands the outcome back to the calling screen through
 * setResult. initViews binds the widgets and initData picks the mode from the "personalinfotag"
 * extra: 1 starts empty, and 2 pre-fills from the "map" extra and shows a delete action. Edits to
 * the two text fields reach ActivityHandler as messages 1 and 2, and edits to the year reach
 * afterTextChanged. Both paths call updateSaveButtonState, which copies the widget text into
 * fundName, fundCode and approvalTime and enables Save only when all three are non-empty. Every
 * successful request finishes the activity with RESULT_OK and a "state" extra.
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

/**
 * @Description 科研基金页面
 */
public class ResearchFundActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Passed to EditTextLimitBinder together with the message codes 1 and 2, which ActivityHandler
     * tells apart.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    // The main layout
    private TextView projectNameTitle;
    private TextView projectNameHint;
    private ContainsEmojiEditText projectNameEdit;
    private TextView projectNameSurplus;
    private RelativeLayout projectNameLayout;
    private TextView projectNumberTitle;
    private TextView projectNumberHint;
    private ContainsEmojiEditText projectNumberEdit;
    private TextView projectNumberSurplus;
    private RelativeLayout projectNumberLayout;
    private TextView startTimeText;
    private RelativeLayout startTimeLayout;
    private Button saveButton;

    // The API
    OpusEducationApi fundApi;

    // The request parameters
    String fundId;
    /**
     * Request values; updateSaveButtonState refreshes all three from the widgets, so they always
     * match what was last shown on screen.
     */
    private String fundName;
    private String fundCode;
    private String approvalTime;
    /**
     * The entry received in edit mode, or an empty map when creating; every success result sends
     * it back unchanged under the "map" extra.
     */
    HashMap fundMap = new HashMap();

    // The edit state values: 1 creates a new entry, 2 edits an existing one
    private int editType = 1;

    DialogFactory progressDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_research_fund_base_feature;
    }

    @Override
    protected void initViews() {
        updateTitle(getString(R.string.research_fund_base_feature));

        fundApi = new OpusEducationApi();

        projectNameTitle = (TextView) findViewById(R.id.tv_project_name_title);
        projectNameHint = (TextView) findViewById(R.id.tv_project_name_hint);
        projectNameEdit = (ContainsEmojiEditText) findViewById(R.id.et_project_name);
        projectNameSurplus = (TextView) findViewById(R.id.tv_project_name_surplus_num);
        projectNameLayout = (RelativeLayout) findViewById(R.id.rl_project_name);
        projectNumberTitle = (TextView) findViewById(R.id.tv_project_number_title);
        projectNumberHint = (TextView) findViewById(R.id.tv_project_number_hint);
        projectNumberEdit = (ContainsEmojiEditText) findViewById(R.id.et_project_number);
        projectNumberSurplus = (TextView) findViewById(R.id.tv_project_number_surplus_num);
        projectNumberLayout = (RelativeLayout) findViewById(R.id.rl_project_number);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);
        saveButton = (Button) findViewById(R.id.btn_save);

        projectNameLayout.setOnClickListener(this);
        projectNumberLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // On this site the button starts with grey text on a drawable background, and
        // updateSaveButtonState later switches the text to white once it is enabled. Other sites
        // only get a theme-coloured background here.
        if (SiteUtil.isSiteFifteen()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
        }
    }

    @Override
    protected void initData() {
        progressDialog = new DialogFactory(this);

        // A missing extra defaults to 1, meaning create mode; only the value 2 triggers the
        // pre-fill and the delete action.
        editType = getIntent().getIntExtra("personalinfotag", 1);
        if (editType == 2) {
            // Get the data map
            fundMap = (HashMap) getIntent().getSerializableExtra("map");
            loadFundFromExtras();
            // The right-side title action appears only when editing; tapping it calls onForward.
            setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }

        // Only the year TextView gets this watcher, and only after the pre-fill, so setting the
        // year in loadFundFromExtras does not go through it; later picks from the year picker do.
        startTimeText.addTextChangedListener(this);
    }

    // Receives the edited project name and number from the input limit binder
    private static class ActivityHandler extends Handler {

        private WeakReference<ResearchFundActivity> activityRef;

        public ActivityHandler(ResearchFundActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The reference is weak, so a message can arrive after the activity has been
            // collected; in that case it is dropped.
            ResearchFundActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // The value stored here is replaced at once by updateSaveButtonState, which
                    // re-reads and trims the widget text, so this message mainly serves as a
                    // signal to revalidate.
                    activity.fundName = (String) msg.obj;
                    activity.updateSaveButtonState();
                    break;
                case 2:
                    activity.fundCode = (String) msg.obj;
                    activity.updateSaveButtonState();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Copies the passed entry's id, name, code and approval time into the fields and widgets. The
     * year field shows only the first four characters of approvalTime, so that value must be at
     * least four characters long.
     */
    private void loadFundFromExtras() {
        fundId = MapUtil.getMapValue(fundMap, "id");

        fundName = MapUtil.getMapValue(fundMap, "fundName");
        projectNameEdit.setText(fundName);

        fundCode = MapUtil.getMapValue(fundMap, "fundCode");
        projectNumberEdit.setText(fundCode);

        approvalTime = MapUtil.getMapValue(fundMap, "approvalTime");
        startTimeText.setText(approvalTime.substring(0, 4));

        // Binds both limited edit texts the same way a row tap does, so the pre-filled text gets
        // its hint, counter and handler reporting.
        clickProjectNumber();
        clickProjectName();
    }

    @Override
    @ClickTrack
    public void onForward(View v) {
        // Delete flow: the user confirms, the request is sent by fundId, and on success the
        // activity returns state "delete" with the original map. Any failure shows a fixed toast
        // rather than the server message.
        DialogFactory.showTwoButtonDialog(this, true, getString(R.string.are_you_sure_delete_this_info_base_feature),
                1, getString(R.string.common_confirm_text), getString(R.string.cancel), new ConfirmListener() {
            @Override
            public void onConfirm() {
                Map<String, Object> params = RequestParams.buildCommonParams();
                params.put("id", fundId);

                showLoadingDialog();
                fundApi.deleteFund(params, new OpusEducationApi.ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();

                        BaseResponseObject baseResponse = RequestParams.parseResponse(result);
                        // Only a positive response status counts as deleted; any other parsed
                        // response keeps the user on this screen.
                        if (baseResponse.getResponseStatus()) {
                            ToastUtil.showToast(R.string.delete_success_base_feature);
                            Intent intent = new Intent();
                            intent.putExtra("state", "delete");
                            intent.putExtra("map", fundMap);
                            setResult(RESULT_OK, intent);

                            finish();
                        } else {
                            ToastUtil.showToast(R.string.delete_fail_base_feature);
                        }
                    }

                    @Override
                    public void onError(int code) {
                        dismissLoadingDialog();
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
    public void onBackward(View v) {
        // Hides the soft keyboard first, so it does not stay open after the screen closes.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) projectNameEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        super.onBackward(v);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_project_name) {
            clickProjectName();
        } else if (v.getId() == R.id.rl_project_number) {
            clickProjectNumber();
        } else if (v.getId() == R.id.rl_start_time) {
            clickStartTime();
        } else if (v.getId() == R.id.btn_save) {
            clickSave();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change to the year text, such as a pick from the year picker, revalidates the Save
        // button.
        updateSaveButtonState();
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
    public void clickProjectName() {
        // Attaches the name field to its hint and remaining-count views; changes are reported to
        // the handler with code 1.
        EditTextLimitBinder.bindLimitedEditText(this, projectNameEdit, projectNameHint, projectNameSurplus,
                100, 10, handler, 1);
    }

    @ClickTrack
    public void clickProjectNumber() {
        // The same binding for the project code, reported with code 2.
        EditTextLimitBinder.bindLimitedEditText(this, projectNumberEdit, projectNumberHint, projectNumberSurplus,
                100, 10, handler, 2);
    }

    @ClickTrack
    public void clickStartTime() {
        // Opens a year picker seeded with the current approvalTime; it writes into startTimeText,
        // which fires afterTextChanged.
        DatePickerHelper.showYearPicker(this, approvalTime, startTimeText, null);
    }

    @ClickTrack
    public void clickSave() {
        // Save is enabled only when all three values are non-empty, so submitFund runs with
        // complete data.
        submitFund();
    }

    // ----------------------------
    // Web request functions
    // ----------------------------

    private void submitFund() {
        // A new entry is tied to the current user's id, while an edit is addressed by the existing
        // entry id.
        Map<String, Object> params = RequestParams.buildCommonParams();
        if (editType == 1) {
            params.put("customerId", new AbstractUserControl().getUserId());
        } else if (editType == 2) {
            params.put("id", fundId);
        }

        // These use the fields as last refreshed by updateSaveButtonState, which are trimmed for
        // name and code.
        params.put("fundName", fundName);
        params.put("fundCode", fundCode);
        params.put("approvalTime", approvalTime);

        // The loading dialog is dismissed in both onSuccess and onError of whichever request runs
        // next.
        showLoadingDialog();
        if (editType == 1) {
            createFund(params);
        } else if (editType == 2) {
            updateFund(params);
        }
    }

    private void createFund(Map map) {
        fundApi.createFund(map, new OpusEducationApi.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();

                BaseResponseObject baseResponse = RequestParams.parseResponse(result);
                String responseMessage = baseResponse.getResponseMessage();
                if (baseResponse.getResponseStatus()) {
                    // The new entry's primary key comes from the response and goes into newMap. In
                    // create mode the "map" extra carries the initial empty fundMap.
                    Long id = baseResponse.getResponsePk();

                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    Map<String, Object> newMap = new HashMap();
                    newMap.put("fundName", fundName);
                    newMap.put("fundCode", fundCode);
                    newMap.put("approvalTime", approvalTime);
                    newMap.put("id", id);
                    intent.putExtra("map", fundMap);
                    intent.putExtra("newMap", (HashMap)newMap);
                    setResult(RESULT_OK, intent);

                    finish();
                } else {
                    // A rejection shows the server's message; a transport error in onError only
                    // closes the dialog, with no toast, and the screen stays open.
                    ToastUtil.showToast(ResearchFundActivity.this, responseMessage);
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

    private void updateFund(Map map) {
        fundApi.updateFund(map, new OpusEducationApi.ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();

                BaseResponseObject baseResponse = RequestParams.parseResponse(result);
                String responseMessage = baseResponse.getResponseMessage();
                if (baseResponse.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    // This local map shadows the method parameter. It holds the edited values plus
                    // the existing fundId, and is returned as "newMap" next to the original "map".
                    Map<String, Object> map = new HashMap();
                    map.put("fundName", fundName);
                    map.put("fundCode", fundCode);
                    map.put("approvalTime", approvalTime);
                    map.put("id", fundId);
                    intent.putExtra("map", fundMap);
                    intent.putExtra("newMap", (HashMap)map);
                    setResult(RESULT_OK, intent);

                    finish();
                } else {
                    ToastUtil.showToast(ResearchFundActivity.this, responseMessage);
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

    private void updateSaveButtonState() {
        // Trimming makes a field containing only spaces count as empty, which keeps Save disabled;
        // the year text is taken as shown.
        fundName = projectNameEdit.getText().toString().trim();
        fundCode = projectNumberEdit.getText().toString().trim();
        approvalTime = startTimeText.getText().toString();

        if (!TextUtils.isEmpty(fundName) && !TextUtils.isEmpty(fundCode)
                && !TextUtils.isEmpty(approvalTime)) {
            saveButton.setEnabled(true);
            // Text colour follows the enabled state only on this site; elsewhere only setEnabled
            // changes.
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            }
        } else {
            saveButton.setEnabled(false);
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
            }
        }
    }

}
