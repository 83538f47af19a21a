/*
 * Screen for creating, editing and deleting a single patent record, made up of a name, a code, a
 * time and a country. The intent extra "personalinfotag" picks create or modify mode, and in
 * modify mode a HashMap extra "map" pre-fills the fields. The four values are copied from the
 * views into fields by refreshSaveButton, which runs whenever a watched text changes or the
 * handler gets a message from the edit binders, and it enables saving only when all four are
 * non-empty. save sends the values through OpusEducationApi to create or update, and onForward
 * deletes after a confirmation dialog. Each successful call ends the activity with RESULT_OK and
 * an intent whose "state" extra is "create", "update" or "delete".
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
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.EditTextLimitBinder;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 发明专利
 *
 */
public class PatentForInventionActivity extends BaseActivity implements TextWatcher, View.OnClickListener{

    private TextView patentNameTitle;
    private TextView patentNameHint;
    private ContainsEmojiEditText patentNameEdit;
    private TextView patentNameSurplusNum;
    private RelativeLayout patentNameLayout;

    private TextView patentNumberTitle;
    private TextView patentNumberHint;
    private ContainsEmojiEditText patentNumberEdit;
    private TextView patentNumberSurplusNum;
    private RelativeLayout patentNumberLayout;

    /**
     * The two text views hold the picked time and country, and each carries this activity as a
     * TextWatcher, so any text set on them re-runs refreshSaveButton.
     */
    private TextView startTimeText;
    private RelativeLayout startTimeLayout;
    private TextView registerCountryText;
    private RelativeLayout registerCountryLayout;
    private Button saveButton;

    /**
     * Gets the edit fields' messages from EditTextLimitBinder, with what 1 for the name and 2 for
     * the code.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Static, and holding the activity only through a WeakReference, so queued messages do not
     * keep a finished activity in memory. Messages that arrive after the activity is collected are
     * dropped.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<PatentForInventionActivity> activityRef;

        public ActivityHandler(PatentForInventionActivity activity){
            activityRef = new WeakReference<PatentForInventionActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            PatentForInventionActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // msg.obj is expected to be a String; any other type would fail on this
                        // cast.
                        activity.patentName = (String)msg.obj;
                        activity.refreshSaveButton();
                        break;
                    case 2:
                        activity.patentCode = (String)msg.obj;
                        activity.refreshSaveButton();
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Mirrors of the four form values, rewritten from the views on every refreshSaveButton call
     * and read by save and the result maps.
     */
    private String patentTime;
    private String country;
    private String patentName;
    private String patentCode;

    //专利名称
    @ClickTrack
    public void clickPatentName() {
        // Message code 1 passed here matches case 1 in ActivityHandler, which routes this editor's
        // text into patentName.
        EditTextLimitBinder.bindLimitedEditText(this, patentNameEdit, patentNameHint,
                patentNameSurplusNum, 100, 10, handler, 1);
    }

    //专利号
    @ClickTrack
    public void clickPatentNumber() {
        // Uses message code 2, which ActivityHandler stores into patentCode.
        EditTextLimitBinder.bindLimitedEditText(this, patentNumberEdit, patentNumberHint,
                patentNumberSurplusNum, 100, 10, handler, 2);
    }

    //授权时间
    @ClickTrack
    public void clickStartTime() {
        // The current patentTime goes in as the starting value. Text the picker puts into
        // startTimeText reaches refreshSaveButton through the watcher added in initData.
        DatePickerHelper.showStartTimePicker(this, patentTime, startTimeText, null, TimePickerView.Type.YEAR_MONTH);
    }

    //获得国籍
    @ClickTrack
    public void clickRegisterCountry() {
        // The country picked on the next screen comes back through onActivityResult, which handles
        // request code requestCodeSelectCountry (1).
        ActivityNavigator.openSelectEducationMajor(this, 1, 1);
    }

    //保存按钮点击
    @ClickTrack
    public void clickSave() {
        save();
    }



    //删除按钮
    @Override
    @ClickTrack
    public void onForward(View view) {
         // Only reachable in modify mode, where initData shows the right-hand delete text.
         // Confirming sends patentId to deletePatent.
         DialogFactory.showTwoButtonDialog(this,
                 true,
                 getString(R.string.are_you_sure_delete_this_info_base_feature),
                 1,
                 getString(R.string.common_confirm_text),
                 getString(R.string.cancel), new ConfirmListener() {
                     @Override
                     public void onConfirm() {
                         Map<String, Object> params = RequestParams.buildCommonParams();
                         params.put("id", patentId);
                         patentApiClient.deletePatent(params, new OpusEducationApi.ResultCallback() {
                             @Override
                             public void onStart() {

                             }

                             @Override
                             public void onError(int code) {
                                 dismissLoadingDialog();
                                 ToastUtil.showToast(R.string.delete_fail_base_feature);
                             }

                             @Override
                             public void onSuccess(String response) {
                                 dismissLoadingDialog();
                                 BaseResponseObject responseObject = RequestParams.parseResponse(response);
                                 boolean status = responseObject.getResponseStatus();
                                 if(status) {
                                     ToastUtil.showToast(R.string.delete_success_base_feature);
                                     Intent intent = new Intent();
                                     intent.putExtra("state", "delete");
                                     intent.putExtra("map", patentMap);
                                     setResult(RESULT_OK, intent);
                                     finish();
                                 }
                                 else {
                                     ToastUtil.showToast(R.string.delete_fail_base_feature);
                                 }
                             }
                         });
                     }
                 });
    }

    private static final int requestCodeSelectCountry = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patent_for_invention_base;
    }

    @Override
    protected void initEvents() {
        updateTitle(getString(R.string.patent_for_invention_base_feature));
    }

    OpusEducationApi patentApiClient;
    DialogFactory confirmDialog = null;
    @Override
    protected void initData() {
        patentApiClient = new OpusEducationApi();
        confirmDialog = new DialogFactory(this);
        // A missing extra falls back to create mode. A value other than 1 or 2 leaves save sending
        // nothing.
        mode = getIntent().getIntExtra("personalinfotag",  MODE_CREATE);
        // Views must be found before bindPatentData writes into them.
        initViews();
        if(mode == MODE_MODIFY) {
            patentMap = (HashMap)getIntent().getSerializableExtra("map");
            bindPatentData();
            setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }
        // Watchers are attached after bindPatentData, so the pre-filled texts do not trigger
        // refreshSaveButton during binding.
        startTimeText.addTextChangedListener(this);
        registerCountryText.addTextChangedListener(this);
        // Binds both editors at start, so their handler messages run without the user first
        // tapping the rows.
        clickPatentNumber();
        clickPatentName();
    }

    public void initViews(){
        patentNameTitle = (TextView)findViewById(R.id.tv_patent_name_title);
        patentNameHint = (TextView)findViewById(R.id.tv_patent_name_hint);
        patentNameEdit = (ContainsEmojiEditText)findViewById(R.id.et_patent_name);
        patentNameSurplusNum = (TextView)findViewById(R.id.tv_patent_name_surplus_num);
        patentNameLayout = (RelativeLayout)findViewById(R.id.rl_patent_name);

        patentNumberTitle = (TextView)findViewById(R.id.tv_patent_number_title);
        patentNumberHint = (TextView)findViewById(R.id.tv_patent_number_hint);
        patentNumberEdit = (ContainsEmojiEditText)findViewById(R.id.et_patent_number);
        patentNumberSurplusNum = (TextView)findViewById(R.id.tv_patent_number_surplus_num);
        patentNumberLayout = (RelativeLayout)findViewById(R.id.rl_patent_number);

        startTimeText = (TextView)findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout)findViewById(R.id.rl_start_time);
        registerCountryText = (TextView)findViewById(R.id.tv_register_country);
        registerCountryLayout = (RelativeLayout)findViewById(R.id.rl_register_country);
        saveButton = (Button)findViewById(R.id.btn_save);

        patentNameLayout.setOnClickListener(this);
        patentNumberLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        registerCountryLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // The site-fifteen style starts with the disabled text colour, which refreshSaveButton
        // later swaps to white once every field is filled.
        if (SiteUtil.isSiteFifteen()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(PatentForInventionActivity.this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(PatentForInventionActivity.this, ThemeColors.getDefaultTextColor()));
        }
    }

    /**
     * Copies the passed map into the fields and views. patentId is kept for update and delete
     * requests.
     */
    private void bindPatentData(){
        patentId = MapUtil.getString(patentMap, "id");
        patentName = MapUtil.getString(patentMap, "patentName");
        patentNameEdit.setText(patentName);

        patentCode = MapUtil.getString(patentMap, "patentCode");
        patentNumberEdit.setText(patentCode);

        patentTime = MapUtil.getString(patentMap, "patentTime");

        // 时间要显示到年月
        String showTime = patentTime;
        // Only the first 7 characters are displayed, so a 10-character value shows as its first 7.
        // Because refreshSaveButton reads patentTime back from startTimeText, the shortened text
        // is what a later save sends.
        if(patentTime.length() > 7) {
            showTime = patentTime.substring(0, 7);
        }

        startTimeText.setText(showTime);


        country = MapUtil.getString(patentMap, "country");
        registerCountryText.setText(country);
    }

    /**
     * Holds the map received in modify mode and stays an empty map in create mode. Both create and
     * update results return it under "map".
     */
    HashMap patentMap = new HashMap();
    private int mode = MODE_CREATE;
    private static final int MODE_CREATE = 1;
    private static final int MODE_MODIFY = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves the current country unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case requestCodeSelectCountry:
                    // Setting the text fires the watcher, which refreshes the save button with the
                    // new country.
                    country = data.getExtras().getString("countryName");
                    registerCountryText.setText(country);
                break;
            }
        }

    }


    String patentId;

    private void createPatent(Map param){
        patentApiClient.createPatent(param, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code) {
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.save_fail_base_feature);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                String errorMessage = responseObject.getResponseMessage();
                if(responseObject.getResponseStatus()) {
                    // The server's primary key for the new record becomes the "id" in newMap, so
                    // the caller can place the new entry without reloading.
                    Long  pk = responseObject.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("patentName", patentName);
                    newMap.put("patentCode", patentCode);
                    newMap.put("patentTime", patentTime);
                    newMap.put("country", country);
                    newMap.put("id", pk);
                    // In create mode this is the empty map from the field initialiser, while
                    // newMap carries the saved values.
                    intent.putExtra("map", patentMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    ToastUtil.showToast(PatentForInventionActivity.this, errorMessage);
                }
            }
        });
    }

    private void updatePatent(Map param){
        patentApiClient.updatePatent(param, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int code) {
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.save_fail_base_feature);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject responseObject = RequestParams.parseResponse(response);
                String errorMessage = responseObject.getResponseMessage();
                if(responseObject.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap newMap = new HashMap();
                    newMap.put("patentName", patentName);
                    newMap.put("patentCode", patentCode);
                    newMap.put("patentTime", patentTime);
                    newMap.put("country", country);
                    // Update keeps the id the record arrived with. Create uses the key returned by
                    // the server instead.
                    newMap.put("id", patentId);
                    intent.putExtra("map", patentMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                else {
                    ToastUtil.showToast(PatentForInventionActivity.this, errorMessage);
                }
            }
        });
    }


    @Override
    public void onBackward(View view) {
        // Hides the soft keyboard from the focused view's window before leaving. With no focused
        // view there is no window token to use, so the step is skipped.
        if(getCurrentFocus() != null){
            ((InputMethodManager)patentNumberEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(view);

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


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires for startTimeText and registerCountryText, the only views this watcher is attached
        // to.
        refreshSaveButton();
    }

    /**
     * Reads all four values from the views rather than trusting the fields, so each path (handler
     * messages, watchers, activity results) ends in the same state. For example, a blank code, or
     * one made only of spaces, trims to empty and disables the button.
     */
    private void refreshSaveButton() {
        patentName = patentNameEdit.getText().toString().trim();
        patentCode = patentNumberEdit.getText().toString().trim();
        patentTime = startTimeText.getText().toString();
        country = registerCountryText.getText().toString();
        // Name and code are trimmed but time and country are not, so only the two editors can be
        // cleared by typing whitespace alone.
        if(TextUtils.isEmpty(patentName)
                ||TextUtils.isEmpty(patentCode)
                ||TextUtils.isEmpty(patentTime)
                ||TextUtils.isEmpty(country)) {
            saveButton.setEnabled(false);
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(PatentForInventionActivity.this, R.color.color_d5dae4));
            }
        }else {
            saveButton.setEnabled(true);
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(PatentForInventionActivity.this, R.color.color_FFFFFF));
            }
        }

    }

    @Override
    public void onClick(View v) {
        if(v.getId() ==R.id.rl_patent_name){
            clickPatentName();
        }else if(v.getId() ==R.id.rl_patent_number){
            clickPatentNumber();
        }else if(v.getId() ==R.id.rl_start_time){
            clickStartTime();
        }else if(v.getId() ==R.id.rl_register_country){
            clickRegisterCountry();
        }else if(v.getId() ==R.id.btn_save){
            clickSave();
        }
    }

    private void save() {
        // Relies on patentCode as last copied by refreshSaveButton, which ran because the button
        // could only be enabled after it.
        boolean status = PhoneValidator.containsChinese(patentCode);
        //专利号不能包含汉字
        if (status){
            ToastUtil.showToast(getString(R.string.patent_code_cannot_contain_chinese));
            // The button stays disabled until the next refreshSaveButton call finds all four
            // values non-empty.
            saveButton.setEnabled(false);
            return;
        }

        // 下面是正常的业务处理
        Map<String,Object> param = RequestParams.buildCommonParams();

        // Create requests identify the owner by the current user id, while modify requests
        // identify the record by patentId.
        if(mode == MODE_CREATE) {
            param.put("customerId", (new AbstractUserControl()).getUserId());
        }
        else if (mode == MODE_MODIFY) {
            param.put("id", patentId);
        }
        param.put("patentName", patentName);
        param.put("patentCode", patentCode);
        param.put("patentTime", patentTime);
        param.put("country", country);
        // Both paths send the same four form values, and the chosen callback decides the "state"
        // reported to the caller.
        if (mode == MODE_CREATE){
            createPatent(param);
        }else if(mode == MODE_MODIFY){
            updatePatent(param);
        }
    }
}
