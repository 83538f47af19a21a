/*
 * Lets the user type a new name for an entry and hands it back to the calling screen. The caller
 * passes "fromTag" and, optionally, "searchKey" in the intent extras. initViews prefills the field
 * with searchKey, picks a title and hint for each known fromTag, and wires the watcher and the
 * button. The watcher keeps the commit button enabled only while the text has something besides
 * spaces and newlines. submitResult returns the text under "name" with RESULT_OK and closes the
 * screen.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

public class AddOtherInfoActivity extends BaseActivity{

    private EditText nameEditText;
    private Button commitButton;
    /**
     * Caller's page tag from the extras; null when there are no extras or no such key, which
     * onResume maps to an empty string.
     */
    private String fromTag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_hospital_base_feature;
    }

    @Override
    protected void initViews() {
        nameEditText = (EditText) findViewById(R.id.et_name);
        commitButton = (Button) findViewById(R.id.btn_commit_base_feature);
        commitButton.setBackgroundColor(CommonUtil.getColor(this, ThemeColors.getTextColor()));

        // Added before the prefill below, so the setText call runs the watcher and the commit
        // button's enabled state matches the prefilled text.
        nameEditText.addTextChangedListener(textWatcher);
        Bundle bundle  = getIntent().getExtras();
        if(bundle != null){
            fromTag = bundle.getString("fromTag");
            String searchKey = bundle.getString("searchKey");

            if(MapUtil.isNotEmpty(searchKey)){
                nameEditText.setText(searchKey);
                // Places the cursor after the prefilled text.
                nameEditText.setSelection(searchKey.length());
            }
            if(MapUtil.isNotEmpty(fromTag)){
                // A tag not listed here keeps the layout's default title and hint.
                switch (fromTag) {
                    case "SelectHospital":
                        updateTitle("添加单位");
                        nameEditText.setHint("请输入您任职的单位");
                        break;
                    case "SelectAddress":
                        updateTitle("添加地点");
                        nameEditText.setHint("请输入您任职的地点");
                        break;
                    case "SelectDepartment":
                        updateTitle("添加科室");
                        nameEditText.setHint("请输入您任职的科室");
                        break;
                    case "SelectSchool":
                        updateTitle("添加学校");
                        nameEditText.setHint("请输入您所在的学校");
                        break;
                    case "SelectYidingAddress":
                        updateTitle("添加培训基地");
                        nameEditText.setHint("请输入您所在的培训基地");
                        break;
                }
            }
        }
        setupListeners();
    }

    @Override
    protected void initData() {

    }

    private void setupListeners(){
        commitButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitResult();
            }
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Spaces and newlines are stripped only for this check: "  \n" becomes empty and
            // disables commit, while submitResult still sends the text as typed.
            String hospital = nameEditText.getText().toString().replace("\n","").replace(" ","");
            if(TextUtils.isEmpty(hospital)){
                commitButton.setEnabled(false);
            }else{
                commitButton.setEnabled(true);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // A null fromTag is turned into "" because switching on a null String throws
        // NullPointerException; only the hospital and school tags call switchPage, the school one
        // with a "_p1" suffix.
        switch (fromTag == null ? "" : fromTag) {
            case "SelectHospital"://添加单位
                switchPage(this.getClass().getName());
                break;
            case "SelectSchool"://添加学校
                switchPage(this.getClass().getName() + "_p1");
                break;
        }
    }

    /**
     * Sends the raw text with no trimming; SearchOtherInfoActivity.onActivityResult copies "name"
     * into the key that matches its fromTag.
     */
    public void submitResult(){
        String hospital = nameEditText.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("name",hospital);
        setResult(RESULT_OK,intent);
        finish();
    }
}
