/*
 * Lets the user create or edit one education record (city, school, major, degree, and start and
 * end month) and sends it to the server through OpusEducationApi. The intent extra
 * "personalinfotag" picks the mode. Mode 2 fills the form from a serialized map and offers delete.
 * City, school and major are picked in other screens with request codes 1 to 3, which
 * onActivityResult handles. Degree comes from the shared MaterialTypes list, and dates come from
 * DatePickerHelper. Each text change copies all six labels back into fields and re-checks whether
 * save may be enabled. A successful create, update or delete returns a state string and the maps
 * to the caller, then finishes.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.daldaro.basefeature.common.registry.MaterialTypes;
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.KeyboardVisibilityHelper;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教育背景里的编辑教育经历页面
 */

public class EducationBackgroundActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

    TextView degreeText;
    /**
     * Built in initViews, so initViews must run before any request method here; every network call
     * in this screen goes through this one instance.
     */
    OpusEducationApi educationService;
    /**
     * Server id of the record being edited, read from the map in edit mode and sent by update and
     * delete; it stays null in create mode.
     */
    String id;
    String education;
    /**
     * Id of the chosen degree, taken from the saved map or from the picker's selected entry, and
     * sent alongside the degree name.
     */
    String educationId;
    private TextView cityText;
    private RelativeLayout cityRow;
    private TextView schoolNameText;
    private RelativeLayout schoolNameRow;
    private TextView majorText;
    private RelativeLayout majorRow;
    private RelativeLayout degreeRow;
    private TextView startTimeText;
    private RelativeLayout startTimeRow;
    private TextView endTimeText;
    private RelativeLayout endTimeRow;
    private Button saveButton;
    /**
     * Record handed in for editing; in create mode it stays this empty map. Every successful
     * result puts it back as the "map" extra so the caller can find the entry it sent.
     */
    HashMap savedMap = new HashMap();
    private int personalInfoTag = 1;   // 1: 创建  2: 编辑
    /**
     * After any text change this holds the start label's text, so once the form is touched it is
     * the shown year-month string, not the full value from the map.
     */
    private String startTime;
    /**
     * Holds the end label text, which can be the literal up-to-now label; saveEducation and the
     * result builders test for that exact string.
     */
    private String endTime;
    private String university;
    private String universityId;
    private String major;
    private String majorId;
    /**
     * Set only by the city picker result, never from the saved map, so in edit mode it is null
     * until a city is picked again; the pickers receive it as is.
     */
    private String provinceId;
    private String cityId;
    private String city;
    private String districtId;
    private String district;
    DialogFactory dialogFactory = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_education_background_base;
    }

    @Override
    protected void initViews() {
        updateTitle(getString(R.string.education_base_feature));
        educationService = new OpusEducationApi();
        cityText = (TextView) findViewById(R.id.tv_education_city);
        cityRow = (RelativeLayout) findViewById(R.id.rl_education_city);
        schoolNameText = (TextView) findViewById(R.id.tv_school_name);
        schoolNameRow = (RelativeLayout) findViewById(R.id.rl_school_name);
        majorText = (TextView) findViewById(R.id.tv_education_major);
        majorRow = (RelativeLayout) findViewById(R.id.rl_education_major);
        degreeText = (TextView) findViewById(R.id.tv_education_degrees);
        degreeRow = (RelativeLayout) findViewById(R.id.rl_education_degrees);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startTimeRow = (RelativeLayout) findViewById(R.id.rl_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_end_time);
        endTimeRow = (RelativeLayout) findViewById(R.id.rl_end_time);
        saveButton = (Button) findViewById(R.id.btn_save);

        // Site fifteen uses a drawable background with a grey label that afterTextChanged turns
        // white once the form is complete; other sites get a solid theme color.
        if (SiteUtil.isSiteFifteen()) {
            saveButton.setBackgroundResource(R.drawable.login_button_background);
            saveButton.setTextColor(ContextCompat.getColor(this, R.color.color_d5dae4));
        } else {
            saveButton.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
        }

        // All six rows and the save button share one listener; onClick tells them apart by view
        // id.
        cityRow.setOnClickListener(EducationBackgroundActivity.this);
        schoolNameRow.setOnClickListener(EducationBackgroundActivity.this);
        majorRow.setOnClickListener(EducationBackgroundActivity.this);
        degreeRow.setOnClickListener(EducationBackgroundActivity.this);
        startTimeRow.setOnClickListener(EducationBackgroundActivity.this);
        endTimeRow.setOnClickListener(EducationBackgroundActivity.this);
        saveButton.setOnClickListener(EducationBackgroundActivity.this);
    }

    @Override
    protected void initData() {
        dialogFactory = new DialogFactory(EducationBackgroundActivity.this);
        // Defaults to 1 (create) when the extra is absent; any value other than 1 or 2 makes
        // saveEducation send nothing.
        personalInfoTag = getIntent().getIntExtra("personalinfotag", 1);
        if (personalInfoTag == 2) {  // 编辑操作，传递修改数据
            // In edit mode the caller must supply a HashMap under "map"; bindExistingData reads it
            // directly, so a missing extra fails there.
            savedMap = (HashMap) getIntent().getSerializableExtra("map");
            bindExistingData();
            // Shows a delete action in the title bar only in edit mode; onForward answers it with
            // showDeleteDialog.
            setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
        }
        // Watchers are added after binding, so the setText calls in bindExistingData do not run
        // afterTextChanged; the save button state is first computed on the next text change.
        cityText.addTextChangedListener(EducationBackgroundActivity.this);
        schoolNameText.addTextChangedListener(EducationBackgroundActivity.this);
        majorText.addTextChangedListener(EducationBackgroundActivity.this);
        degreeText.addTextChangedListener(EducationBackgroundActivity.this);
        startTimeText.addTextChangedListener(EducationBackgroundActivity.this);
        endTimeText.addTextChangedListener(EducationBackgroundActivity.this);
    }

    private void showDeleteDialog() {
        dialogFactory.showTwoButtonDialog(EducationBackgroundActivity.this, true, getString(R.string.are_you_sure_delete_this_info_base_feature), 1
                , getString(R.string.common_confirm_text), getString(R.string.cancel), new ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only the record id is added to the common parameters; in create mode id
                        // is null.
                        Map<String, Object> params = RequestParams.buildCommonParams();
                        params.put("id", id);
                        showLoadingDialog();
                        educationService.deleteEducation(params, new OpusEducationApi.ResultCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(int error) {
                                dismissLoadingDialog();
                                ToastUtil.show(R.string.delete_fail_base_feature);
                            }

                            @Override
                            public void onSuccess(String response) {
                                dismissLoadingDialog();
                                BaseResponseObject bs = RequestParams.parseResponse(response);
                                String info = bs.getResponseMessage();
                                boolean status = bs.getResponseStatus();
                                // A false status is reported with the generic delete-failure
                                // toast; the server message read into info is not shown.
                                if (status == true) {
                                    ToastUtil.show(R.string.delete_success_base_feature);
                                    Intent intent = new Intent();
                                    // The caller receives state "delete" plus the original map,
                                    // which lets it remove that entry.
                                    intent.putExtra("state", "delete");
                                    intent.putExtra("map", savedMap);
                                    setResult(Activity.RESULT_OK, intent);
                                    finish();
                                } else {
                                    ToastUtil.show(R.string.delete_fail_base_feature);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 数据绑定
     */
    private void bindExistingData() {
        // Each field is read by key from the passed map; provinceId is absent, so later pickers
        // get no province.
        id = MapUtil.getString(savedMap, "id");
        cityId = MapUtil.getString(savedMap, "cityId");
        city = MapUtil.getString(savedMap, "city");
        districtId = MapUtil.getString(savedMap, "districtId");
        district = MapUtil.getString(savedMap, "district");
        universityId = MapUtil.getString(savedMap, "universityId");
        university = MapUtil.getString(savedMap, "university");
        educationId = MapUtil.getString(savedMap, "educationId");
        education = MapUtil.getString(savedMap, "education");
        majorId = MapUtil.getString(savedMap, "majorId");
        major = MapUtil.getString(savedMap, "major");
        cityText.setText(city);
        schoolNameText.setText(university);
        majorText.setText(major);
        degreeText.setText(education);
        startTime = MapUtil.getString(savedMap, "startTime");

        // 只显示到年月
        startTimeText.setText(startTime.length() > 7 ? startTime.substring(0, 7) : startTime);

        // On first binding the endTime field is still unset, so the up-to-now label is shown
        // whenever the map's upNow parses to 1; a missing or non-numeric upNow counts as 0.
        if (!StringUtil.isValid(endTime) && AuthorshipIndexUtil.parseInt(MapUtil.getString(savedMap, "upNow"), 0) == 1) {
            endTimeText.setText("至今");
        } else {
            // Only in this branch is endTime loaded from the map; in the up-to-now branch it keeps
            // its prior value.
            endTime = MapUtil.getString(savedMap, "endTime");

            // 只显示到年月
            endTimeText.setText(endTime.length() > 7 ? endTime.substring(0, 7) : endTime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers or results without data leave the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            // The codes match those passed by clickEducationCity (1), clickSchoolName (2) and
            // clickEducationMajor (3).
            switch (requestCode) {
                case 1:    // 选择城市
                    district = data.getExtras().getString("regionName");
                    districtId = data.getExtras().getString("regionId");
                    city = data.getExtras().getString("cityName");
                    cityId = data.getExtras().getString("cityId");
                    provinceId = data.getExtras().getString("provinceId");
                    String provinceName = data.getExtras().getString("provinceName");

                    // Joins the non-empty parts with no separator; for example province
                    // "Guangdong", city "Guangzhou" and an empty district give
                    // "GuangdongGuangzhou".
                    String address = "";
                    if (MapUtil.isNotEmpty(provinceName)) {
                        address += provinceName;
                    }
                    if (MapUtil.isNotEmpty(city)) {
                        address += city;
                    }
                    if (MapUtil.isNotEmpty(district)) {
                        address += district;
                    }
                    // This setText fires afterTextChanged, which copies the whole joined address
                    // back into city, so city then holds province plus city plus district rather
                    // than the bare city name.
                    cityText.setText(address);
                    break;

                case 2:   // 选择学校
                    university = data.getExtras().getString("schoolName");
                    universityId = data.getExtras().getString("schoolId");
                    // Also fires afterTextChanged, which re-checks the length limits and
                    // completeness for the new name.
                    schoolNameText.setText(university);
                    break;
                case 3:   // 选择专业
                    major = data.getExtras().getString("majorTitle");
                    majorId = data.getExtras().getString("majorId");
                    majorText.setText(major);
                    break;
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
    @BrowseTrack
    public void onResume() {
        super.onResume();
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Each branch calls a separate annotated method so every action is tracked on its own.
        if (v.getId() == R.id.rl_education_city) {
            clickEducationCity();
        } else if (v.getId() == R.id.rl_school_name) {
            clickSchoolName();
        } else if (v.getId() == R.id.rl_education_major) {
            clickEducationMajor();
        } else if (v.getId() == R.id.rl_education_degrees) {
            clickEducationDegrees();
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
        // Opens the delete confirmation; deleting needs the id bound in edit mode.
        showDeleteDialog();
    }

    @ClickTrack
    public void clickEducationCity() {
        // Passes the current region ids so the picker can start at them; the result comes back
        // with request code 1.
        ActivityNavigator.openSelectHospitalByRegion(EducationBackgroundActivity.this, cityId, provinceId,
                districtId, "SelectAddress", 1);
    }

    @ClickTrack
    public void clickSchoolName() {
        // Passes the same region ids so schools can be listed by region; the result comes back
        // with request code 2.
        ActivityNavigator.openSelectHospitalByRegionAndEducation(1, EducationBackgroundActivity.this,
                cityId, provinceId, districtId, "SelectSchool", 2);
    }

    @ClickTrack
    public void clickEducationMajor() {
        // The result comes back with request code 3 and supplies majorTitle and majorId.
        ActivityNavigator.openSelectEducationMajor(EducationBackgroundActivity.this, 0, 3);
    }

    @ClickTrack
    public void clickEducationDegrees() {
        //从网络得到对应选择的数据
        if(MaterialTypes.educationTypes!=null && MaterialTypes.educationTypes.size()==0){
            // Loading only fills the shared list, and no picker opens on this tap; the user must
            // tap again once the request succeeds.
            loadEducationDegrees();
        }else{
            // The keyboard is hidden first so the bottom picker is not covered.
            KeyboardVisibilityHelper keyboardVisibilityHelper = new KeyboardVisibilityHelper(this, cityText);
            if (keyboardVisibilityHelper.isKeyboardShown()) {
                keyboardVisibilityHelper.hideKeyboard();
            }

            OptionsPickerView pvEducationDegree = new OptionsPickerView<>(this);
            ArrayList<String> list = new ArrayList<>();
            // Names are listed in the same order as MaterialTypes.educationTypes, so a picker
            // index maps straight back to its entry.
            for (int i = 0; i < MaterialTypes.educationTypes.size(); i++) {
                list.add(MapUtil.getString(MaterialTypes.educationTypes.get(i), "educationName"));
            }
            pvEducationDegree.setPicker(list);
            // The first column, which holds the degrees, does not wrap around.
            pvEducationDegree.setCyclic(false, true, true);
            // Preselects the entry whose name equals the current degree; for example "Master" at
            // index 3 starts the picker on index 3.
            if (MapUtil.isNotEmpty(education)) {
                boolean flag = false;
                for (int i = 0; i < list.size(); i++) {
                    if (education.equals(list.get(i))) {
                        pvEducationDegree.setSelectOptions(i, 1, 1);
                        flag = true;
                        break;
                    }
                }
                if (flag == false) {
                    // With no match, or with no current degree, the picker starts on index 1, the
                    // second entry.
                    pvEducationDegree.setSelectOptions(1, 1, 1);
                }
            } else {
                pvEducationDegree.setSelectOptions(1, 1, 1);
            }
            pvEducationDegree.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 indexes the shared list directly, which relies on that list staying
                    // the same between building the picker and this callback.
                    HashMap map = MaterialTypes.educationTypes.get(options1);
                    educationId = MapUtil.getString(map, "id");
                    education = MapUtil.getString(map, "educationName");
                    // Setting the label fires afterTextChanged, which copies the name into
                    // education again and re-checks save.
                    degreeText.setText(education);
                }
            });
            pvEducationDegree.show();
        }
    }

    @ClickTrack
    public void clickStartTime() {
        // Both labels are passed so the helper can write the chosen year-month and compare it with
        // the other bound.
        DatePickerHelper.showStartTimePicker(EducationBackgroundActivity.this, startTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickEndTime() {
        // Receives the current end value, which may be the up-to-now label.
        DatePickerHelper.showEndTimePicker(EducationBackgroundActivity.this, endTime, startTimeText, endTimeText, TimePickerView.Type.YEAR_MONTH);
    }

    @ClickTrack
    public void clickSave() {
        saveEducation();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any label change reloads all six fields from the screen, so these fields always match
        // what the user sees, including the joined address in city.
        city = cityText.getText().toString();
        university = schoolNameText.getText().toString();
        major = majorText.getText().toString();
        education = degreeText.getText().toString();
        startTime = startTimeText.getText().toString();
        endTime = endTimeText.getText().toString();
        // The checks run in order and only the first failure is toasted; for example a
        // 26-character major with a valid city and school gives the major message and disables
        // save.
        if (city != null && city.length() > 50) {
            ToastUtil.show("就读城市长度不能超过50个字");
            saveButton.setEnabled(false);
        } else if (university != null && university.length() > 50) {
            ToastUtil.show("学校名称长度不能超过50个字");
            saveButton.setEnabled(false);
        } else if (major != null && major.length() > 25) {
            ToastUtil.show("所学专业长度不能超过25个字");
            saveButton.setEnabled(false);
        } else if (TextUtils.isEmpty(city) == false && TextUtils.isEmpty(university) == false
                && TextUtils.isEmpty(major) == false && TextUtils.isEmpty(education) == false
                && TextUtils.isEmpty(startTime) == false && TextUtils.isEmpty(endTime) == false) {
            // All six labels must be non-empty; the site-fifteen color change runs here and in the
            // else branch but not in the length-failure branches.
            saveButton.setEnabled(true);
            if(SiteUtil.isSiteFifteen()){
                saveButton.setTextColor(ContextCompat.getColor(EducationBackgroundActivity.this, R.color.color_FFFFFF));
            }
        } else {
            saveButton.setEnabled(false);
            if(SiteUtil.isSiteFifteen()){
                saveButton.setTextColor(ContextCompat.getColor(EducationBackgroundActivity.this, R.color.color_d5dae4));
            }
        }
    }

    /**
     * 网络加载学历列表
     */
    public void loadEducationDegrees() {
        Map<String, Object> map = RequestParams.buildCommonParams();
        // Asks for up to 1000 degree entries starting at offset 0 in one page.
        map.put("firstResult", "0");
        map.put("maxResult", "1000");
        showLoadingDialog();
        educationService.getEducationMapList(map, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {
                showLoadingDialog();
            }

            @Override
            public void onError(int error) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.no_network_base_feature);
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject bs = RequestParams.parseResponse(response);
                boolean status = bs.getResponseStatus();
                if (status == true) {
                    // Replaces the shared list used by every degree picker; a failed status leaves
                    // it unchanged and shows no message.
                    MaterialTypes.educationTypes= (List<HashMap>) bs.getResponseData().get("data_list");
                }
            }
        });
    }

    /**
     * 创建或更新教育经历
     */
    private void saveEducation() {
        Map<String, Object> params = RequestParams.buildCommonParams();
        // Create sends the logged-in user id as owner, while edit sends the record id instead.
        if (personalInfoTag == 1) { // 1: 创建
            String customerId = new AbstractUserControl().getUserId();
            params.put("customerId", customerId);
        } else if (personalInfoTag == 2) {
            params.put("id", id);
        }
        params.put("cityId", cityId);
        params.put("city", city);
        params.put("districtId", districtId);
        params.put("district", district);
        params.put("universityId", universityId);
        params.put("university", university);
        params.put("educationId", educationId);
        params.put("education", education);
        params.put("majorId", majorId);
        params.put("major", major);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        // The up-to-now label is sent as the endTime text itself, with upNow "1" as the flag.
        if ("至今".equals(endTime)) {
            params.put("upNow", "1");
        } else {
            params.put("upNow", "0");
        }
        // Only the tag decides which request goes out; mode 1 creates and mode 2 updates.
        if (personalInfoTag == 1) {
            createEducation(params);
        } else if (personalInfoTag == 2) {
            updateEducation(params);
        }
    }

    // 创建教育经历
    private void createEducation(Map params) {
        // No loading dialog is shown before this request, but both outcomes dismiss one.
        educationService.createEducation(params, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int error) {
                // A network error only closes the dialog and leaves the form as it is, with no
                // message shown.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject bs = RequestParams.parseResponse(response);
                String info = bs.getResponseMessage();
                boolean status = bs.getResponseStatus();
                if (status == true) {
                    // The server returns the new record's primary key, which becomes the id in the
                    // map handed back.
                    Long pk = bs.getResponsePk();
                    Intent intent = new Intent();
                    intent.putExtra("state", "create");
                    HashMap newMap = new HashMap();
                    newMap.put("cityId", cityId);
                    newMap.put("city", city);
                    newMap.put("districtId", districtId);
                    newMap.put("district", district);
                    newMap.put("universityId", universityId);
                    newMap.put("university", university);
                    newMap.put("educationId", educationId);
                    newMap.put("education", education);
                    newMap.put("majorId", majorId);
                    newMap.put("major", major);
                    newMap.put("startTime", startTime);
                    newMap.put("id", pk);
                    newMap.put("endTime", endTime);
                    // For an up-to-now entry the map returns an empty endTime with upNow "1",
                    // matching the upNow shape that bindExistingData reads.
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    // In create mode savedMap is the empty default map; the caller gets the new
                    // record under "newMap".
                    intent.putExtra("map", savedMap);
                    intent.putExtra("newMap", newMap);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // On a false status the server's message is toasted and the screen stays open
                    // for another try.
                    ToastUtil.show(EducationBackgroundActivity.this, info);
                }
            }
        });
    }

    // 更新教育经历
    private void updateEducation(Map params) {
        // Sends the same fields as create, with the record id in place of customerId.
        educationService.updateEducation(params, new OpusEducationApi.ResultCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(int error) {
                // As in create, an error only dismisses the dialog and shows no message.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                dismissLoadingDialog();
                BaseResponseObject bs = RequestParams.parseResponse(response);
                String info = bs.getResponseMessage();
                boolean status = bs.getResponseStatus();
                if (status == true) {
                    Intent intent = new Intent();
                    intent.putExtra("state", "update");
                    HashMap newMap = new HashMap();
                    newMap.put("cityId", cityId);
                    newMap.put("city", city);
                    newMap.put("districtId", districtId);
                    newMap.put("district", district);
                    newMap.put("universityId", universityId);
                    newMap.put("university", university);
                    newMap.put("educationId", educationId);
                    newMap.put("education", education);
                    newMap.put("majorId", majorId);
                    newMap.put("major", major);
                    newMap.put("startTime", startTime);
                    // Keeps the original id, since an update returns no new key.
                    newMap.put("id", id);
                    if ("至今".equals(endTime)) {
                        newMap.put("upNow", "1");
                        newMap.put("endTime", "");
                    } else {
                        newMap.put("upNow", "0");
                        newMap.put("endTime", endTime);
                    }
                    // The old map lets the caller find the edited entry, and newMap carries its
                    // replacement values.
                    intent.putExtra("map", savedMap);
                    intent.putExtra("newMap", newMap);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(EducationBackgroundActivity.this, info);
                }
            }
        });
    }


}
