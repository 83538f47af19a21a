/*
 * Collects the fields of one published-work record (name, author type, publisher, publication
 * month and an optional note), then creates, updates or deletes it through OpusEducationApi and
 * hands the outcome back to the calling screen with setResult. The intent extra "personalinfotag"
 * picks the mode: 1 (the default) adds a record, and 2 edits the record passed in the "map" extra
 * and also offers deletion. Edits from the three limited text inputs come back through
 * MonographHandler, and changes to the authorship and time labels come back through this
 * activity's TextWatcher. Both paths end in updateSaveButton, which copies the screen back into
 * the fields and enables saving only when the required ones are filled.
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
import com.daldaro.basefeature.common.utils.KeyboardVisibilityHelper;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.widget.ContainsEmojiEditText;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 学术著作页面
 */
public class AcademicMonographActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView titleLabel;
    private TextView titleHint;
    private ContainsEmojiEditText titleInput;
    private TextView titleSurplusNum;
    private RelativeLayout titleLayout;

    /**
     * Shows the chosen authorship label; updateSaveButton turns its text back into the numeric
     * authorType code.
     */
    TextView authorshipText;
    private RelativeLayout authorshipLayout;

    private TextView publishingTitle;
    private TextView publishingHint;
    private ContainsEmojiEditText publishingInput;
    private TextView publishingSurplusNum;
    private RelativeLayout publishingLayout;

    private TextView startTimeText;
    private RelativeLayout startTimeLayout;

    private TextView messageTitle;
    private TextView messageHint;
    private ContainsEmojiEditText messageInput;
    private TextView messageSurplusNum;
    private RelativeLayout messageLayout;

    private Button saveButton;

    /**
     * Created with the activity, so it exists before initData binds it to the three text inputs.
     */
    private MonographHandler handler = new MonographHandler(AcademicMonographActivity.this);

    /**
     * Keeps only a weak reference, so queued messages do not hold the activity in memory; messages
     * arriving after it has been collected are dropped.
     */
    private static class MonographHandler extends Handler {
        private WeakReference<AcademicMonographActivity> activityRef;

        public MonographHandler(AcademicMonographActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final AcademicMonographActivity activity = activityRef.get();
            if (activity != null) {
                // The what codes match the last argument of the three bindLimitedEditText calls: 1
                // is the title, 2 is the publisher and 3 is the note. Each stores msg.obj as a
                // String and then re-checks the save button.
                switch (msg.what) {
                    case 1:
                        activity.monographTitle = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    case 2:
                        activity.publisher = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    case 3:
                        activity.information = (String) msg.obj;
                        activity.updateSaveButton();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private String monographTitle;
    /**
     * Holds a code from "1" to "4" once updateSaveButton has run; between a picker choice and that
     * call it briefly holds the picked label.
     */
    String authorType;
    private String publisher;
    private String publicationTime;
    // 其他
    private String information;

    /**
     * Only set in edit mode, from the "id" entry of the passed map; used for update and delete.
     */
    String monographId;

    /**
     * In edit mode this is the row handed in by the caller, and it is echoed back unchanged in
     * every result intent; in add mode it stays this empty map.
     */
    HashMap extrasMap = new HashMap();
    OpusEducationApi monographApi;

    /**
     * 默认模式为添加（1），2为编辑
     */
    private int editMode = 1;

    DialogFactory confirmDialog = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_academic_monograp_base;
    }

    @Override
    protected void initViews() {
        // 左上角标题
        updateTitle(getString(R.string.academic_monograph_base_feature));

        // Must be created before any save or delete, since every network call goes through this
        // instance.
        monographApi = new OpusEducationApi();

        titleLabel = (TextView) findViewById(R.id.tv_monograph_title_title);
        titleHint = (TextView) findViewById(R.id.tv_monograph_title_hint);
        titleInput = (ContainsEmojiEditText) findViewById(R.id.et_monograph_title);
        titleSurplusNum = (TextView) findViewById(R.id.tv_monograph_title_surplus_num);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_monograph_title);

        authorshipText = (TextView) findViewById(R.id.tv_monograph_authorship);

        publishingTitle = (TextView) findViewById(R.id.tv_monograph_publishing_title);
        publishingHint = (TextView) findViewById(R.id.tv_monograph_publishing_hint);
        publishingInput = (ContainsEmojiEditText) findViewById(R.id.et_monograph_publishing);
        publishingSurplusNum = (TextView) findViewById(R.id.tv_monograph_publishing_surplus_num);
        publishingLayout = (RelativeLayout) findViewById(R.id.rl_monograph_publishing);

        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeLayout = (RelativeLayout) findViewById(R.id.rl_start_time);

        messageTitle = (TextView) findViewById(R.id.tv_monograph_message_title);
        messageHint = (TextView) findViewById(R.id.tv_monograph_message_hint);
        messageInput = (ContainsEmojiEditText) findViewById(R.id.et_monograph_message);
        messageSurplusNum = (TextView) findViewById(R.id.tv_monograph_message_surplus_num);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_monograph_message);

        authorshipLayout = (RelativeLayout) findViewById(R.id.rl_monograph_authorship);

        saveButton = (Button) findViewById(R.id.btn_save);

        // On that site the button uses a drawable with grey text, and updateSaveButton later
        // switches the text between grey and white; other sites get a solid theme colour whose
        // text colour is never changed here.
        if (SiteUtil.isSiteFifteen()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(AcademicMonographActivity.this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(AcademicMonographActivity.this, ThemeColors.getDefaultTextColor()));
        }

        titleLayout.setOnClickListener(this);
        authorshipLayout.setOnClickListener(this);
        publishingLayout.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

        confirmDialog = new DialogFactory(this);

        // Any value other than 1 or 2 leaves the screen unfilled, and saveMonograph then neither
        // creates nor updates.
        editMode = getIntent().getIntExtra("personalinfotag", 1);

        if (editMode == 2) {
            extrasMap = (HashMap) getIntent().getSerializableExtra("map");

            populateFields();

            // Showing the right-hand text is what exposes onForward, the delete path, which only
            // has a record id in edit mode.
            setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }

        // The watchers are attached after populateFields, so filling the labels from the map does
        // not itself run updateSaveButton.
        authorshipText.addTextChangedListener(this);
        startTimeText.addTextChangedListener(this);

        // Binding the three inputs here makes their limits active before the user taps any row; a
        // tap on a row binds the same input again.
        clickMonographMessage();
        setupPublishingLimit();
        clickMonographTitle();
    }

    private void populateFields() {
        // Reads each field of the passed row both into its field and onto the screen, so saving
        // without changes sends the same values back.
        monographId = MapUtil.getString(extrasMap, "id");
        monographTitle = MapUtil.getString(extrasMap, "opusName");
        titleInput.setText(monographTitle);
        authorType = MapUtil.getString(extrasMap, "authorType");
        // Codes "1" to "4" select the matching authorship string; any other code leaves the label
        // as it is in the layout.
        if ("1".equals(authorType)) {
            authorshipText.setText(R.string.authorship_one);
        } else if ("2".equals(authorType)) {
            authorshipText.setText(R.string.authorship_two);
        } else if ("3".equals(authorType)) {
            authorshipText.setText(R.string.authorship_three);
        } else if ("4".equals(authorType)) {
            authorshipText.setText(R.string.authorship_four);
        }
        publisher = MapUtil.getString(extrasMap, "publisher");
        publishingInput.setText(publisher);
        information = MapUtil.getString(extrasMap, "information");
        messageInput.setText(information);
        publicationTime = MapUtil.getString(extrasMap, "publicationTime");
        // The label keeps at most the first seven characters: a longer stored value is cut, while
        // a value of seven characters or fewer is shown whole. The field keeps the full value
        // until updateSaveButton replaces it with the label text.
        if (MapUtil.isNotEmpty(publicationTime)) {
            startTimeText.setText((publicationTime.length() > 7) ? publicationTime.substring(0, 7) : publicationTime);
        }
    }

    @Override
    public void onBackward(View v) {
        // Hides the soft keyboard only when some view holds focus, because the window token is
        // taken from that view.
        if (getCurrentFocus() != null) {
            // 隐藏软键盘
            InputMethodManager inputMethodManager = (InputMethodManager) titleInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(v);
    }

    /**
     * 删除当前条目，先弹出确认框
     */
    @Override
    @ClickTrack
    public void onForward(View v) {
        DialogFactory.showTwoButtonDialog(this, true,
                getString(R.string.are_you_sure_delete_this_info_base_feature), 1,
                getString(R.string.common_confirm_text), getString(R.string.cancel),
                new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The delete request carries only the common parameters plus the record
                        // id.
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", monographId);
                        showLoadingDialog();
                        monographApi.deleteOpus(params, new OpusEducationApi.ResultCallback() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(int errorNo) {
                                dismissLoadingDialog();
                                ToastUtil.showRes(R.string.delete_fail_base_feature);
                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                // A delete counts as done only when the parsed response reports
                                // success; a failed status shows the same toast as a transport
                                // error.
                                if (RequestParams.parseResponse(response).getResponseStatus()) {
                                    ToastUtil.showRes(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", extrasMap);
                                    // The original map is echoed back so the caller can find and
                                    // remove the row.
                                    AcademicMonographActivity.this.setResult(RESULT_OK, intent);
                                    AcademicMonographActivity.this.finish();
                                } else
                                    ToastUtil.showRes(R.string.delete_fail_base_feature);
                            }
                        });
                    }
                });
    }

    @ClickTrack
    public void clickMonographTitle() {
        // Limits the title input using 100 and 10 and routes its text to handler code 1;
        // clickMonographMessage and setupPublishingLimit do the same with codes 3 and 2.
        EditTextLimitBinder.bindLimitedEditText(AcademicMonographActivity.this, titleInput, titleHint,
                titleSurplusNum, 100, 10, handler, 1);
    }

    @ClickTrack
    public void clickMonographAuthorship() {
        // 隐藏键盘
        KeyboardVisibilityHelper helper = new KeyboardVisibilityHelper(this, titleLabel);
        if (helper.isKeyboardShown()) {
            helper.hideKeyboard();
        }
        // 弹出选择界面
        OptionsPickerView<String> authorOptions = new OptionsPickerView<>(this);
        // The list order sets the index-to-code mapping: index 0 to 3 match the labels that
        // updateSaveButton maps to "1" to "4".
        final ArrayList<String> options = new ArrayList<String>();
        options.add("\u7b2c\u4e00\u4f5c\u8005");
        options.add("\u7b2c\u4e00\u8bd1\u8005");
        options.add("\u8054\u5408\u4f5c\u8005");
        options.add("\u8054\u5408\u8bd1\u8005");
        authorOptions.setPicker(options);
        // 设置不能循滚动
        authorOptions.setCyclic(false, true, true);
        // 设置当前选项
        if (MapUtil.isNotEmpty(authorType)) {
            // Turns the stored code into a zero-based index, so "3" gives 3 - 1 = 2, the third
            // label; 1 is the fallback argument to toInt.
            authorOptions.setSelectOptions(AuthorshipIndexUtil.toInt(authorType, 1) - 1, 1, 1);
        } else {
            authorOptions.setSelectOptions(1, 1, 1);
        }
        // 设置监听器
        authorOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // 记录选中的著作类型
                authorType = options.get(options1);
                // 更新界面
                authorshipText.setText(authorType);
            }
        });
        // 弹出选择框
        authorOptions.show();
    }

    @ClickTrack
    public void clickStartTime() {
        // Starts from the current publicationTime in year-month mode; because startTimeText
        // carries this activity as its watcher, a new date reruns updateSaveButton and is copied
        // back into publicationTime.
        DatePickerHelper.showStartTimePicker(this, publicationTime, startTimeText, null,
                TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickMonographMessage() {
        EditTextLimitBinder.bindLimitedEditText(AcademicMonographActivity.this, messageInput, messageHint,
                messageSurplusNum, 100, 10, handler, 3);
    }

    @ClickTrack
    public void clickSave() {
        saveMonograph();
    }

    @Override
    @BrowseTrack
    public void onResume() {
        // Overridden only to carry the browse-start tracking annotation.
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    public void onStop() {
        // Overridden only to carry the tracking annotation with BROWSE_END as its trigger.
        super.onStop();
    }

    public void setupPublishingLimit() {
        EditTextLimitBinder.bindLimitedEditText(AcademicMonographActivity.this, publishingInput, publishingHint,
                publishingSurplusNum, 100, 10, handler, 2);
    }

    private void submitCreate(Map<String, Object> params) {
        // This path shows the loading dialog before the call, in saveMonograph's caller chain,
        // unlike submitUpdate; its callbacks dismiss it on both outcomes.
        monographApi.createOpus(params, new OpusEducationApi.ResultCallback() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(int errorNo) {
                dismissLoadingDialog();
                ToastUtil.showRes(R.string.save_fail_base_feature);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();

                BaseResponseObject answer = RequestParams.parseResponse(response);
                String errorMsg = answer.getResponseMessage();

                if (answer.getResponseStatus()) {
                    // The server's primary key becomes the id of the new row, so the caller can
                    // later edit or delete it.
                    Long returnPk = answer.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap<String, Object> newMap = new HashMap<>();
                    newMap.put("opusName", monographTitle);
                    newMap.put("authorType", authorType);
                    newMap.put("publisher", publisher);
                    newMap.put("publicationTime", publicationTime);
                    newMap.put("information", information);
                    newMap.put("id", returnPk);
                    // Sends back both maps: "map" is the original row (empty when adding) and
                    // "newMap" holds the values just saved.
                    intent.putExtra("map", extrasMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    ToastUtil.show(AcademicMonographActivity.this, errorMsg);
            }
        });
    }

    private void submitUpdate(Map<String, Object> params) {
        monographApi.updateOpus(params, new OpusEducationApi.ResultCallback() {

            @Override
            public void onStart() {
                // In this path the loading dialog is shown from onStart (called on subscribe), and every outcome
                // dismisses it.
                showLoadingDialog();
            }

            @Override
            public void onError(int errorNo) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();

                BaseResponseObject answer = RequestParams.parseResponse(response);
                String errorMsg = answer.getResponseMessage();

                // On success the id in newMap is the existing monographId, not a value from the
                // response.
                if (answer.getResponseStatus()) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap<String, Object> newMap = new HashMap<>();
                    newMap.put("opusName", monographTitle);
                    newMap.put("authorType", authorType);
                    newMap.put("publisher", publisher);
                    newMap.put("publicationTime", publicationTime);
                    newMap.put("information", information);
                    newMap.put("id", monographId);
                    intent.putExtra("map", extrasMap);
                    intent.putExtra("newMap", newMap);
                    setResult(RESULT_OK, intent);
                    finish();
                } else
                    ToastUtil.show(AcademicMonographActivity.this, errorMsg);
            }
        });
    }

    private void saveMonograph() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        // Adding tags the record with the current user's id, while editing targets the record id;
        // the field values below are sent in both modes.
        if (editMode == 1) {
            AbstractUserControl instance = new AbstractUserControl();
            String customerId = instance.getUserId();
            params.put("customerId", customerId);
        } else if (editMode == 2) {
            params.put("id", monographId);
        }
        params.put("opusName", monographTitle);
        params.put("authorType", authorType);
        params.put("publisher", publisher);
        params.put("publicationTime", publicationTime);
        params.put("information", information);

        // Only modes 1 and 2 send a request, so any other mode does nothing on save.
        if (editMode == 1) {

            submitCreate(params);

        } else if (editMode == 2) {

            submitUpdate(params);
        }
    }

    private void updateSaveButton() {
        // The local monographTitle shadows the field, so the field is only updated by the handler,
        // while this check reads the live input text.
        String monographTitle = titleInput.getText().toString().trim();
        String monographPublisher = publishingInput.getText().toString().trim();
        String monographMessage = messageInput.getText().toString().trim();
        String authorshipLabel = authorshipText.getText().toString();
        // This reassignment is what carries a picked or truncated month into the saved parameters.
        publicationTime = startTimeText.getText().toString();

        // An empty label leaves authorType unchanged, and a label matching none of the four
        // strings also keeps its old value.
        if (StringUtil.isValid(authorshipLabel)) {
            if ("\u7b2c\u4e00\u4f5c\u8005".equals(authorshipLabel)) {
                authorType = "1";
            } else if ("\u7b2c\u4e00\u8bd1\u8005".equals(authorshipLabel)) {
                authorType = "2";
            } else if ("\u8054\u5408\u4f5c\u8005".equals(authorshipLabel)) {
                authorType = "3";
            } else if ("\u8054\u5408\u8bd1\u8005".equals(authorshipLabel)) {
                authorType = "4";
            }
        }

        // The note is optional, but the title, publisher, month and author type must all be
        // non-empty; for example, a title made only of spaces trims to empty and disables saving.
        if (TextUtils.isEmpty(monographTitle) || TextUtils.isEmpty(monographPublisher)
                || TextUtils.isEmpty(publicationTime) ||
                TextUtils.isEmpty(authorType)) {
            saveButton.setEnabled(false);
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(AcademicMonographActivity.this, R.color.color_d5dae4));
            }
        } else {
            saveButton.setEnabled(true);
            if (SiteUtil.isSiteFifteen()) {
                saveButton.setTextColor(ContextCompat.getColor(AcademicMonographActivity.this, R.color.color_FFFFFF));
            }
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
        // Only the authorship and time labels use this watcher; the three text inputs report
        // through the handler instead.
        updateSaveButton();
    }

    @Override
    public void onClick(View v) {
        // Tapping a row re-runs its binder or opens its picker; the save button goes through
        // clickSave so the click is tracked before saving.
        if (v.getId() == R.id.rl_monograph_publishing)
            setupPublishingLimit();
        else if (v.getId() == R.id.rl_start_time)
            clickStartTime();
        else if (v.getId() == R.id.rl_monograph_message)
            clickMonographMessage();
        else if (v.getId() == R.id.btn_save)
            clickSave();
        else if (v.getId() == R.id.rl_monograph_authorship)
            clickMonographAuthorship();
        else if (v.getId() == R.id.rl_monograph_title)
            clickMonographTitle();

    }

}
