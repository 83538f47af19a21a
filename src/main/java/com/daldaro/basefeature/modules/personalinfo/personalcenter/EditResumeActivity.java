/*
 * Shows and edits a user's resume. It loads the customer's base profile and eight lists of
 * background entries from PersonalInfoRepository, fills the screen, and opens separate editor
 * screens whose results come back through onActivityResult, keyed by request code. The base
 * profile lives in customerInfo and the background entries in eight List<HashMap> fields; each
 * list is paired with a lazily created ResumeItemAdapter and a RecyclerViewFinal, and
 * refreshAdapters pushes every current list into its adapter after any change. initViews must bind
 * the views and create the repository before loadData starts the two requests. The clinical start
 * year and the head image are saved from here directly, and on back press the static
 * ResumeCallback gets the new logo URL only if a head upload succeeded during this visit.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.FoldTextView;
import com.daldaro.basefeature.modules.authority.ResumeCallback;
import com.daldaro.basefeature.modules.entity.CustomerInfoEntity;
import com.daldaro.basefeature.modules.entity.DiseaseEntity;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository.CustomerAuthCallback;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository.LogoUploadCallback;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository.StringCallback;
import com.daldaro.basefeature.modules.personalinfo.PersonalInfoRepository.UpdateBaseInfoCallback;
import com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.GainHonorActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SurgeryNumActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.log.Logger;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;
import com.bigkoo.pickerview.TimePickerView;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑简历基础信息页面
 */

public class EditResumeActivity extends BaseActivity implements View.OnClickListener {

    // 存放文本框控件的数组
    private TextView[] addTextViews = new TextView[8];
    // 存放imageView控件的数组
    private ImageView[] addImageViews = new ImageView[8];

    // 背景资料列表控件
    private RecyclerViewFinal workExperienceRecycler; // 工作经历记录列表
    /**
     * Each recycler here is filled by its own adapter in refreshAdapters, and bindViews turns
     * nested scrolling off for every one of them.
     */
    private RecyclerViewFinal educationRecycler; // 教育背景列表
    private RecyclerViewFinal continueEducationRecycler; // 继续教育
    private RecyclerViewFinal honorRecycler; // 获得荣誉
    private RecyclerViewFinal fundRecycler; // 科研基金
    private RecyclerViewFinal socialRecycler; // 社会兼职
    private RecyclerViewFinal monographRecycler; // 学术著作
    private RecyclerViewFinal patentRecycler; // 发明专利

    // 传递给详细的分页数据
    private int resumePageIndex = 1;
    /**
     * Shared by loadCustomerInfo and loadExperienceList to build firstResult and maxResult.
     * Nothing in this class changes either value, so every request asks for the same first page.
     */
    private int resumePageSize = 100;

    // 文本框控件
    private TextView addressText;
    private TextView selectAddressText;
    private FoldTextView introText;
    private TextView foldText;
    private TextView illnessText;
    private TextView surgeryText;//手术名称
    private TextView surgeryEditText;//手术台数编辑

    private TextView surgeryHintText;//手术条目提示信息
    private TextView oneYearNumText;
    private TextView twoYearNumText;
    private TextView oneYearTitleText;
    private TextView twoYearTitleText;


    // 个人头像
    private ImageView headImage;

    // 折叠图标
    private ImageView foldIcon;
    // 临床开始/结束时间
    private TextView clinicalStartText;
    private TextView clinicalEndText;

    // 擅长疾病/手术编辑按钮
    private TextView goodDiseaseEditText;
    private TextView goodSurgeryEditText;
    // 布局控件
    private LinearLayout introLayout;
    private LinearLayout addressLayout;
    private LinearLayout clinicalStartLayout;
    private LinearLayout twoYearLayout;
    private LinearLayout oneYearLayout;

    // 新增几项的父控件
    private RelativeLayout foldLayout;
    private LinearLayout addWorkExperienceLayout;
    private LinearLayout addEducationLayout;
    private LinearLayout addEducationAgainLayout;
    private LinearLayout addGetHonorLayout;
    private LinearLayout addResearchFundLayout;
    private LinearLayout addSocialPositionLayout;
    private LinearLayout addAcademicMonographLayout;
    private LinearLayout addPatentLayout;

    // 所在地布局控件
    private RelativeLayout addressBaseLayout;
    /**
     * Both of these rows are hidden in the site 15 branch of bindViews and left as laid out for
     * the other sites.
     */
    private RelativeLayout goodDiseaseLayout;
    private RelativeLayout goodSurgeryLayout;

    // 临床开始时间
    private LinearLayout clinicalLayout;
    // 背景资料
    private LinearLayout socialPositionLayout; // 社会兼职
    private LinearLayout workExperienceLayout; // 工作经历
    private LinearLayout academicMonographLayout; //学术著作
    private LinearLayout patentLayout; // 发明专利

    /**
     * Made visible only in the site 19 branch of bindViews; no other code here changes its
     * visibility.
     */
    private RelativeLayout surgeryNumLayout;


    /**
     * Working copy of the clinical start text. fillViews fills it from customerInfo, and
     * clickClinicalStarttime then reuses it as the picker's initial value after cutting it to at
     * most seven characters.
     */
    private String clinicalYear; // 开始时间
    /**
     * Starts as an empty bean, so code that reads it before the first load does not see null. A
     * successful loadCustomerInfo replaces it wholesale, and onActivityResult patches single
     * fields from editor results.
     */
    private CustomerInfoEntity.DataListBean customerInfo = new CustomerInfoEntity.DataListBean(); // 个人基本信息

    /**
     * Created in initViews. loadCustomerInfo, uploadHeadImage, saveClinicalYear and
     * loadExperienceList all go through it, so they need initViews to have run first.
     */
    private PersonalInfoRepository personalInfoService;

    // 一个intent
    private Intent intent;

    /**
     * Set only after a successful head upload. onBackPressed uses it to choose between passing the
     * new logo URL or null to the callback.
     */
    private boolean logoChanged;
    /**
     * Static, so every instance of this activity shares it and it stays set after the activity
     * finishes. setResumeCallback refuses null, and onBackPressed reads it through
     * getResumeCallback.
     */
    private static ResumeCallback resumeCallback;

    // 各条目列表的通用adapter
    private ResumeItemAdapter workExperienceAdapter;
    /**
     * Each adapter stays null until the first refreshAdapters call creates it and attaches it to
     * its recycler; later calls only hand it new data.
     */
    private ResumeItemAdapter educationAdapter;
    private ResumeItemAdapter continueEducationAdapter;
    private ResumeItemAdapter honorAdapter;
    private ResumeItemAdapter fundAdapter;
    private ResumeItemAdapter socialAdapter;
    private ResumeItemAdapter monographAdapter;
    private ResumeItemAdapter patentAdapter;

    // 详细的list列表文件
    List<HashMap> workExperienceList = new ArrayList<>(); // 工作经历记录列表
    /**
     * These lists hold raw HashMap rows. loadExperienceList may swap a field for the server's
     * list, while applyListResult edits the field's current list in place, so code holding an
     * older reference would miss a swap.
     */
    List<HashMap> educationList = new ArrayList<>(); // 教育背景列表
    List<HashMap> continueEducationList = new ArrayList<>(); // 继续教育
    List<HashMap> honorList = new ArrayList<>(); // 获得荣誉
    List<HashMap> fundList = new ArrayList<>(); // 科研基金
    List<HashMap> socialList = new ArrayList<>(); // 社会兼职
    List<HashMap> monographList = new ArrayList<>(); // 学术著作
    List<HashMap> patentList = new ArrayList<>(); // 发明专利

    // 擅长疾病
    public ArrayList<DiseaseEntity.DataListBean> illnessList = new ArrayList<>();

    /**
     * Looks up every view, sets listeners on the clickable ones and applies the site-specific
     * layout. It must run before any other method here touches a view field, because findViewById
     * results are stored only here.
     */
    public void bindViews() {
        headImage = (ImageView) findViewById(R.id.iv_head);
        clinicalStartText = (TextView) findViewById(R.id.tv_clinical_starttime);
        clinicalStartLayout = (LinearLayout) findViewById(R.id.ll_clinical_starttime);
        clinicalEndText = (TextView) findViewById(R.id.tv_clinical_endtime);
        selectAddressText = (TextView) findViewById(R.id.tv_select_address_content);

        // 绑定一下rvf
        workExperienceRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_work_experience);
        educationRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_education);
        continueEducationRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_education_again);
        honorRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_get_honor);
        fundRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_research_fund);
        monographRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_academic_monograph);
        patentRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_patent_for_invention);
        socialRecycler = (RecyclerViewFinal) findViewById(R.id.rvf_social_position);

        workExperienceRecycler.setNestedScrollingEnabled(false);
        educationRecycler.setNestedScrollingEnabled(false);
        continueEducationRecycler.setNestedScrollingEnabled(false);
        honorRecycler.setNestedScrollingEnabled(false);
        fundRecycler.setNestedScrollingEnabled(false);
        monographRecycler.setNestedScrollingEnabled(false);
        patentRecycler.setNestedScrollingEnabled(false);
        socialRecycler.setNestedScrollingEnabled(false);

        addressText = (TextView) findViewById(R.id.tv_address_content);
        introText = (FoldTextView) findViewById(R.id.ftv_personal_introduction);

        introLayout = (LinearLayout) findViewById(R.id.ll_personal_introduction);
        addressLayout = (LinearLayout) findViewById(R.id.ll_address);

        // 找到折叠控件
        foldText = (TextView) findViewById(R.id.tv_fold);
        foldIcon = (ImageView) findViewById(R.id.iv_fold);
        foldLayout = (RelativeLayout) findViewById(R.id.rl_fold);

        // 下面的条目
        addWorkExperienceLayout = (LinearLayout) findViewById(R.id.ll_add_work_experience);
        addEducationLayout = (LinearLayout) findViewById(R.id.ll_add_education);
        addEducationAgainLayout = (LinearLayout) findViewById(R.id.ll_add_education_again);
        addGetHonorLayout = (LinearLayout) findViewById(R.id.ll_add_get_honor);
        addResearchFundLayout = (LinearLayout) findViewById(R.id.ll_add_research_fund);
        addSocialPositionLayout = (LinearLayout) findViewById(R.id.ll_add_social_position);
        addAcademicMonographLayout = (LinearLayout) findViewById(R.id.ll_add_academic_monograph);
        addPatentLayout = (LinearLayout) findViewById(R.id.ll_add_patent_for_invention);

        addressBaseLayout = (RelativeLayout) findViewById(R.id.rl_address_base);
        goodDiseaseLayout = (RelativeLayout) findViewById(R.id.rl_good_disease);
        goodSurgeryLayout = (RelativeLayout) findViewById(R.id.ll_good_surgery);
        clinicalLayout = (LinearLayout) findViewById(R.id.ll_clinical);
        socialPositionLayout = (LinearLayout) findViewById(R.id.ll_social_position); // 社会兼职
        workExperienceLayout = (LinearLayout) findViewById(R.id.ll_work_experience); // 工作经历
        academicMonographLayout = (LinearLayout) findViewById(R.id.ll_academic_monograph); //学术著作
        patentLayout = (LinearLayout) findViewById(R.id.ll_patent_for_invention); // 发明专利
        surgeryNumLayout = (RelativeLayout) findViewById(R.id.ll_surgery_num);
        oneYearNumText = (TextView) findViewById(R.id.et_one_year_num);
        twoYearNumText = (TextView) findViewById(R.id.et_two_year_num);
        oneYearTitleText = (TextView) findViewById(R.id.tv_one_year_title);
        twoYearTitleText = (TextView) findViewById(R.id.tv_two_year_title);
        // 设置时间
        oneYearTitleText.setText(AuthorshipIndexUtil.parseInt(DateUtil.formatNow("yyyy"),0) - 1 + "年");
        twoYearTitleText.setText(AuthorshipIndexUtil.parseInt(DateUtil.formatNow("yyyy"),0) - 2 + "年");

        // 文本框控件
        addTextViews[0] = (TextView) findViewById(R.id.tv_add_work_experience);
        addImageViews[0] = (ImageView) findViewById(R.id.iv_add_work_experience);

        addTextViews[1] = (TextView) findViewById(R.id.tv_add_education);
        addImageViews[1] = (ImageView) findViewById(R.id.iv_add_education);

        addTextViews[2] = (TextView) findViewById(R.id.tv_add_educatio_again);
        addImageViews[2] = (ImageView) findViewById(R.id.iv_add_educatio_again);

        addTextViews[3] = (TextView) findViewById(R.id.tv_add_get_honor);
        addImageViews[3] = (ImageView) findViewById(R.id.iv_add_get_honor);

        addTextViews[4] = (TextView) findViewById(R.id.tv_add_research_fund);
        addImageViews[4] = (ImageView) findViewById(R.id.iv_add_research_fund);

        addTextViews[5] = (TextView) findViewById(R.id.tv_add_academic_monograph);
        addImageViews[5] = (ImageView) findViewById(R.id.iv_add_academic_monograph);

        addTextViews[6] = (TextView) findViewById(R.id.tv_add_social_position);
        addImageViews[6] = (ImageView) findViewById(R.id.iv_add_social_position);

        addTextViews[7] = (TextView) findViewById(R.id.tv_add_patent_for_invention);
        addImageViews[7] = (ImageView) findViewById(R.id.iv_add_patent_for_invention);

        goodDiseaseEditText = (TextView) findViewById(R.id.tv_good_disease_edit);
        goodSurgeryEditText = (TextView) findViewById(R.id.tv_good_surgery_edit);
        illnessText = (TextView) findViewById(R.id.tv_good_disease_content);
        surgeryText = (TextView) findViewById(R.id.tv_good_surgery_content);
        surgeryEditText = (TextView) findViewById(R.id.tv_surgery_edit);//手术台数编辑
        surgeryHintText = (TextView) findViewById(R.id.tv_surgery_num_hint);//手术提示语
        oneYearLayout = (LinearLayout) findViewById(R.id.ll_one_year);
        twoYearLayout = (LinearLayout) findViewById(R.id.ll_two_year);

        // Only the views registered here dispatch through onClick, and each id has a matching
        // branch there; a new clickable view needs both a listener here and a branch there.
        addWorkExperienceLayout.setOnClickListener(this);
        addEducationLayout.setOnClickListener(this);
        addGetHonorLayout.setOnClickListener(this);
        addResearchFundLayout.setOnClickListener(this);
        addAcademicMonographLayout.setOnClickListener(this);
        addPatentLayout.setOnClickListener(this);
        addEducationAgainLayout.setOnClickListener(this);
        addSocialPositionLayout.setOnClickListener(this);

        addressText.setOnClickListener(this);
        headImage.setOnClickListener(this);
        clinicalStartText.setOnClickListener(this);
        selectAddressText.setOnClickListener(this);
        goodDiseaseEditText.setOnClickListener(this);
        goodSurgeryEditText.setOnClickListener(this);
        introText.setOnClickListener(this);
        foldLayout.setOnClickListener(this);
        surgeryEditText.setOnClickListener(this);

        // SiteUtil picks one of these branches. The branch both toggles section visibility and
        // returns the drawable used for every add icon. Site 15 shows the location row and hides
        // the disease and surgery rows; site 19 shows the surgery count row, hides several
        // background sections and sets its own hints. Sites 6 and 9 only choose an icon.
        int resId = SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite19() {
                surgeryNumLayout.setVisibility(View.VISIBLE);
                addressBaseLayout.setVisibility(View.GONE);
                socialPositionLayout.setVisibility(View.GONE);
                workExperienceLayout.setVisibility(View.GONE);
                academicMonographLayout.setVisibility(View.GONE);
                patentLayout.setVisibility(View.GONE);
                introLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.GONE);
                illnessText.setHint(getResources().getString(R.string.add_good_disease_hint_base_feature_tocure));
                surgeryText.setHint(getResources().getString(R.string.add_good_surgery_hint_base_feature_tocure));
                return R.drawable.comm_add_tocure;
            }

            @Override
            public Integer forSite15() {
                addressBaseLayout.setVisibility(View.VISIBLE);
                goodSurgeryLayout.setVisibility(View.GONE);
                goodDiseaseLayout.setVisibility(View.GONE);
                return R.drawable.add_attetion;
            }

            @Override
            public Integer forSite6() {
                return R.drawable.add_attetion;
            }

            @Override
            public Integer forSite9() {
                return R.drawable.comm_add_ralrador;
            }
        });
        // The loop dereferences every slot, so this relies on bindViews having filled all eight
        // image views above.
        for (ImageView imageViewItem : addImageViews) {
            imageViewItem.setImageDrawable(ContextCompat.getDrawable(this, resId));
        }
        // 背景资料文字颜色
        for (TextView textViewItem : addTextViews) {
            // Site fifteen gets a fixed colour resource; every other site takes the theme's
            // default text colour.
            if (SiteUtil.isSiteFifteen()) {
                textViewItem.setTextColor(ContextCompat.getColor(this, R.color.color_allinmd_text));
            } else {
                textViewItem.setTextColor(ContextCompat.getColor(this, ThemeColors.getDefaultTextColor()));
            }
        }
    }

    // 设置资料
    public void fillViews() {
        // Draws the surgery counts and the summary first, then converts the profile's diseases for
        // the picker. Entries are appended to illnessList without clearing it, so each call adds
        // the profile's diseases again.
        refreshSurgeryNum();
        refreshSummary();
        if (customerInfo.getIllnessList() != null && customerInfo.getIllnessList().size() > 0) {
            for (CustomerInfoEntity.DataListBean.IllBean illBean : customerInfo.getIllnessList()) {
                // Only the id and name are copied into the bean that the disease picker later
                // receives through illnessList.
                DiseaseEntity.DataListBean mIllBean = new DiseaseEntity.DataListBean();
                mIllBean.setIllnessId(illBean.getIllnessId());
                mIllBean.setIllnessName(illBean.getIllnessName());
                illnessList.add(mIllBean);
            }
        }
        // 开始时间
        setTextIfValid(clinicalStartText, customerInfo.getClinicalYear());
        clinicalYear = customerInfo.getClinicalYear();

        // 擅长疾病
        setTextIfValid(illnessText, customerInfo.getIllnessNameList());

        // 擅长手术
        if (StringUtil.isValid(customerInfo.getOperationNameList())) {
            // Comma-separated names are shown with the 、 separator, so "A,B" becomes "A、B".
            setTextIfValid(surgeryText, customerInfo.getOperationNameList().replace(",", "、"));
        }

        // 详细地址
        setTextIfValid(addressText, customerInfo.getAddressFull());

        // 择业地点
        setTextIfValid(selectAddressText, customerInfo.getBaseName());

        ImageLoader.getInstance().displayImage(this, customerInfo.getLogoUrl(), R.drawable.upload_portrait, headImage);
    }

    // 加载到简介
    public void refreshSummary() {
        // Does nothing when the summary is not valid, leaving the view and summaryState as they
        // were. Otherwise MapUtil.getLineInfo is given introText and the summary. A lastPercent
        // above 4 selects the folded state "0"; anything else selects "-1", which hides the fold
        // control. A null result also leaves everything unchanged.
        if (StringUtil.isValid(customerInfo.getSummary())) {
            Map param = MapUtil.getLineInfo(introText, customerInfo.getSummary(), "", AFTER, BEFORE, 4);
            if (param != null) {
                Float lastPercent = (Float) param.get("lastPercent");
                if (lastPercent > 4) {
                    summaryState = "0";
                    updateSummaryDisplay(summaryState, customerInfo.getSummary());
                } else {
                    summaryState = "-1";
                    updateSummaryDisplay(summaryState, customerInfo.getSummary());
                }
            }
        }
    }


    //设置手术台数相关展示逻辑
    public void refreshSurgeryNum() {
        //设置两年手术台数相关,只要一个字段不为-1就展示对应的布局
        if (customerInfo.getYesteryearOperationNum() != -1) {
            // -1 marks a count as unset; any other value shows its row and hides the hint. The
            // method only ever shows views, so a count later reset to -1 leaves its row and text
            // as they were.
            setTextIfValid(oneYearNumText, customerInfo.getYesteryearOperationNum() + "");
            surgeryHintText.setVisibility(View.GONE);
            oneYearLayout.setVisibility(View.VISIBLE);
        }
        if (customerInfo.getPrecedingYearOperationNum() != -1) {
            setTextIfValid(twoYearNumText, customerInfo.getPrecedingYearOperationNum() + "");
            surgeryHintText.setVisibility(View.GONE);
            twoYearLayout.setVisibility(View.VISIBLE);
        }
    }

    // 加载用户信息
    private void loadCustomerInfo(final boolean showIndicator) {
        // With showIndicator true, this is the first load: it shows the dialog and redraws the
        // page on success. With false, a success only replaces customerInfo and refreshes no view;
        // case 8 of onActivityResult uses this after setting the surgery text itself.
        Map<String, Object> param = RequestParams.buildCommonParams();
        param.put("customerId", new AbstractUserControl().getUserId());
        // With resumePageIndex at 1 and resumePageSize at 100, firstResult is (1 - 1) * 100 = 0.
        // The request covers the first 100 rows.
        param.put("firstResult", (resumePageIndex - 1) * resumePageSize);
        param.put("maxResult", resumePageSize);
        param.put("languageFlag", "0");

        personalInfoService.loadCustomerAuth(param, new CustomerAuthCallback() {
            @Override
            public void onComplete() {
                // The repository's onComplete hook is where the dialog is shown. Success and
                // failure both dismiss it, but each step happens only when showIndicator is set.
                if (showIndicator) {
                    showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(CustomerInfoEntity.DataListBean customerInfoBean) {
                customerInfo = customerInfoBean;
                if (showIndicator) {
                    // fillViews is reached only on the indicator path, so a silent reload never
                    // appends to illnessList.
                    fillViews();
                    dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(int code) {
                if (showIndicator) {
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Invalid values are skipped rather than cleared, so the view keeps whatever it showed before.
     */
    public void setTextIfValid(TextView textView, String value) {
        if (StringUtil.isValid(value)) {
            textView.setText(value);
        }
    }

    /**
     * The loading dialog is shown from onComplete and closed on success or failure. Only success
     * sets logoChanged and stores the returned URL in customerInfo, which onBackPressed later
     * reports.
     */
    public void uploadHeadImage(ImageMedia image) {
        personalInfoService.uploadLogo(this, image, new LogoUploadCallback() {
            @Override
            public void onSuccess(String logoUrl) {
                dismissLoadingDialog();
                logoChanged = true;
                customerInfo.setLogoUrl(logoUrl);
                ImageLoader.getInstance().displayImage(EditResumeActivity.this, logoUrl, headImage);
            }

            @Override
            public void onFailure(int code) {
                ToastUtil.show("上传失败");
                dismissLoadingDialog();
            }

            @Override
            public void onComplete() {
                showLoadingDialog();
            }
        });
    }

    /**
     * Each add method opens its editor with personalinfotag 1 and a request code from 11 to 18.
     * onActivityResult routes that same code to the matching list and adapter, so a code and its
     * list must change together; this one, 17, belongs to the monographs.
     */
    @ClickTrack
    public void clickAddAcademicMonogragh() {
        intent = new Intent(this, AcademicMonographActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 17);
    }

    /**
     * Request code 12 comes back to educationList in onActivityResult.
     */
    @ClickTrack
    public void clickAddEducation() {
        intent = new Intent(this, EducationBackgroundActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 12);
    }
    @ClickTrack
    public void clickAddEducationAgain() {
        intent = new Intent(this, ContinueEducationActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 13);
    }

    @ClickTrack
    public void clickAddGetHonor() {
        intent = new Intent(this, GainHonorActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 14);
    }

    @ClickTrack
    public void clickAddPatentForInvention() {
        intent = new Intent(this, PatentForInventionActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 18);
    }

    @ClickTrack
    public void clickAddResearchFund() {
        intent = new Intent(this, ResearchFundActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 15);
    }

    @ClickTrack
    public void clickAddSocialPosition() {
        intent = new Intent(this, SocietyOfficeActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 16);
    }

    @ClickTrack
    public void clickAddWorkExperience() {
        intent = new Intent(this, WorkExperienceActivity.class);
        intent.putExtra("personalinfotag", 1);
        startActivityForResult(intent, 11);
    }

    /**
     * The current label is reused as the picker's start value. A YYYY-MM-DD label is cut to
     * YYYY-MM, and an empty label falls back to the default written below. Both clinical text
     * views are handed to DatePickerHelper, and its listener saves only when the clicked view
     * carries a tag.
     */
    @ClickTrack
    public void clickClinicalStarttime() {
        clinicalYear = clinicalStartText.getText().toString();
        if (MapUtil.isNotEmpty(clinicalYear)) {
            if (clinicalYear.length() > 7) {
                clinicalYear = clinicalYear.substring(0, 7);
            }
        }
        if (MapUtil.isEmpty(clinicalYear)) {
            clinicalYear = "2010-10";
        }
        DatePickerHelper.showTimePicker(this, clinicalYear, clinicalStartText, clinicalEndText, TimePickerView.Type.YEAR_MONTH, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null && view.getTag() != null) {
                    saveClinicalYear(view.getTag().toString());
                }
            }
        });
    }

    /**
     * 保存临床年限
     *
     * @param year 年
     */
    private void saveClinicalYear(final String year) {
        // The tag value gets -01 appended before upload, so a YYYY-MM tag is sent as YYYY-MM-01.
        // On success the label shows the value without that suffix and clinicalStartLayout is
        // disabled.
        Map param = RequestParams.buildCommonParams();
        param.put("customerId", new AbstractUserControl().getUserId());
        param.put("clinicalYear", year + "-01");

        personalInfoService.updateBaseInfo(param, new UpdateBaseInfoCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingDialog();
                clinicalStartLayout.setEnabled(false);
                clinicalStartText.setText(year);
                ToastUtil.show("保存成功");
            }

            @Override
            public void onFailure(int code) {
                dismissLoadingDialog();
                ToastUtil.show("保存信息失败");
            }

            @Override
            public void onComplete() {
                showLoadingDialog();
            }
        });
    }

    /**
     * Request code 5 returns the edited text under content. onActivityResult stores it as the
     * summary and re-measures it through refreshSummary.
     */
    @ClickTrack
    public void clickIntroduction() {
        // 编辑页面的返回值
        ActivityNavigator.openEditPersonalIntroduce(this, "personal_introduction", customerInfo.getSummary(), null, 5);
    }

    /**
     * Request code 6. The address id is passed along with the text, and only the returned text is
     * written back in onActivityResult.
     */
    public void clickAddress() {
        //详细地址编辑
        ActivityNavigator.openEditPersonalIntroduce(this, "address", customerInfo.getAddressFull(), customerInfo.getAddressId(), 6);
    }

    /**
     * Request code 1 returns an ImageMedia under photoPath, which onActivityResult hands to
     * uploadHeadImage.
     */
    @ClickTrack
    public void clickHead() {
        ActivityNavigator.openPersonalHead(this, customerInfo.getLogoUrl(), 1);
    }

    /**
     * Set on introText only in the folded state. States "1" and "-1" clear it, and the default
     * branch leaves it as it was.
     */
    private static final String ELLIPSIS = "...";

    private static final String BEFORE = "";

    private static final String AFTER = "";
    /**
     * Holds "0" (folded), "1" (expanded) or "-1" (no fold needed) once refreshSummary has run. It
     * starts empty, and clickFold acts only on "0" and "1".
     */
    private String summaryState = "";

    /**
     *
     * @param summaryType:
     *                0 折叠（显示展开按钮）
     *                1 展开（显示收起按钮）
     *                -1 不需要折叠，隐藏折叠按钮
     * @param summaryText
     */
    private void updateSummaryDisplay(final String summaryType, String summaryText) {
        // Each state appends its own suffix string to the summary and sets the fold row's
        // visibility, label and arrow. The default branch, reached for any other state, appends a
        // different suffix and hides the row without touching the ellipsis. INVISIBLE rather than
        // GONE keeps the fold row's space in the layout.
        String contentText = summaryText;
        switch (summaryType) {
            case "0": // 折叠
                contentText = contentText + "§3.9§ §";
                introText.setELLIPSIS(ELLIPSIS);
                foldLayout.setVisibility(View.VISIBLE);
                foldText.setText(getString(R.string.expend_base_feature));
                foldIcon.setImageResource(R.drawable.arrow_down);
                break;
            case "1": // 展开
                contentText = contentText + "<font color=#00ffffff>aaaa</font>§1000§ §";
                introText.setELLIPSIS("");
                foldLayout.setVisibility(View.VISIBLE);
                foldText.setText(getString(R.string.packup_base_feature));
                foldIcon.setImageResource(R.drawable.arrow_up);
                break;
            case "-1": // 不折叠|全文
                contentText = contentText + "§1000§ §";
                introText.setELLIPSIS("");
                foldLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                contentText = contentText + "§-1§§";
                foldLayout.setVisibility(View.INVISIBLE);
                break;
        }
        // BEFORE and AFTER are applied on every call, and the text is set last, after every
        // setting made above.
        introText.setBEFORE(BEFORE);
        introText.setAFTER(AFTER);
        introText.setText(contentText);
        introText.setVisibility(View.VISIBLE);
    }

    @ClickTrack
    public void clickFold() {
        // Switches between the two fold states. For "-1" or the initial empty state nothing
        // happens. The display is redrawn with the new state before summaryState is updated.
        switch (summaryState) {
            case "0": // 折叠 -> 展开
                updateSummaryDisplay("1", customerInfo.getSummary());
                summaryState = "1";
                break;
            case "1": // 展开 -> 折叠
                updateSummaryDisplay("0", customerInfo.getSummary());
                summaryState = "0";
                break;
        }
    }

    /**
     * illnessList goes out as the current selection; request code 10 returns the list that
     * replaces it.
     */
    @ClickTrack
    public void clickSelectIll() {
        ActivityNavigator.openGoodAtDisease(EditResumeActivity.this, illnessList, 10);
    }

    /**
     * 编辑页面返回时的回调
     */
    public static void setResumeCallback(ResumeCallback resumeCallback) {
        // Rejects null through Preconditions.checkNotNull. There is no way to clear the field, so
        // a callback stays in place until another one overwrites it.
        EditResumeActivity.resumeCallback = Preconditions.checkNotNull(resumeCallback, "sEditResumeCallback == null");
    }

    public static ResumeCallback getResumeCallback() {
        return resumeCallback;
    }

    /**
     * Applies one editor result to sourceList according to its state extra. delete removes the
     * first entry equal to map. update removes that entry and appends newMap at the end, so an
     * edited row moves to the bottom. create appends newMap, except for continuing education,
     * where it goes to the front. Removal relies on HashMap equality, so a map whose contents
     * differ from every entry removes nothing. An unknown or missing state changes nothing, but
     * all adapters are still refreshed.
     */
    private void applyListResult(Intent intent, List<HashMap> sourceList, ResumeItemAdapter adapter, String type) {
        String state = intent.getStringExtra("state");
        HashMap dataMap = (HashMap) intent.getSerializableExtra("map");
        HashMap newDataMap = (HashMap) intent.getSerializableExtra("newMap");
        if ("delete".equals(state)) {
            sourceList.remove(dataMap);
        } else if ("update".equals(state)) {
            sourceList.remove(dataMap);
            sourceList.add(newDataMap);
        } else if ("create".equals(state)) {
            if ("EDIT_CONTINUEDUCATION".equals(type)) {
                sourceList.add(0, newDataMap);
            } else {
                sourceList.add(newDataMap);
            }
        }
        refreshAdapters();
    }

    // 加载条目列表
    private void loadExperienceList() {
        // Asks for the same page as loadCustomerInfo, since both use resumePageIndex and
        // resumePageSize.
        Map<String, Object> param = RequestParams.buildCommonParams();
        param.put("customerId", new AbstractUserControl().getUserId());
        param.put("firstResult", (resumePageIndex - 1) * resumePageSize);
        param.put("maxResult", resumePageSize);
        param.put("languageFlag", "0");

        personalInfoService.loadPatentMap(param, new StringCallback() {
            @Override
            public void onComplete() {
                // Here onComplete dismisses the dialog, whereas loadCustomerInfo shows it there;
                // success and failure dismiss it as well.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String object) {
                Logger.debug("EditResumeActivity", "getWorkExperience:" + object);
                BaseResponseObject baseResponseObject = RequestParams.parseResponse(object);
                // Only a positive status touches the lists. Each key replaces its field only when
                // present, so a missing key keeps the current list, which is empty at first.
                // occupationList feeds work experience and opusList feeds the monographs.
                if (baseResponseObject.getResponseStatus()) {
                    HashMap map = ((HashMap) baseResponseObject.getResponseData().get("data_list"));
                    if (map.get("occupationList") != null) {
                        workExperienceList = (List) map.get("occupationList");
                    }
                    if (map.get("educationList") != null) {
                        educationList = (List) map.get("educationList");
                    }
                    if (map.get("continuingEducationList") != null) {
                        continueEducationList = (List) map.get("continuingEducationList");
                    }
                    if (map.get("honorList") != null) {
                        honorList = (List) map.get("honorList");
                    }
                    if (map.get("fundList") != null) {
                        fundList = (List) map.get("fundList");
                    }
                    if (map.get("socialList") != null) {
                        socialList = (List) map.get("socialList");
                    }
                    if (map.get("opusList") != null) {
                        monographList = (List) map.get("opusList");
                    }
                    if (map.get("patentList") != null) {
                        patentList = (List) map.get("patentList");
                    }
                    // Runs once after all swaps; unless applyListResult ran earlier, the first
                    // successful load is what creates the adapters.
                    refreshAdapters();
                }
                dismissLoadingDialog();
            }

            @Override
            public void onFailure() {
                dismissLoadingDialog();
            }
        });
    }

    // 刷新每个条目列表
    private void refreshAdapters() {
        // Each block creates its adapter and wires its recycler once, using the list field's
        // current value and an EDIT_ type string that matches the one onActivityResult passes.
        // Later calls hand the field's current list to updateData, so lists swapped by
        // loadExperienceList reach the screen.
        if (workExperienceAdapter == null) {
            workExperienceAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, workExperienceList,
                    "EDIT_WORKEXPERIENCE", "editResumeActivity");
            setupRecycler(workExperienceRecycler, workExperienceAdapter);
        } else {
            workExperienceAdapter.updateData(workExperienceList, "EDIT_WORKEXPERIENCE");
        }

        if (educationAdapter == null) {
            educationAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, educationList,
                    "EDIT_EDUCATIONBACKGROUND", "editResumeActivity");
            setupRecycler(educationRecycler, educationAdapter);
        } else {
            educationAdapter.updateData(educationList, "EDIT_EDUCATIONBACKGROUND");
        }

        if (continueEducationAdapter == null) {
            continueEducationAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, continueEducationList,
                    "EDIT_CONTINUEDUCATION", "editResumeActivity");
            setupRecycler(continueEducationRecycler, continueEducationAdapter);
        } else {
            continueEducationAdapter.updateData(continueEducationList, "EDIT_CONTINUEDUCATION");
        }

        if (honorAdapter == null) {
            honorAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, honorList,
                    "EDIT_GETHONOR", "editResumeActivity");
            setupRecycler(honorRecycler, honorAdapter);
        } else {
            honorAdapter.updateData(honorList, "EDIT_GETHONOR");
        }

        if (fundAdapter == null) {
            fundAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, fundList,
                    "EDIT_RESEARCHFUND", "editResumeActivity");
            setupRecycler(fundRecycler, fundAdapter);
        } else {
            fundAdapter.updateData(fundList, "EDIT_RESEARCHFUND");
        }

        if (socialAdapter == null) {
            socialAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, socialList,
                    "EDIT_SOCICALPOSITION", "editResumeActivity");
            setupRecycler(socialRecycler, socialAdapter);
        } else {
            socialAdapter.updateData(socialList, "EDIT_SOCICALPOSITION");
        }


        if (monographAdapter == null) {
            monographAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, monographList,
                    "EDIT_ACADEMICMONOGRAPH", "editResumeActivity");
            setupRecycler(monographRecycler, monographAdapter);
        } else {
            monographAdapter.updateData(monographList, "EDIT_ACADEMICMONOGRAPH");
        }

        if (patentAdapter == null) {
            patentAdapter = new ResumeItemAdapter(this, R.layout.item_personal_info_list_base, patentList,
                    "EDIT_PATENTFORINVENTION", "editResumeActivity");
            setupRecycler(patentRecycler, patentAdapter);
        } else {
            patentAdapter.updateData(patentList, "EDIT_PATENTFORINVENTION");
        }

    }

    // 设置列表
    private void setupRecycler(RecyclerViewFinal rec, ResumeItemAdapter adapter) {
        // refreshAdapters calls this only when an adapter is first made, so each recycler gets one
        // layout manager and one divider decoration.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rec.setLayoutManager(layoutManager);
        rec.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        rec.setAdapter(adapter);
    }


    /**
     * Every id that bindViews looks up must exist in this layout.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_resume;
    }

    /**
     * bindViews comes first so the view fields exist, then the repository that the later loads and
     * saves need.
     */
    @Override
    protected void initViews() {
        bindViews();
        personalInfoService = new PersonalInfoRepository();
        updateTitle(R.string.resume_title_base_feature);
    }

    /**
     * Nothing here orders the two requests, and each callback touches only its own part of the
     * page. Only loadCustomerInfo shows a dialog; loadExperienceList only dismisses one.
     */
    @Override
    protected void loadData() {
        loadCustomerInfo(true);
        // 获取背景资料
        loadExperienceList();
    }

    /**
     * Handles only RESULT_OK with a non-null intent; a cancelled editor leaves everything as it
     * was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 1:
                    ImageMedia image = (ImageMedia) data.getParcelableExtra("photoPath");
                    uploadHeadImage(image);
                    break;
                case 4:
                    // Counts come back as strings and parse with a -1 fallback, so a blank or
                    // non-numeric value becomes unset and refreshSurgeryNum leaves that row alone.
                    customerInfo.setYesteryearOperationNum(AuthorshipIndexUtil.parseInt(data.getStringExtra("ONE_NUM"), -1));
                    customerInfo.setPrecedingYearOperationNum(AuthorshipIndexUtil.parseInt(data.getStringExtra("TWO_NUM"), -1));
                    refreshSurgeryNum();
                    break;
                case 5:
                    String contentText = data.getStringExtra("content");
                    customerInfo.setSummary(contentText);
                    refreshSummary();
                    break;
                case 6:
                    // The address text is read from the extras Bundle; the address id in
                    // customerInfo is not updated here.
                    Bundle bundlecontent = data.getExtras();
                    customerInfo.setAddressFull(bundlecontent.getString("content"));
                    addressText.setText(customerInfo.getAddressFull());
                    break;
                case 7:
                    Bundle baseExtras = data.getExtras();
                    customerInfo.setBaseName(baseExtras.getString("baseName"));
                    // baseId falls back to -1 when it is missing or not numeric.
                    customerInfo.setBaseId(AuthorshipIndexUtil.parseInt(baseExtras.getString("baseId"), -1));
                    selectAddressText.setText(customerInfo.getBaseName());
                    break;
                case 8: // 我擅长的手术
                    String content = data.getStringExtra("CONTENT");
                    if (MapUtil.isNotEmpty(content)) {
                        setTextIfValid(surgeryText, content.replace(",", "、"));
                    }
                    // The surgery label is set locally first. A silent reload then refreshes
                    // customerInfo, including the surgery list the picker gets next time, without
                    // redrawing the page.
                    loadCustomerInfo(false);
                    break;
                case 10://擅长疾病
                    String illNames = data.getStringExtra("illNames");
                    String illIds = data.getStringExtra("illIds");
                    // The returned list replaces illnessList outright, so the next time the picker
                    // opens it starts from this selection.
                    illnessList = data.getParcelableArrayListExtra("illList");
                    illnessText.setText(illNames);
                    break;
                case 11: // 工作经历
                    // Cases 11 to 18 pass each list field as it is now, so a list swapped in by
                    // loadExperienceList is the one edited.
                    applyListResult(data, workExperienceList, workExperienceAdapter, "EDIT_WORKEXPERIENCE");
                    break;
                case 12: // 教育背景
                    applyListResult(data, educationList, educationAdapter, "EDIT_EDUCATIONBACKGROUND");
                    break;
                case 13: // 继续教育
                    applyListResult(data, continueEducationList, continueEducationAdapter, "EDIT_CONTINUEDUCATION");
                    break;
                case 14: // 获得荣誉
                    applyListResult(data, honorList, honorAdapter, "EDIT_GETHONOR");
                    break;
                case 15: // 科研基金
                    applyListResult(data, fundList, fundAdapter, "EDIT_RESEARCHFUND");
                    break;
                case 16: // 社会兼职
                    applyListResult(data, socialList, socialAdapter, "EDIT_SOCICALPOSITION");
                    break;
                case 17: // 学术专著
                    applyListResult(data, monographList, monographAdapter, "EDIT_ACADEMICMONOGRAPH");
                    break;
                case 18: // 发明专利
                    applyListResult(data, patentList, patentAdapter, "EDIT_PATENTFORINVENTION");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Reports the logo URL only when an upload succeeded during this visit, and null
        // otherwise. finish() is called directly instead of the default back handling.
        ResumeCallback callback = getResumeCallback();
        if (callback != null) {
            callback.onResumeSaved(logoChanged ? customerInfo.getLogoUrl() : null);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the click methods. Hospital selection (request 7) and surgery
        // picking (request 8) have no method of their own and start their screens inline.
        if (v.getId() == R.id.ll_add_work_experience) {
            clickAddWorkExperience();
        } else if (v.getId() == R.id.ll_add_education) {
            clickAddEducation();
        } else if (v.getId() == R.id.ll_add_education_again) {
            clickAddEducationAgain();
        } else if (v.getId() == R.id.ll_add_get_honor) {
            clickAddGetHonor();
        } else if (v.getId() == R.id.ll_add_research_fund) {
            clickAddResearchFund();
        } else if (v.getId() == R.id.ll_add_academic_monograph) {
            clickAddAcademicMonogragh();
        } else if (v.getId() == R.id.ll_add_patent_for_invention) {
            clickAddPatentForInvention();
        } else if (v.getId() == R.id.ll_add_social_position) {
            clickAddSocialPosition();
        } else if (v.getId() == R.id.tv_address_content) {
            clickAddress();
        } else if (v.getId() == R.id.iv_head) {
            clickHead();
        } else if (v.getId() == R.id.tv_clinical_starttime) {
            clickClinicalStarttime();
        } else if (v.getId() == R.id.tv_select_address_content) {
            ActivityNavigator.openSelectHospitalByRegion(this, "", "", "", "SelectYidingAddress", 7);
        } else if (v.getId() == R.id.tv_good_disease_edit) {
            clickSelectIll();
        } else if (v.getId() == R.id.tv_good_surgery_edit) {
            ActivityNavigator.openSelectSurgery(EditResumeActivity.this, customerInfo.getSurgeryList(), 8);
        } else if (v.getId() == R.id.ftv_personal_introduction) {
            clickIntroduction();
        } else if (v.getId() == R.id.rl_fold) {
            clickFold();
        } else if (v.getId() == R.id.tv_surgery_edit) {
            // 设置手术台数跳转
            Intent intent = new Intent(EditResumeActivity.this, SurgeryNumActivity.class);
            // The current counts go out as int extras, -1 when unset. The result comes back under
            // the same keys as strings and is parsed in case 4.
            intent.putExtra("TWO_NUM", customerInfo.getPrecedingYearOperationNum());
            intent.putExtra("ONE_NUM", customerInfo.getYesteryearOperationNum());
            startActivityForResult(intent, 4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * onResume carries the default BrowseTrack trigger and onStop the Event.BROWSE_END trigger.
     * Both methods only call super, so their bodies exist to hold these annotations.
     */
    @Override
    @BrowseTrack
    protected void onResume() {
        super.onResume();
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    protected void onStop() {
        super.onStop();
    }
}
