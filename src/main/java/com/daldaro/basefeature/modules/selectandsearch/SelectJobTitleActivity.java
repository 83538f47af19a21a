/*
 * Lets the user pick job titles in three groups and returns them to the caller as one
 * comma-separated string. The groups are clinical (codes 1-4, 10, 11), teaching (5-7) and tutor
 * (8, 9). initData parses the incoming medicalTitle extra and calls performClick on each matching
 * checkbox, so preselection runs through the same onClick path as a user tap. onClick keeps at
 * most one box checked per group, stores each group's pick as code_label, and keeps hasSelection
 * and the save button's color in step. onForward joins the picks in clinical, teaching, tutor
 * order and finishes with RESULT_OK only when hasSelection is set.
 */
package com.daldaro.basefeature.modules.selectandsearch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.colors.ThemeColors;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.MapUtil;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 描述 （选择职称）
 */

public class SelectJobTitleActivity extends BaseActivity implements View.OnClickListener {
    // <editor-fold desc="private value">

    /**
     * 住院医师
     */
    private CheckBox residentCheckBox;
    /**
     * 主治医师
     */
    private CheckBox doctorInChargeCheckBox;
    /**
     * 副主任医师
     */
    private CheckBox associateChiefPhysicianCheckBox;
    /**
     * 主任医师
     */
    private CheckBox chiefPhysicianCheckBox;
    /**
     * 医学生
     */
    private CheckBox medicalStudentCheckBox;
    /**
     * 护士
     */
    private CheckBox nurseCheckBox;
    /**
     * 讲师
     */
    private CheckBox lecturerCheckBox;
    /**
     * 副教授
     */
    private CheckBox associateProfessorCheckBox;
    /**
     * 教授
     */
    private CheckBox professorCheckBox;
    /**
     * 硕导
     */
    private CheckBox masterTutorCheckBox;
    /**
     * 博导
     */
    private CheckBox doctoralSupervisorCheckBox;
    /**
     * group1 布局
     */
    private LinearLayout group1Layout;
    /**
     * group2 布局
     */
    private LinearLayout group2Layout;
    /**
     * group3 布局
     */
    private LinearLayout group3Layout;
    /**
     * group4 布局
     */
    private LinearLayout group4Layout;
    /**
     * 其他
     */
    private LinearLayout otherTitleLayout;
    /**
     * 箭头
     */
    private ImageView otherGroupArrow;
    /**
     * 其他布局槽
     */
    private LinearLayout otherContentLayout;
    /**
     * 所有的code
     */
    private String[] titleCodes = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11"};
    /**
     * 当前选中的，上一次级传递过来的
     */
    private String medicalTitle;
    /**
     * 当前选中的，保存的
     */
    private String selectedClinicalTitle;
    /**
     * Teaching group pick (codes 5-7) as code_label, or "" once unchecked; it stays null until
     * first set, which TextUtils.isEmpty treats as empty.
     */
    private String selectedTeachingTitle;
    /**
     * Tutor group pick (code 8 or 9) in the same format; it is appended last when saving, so it is
     * the one part written without a trailing comma.
     */
    private String selectedTutorTitle;
    /**
     * 其他group默认是关闭的
     */
    private boolean otherGroupCollapsed = true;
    /**
     * 是否是初始化控件
     */
    private boolean initializing = true;
    /**
     * 是否有选中项
     */
    private boolean hasSelection;


    // </editor-fold>

    // <editor-fold desc="private function">

    private void initCheckBox(CheckBox box) {
        // findViewById returns null when the layout lacks the id, so this guard stops a missing
        // box here rather than later in a listener.
        Preconditions.checkNotNull(box, "checkbox == null");
        // Places the site's selector drawable above the label, sized from 38 through AutoUtils's
        // percent helpers so the icon scales with the screen in both directions.
        CommonUtil.setTopDrawable(box, CommonUtil.getDrawable(this, getCheckBoxDrawableRes()),
                AutoUtils.getPercentWidthSize(38), AutoUtils.getPercentHeightSize(38));
    }

    /**
     * Chooses the checkbox selector per site through SiteUtil.runForSite: sites 6 and 19 share the
     * blue selector, site 9 uses green and site 15 yellow; intValue unboxes the returned Integer.
     */
    private int getCheckBoxDrawableRes() {
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<Integer>() {
            @Override
            public Integer forSite6() {
                return R.drawable.selector_select_blue_checkbox;
            }

            @Override
            public Integer forSite9() {
                return R.drawable.selector_select_green_checkbox;
            }

            @Override
            public Integer forSite15() {
                return R.drawable.selector_select_yellow_checkbox;
            }

            @Override
            public Integer forSite19() {
                return R.drawable.selector_select_blue_checkbox;
            }
        }).intValue();
    }

    /**
     * All eleven checkboxes share this activity's onClick, which is what lets onClick cast its
     * view to CheckBox.
     */
    private void bindListeners() {
        residentCheckBox.setOnClickListener(this);
        doctorInChargeCheckBox.setOnClickListener(this);
        associateChiefPhysicianCheckBox.setOnClickListener(this);
        chiefPhysicianCheckBox.setOnClickListener(this);

        lecturerCheckBox.setOnClickListener(this);
        associateProfessorCheckBox.setOnClickListener(this);
        professorCheckBox.setOnClickListener(this);

        masterTutorCheckBox.setOnClickListener(this);
        doctoralSupervisorCheckBox.setOnClickListener(this);

        medicalStudentCheckBox.setOnClickListener(this);
        nurseCheckBox.setOnClickListener(this);
        // The other-title row is a LinearLayout, so it must stay off the shared onClick, whose
        // cast would fail on it; it goes through NoDoubleClickListener to clickGroupOtherTitle
        // instead.
        otherTitleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clickGroupOtherTitle();
            }
        });

    }

    /**
     * Each call flips otherGroupCollapsed and then sets the section's visibility and the arrow to
     * match, so the flag and the views agree only as long as nothing else changes that visibility.
     */
    @ClickTrack(desc="选择职称-还有其他职务",medActionId = "2508")
    public void clickGroupOtherTitle() {
        if (otherGroupCollapsed) {
            otherGroupCollapsed = false;
            otherContentLayout.setVisibility(View.VISIBLE);
            otherGroupArrow.setImageResource(R.drawable.arrow_blue_solid_up);
        } else {
            otherGroupCollapsed = true;
            otherContentLayout.setVisibility(View.GONE);
            otherGroupArrow.setImageResource(R.drawable.arrow_blue_solid_down);
        }
    }

    /**
     * Maps a code from titleCodes to its checkbox and calls performClick, which for a CheckBox
     * toggles the check and then calls onClick, so the group rules and the stored picks update
     * just as for a tap. Because it toggles, a code listed twice ends unchecked; two codes from
     * one group leave only the later one checked. Unknown codes fall to default and do nothing.
     */
    private void selectByCode(String code) {
        switch (code) {
            case "1":
                residentCheckBox.performClick();
                break;
            case "2":
                doctorInChargeCheckBox.performClick();
                break;
            case "3":
                associateChiefPhysicianCheckBox.performClick();
                break;
            case "4":
                chiefPhysicianCheckBox.performClick();
                break;
            case "5":
                lecturerCheckBox.performClick();
                break;
            case "6":
                associateProfessorCheckBox.performClick();
                break;
            case "7":
                professorCheckBox.performClick();
                break;
            case "8":
                masterTutorCheckBox.performClick();
                break;
            case "9":
                doctoralSupervisorCheckBox.performClick();
                break;
            case "10":
                medicalStudentCheckBox.performClick();
                break;
            case "11":
                nurseCheckBox.performClick();
                break;
            default:
                break;
        }
    }

    // </editor-fold>

    // <editor-fold desc="lifecycle">


    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initViews.
        return R.layout.activity_select_jobtitle;
    }

    @Override
    protected void initViews() {
        // The boxes must be found and assigned here before bindListeners and initData use these
        // fields.
        residentCheckBox = (CheckBox) findViewById(R.id.cb_resident);
        initCheckBox(residentCheckBox);
        doctorInChargeCheckBox = (CheckBox) findViewById(R.id.cb_doctor_in_charge);
        initCheckBox(doctorInChargeCheckBox);
        associateChiefPhysicianCheckBox = (CheckBox) findViewById(R.id.cb_associate_chief_physician);
        initCheckBox(associateChiefPhysicianCheckBox);
        chiefPhysicianCheckBox = (CheckBox) findViewById(R.id.cb_chief_physician);
        initCheckBox(chiefPhysicianCheckBox);

        medicalStudentCheckBox = (CheckBox) findViewById(R.id.cb_medical_student);
        initCheckBox(medicalStudentCheckBox);
        nurseCheckBox = (CheckBox) findViewById(R.id.cb_nurse);
        initCheckBox(nurseCheckBox);

        lecturerCheckBox = (CheckBox) findViewById(R.id.cb_lecturer);
        initCheckBox(lecturerCheckBox);

        associateProfessorCheckBox = (CheckBox) findViewById(R.id.cb_associate_professor);
        initCheckBox(associateProfessorCheckBox);

        professorCheckBox = (CheckBox) findViewById(R.id.cb_professor);
        initCheckBox(professorCheckBox);

        masterTutorCheckBox = (CheckBox) findViewById(R.id.cb_master_tutor);
        initCheckBox(masterTutorCheckBox);

        doctoralSupervisorCheckBox = (CheckBox) findViewById(R.id.cb_doctoral_supervisor);
        initCheckBox(doctoralSupervisorCheckBox);

        group1Layout = (LinearLayout) findViewById(R.id.ll_group1);
        group4Layout = (LinearLayout) findViewById(R.id.ll_group4);
        otherTitleLayout = (LinearLayout) findViewById(R.id.ll_group_other_title);

        group2Layout = (LinearLayout) findViewById(R.id.ll_group2);
        group3Layout = (LinearLayout) findViewById(R.id.ll_group3);
        otherContentLayout = (LinearLayout) findViewById(R.id.ll_group_other_content);

        otherGroupArrow = (ImageView) findViewById(R.id.iv_group_other);

        updateTitle("选择职称");
        // Saving starts in the fallback color; initData and onClick switch it to the default text
        // color once a title is chosen.
        setRightTextVisible(R.string.save, ThemeColors.getFallbackColor(), true);
        bindListeners();
    }

    @Override
    protected void initData() {
        // getExtras returns null when the intent carries no extras, so medicalTitle then stays
        // null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            medicalTitle = extras.getString("medicalTitle");
        }
        if (MapUtil.isNotEmpty(medicalTitle)) {
            //例如：1_kl,4_text
            String[] cbArray = medicalTitle.split(",");
            // For "1_kl,4_text" this clicks code 1 and then code 4; both are clinical, so onClick
            // leaves only code 4 checked and selectedClinicalTitle becomes "4_" plus that box's
            // own label. The text after the underscore in the input is never used.
            for (String box : cbArray) {
                // Items without an underscore are skipped; the code is everything before the first
                // underscore, so "10_a" yields "10".
                if (box.contains("_")) {
                    String jobType = box.substring(0, box.indexOf("_"));
                    selectByCode(jobType);
                }
            }
        }
        initializing = false;
        //默认收起
        otherGroupCollapsed = false;
        clickGroupOtherTitle();
        // An absent or empty incoming string leaves saving off (fallback color, hasSelection
        // false); any other value turns it on.
        if (TextUtils.isEmpty(medicalTitle)) {
            setRightTextVisible(R.string.save, ThemeColors.getFallbackColor(), true);
            hasSelection = false;
        } else {
            setRightTextVisible(R.string.save, ThemeColors.getDefaultTextColor(), true);
            hasSelection = true;
        }
    }

    @Override
    @ClickTrack(desc="选择职称-返回",medActionId = "2506")
    public void onBackPressed() {
        // Adds nothing beyond the default back behavior apart from the ClickTrack annotation.
        super.onBackPressed();
    }

    // </editor-fold>

    // <editor-fold desc="view">


    @Override
    public void onClick(View v) {
        // Only the eleven checkboxes are registered with this listener, so the cast holds;
        // isChecked already reflects the state after the toggle.
        CheckBox checkBox = (CheckBox) v;
        int id = checkBox.getId();
        if (id == R.id.cb_resident) {
            if (checkBox.isChecked()) {
                // With the resident box labeled "X", checking it stores "1_X"; unchecking stores
                // "", which counts as no clinical pick.
                selectedClinicalTitle = titleCodes[0] + "_" + checkBox.getText().toString();
                residentCheckBox.setChecked(true);
            } else {
                selectedClinicalTitle = "";
                residentCheckBox.setChecked(false);
            }
            // setChecked does not call the OnClickListener, so clearing the other boxes in this
            // group does not re-enter onClick or overwrite selectedClinicalTitle. Codes 1-4, 10 and 11
            // form one exclusive group.
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_doctor_in_charge) {
            if (checkBox.isChecked()) {
                selectedClinicalTitle = titleCodes[1] + "_" + checkBox.getText().toString();
                doctorInChargeCheckBox.setChecked(true);
            } else {
                selectedClinicalTitle = "";
                doctorInChargeCheckBox.setChecked(false);
            }
            residentCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_associate_chief_physician) {
            if (checkBox.isChecked()) {
                selectedClinicalTitle = titleCodes[2] + "_" + checkBox.getText().toString();
                associateChiefPhysicianCheckBox.setChecked(true);
            } else {
                selectedClinicalTitle = "";
                associateChiefPhysicianCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_chief_physician) {
            if (checkBox.isChecked()) {
                selectedClinicalTitle = titleCodes[3] + "_" + checkBox.getText().toString();
                chiefPhysicianCheckBox.setChecked(true);
            } else {
                selectedClinicalTitle = "";
                chiefPhysicianCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_medical_student) {
            if (checkBox.isChecked()) {
                // Medical student is titleCodes[9], code "10", matching case "10" in selectByCode
                // even though its box appears elsewhere in the group order.
                selectedClinicalTitle = titleCodes[9] + "_" + checkBox.getText().toString();
                medicalStudentCheckBox.setChecked(true);
            } else {
                selectedClinicalTitle = "";
                medicalStudentCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            nurseCheckBox.setChecked(false);
        } else if (id == R.id.cb_nurse) {
            if (checkBox.isChecked()) {
                // Nurse is titleCodes[10], code "11"; it belongs to the clinical group, so
                // selecting it clears the other five clinical boxes.
                selectedClinicalTitle = titleCodes[10] + "_" + checkBox.getText().toString();
                nurseCheckBox.setChecked(true);
            } else {
                selectedClinicalTitle = "";
                nurseCheckBox.setChecked(false);
            }
            doctorInChargeCheckBox.setChecked(false);
            associateChiefPhysicianCheckBox.setChecked(false);
            chiefPhysicianCheckBox.setChecked(false);
            residentCheckBox.setChecked(false);
            medicalStudentCheckBox.setChecked(false);
        } else if (id == R.id.cb_lecturer) {
            if (checkBox.isChecked()) {
                // The teaching group is exclusive only within codes 5-7; clinical and tutor picks
                // are left untouched.
                selectedTeachingTitle = titleCodes[4] + "_" + checkBox.getText().toString();
                lecturerCheckBox.setChecked(true);
            } else {
                selectedTeachingTitle = "";
                lecturerCheckBox.setChecked(false);
            }
            associateProfessorCheckBox.setChecked(false);
            professorCheckBox.setChecked(false);
        } else if (id == R.id.cb_associate_professor) {
            if (checkBox.isChecked()) {
                selectedTeachingTitle = titleCodes[5] + "_" + checkBox.getText().toString();
                associateProfessorCheckBox.setChecked(true);
            } else {
                selectedTeachingTitle = "";
                associateProfessorCheckBox.setChecked(false);
            }
            lecturerCheckBox.setChecked(false);
            professorCheckBox.setChecked(false);
        } else if (id == R.id.cb_professor) {
            if (checkBox.isChecked()) {
                selectedTeachingTitle = titleCodes[6] + "_" + checkBox.getText().toString();
                professorCheckBox.setChecked(true);
            } else {
                selectedTeachingTitle = "";
                professorCheckBox.setChecked(false);
            }
            associateProfessorCheckBox.setChecked(false);
            lecturerCheckBox.setChecked(false);
        } else if (id == R.id.cb_master_tutor) {
            if (checkBox.isChecked()) {
                // The tutor group has just two boxes, codes 8 and 9; checking one clears the
                // other.
                selectedTutorTitle = titleCodes[7] + "_" + checkBox.getText().toString();
                masterTutorCheckBox.setChecked(true);
            } else {
                selectedTutorTitle = "";
                masterTutorCheckBox.setChecked(false);
            }
            doctoralSupervisorCheckBox.setChecked(false);
        } else if (id == R.id.cb_doctoral_supervisor) {
            if (checkBox.isChecked()) {
                selectedTutorTitle = titleCodes[8] + "_" + checkBox.getText().toString();
                doctoralSupervisorCheckBox.setChecked(true);
            } else {
                selectedTutorTitle = "";
                doctoralSupervisorCheckBox.setChecked(false);
            }
            masterTutorCheckBox.setChecked(false);
        }
        // Saving is on when any group holds a pick. Example: if the tutor box was the only one
        // checked and is unchecked, all three are empty, so the button reverts to the fallback
        // color and hasSelection turns false.
        if (TextUtils.isEmpty(selectedClinicalTitle) && TextUtils.isEmpty(selectedTeachingTitle) && TextUtils.isEmpty(selectedTutorTitle)) {
            setRightTextVisible(R.string.save, ThemeColors.getFallbackColor(), true);
            hasSelection = false;
        } else {
            setRightTextVisible(R.string.save, ThemeColors.getDefaultTextColor(), true);
            hasSelection = true;
        }
    }

    @Override
    @ClickTrack(desc="选择职称-保存",medActionId = "2507")
    public void onForward(View v) {
        // The base handler runs first on every tap, whether or not anything is selected.
        super.onForward(v);
        // With no selection the tap does nothing more, and the activity stays open.
        if (hasSelection) {
            // The string is rebuilt from scratch, so the value passed in is discarded and an
            // unchecked group is simply left out.
            medicalTitle = "";
            if (StringUtil.isValid(selectedClinicalTitle)) {
                medicalTitle += selectedClinicalTitle + ",";
            }
            if (StringUtil.isValid(selectedTeachingTitle)) {
                medicalTitle += selectedTeachingTitle + ",";
            }
            if (StringUtil.isValid(selectedTutorTitle)) {
                medicalTitle += selectedTutorTitle;
            }
            // Every part before selectedTutorTitle adds a trailing comma, and this strips the last
            // one. Example: selectedClinicalTitle "2_x" alone gives "2_x," and then "2_x". Adding
            // selectedTutorTitle "8_y" gives "2_x,8_y". Parts always come in the order clinical,
            // teaching, tutor.
            if (MapUtil.isNotEmpty(medicalTitle) && medicalTitle.endsWith(",")) {
                medicalTitle = medicalTitle.substring(0, medicalTitle.length() - 1);
            }
            Intent intent = new Intent();
            // The result uses the same extra key that initData reads, so passing it back in
            // reopens the screen with these boxes checked.
            intent.putExtra("medicalTitle", medicalTitle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

// </editor-fold>
}
