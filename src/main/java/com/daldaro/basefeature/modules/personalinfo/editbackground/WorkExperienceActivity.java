/*
 * Adds or edits one work-experience record. The intent extra "personalinfotag" picks the mode: 1
 * creates a record, and 2 edits the serialized record passed as "map". Each clickable row opens a
 * picker. Address, unit, department and title results come back through onActivityResult, and
 * dates are written straight into the views by DatePickerHelper. Every text change in the six
 * watched views runs onTextChanged, which copies the view text into the fields and enables or
 * disables save. Saving sends the fields through OpusEducationApi to create or update the record,
 * and deleting does the same through the title-bar action. On success the activity returns a
 * "state" plus the old and new maps via setResult and finishes.
 */
package com.daldaro.basefeature.modules.personalinfo.editbackground;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.daldaro.basefeature.common.c.RequestParams;
import com.daldaro.basefeature.common.entity.BaseResponseObject;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.dialog.callback.ConfirmListener;
import com.daldaro.basefeature.modules.selectandsearch.SelectJobTitleActivity;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description：工作经历
 */
public class WorkExperienceActivity extends BaseActivity implements TextWatcher, View.OnClickListener {

	/**
	 * Clickable rows; bindViews registers this activity as their click listener, and onClick
	 * dispatches on their ids.
	 */
	private RelativeLayout hospitalLayout;
	private RelativeLayout departmentLayout;
	private RelativeLayout positionLayout;
	private RelativeLayout startTimeLayout;
	private RelativeLayout endTimeLayout;
	private TextView addressView;
	private RelativeLayout addressLayout;
	private TextView hospitalView;
	/**
	 * Shows the record id, filled only by fillForm in edit mode.
	 */
	private TextView idView;
	private TextView departmentView;
	private TextView positionView;
	private TextView startTimeView;
	private TextView endTimeView;
	private Button saveButton; // 保存按钮
	/**
	 * These fields mirror the displayed text: onTextChanged overwrites hospitalName,
	 * departmentName, startTime, endTime and address from the views on every change.
	 */
	private String hospitalName;
	private String departmentName;
	/**
	 * Holds the title code, not the shown name; onTextChanged never overwrites it, so it only
	 * changes through a title pick or fillForm.
	 */
	private String medicalTitle;
	private String startTime;
	private String endTime;
	/**
	 * Read from the intent in initData; a value other than 1 or 2 makes submitForm send no
	 * request.
	 */
	private int mode = 1; // 页面的模式，1：新加；2：编辑
	/**
	 * The original record in edit mode; in create mode it stays this empty map and is still
	 * returned as the "map" extra.
	 */
	HashMap recordMap = new HashMap();
	String recordId;
	/** 列表 */
	private List<HashMap> recordList = new ArrayList<HashMap>();
	/** 工作经历的请求 */
	OpusEducationApi api;
	/** 地址的代码 */
	private String regionId;
	/**
	 * Region, city and province ids come from the address pick and scope the unit picker; they are
	 * null until an address has been picked.
	 */
	private String cityId;
	private String provinceId;
	private String address = "";
	private List<HashMap> historyList = new ArrayList<HashMap>();
	/**
	 * Created in initData before any click can show the delete dialog.
	 */
	DialogFactory dialog = null;



	@Override
	protected int getLayoutId() {
		return R.layout.activity_work_experience_base;
	}

	@Override
	protected void initViews() {
		updateTitle(getString(R.string.work_experience_base_feature));

	}

	@Override
	protected void initData() {
		dialog = new DialogFactory(this);
		// Must run before fillForm, which writes into these views; it also registers the text
		// watchers, so each fillForm setText re-runs validation.
		bindViews();
		// 工作经历的请求
		api = new OpusEducationApi();
		// 当前页面的模式，1：新加；2：编辑
		mode = getIntent().getIntExtra("personalinfotag", 1);
		// Edit mode shows the delete action, which onForward handles.
		if (mode == 2) {
			recordMap = (HashMap) getIntent().getSerializableExtra("map");
			recordId = MapUtil.getStringValue(recordMap, "id");
			// 填充表格中的内容
			fillForm();
			// 显示删除按钮
			setRightTextVisible(R.string.delete_base_feature, R.color.color_909090, true);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled picks or results without data leave the form unchanged.
		if (resultCode == RESULT_OK && null != intent) {
			switch (requestCode) {
				case 1:
					// 选取地址
					String regionName = intent.getExtras().getString("regionName");
					String cityName = intent.getExtras().getString("cityName");
					String provinceName = intent.getExtras().getString("provinceName");
					regionId = intent.getExtras().getString("regionId");
					cityId = intent.getExtras().getString("cityId");
					provinceId = intent.getExtras().getString("provinceId");
					// An id that is missing or not a number becomes 0.
					int provinceInt = AuthorshipIndexUtil.parseIntOrDefault(provinceId, 0);
					address = "";
					// The province name is prefixed only when the code is nonzero, none of the
					// listed codes, and the name is valid; city and region are then appended
					// without separators, so names P, C, R give "PCR", while code 0 gives "CR".
					if (provinceInt!=110000 && provinceInt!=500000
							&& provinceInt!=310000 && provinceInt!=120000
							&& provinceInt!=0
							&& provinceInt!=810000 && provinceInt!=710000
							&& provinceInt!=820000 && StringUtil.isValid(provinceName)) {
						address += provinceName;
					}
					if (MapUtil.isValidText(cityName)){
						address += cityName;
					}
					if (MapUtil.isValidText(regionName)){
						address += regionName;
					}
					// This setText fires onTextChanged, which re-checks the 50-character address
					// limit.
					addressView.setText(address);
					break;
				case 2:
					// 选取医院
					intent.getExtras().getString("hospitalId");
					hospitalName = intent.getExtras().getString("hospitalName");
					hospitalView.setText(hospitalName);
					break;
				case 3:
					// 选取部门
					departmentName = intent.getExtras().getString("departmentName");
					departmentView.setText(departmentName);
					break;
				case 4:
					// 选取职称
					String medTitle = intent.getExtras().getString("medicalTitle");
					if (MapUtil.isValidText(medTitle)){
						// An empty result keeps the previous code; the row shows the name mapped
						// from the code.
						medicalTitle = medTitle;
						positionView.setText(MapUtil.getMedicalTitleName(medicalTitle));
					}
					break;
			}
		}
	}
	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Re-reads all six views on any change to any one of them, because a single watcher serves
		// all of them.
		address = addressView.getText().toString();
		hospitalName = hospitalView.getText().toString();
		departmentName = departmentView.getText().toString();
		String position = positionView.getText().toString();
		startTime = startTimeView.getText().toString();
		endTime = endTimeView.getText().toString();
		// The length limits are checked first and in this order, each showing a toast and
		// disabling save; a 51-character address blocks saving even when every field is filled.
		if (address != null &&  address.length()>50){
			ToastUtil.show("地点长度不能超过50个字");
			saveButton.setEnabled(false);
		}else if (hospitalName != null &&  hospitalName.length()>100){
			ToastUtil.show("单位长度不能超过100个字");
			saveButton.setEnabled(false);
			
		}else if (departmentName != null &&  departmentName.length()>25){
			ToastUtil.show("科室长度不能超过25个字");
			saveButton.setEnabled(false);
		}else if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(hospitalName)
				&& !TextUtils.isEmpty(departmentName) && !TextUtils.isEmpty(position)
				&& !TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
			saveButton.setEnabled(true);
			// Only the site-fifteen style switches the text colour between enabled and disabled.
			if (SiteUtil.isSiteFifteen()){
				saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_FFFFFF));
			}
		} else {
			saveButton.setEnabled(false);
			if (SiteUtil.isSiteFifteen()){
				saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_d5dae4));
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Each row and the save button route here by view id.
		if(view.getId() == R.id.rl_address){
			clickAddress();
		}else if(view.getId() == R.id.rl_hospital){
			clickHospital();
		} else if(view.getId() == R.id.rl_department){
			clickDepartment();
		} else if(view.getId() == R.id.rl_position){
			clickPosition();
		} else if(view.getId() == R.id.rl_start_time){
			clickStartTime();
		}else if(view.getId() == R.id.rl_end_time){
			clickEndTime();
		}else if(view.getId() == R.id.btn_save){
			clickSave();
		}
	}

	@Override
	@ClickTrack
	public void onForward(View view) {
		// Reached from the title-bar action, which initData shows only in edit mode; on confirm, a
		// delete request is sent for recordId.
		final Activity activity = this;
		// 显示提示删除的对话框
		dialog.showTwoButtonDialog(this, true, activity.getString(R.string.are_you_sure_delete_this_info_base_feature), 1, activity.getString(R.string.common_confirm_text), activity.getString(R.string.cancel), new ConfirmListener() {

			@Override
			public void onConfirm() {
				Map params = RequestParams.buildCommonParams();
				params.put("id", recordId);
				showLoadingDialog();
				OpusEducationApi.ResultCallback resultCallback = new OpusEducationApi.ResultCallback() {
					@Override
					public void onError(int errorCode) {
						dismissLoadingDialog();
						ToastUtil.show(getString(R.string.delete_fail_base_feature));

					}

					@Override
					public void onSuccess(String result) {
						dismissLoadingDialog();
						// A failed status and a transport error both give the same failure toast.
						BaseResponseObject responseObject = RequestParams.parseResponse(result);
						if (responseObject.getResponseStatus()) {
							ToastUtil.show(getString(R.string.delete_success_base_feature));
							Intent intent = new Intent();
							// "delete" with the original map lets the caller find and remove its
							// entry.
							intent.putExtra("state", "delete");
							intent.putExtra("map", recordMap);
							setResult(RESULT_OK, intent);
							finish();
						} else {
							ToastUtil.show(getString(R.string.delete_fail_base_feature));
						}
					}

					@Override
					public void onStart() {
					}
				};
				api.deleteOccupation(params, resultCallback);
			}
		});
	}



	/**
	 * 提交表单内容
	 */
	private void submitForm() {
		// 封装参数
		Map params = RequestParams.buildCommonParams();
		// Create sends the logged-in user's id, while edit sends the record id so the server
		// updates it.
		if (mode == 1){
			// 当前登录者Id
			AbstractUserControl mUserControl = new AbstractUserControl();
			params.put("customerId", mUserControl.getUserId());
		} else if (mode == 2){
			params.put("id", recordId);	// 编辑时传，更新使用此id
		}
		params.put("unit", hospitalName);// 单位
		params.put("address", address);
		params.put("department", departmentName);// 科室
		// Sends the title code, not its display name.
		params.put("medicalTitle", medicalTitle);// 职位
		params.put("startTime", startTime);// 开始时间
		// The "至今" end marker is sent as upNow 1 with an empty endTime; any other value is sent as
		// upNow 0 with the date.
		if("至今".equals(endTime)){
			params.put("upNow", "1");
			params.put("endTime", "");
		} else {
			params.put("upNow", "0");
			params.put("endTime", endTime);
		}
		if(mode == 1){ // 新建的请求
			// The loading dialog is dismissed by whichever callback runs.
			showLoadingDialog();
			createRecord(params);
		} else if (mode == 2){ // 请求编辑
			showLoadingDialog();
			updateRecord(params);
		}
	}

	/**
	 * 新建一个工作经历
	 * @param params
	 */
	private void createRecord(Map params) {
		// A transport error only dismisses the loading dialog, with no toast.
		OpusEducationApi.ResultCallback resultCallback = new OpusEducationApi.ResultCallback() {
			@Override
			public void onError(int errorCode) {
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				BaseResponseObject response = RequestParams.parseResponse(result);

				String msg = response.getResponseMessage();
				if (response.getResponseStatus()) {	// 新建成功
					// The new record's id is the key the server returns, carried back in newMap.
					Long responsePk = response.getResponsePk();

					Logger.debug("------------responsePk=", responsePk + "");

					Intent intent = new Intent();
					intent.putExtra("state", "create");// 标识是新建
					HashMap newMap = new HashMap();
					newMap.put("address", address);
					newMap.put("unit", hospitalName);
					newMap.put("startTime", startTime);
					newMap.put("department", departmentName);
					newMap.put("medicalTitle", medicalTitle);
					newMap.put("id", responsePk);
					// Repeats submitForm's "至今" mapping so the caller's copy matches what was
					// sent.
					if ("至今".equals(endTime)) { // 至今
						newMap.put("upNow", "1");
						newMap.put("endTime", "");
					} else {
						newMap.put("upNow", "0");
						newMap.put("endTime", endTime);
					}
					// In create mode this is the empty map from the field initializer.
					intent.putExtra("map", recordMap);
					intent.putExtra("newMap", newMap);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.show(WorkExperienceActivity.this, msg);
				}

				// Runs in both branches; finish() does not stop the method.
				dismissLoadingDialog();
			}

			@Override
			public void onStart() {
			}
		};
		api.createOccupation(params, resultCallback);
	}

	/**
	 * 更新一个已有的工作经历，传id
	 * @param params
	 */
	private void updateRecord(Map params) {
		OpusEducationApi.ResultCallback resultCallback = new OpusEducationApi.ResultCallback() {
			@Override
			public void onError(int errorCode) {
				// As with create, a transport error shows no message.
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(String result) {
				BaseResponseObject r = RequestParams.parseResponse(result);
				String msg = r.getResponseMessage();
				if (r.getResponseStatus()) {	// 更新成功
					Intent intent = new Intent();
					intent.putExtra("state", "update");// 标识是编辑
					HashMap newMap = new HashMap();
					newMap.put("address", address);
					newMap.put("unit", hospitalName);
					newMap.put("startTime", startTime);
					newMap.put("department", departmentName);
					newMap.put("medicalTitle", medicalTitle);
					// The edited record keeps its existing id.
					newMap.put("id", recordId);
					if ("至今".equals(endTime)) { // 至今
						newMap.put("upNow", "1");
						newMap.put("endTime", "");
					} else {
						newMap.put("upNow", "0");
						newMap.put("endTime", endTime);
					}
					// Both old and new maps are returned so the caller can replace the old entry.
					intent.putExtra("map", recordMap);// 原来的
					intent.putExtra("newMap", newMap);// 新的
					setResult(RESULT_OK, intent);
					finish();
				} else {
					ToastUtil.show(WorkExperienceActivity.this, msg);
				}
				dismissLoadingDialog();
			}

			@Override
			public void onStart() {
			}
		};
		api.updateOccupation(params, resultCallback);
	}

	/**
	 * 填充表格中的内容
	 */
	private void fillForm() {
		// Each setText here fires onTextChanged, so the fields end up holding what the views show.
		addressView.setText(MapUtil.getStringValue(recordMap, "address"));
		idView.setText(MapUtil.getStringValue(recordMap, "id"));
		hospitalView.setText(MapUtil.getStringValue(recordMap, "unit"));
		startTime = MapUtil.getStringValue(recordMap, "startTime");
		if (StringUtil.isValid(startTime)){
			// The display keeps the first 7 characters, so "2015-03-01" shows "2015-03"; the
			// watcher then copies that shortened text back into startTime.
			startTimeView.setText(startTime.length()>7 ? startTime.substring(0, 7) : startTime);
		}
		endTime = MapUtil.getStringValue(recordMap, "endTime");
		// "至今" is shown only when endTime is empty and upNow parses to 1; an empty endTime with
		// any other upNow leaves the view blank.
		if (!StringUtil.isValid(endTime) && AuthorshipIndexUtil.parseIntOrDefault(MapUtil.getStringValue(recordMap, "upNow"),0)==1){
			endTimeView.setText("至今");
		}else if (StringUtil.isValid(endTime)){
			endTimeView.setText(endTime.length()>7 ? endTime.substring(0, 7) : endTime);
		}
		departmentView.setText(MapUtil.getStringValue(recordMap, "department"));
		medicalTitle = MapUtil.getStringValue(recordMap, "medicalTitle");
		// The code is kept in medicalTitle, and only its mapped name is displayed.
		positionView.setText(MapUtil.getMedicalTitleName(medicalTitle));
	}

	public void bindViews(){
		addressView = (TextView)findViewById(R.id.tv_address);
		addressLayout = (RelativeLayout)findViewById(R.id.rl_address);
		hospitalView = (TextView)findViewById(R.id.tv_hospital);
		idView = (TextView)findViewById(R.id.tv_cityid);
		hospitalLayout = (RelativeLayout)findViewById(R.id.rl_hospital);
		departmentView = (TextView)findViewById(R.id.tv_department);
		departmentLayout = (RelativeLayout)findViewById(R.id.rl_department);
		positionView = (TextView)findViewById(R.id.tv_position);
		positionLayout = (RelativeLayout)findViewById(R.id.rl_position);
		startTimeView = (TextView)findViewById(R.id.tv_start_time);
		startTimeLayout = (RelativeLayout)findViewById(R.id.rl_start_time);
		endTimeView = (TextView)findViewById(R.id.tv_end_time);
		endTimeLayout = (RelativeLayout)findViewById(R.id.rl_end_time);
		saveButton = (Button)findViewById(R.id.btn_save);
		// The site-fifteen style starts with the disabled text colour, which onTextChanged toggles
		// later.
		if(SiteUtil.isSiteFifteen()){
			saveButton.setBackgroundResource(R.drawable.login_button_background);
			saveButton.setTextColor(ContextCompat.getColor(this,R.color.color_d5dae4));
		}else{
			saveButton.setBackgroundColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
		}
		// 注册监听器
		addressLayout.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		departmentLayout.setOnClickListener(this);
		startTimeLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		endTimeLayout.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		// All six display views share this activity as their watcher.
		addressView.addTextChangedListener(this);
		hospitalView.addTextChangedListener(this);
		departmentView.addTextChangedListener(this);
		positionView.addTextChangedListener(this);
		startTimeView.addTextChangedListener(this);
		endTimeView.addTextChangedListener(this);
	}

	/**
	 * The body only calls super; the BROWSE_END tracking annotation is what this override adds.
	 */
	@Override
	@BrowseTrack(triggerType = Event.BROWSE_END)
	public void onStop() {
		super.onStop();
	}

	/**
	 * The body only calls super; it exists to carry the default browse tracking annotation.
	 */
	@Override
	@BrowseTrack
	public void onResume() {
		super.onResume();
	}


	/**
	 * 选择地点
	 */
	@ClickTrack
	public void clickAddress() {
		// Opens the picker in "SelectAddress" mode with empty ids; the result arrives as request
		// code 1.
		ActivityNavigator.openSelectHospitalByRegion(WorkExperienceActivity.this,  "",  "",  "",
				"SelectAddress", 1);
	}

	/**
	 * 选择单位
	 */
	@ClickTrack
	public void clickHospital() {

		// Passes the ids from the last address pick, which are null if none has been made; the
		// result arrives as request code 2.
		ActivityNavigator.openSelectHospitalByRegion(WorkExperienceActivity.this,  cityId,  provinceId,  regionId,
				"SelectHospital", 2);
	}


	/**
	 * 选择科室
	 */
	@ClickTrack
	public void clickDepartment() {
		// The result arrives as request code 3 and fills departmentName.
		ActivityNavigator
				.openSelectEducationMajor(WorkExperienceActivity.this, 2, 3);
	}

	/**
	 * 选择职位
	 */
	@ClickTrack
	public void clickPosition() {
		Bundle bundle = new Bundle();
		// Passes the current title code; the pick returns as request code 4.
		bundle.putString("medicalTitle", medicalTitle);
		navigateToForResult(SelectJobTitleActivity.class, bundle, 4);
	}

	/**
	 * 选择开始时间
	 */
	@ClickTrack
	public void clickStartTime() {
		// The helper receives both date views and writes the picked value into them, which
		// triggers validation.
		DatePickerHelper.showStartTimePicker(WorkExperienceActivity.this, startTime, startTimeView, endTimeView, TimePickerView.Type.YEAR_MONTH);
	}

	/**
	 * 选择结束时间
	 */
	@ClickTrack
	public void clickEndTime() {
		// Passes the current endTime text, which may be the "至今" marker.
		DatePickerHelper.showEndTimePicker(WorkExperienceActivity.this, endTime, startTimeView, endTimeView, TimePickerView.Type.YEAR_MONTH);
	}

	/**
	 * 点击保存
	 */
	@ClickTrack
	public void clickSave() {
			// Reached only from the save button, which onTextChanged enables after all checks
			// pass.
			submitForm();
	}

}
