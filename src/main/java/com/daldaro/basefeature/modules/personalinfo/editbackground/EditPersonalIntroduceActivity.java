/*
 * Edits one free-text profile field, either the address or the personal introduction, chosen by
 * the "fromTag" intent extra. initData sets the title, hint and length limit for that mode and
 * prefills any passed text. A text watcher keeps the trimmed text in content, enables the save
 * button and shows a remaining-characters counter. Saving sends content through
 * PersonalInfoRepository.updateBaseInfo. On success the activity returns content under "content"
 * with RESULT_OK and finishes.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.widget.ContainsEmojiEditText;

import java.util.Map;

public class EditPersonalIntroduceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Mode key read in initData: "address" or "personal_introduction". Any other value, including
     * null, gets no length filter or custom hint, uses the 1000 limit in the counter, and saves
     * with only the common params plus customerId.
     */
    private String fromTag = "";
    private ContainsEmojiEditText contentEditText;
    /**
     * Trimmed editor text, written only by the text watcher. It is sent as addressFull or summary
     * and returned in the result as "content".
     */
    private String content;
    private Button saveButton;
    private PersonalInfoRepository personalInfoApi;
    private TextView remainingNumText;
    /**
     * The LengthFilter caps input at this many characters, and the counter measures remaining room
     * against the same value, so changing one limit changes both.
     */
    private int maxIntroduceLength = 1000;
    private int maxAddressLength = 100;
    String contentId;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_personal_introduce_base;
    }

    @Override
    protected void initViews() {
        contentEditText = (ContainsEmojiEditText) findViewById(R.id.et_personal_introduce);
        remainingNumText = (TextView) findViewById(R.id.tv_remaining_num);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        saveButton.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
    }

    @Override
    protected void initData() {
        fromTag = getIntent().getStringExtra("fromTag");
        String contentString = getIntent().getStringExtra("contentString");
        contentId = getIntent().getStringExtra("contentId");
        personalInfoApi = new PersonalInfoRepository();
        // Each mode installs a single LengthFilter, which replaces any filters already set on the
        // editor.
        if ("address".equals(fromTag)) {
            updateTitle(getString(R.string.personal_address_base_feature));
            contentEditText.setHint(getString(R.string.hint_address_base_feature));
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxAddressLength);
            contentEditText.setFilters(new InputFilter[]{lengthFilter});
        } else if ("personal_introduction".equals(fromTag)) {
            updateTitle(getString(R.string.personal_introduction_base_feature));
            contentEditText.setHint(getString(R.string.personal_introduction_input_base_feature));
            InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(maxIntroduceLength);
            contentEditText.setFilters(new InputFilter[]{lengthFilter});
        }
        // The text is set before the watcher is added below, so the prefilled text alone does not
        // run afterTextChanged; content and the button state change on the first edit.
        if (StringUtil.isValid(contentString)) {
            contentEditText.setText(contentString);
        }


        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The save button is enabled only when the trimmed text is non-empty, so text made
            // only of spaces keeps it disabled.
            @Override
            public void afterTextChanged(Editable s) {
                content = s.toString().trim();
                if (StringUtil.isValid(content)) {
                    saveButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(false);
                }
                int max = maxIntroduceLength;
                if ("address".equals(fromTag)) {
                    max = maxAddressLength;
                }
                // Remaining room is measured on the untrimmed text. For example, in address mode
                // with 60 characters typed, 100 - 60 = 40 is shown; with 40 typed, 60 is not below
                // 50, so the counter is hidden.
                int remainingNum = max - s.toString().length();
                if (remainingNum < 50) {
                    remainingNumText.setText(String.valueOf(remainingNum));
                    remainingNumText.setVisibility(View.VISIBLE);
                } else {
                    remainingNumText.setVisibility(View.GONE);
                }
            }
        });
    }

    //隐藏软键盘
    @Override
    public void onBackward(View v) {
        // The soft keyboard is hidden only if some view has focus, because the window token comes
        // from the focused view; the base back handling runs afterwards.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) contentEditText.getContext().getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        super.onBackward(v);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    public void save() {
        requestSave();
    }

    private void requestSave() {
        // Common request params plus the current user id; the mode then decides which field
        // carries content.
        Map<String, Object> param = RequestParams.buildCommonParams();
        AbstractUserControl userControl = new AbstractUserControl();
        param.put("customerId", userControl.getUserId());
        if ("address".equals(fromTag)) {
            param.put("addressFull", content);
            // addressId is added only when contentId is valid and
            // AuthorshipIndexUtil.indexOf(contentId, 0) is non-zero. Otherwise the request carries
            // addressFull without an id.
            if (StringUtil.isValid(contentId) && AuthorshipIndexUtil.indexOf(contentId, 0) != 0) {
                param.put("addressId", contentId);
            }
        } else if ("personal_introduction".equals(fromTag)) {
            param.put("summary", content);
        }
        // The loading dialog is shown from onComplete and dismissed in onSuccess and onFailure. A
        // failure only shows a toast and keeps the screen open.
        personalInfoApi.updateBaseInfo(param, new PersonalInfoRepository.UpdateBaseInfoCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                Intent resultIntent = new Intent();
                resultIntent.putExtra("content", content);
                setResult(RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.save_fail_base_feature);
            }

            @Override
            public void onComplete() {
                showLoadingDialog();
            }
        });
    }
}
