/*
 * Renders one section of a user's resume in a RecyclerView, where each row is a HashMap of string
 * fields. The section is one of eight, held in type. convert reads the fields for that section,
 * formats date fields with formatDate, and fills tv_line1 to tv_line4 and tv_time. It hides the
 * edit icon when the page tag is "resumeFragment". Tapping the edit icon calls openEditor, which
 * starts the matching edit activity for result. The row map goes under "map", personalinfotag is
 * 2, and the request codes run 11 to 18 in the same section order. updateData replaces the list
 * and the type together.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户简历ITEM适配器
 */
public class ResumeItemAdapter extends CommonAdapter<HashMap> {
	/**
	 * Used for color lookup and also cast to Activity in openEditor, so the adapter must be built
	 * with an Activity context.
	 */
	private Context          context;

	/** 条目类型: 工作经历, 教育背景, 继续教育, 获得荣誉, 研究课题, 社会任职, 学术专著, 发明专利 */
	private String           type;
	/** 页面标志, 为用户简历页(resumeFragment)时隐藏编辑按钮 */
	private String pageTag;

	/** 编辑页的Intent */
	private Intent intent;

	/**
	 * pageTag must not be null, because convert calls pageTag.equals on every bind.
	 */
	public ResumeItemAdapter(Context context, int layoutID,
							 List<HashMap> datas, String type, String pageTag) {
		super(context, layoutID, datas);
		this.context = context;
		this.type = type;
		this.pageTag = pageTag;
	}

	@Override
	public void convert(ViewHolder helper, final HashMap item, int position) {
		if(pageTag.equals("resumeFragment")){
			helper.setVisible(R.id.iv_edit, false);
		}

		// The listener captures the final item, so each row opens the editor with its own map.
		helper.setOnClickListener(R.id.iv_edit, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openEditor(item);
			}
		});
		
		// Example: "2015-03-01" is longer than 7 characters, so it is cut to "2015-03" and
		// converted from yyyy-MM to yyyy/MM, giving "2015/03". An empty value, null or the literal
		// "null" gives "".
		String startTime = formatDate((String) item.get("startTime"), 0, 7, "yyyy-MM", "yyyy/MM");
		String endTime = (String) item.get("endTime");

		// An upNow of "1" replaces the end date with 至今, so a row reads like "2015/03-至今". Any
		// other value formats endTime like startTime.
		if("1".equals((String) item.get("upNow"))){
			endTime = "至今";
		}else{
			endTime = formatDate(endTime, 0, 7, "yyyy-MM", "yyyy/MM");
		}
		// ThemeColors.getDefaultTextColor supplies a color resource id, which is resolved through
		// ContextCompat.
		helper.getView(R.id.iv_edit_resume_point).setBackgroundColor(ContextCompat.getColor(context,ThemeColors.getDefaultTextColor()));
		if("EDIT_WORKEXPERIENCE".equals(type)){ // 工作经历
			String unit = (String) item.get("unit"); //工作单位
			String address = (String) item.get("address"); // 城市
			String department = (String) item.get("department"); // 自定义科室标签
			String medicalTitle = MapUtil.formatTitle(((String) item.get("medicalTitle"))); // 医生职称
			helper.setText(R.id.tv_line1,
					MapUtil.join(unit, address, ""));
			helper.setText(R.id.tv_line2, department);
			helper.setVisible(R.id.tv_line2, true);
			helper.setText(R.id.tv_line3, medicalTitle);
			helper.setVisible(R.id.tv_line3, true);
			helper.setText(R.id.tv_time, startTime + "-" + endTime);
			
		}else if("EDIT_EDUCATIONBACKGROUND".equals(type)){ // 教育背景
			String city = (String) item.get("city"); // 学校所在城市
			String university = (String) item.get("university"); // 学校名称
			String major = (String) item.get("major"); // 专业
			String education = (String) item.get("education"); // 学历
			helper.setText(R.id.tv_line1, MapUtil.join(city, university, ""));
			helper.setText(R.id.tv_line2, (MapUtil.join(major, education, "")));
			helper.setVisible(R.id.tv_line2, true);
			helper.setText(R.id.tv_time, startTime + "-" + endTime);
			
		}else if("EDIT_CONTINUEDUCATION".equals(type)){  // 继续教育
			String organization = (String) item.get("organization"); // 组织机构
			String cmeDesc = (String) item.get("cmeDesc"); // 继续教育描述
			String certificate = (String) item.get("certificate"); // 证书
			helper.setText(R.id.tv_line1, organization);
			// tv_line2 is set and shown only when cmeDesc is valid, otherwise it is hidden.
			if(StringUtil.isValid(cmeDesc)){
				helper.setText(R.id.tv_line2, cmeDesc);
				helper.setVisible(R.id.tv_line2, true);
			}else{
				helper.setVisible(R.id.tv_line2, false);
			}
			// Like cmeDesc, the certificate line is shown only when the value is valid.
			if(StringUtil.isValid(certificate)){
				helper.setText(R.id.tv_line4, certificate);
				helper.setVisible(R.id.tv_line4, true);
			}else{
				helper.setVisible(R.id.tv_line4, false);
			}
			helper.setText(R.id.tv_time, startTime + "-" + endTime);
			
		}else if("EDIT_GETHONOR".equals(type)){ // 获得荣誉
			String awardYear = (String) item.get("awardYear"); // 荣誉年份
			String awardDepartment = (String) item.get("awardDepartment"); // 颁奖部门
			String honorName = (String) item.get("honorName"); // 荣誉名称
			helper.setText(R.id.tv_line1, honorName);
			helper.setText(R.id.tv_line2, awardDepartment);
			helper.setVisible(R.id.tv_line2, true);
			// awardYear is shown as stored and does not go through formatDate.
			helper.setText(R.id.tv_time, awardYear);
			
		}else if("EDIT_RESEARCHFUND".equals(type)){ // 研究课题
			String approvalTime = (String) item.get("approvalTime"); // 批准时间
			// Keeps only the first four characters, for example "2018-06-01" becomes "2018".
			// Values of four characters or fewer, and null, pass through unchanged.
			if(approvalTime != null && approvalTime.length() > 4){
				approvalTime = approvalTime.substring(0, 4);
			}
			String fundName = (String) item.get("fundName"); // 资金来源
			String fundCode = (String) item.get("fundCode"); // 资助编码
			helper.setText(R.id.tv_line1, fundName);
			helper.setText(R.id.tv_line2, fundCode);
			helper.setVisible(R.id.tv_line2, true);
			helper.setText(R.id.tv_time, approvalTime);
			
		}else if("EDIT_SOCICALPOSITION".equals(type)){ // 社会任职
			String organization = (String) item.get("organization"); // 组织机构
			String socialTitle = (String) item.get("socialTitle"); // 社会职务
			helper.setText(R.id.tv_line1, organization);
			helper.setText(R.id.tv_line2, socialTitle);
			helper.setVisible(R.id.tv_line2, true);
			helper.setText(R.id.tv_time, startTime + "-" + endTime);
		}
		else if("EDIT_ACADEMICMONOGRAPH".equals(type)){ // 学术专著
			String publicationTime = formatDate((String) item.get("publicationTime"), 0, 7, "yyyy-MM", "yyyy/MM"); // 出版时间
			String opusName = (String) item.get("opusName"); // 专著名称
			String authorType = (String) item.get("authorType"); // 位次(1-第一作者, 2-第一译者, 3-联合作者 , 4-联合译者)
			String publisher = (String) item.get("publisher"); // 出版社
			String information = (String) item.get("information"); // 信息
			// Codes 1 to 4 become their role labels. Any other valid code is shown as the raw
			// string.
			if(StringUtil.isValid(authorType)){
				if("1".equals(authorType)){ authorType = "第一作者"; }
				else if("2".equals(authorType)){ authorType = "第一译者"; }
				else if("3".equals(authorType)){ authorType = "联合作者"; }
				else if("4".equals(authorType)){ authorType = "联合译者"; }
			}
			helper.setText(R.id.tv_line1, opusName);
			helper.setText(R.id.tv_line2, authorType);
			helper.setVisible(R.id.tv_line2, true);
			helper.setText(R.id.tv_line3, publisher);
			helper.setVisible(R.id.tv_line3, true);
			// The information line is shown only when valid. It is hidden otherwise, so a recycled
			// row does not keep old text.
			if(StringUtil.isValid(information)){
				helper.setText(R.id.tv_line4, information);
				helper.setVisible(R.id.tv_line4, true);
			}else{
				helper.setVisible(R.id.tv_line4, false);
			}
			helper.setText(R.id.tv_time, publicationTime);
			
		}else if("EDIT_PATENTFORINVENTION".equals(type)){ // 发明专利
			String patentTime = formatDate((String) item.get("patentTime"), 0, 7, "yyyy-MM", "yyyy/MM"); // 授权时间
			String patentName = (String) item.get("patentName"); // 专利名称
			String patentCode = (String) item.get("patentCode"); // 专利编号
			String country = (String) item.get("country"); // 国家
			helper.setText(R.id.tv_line1, patentName);
			helper.setText(R.id.tv_line2, patentCode);
			helper.setVisible(R.id.tv_line2, true);
			// Unlike the other tv_line4 branches, country is set and shown without a validity
			// check.
			helper.setText(R.id.tv_line4, country);
			helper.setVisible(R.id.tv_line4, true);
			helper.setText(R.id.tv_time, patentTime);
		}

	}

	/**
	 * 日期格式化: 超长时截取[start, end)后从fromPattern转为toPattern, 转换失败时返回原值
	 */
	private String formatDate(String date, int start, int end,
							  String fromPattern, String toPattern) {
		// Input is cut to [start, end) only when it is longer than end. For example, "2020-1" has
		// 6 characters and is converted whole.
		String result;
		if (TextUtils.isEmpty(date) || "null".equals(date)) {
			result = "";
		} else {
			try {
				result = DateUtil.convertFormat((date.length() > end ? date.substring(start, end) : date), fromPattern, toPattern);
			} catch (Exception e) {
				// A failed conversion returns the original, untruncated input rather than an empty
				// string.
				result = date;
			}
		}
		return result;
	}
	
	/**
	 * 打开编辑页面
	 */
	private void openEditor(HashMap map){
		// 工作经历
		if("EDIT_WORKEXPERIENCE".equals(type)){
			// Each branch stores the intent in the shared field and uses its own request code,
			// from 11 to 18. The host activity's onActivityResult must use the same codes.
			intent = new Intent(context, WorkExperienceActivity.class);
			intent.putExtra("map", map);
			// Every editor receives personalinfotag 2 together with the row map.
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 11);
		}
		// 教育背景
		else if("EDIT_EDUCATIONBACKGROUND".equals(type)){
			intent = new Intent(context, EducationBackgroundActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 12);
		}
		// 继续教育
		else if("EDIT_CONTINUEDUCATION".equals(type)){
			intent = new Intent(context, ContinueEducationActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 13);
		}
		// 获得荣誉
		else if("EDIT_GETHONOR".equals(type)){
			intent = new Intent(context, GainHonorActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 14);
		}
		// 研究课题
		else if("EDIT_RESEARCHFUND".equals(type)){
			intent = new Intent(context, ResearchFundActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 15);
		}
		// 社会任职
		else if("EDIT_SOCICALPOSITION".equals(type)){
			intent = new Intent(context, SocietyOfficeActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 16);
		}
		// 学术专著
		else if("EDIT_ACADEMICMONOGRAPH".equals(type)){
			intent = new Intent(context, AcademicMonographActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 17);
		}
		// 发明专利
		else if("EDIT_PATENTFORINVENTION".equals(type)){
			intent = new Intent(context, PatentForInventionActivity.class);
			intent.putExtra("map", map);
			intent.putExtra("personalinfotag", 2);
			((Activity) context).startActivityForResult(intent, 18);
		}
	}

	/**
	 * 更新ListView数据
	 */
	public void updateData(List<HashMap> list, String type) {
		// The list and the type are both replaced before notifyDataSetChanged, so the redraw uses
		// the new rows under the matching section type.
		setDataList(list);
		this.type = type;
		notifyDataSetChanged();
	}

	/**
	 * 设置新的ListData
	 */
	public void setDataList(List<HashMap> dataList) {
		// A null list becomes an empty ArrayList, so mDatas is never null after this call.
		if (null == dataList) {
			this.mDatas = new ArrayList<HashMap>();
		} else {
			this.mDatas = dataList;
		}
	}

}
