/*
 * Edits two yearly surgery counts. Counts passed in as int extras fill the fields first, and each
 * field is labelled with a year value. The first user edit in either field switches the save
 * button on, and saving sends both texts through PersonalInfoRepository.updateBaseInfo. On success
 * the activity returns the texts as its result and finishes; on failure it shows a toast and stays
 * open.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.StringUtil;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.Map;

import rx.functions.Action1;

public class SurgeryNumActivity extends BaseActivity {
    private EditText surgeryOneNumEdit;
    private EditText surgeryTwoNumEdit;

    private TextView twoTitleView;
    private TextView oneTitleView;

    private PersonalInfoRepository surgeryPresenter;
    /**
     * These hold the text of the two counts; submit overwrites them with the current field
     * contents before sending.
     */
    private String oneNum;
    private String twoNum;
    /**
     * Becomes true on the first user edit and never resets, so onForward saves only after
     * something was typed.
     */
    private boolean hasInput;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_surgery_num;
    }

    @Override
    protected void initViews() {
        surgeryOneNumEdit = (EditText) findViewById(R.id.ev_edit_surgery_one_num);
        surgeryTwoNumEdit = (EditText) findViewById(R.id.ev_edit_surgery_two_num);
        if (getIntent() != null) {
            // -1 marks a missing extra, so a count passed in as -1 leaves the field empty; an
            // extra of 12 becomes the text "12".
            if (getIntent().getIntExtra("ONE_NUM", -1) != -1) {
                oneNum = "" + getIntent().getIntExtra("ONE_NUM", -1);
                surgeryOneNumEdit.setText(oneNum);
            }

            if (getIntent().getIntExtra("TWO_NUM", -1) != -1) {
                twoNum = "" + getIntent().getIntExtra("TWO_NUM", -1);
                surgeryTwoNumEdit.setText(twoNum);
            }
        }
        twoTitleView = (TextView) findViewById(R.id.tv_edit_surgery_two_title);
        oneTitleView = (TextView) findViewById(R.id.tv_edit_surgery_one_title);
        updateTitle(getString(R.string.surgery_input_title_base_feature));
        setRightButton(R.drawable.save_default_comm, null);
        // Subtraction binds before string concatenation, so if calculateIndex returned 2024 this
        // label would read 2023年 and the next one 2022年.
        oneTitleView.setText(AuthorshipIndexUtil.calculateIndex(DateUtil.formatNow("yyyy"), 0) - 1 + "年");
        twoTitleView.setText(AuthorshipIndexUtil.calculateIndex(DateUtil.formatNow("yyyy"), 0) - 2 + "年");
    }

    @Override
    protected void initData() {
        surgeryPresenter = new PersonalInfoRepository();
        // Reapplies the texts read in initViews, but only when StringUtil.isValid accepts them.
        if (StringUtil.isValid(oneNum)) {
            surgeryOneNumEdit.setText(oneNum);
        }
        if (StringUtil.isValid(twoNum)) {
            surgeryTwoNumEdit.setText(twoNum);
        }
        // The watchers are bound only after the prefilled text is set, so the loaded values are
        // not counted as user edits.
        bindInputWatcher(surgeryOneNumEdit);
        bindInputWatcher(surgeryTwoNumEdit);
    }

    public void bindInputWatcher(EditText editText){
        // skip the initial emission of the current text; only user edits enable saving
        RxTextView.textChanges(editText).skip(1).subscribe(
                new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence s) {
                        // The guard makes the button change happen once; later keystrokes do
                        // nothing.
                        if(!hasInput){
                            setRightButton(R.drawable.save_act_allin,"");
                            hasInput = true;
                        }
                    }
                }
        );
    }

    @Override
    public void onBackward(View view) {
        // Hides the soft keyboard before the base class handles the back action.
        InputMethodManager imm = (InputMethodManager) surgeryTwoNumEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onBackward(view);
    }

    @Override
    public void onForward(View view) {
        if (hasInput) {
            submit();
        }
    }

    private void submit() {
        // The raw text is sent unchecked, so an empty field goes out as an empty string.
        oneNum = surgeryOneNumEdit.getText().toString();
        twoNum = surgeryTwoNumEdit.getText().toString();

        Map<String, Object> params = RequestParams.buildCommonParams();
        params.put("customerId", new AbstractUserControl().getUserId());
        // twoNum belongs to the field labelled with year minus two, and oneNum to the field
        // labelled with year minus one; these keys keep that pairing.
        params.put("precedingyearOperationNum", twoNum);
        params.put("yesteryearOperationNum", oneNum);
        params.put("customerId", new AbstractUserControl().getUserId());
        // onComplete shows the loading dialog, and onSuccess and onFailure each dismiss it.
        surgeryPresenter.updateBaseInfo(params, new PersonalInfoRepository.UpdateBaseInfoCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                Intent intent = new Intent();
                // These extras are Strings, while the incoming extras are read as ints, so the
                // caller must read the result with getStringExtra.
                intent.putExtra("ONE_NUM", oneNum);
                intent.putExtra("TWO_NUM", twoNum);
                setResult(RESULT_OK, intent);
                InputMethodManager imm = (InputMethodManager) surgeryTwoNumEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SurgeryNumActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                finish();
            }

            @Override
            public void onFailure(int errorCode) {
                dismissLoadingDialog();
                // The activity stays open with the edits in place and hasInput still true, so the
                // user can tap save again.
                ToastUtil.show(R.string.save_fail_base_feature);
            }

            @Override
            public void onComplete() {
                showLoadingDialog();
            }
        });
    }
}
