/*
 * A small input screen collects one name and returns it to the calling screen as a result map.
 * initData reads the "addHospitalBrands" extra into addType, which picks the title, prompt and
 * button text for one of four modes. The TextWatcher enables the commit button and shows the clear
 * icon only while the field holds text. btnCommit puts the typed name under a key chosen by the
 * same addType, adds an empty "id", and finishes with RESULT_OK under the extra
 * "selectHospitalResult".
 */
package net.ralrador.social.commbll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.HashMap;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.EditTextExt;

/**
 * 添加医院品牌
 */

public class AddHospitalBrandActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.et_name)
    EditTextExt et_name;
    @BindView(R.id.iv_remove)
    ImageView iv_remove;
    @BindView(R.id.btn_commit)
    Button btn_commit;

    /**
     * Read once in initData and used again in btnCommit. Any value outside the four handled
     * strings, including null, leaves the layout's default labels and puts only "id" into the
     * result.
     */
    private String addType;// addBrands, addHospital, addProduct or addMerProduct

    TextWatcher inputWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // While the field is empty, commit is disabled and the clear icon hidden; any text
            // reverses both. This runs only after an edit, so the state before the first edit
            // comes from the layout.
            if (TextUtils.isEmpty(et_name.getText())) {
                btn_commit.setEnabled(false);
                iv_remove.setVisibility(View.GONE);
            } else {
                btn_commit.setEnabled(true);
                iv_remove.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_hospital_brand;
    }

    @Override
    public void initViews() {
        tv_cancel.setTypeface(AppState.textTypeface);
        tv_title.setTypeface(AppState.titleTypeface);
        tv_message.setTypeface(AppState.textTypeface);
        et_name.setTypeface(AppState.inputTypeface);
        btn_commit.setTypeface(AppState.titleTypeface);

        // Registered once here, so every later edit updates the button and icon, including the
        // clear done by tvRemove.
        et_name.addTextChangedListener(inputWatcher);
    }

    @Override
    public void initData() {
        Bundle bundle = getIntent().getExtras();
        // Each branch below compares with equals on the literal, so a missing extra simply matches
        // no branch.
        addType = bundle.getString("addHospitalBrands");

        if ("addBrands".equals(addType)) {//add brand
            tv_title.setText(R.string.add_brand);
            tv_message.setText(R.string.please_input_brand_name);
        } else if ("addHospital".equals(addType)) {  //add hospital
            tv_title.setText(R.string.add_hospital);
            tv_message.setText(R.string.please_input_hospital_name);
        } else if ("addProduct".equals(addType)) {  //add product
            // Only the two product modes relabel the button to confirm; the brand and hospital
            // modes keep the layout's text.
            btn_commit.setText(R.string.confirm);
            tv_title.setText(R.string.forum_add_product);
            tv_message.setText(R.string.please_add_product_what);
        } else if ("addMerProduct".equals(addType)) {  //add merchants product
            btn_commit.setText(R.string.confirm);
            tv_title.setText(R.string.add_brands);
            tv_message.setText(R.string.please_add_brand_want);
        }
    }

    @OnClick(R.id.tv_cancel)
    public void tvCancel() {
        onBackPressed();
    }

    @OnClick(R.id.iv_remove)
    public void tvRemove() {
        // Clearing goes through the watcher, which then disables commit and hides this icon again.
        et_name.getText().clear();
    }

    @OnClick(R.id.btn_commit)
    public void btnCommit() {
        String name = et_name.getText().toString();
        // The key depends on the mode. For example, addHospital with the text "Central" yields
        // {hospitalName=Central, id=""}.
        HashMap<String, String> resultMap = new HashMap<>();

        if ("addBrands".equals(addType)) {//add brand
            resultMap.put("name", name);
        } else if ("addHospital".equals(addType)) {  //add hospital
            resultMap.put("hospitalName", name);
        } else if ("addProduct".equals(addType)) {  //forum add product
            resultMap.put("productName", name);
        } else if ("addMerProduct".equals(addType)) {  //add merchants product
            resultMap.put("brandName", name);
        }

        // Added in every mode, so the caller always finds an "id" key, even when addType matched
        // no branch.
        resultMap.put("id", "");

            Intent intent = new Intent();
            // HashMap is Serializable, so the map travels as a serializable extra, and the caller
            // reads it back under "selectHospitalResult".
            intent.putExtra("selectHospitalResult", resultMap);
            setResult(RESULT_OK, intent);
            finish();
    }
}
