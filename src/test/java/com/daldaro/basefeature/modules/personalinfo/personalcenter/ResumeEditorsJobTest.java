/*
 * Exercises the resume editors from the resume screen against the test backend. Most tests go
 * through addEntry. It signs up a fresh mobile, opens the resume and notes its list count, then
 * opens the editor from its row with field values. It saves, takes the handed-back result, and
 * requires one more item both at once and in a freshly opened resume. Other tests cover the
 * introduction, address and surgery counts, the head photo upload, and the form's refusal rules.
 * Each test signs up its own mobile number.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import static com.daldaro.basefeature.jobs.JobBackend.handBack;
import static com.daldaro.basefeature.jobs.JobBackend.openFromRow;
import static com.daldaro.basefeature.jobs.JobBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.jobs.JobBackend;
import com.daldaro.basefeature.modules.personalinfo.editbackground.AcademicMonographActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ContinueEducationActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EditPersonalIntroduceActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.PatentForInventionActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.ResearchFundActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SocietyOfficeActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.SurgeryNumActivity;
import com.daldaro.basefeature.modules.personalinfo.editbackground.WorkExperienceActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/**
 * Jobs (screens): each resume editor opens from its row in the resume, saves to the server, hands the entry back
 * to the resume, and a resume opened afterwards shows it again, loaded from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeEditorsJobTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        JobBackend.start();
    }

    /**
     * Builds a new resume screen and runs the main looper 20 times with 25 ms sleeps, about half a
     * second, so its first server load can post results; callers still use waitUntil where a value
     * must come from the server.
     */
    static EditResumeActivity openResume() throws Exception {
        EditResumeActivity resume = Robolectric.buildActivity(EditResumeActivity.class).setup().get();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return resume;
    }

    /**
     * Item count of the RecyclerView's adapter, or 0 while no adapter is set.
     */
    private static int count(Activity resume, int listId) {
        RecyclerView.Adapter adapter = ((RecyclerView) resume.findViewById(listId)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Adds an entry through its editor and checks it is in the resume, now and when opened again. */
    private void addEntry(String mobile, int rowId, Class<? extends Activity> editor, int listId, Object... fields)
            throws Exception {
        JobBackend.signUp(mobile);
        EditResumeActivity resume = openResume();
        // The list already holds a footer row, so the checks compare against this starting count
        // plus one rather than against 1.
        int empty = count(resume, listId);   // the list's own footer row

        // The fields argument holds alternating view ids and texts, passed straight through to
        // openFromRow.
        Activity opened = openFromRow(resume, rowId, editor, fields);
        // Save must already be enabled by the given fields, so a missing required field fails here
        // rather than at the click.
        assertTrue(opened.findViewById(R.id.btn_save).isEnabled());
        opened.findViewById(R.id.btn_save).performClick();
        Intent result = handBack(resume, opened);
        // The result intent returned by handBack must report state create for a new entry.
        assertEquals("create", result.getStringExtra("state"));
        // The open resume's list must grow from the handed-back entry at once, before any reload.
        assertEquals(empty + 1, count(resume, listId));

        EditResumeActivity again = openResume();
        // The new resume reads from the server, so the count is polled until it reaches the same
        // total as before.
        waitUntil(() -> count(again, listId) == empty + 1);
    }

    @Test
    public void workExperienceIsAdded() throws Exception {
        addEntry("13800000201", R.id.ll_add_work_experience, WorkExperienceActivity.class, R.id.rvf_work_experience,
                R.id.tv_address, "北京", R.id.tv_hospital, "协和医院", R.id.tv_department, "骨科",
                R.id.tv_position, "主治医师", R.id.tv_start_time, "2012-09", R.id.tv_end_time, "至今");
    }

    @Test
    public void educationIsAdded() throws Exception {
        addEntry("13800000202", R.id.ll_add_education, EducationBackgroundActivity.class, R.id.rvf_education,
                R.id.tv_education_city, "北京", R.id.tv_school_name, "北京大学", R.id.tv_education_major, "外科学",
                R.id.tv_education_degrees, "硕士", R.id.tv_start_time, "2005-09", R.id.tv_end_time, "2008-07");
    }

    @Test
    public void continuingEducationIsAdded() throws Exception {
        addEntry("13800000203", R.id.ll_add_education_again, ContinueEducationActivity.class, R.id.rvf_education_again,
                R.id.et_academic_institution, "骨科学会", R.id.et_training_content, "关节置换",
                R.id.tv_start_time, "2015-03", R.id.tv_end_time, "2015-06");
    }

    @Test
    public void researchFundIsAdded() throws Exception {
        // The research fund is given a start time only, and save must still be enabled with these
        // three fields.
        addEntry("13800000204", R.id.ll_add_research_fund, ResearchFundActivity.class, R.id.rvf_research_fund,
                R.id.et_project_name, "骨愈合研究", R.id.et_project_number, "NSFC-1001", R.id.tv_start_time, "2016-05");
    }

    @Test
    public void monographIsAdded() throws Exception {
        addEntry("13800000205", R.id.ll_add_academic_monograph, AcademicMonographActivity.class, R.id.rvf_academic_monograph,
                R.id.et_monograph_title, "实用骨科学", R.id.et_monograph_publishing, "人民卫生出版社",
                R.id.tv_start_time, "2018-01", R.id.tv_monograph_authorship, "第一作者");
    }

    @Test
    public void patentIsAdded() throws Exception {
        addEntry("13800000206", R.id.ll_add_patent_for_invention, PatentForInventionActivity.class, R.id.rvf_patent_for_invention,
                R.id.et_patent_name, "骨钉", R.id.et_patent_number, "ZL2019-1", R.id.tv_start_time, "2019-02",
                R.id.tv_register_country, "中国");
    }

    @Test
    public void societyOfficeIsAdded() throws Exception {
        addEntry("13800000207", R.id.ll_add_social_position, SocietyOfficeActivity.class, R.id.rvf_social_position,
                R.id.et_authority_name, "骨科学会", R.id.et_position_name, "委员", R.id.tv_start_time, "2017-01",
                R.id.tv_end_time, "至今");
    }

    @Test
    public void introductionAndSurgeryCountAreSavedAndShownAgain() throws Exception {
        JobBackend.signUp("13800000208");
        EditResumeActivity resume = openResume();

        // The introduction editor hands its text back in the content extra.
        Activity intro = openFromRow(resume, R.id.ftv_personal_introduction, EditPersonalIntroduceActivity.class,
                R.id.et_personal_introduce, "专注关节外科");
        intro.findViewById(R.id.btn_save).performClick();
        assertEquals("专注关节外科", handBack(resume, intro).getStringExtra("content"));

        // The address row opens the same introduction editor class, and the resume puts the
        // handed-back text in tv_address_content.
        Activity address = openFromRow(resume, R.id.tv_address_content, EditPersonalIntroduceActivity.class,
                R.id.et_personal_introduce, "北京市东城区");
        address.findViewById(R.id.btn_save).performClick();
        handBack(resume, address);
        assertEquals("北京市东城区", ((TextView) resume.findViewById(R.id.tv_address_content)).getText().toString());

        SurgeryNumActivity surgery = openFromRow(resume, R.id.tv_surgery_edit, SurgeryNumActivity.class,
                R.id.ev_edit_surgery_one_num, "120", R.id.ev_edit_surgery_two_num, "95");
        // The surgery screen is saved through onForward rather than a save button, with null for
        // its argument.
        surgery.onForward(null);
        handBack(resume, surgery);
        // The first field's 120 must show in et_one_year_num at once; the second field's 95 is
        // checked after reopening.
        assertEquals("120", ((TextView) resume.findViewById(R.id.et_one_year_num)).getText().toString());

        EditResumeActivity again = openResume();
        // Polls until the reopened resume shows all three saved values, the second year count, the
        // address and the introduction.
        waitUntil(() -> "95".equals(((TextView) again.findViewById(R.id.et_two_year_num)).getText().toString())
                && "北京市东城区".equals(((TextView) again.findViewById(R.id.tv_address_content)).getText().toString())
                && ((TextView) again.findViewById(R.id.ftv_personal_introduction)).getText().toString().contains("专注关节外科"));
    }

    @Test
    public void headPhotoIsPickedUploadedAndKept() throws Exception {
        String customerId = JobBackend.signUp("13800000210");
        EditResumeActivity resume = openResume();
        PersonalHeadActivity head = openFromRow(resume, R.id.iv_head, PersonalHeadActivity.class);

        head.findViewById(R.id.tv_change_head).performClick();
        // The change-photo click starts a picker for a result; the test answers that request
        // itself instead of running the picker.
        ShadowActivity.IntentForResult picker = shadowOf(head).getNextStartedActivityForResult();
        // An 8 by 8 RGB PNG in a temp file gives the screen a real image file to upload.
        File photo = File.createTempFile("head", ".png");
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", photo);
        ArrayList<BaseMedia> picked = new ArrayList<>();
        picked.add(new ImageMedia(photo));
        // The answer carries the picked media list under Boxing.EXTRA_RESULT, with RESULT_OK,
        // against the intent the screen started.
        shadowOf(head).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(Boxing.EXTRA_RESULT, picked));
        handBack(resume, head);

        // The upload finishes in the background, so the backend's auth record is polled until
        // logoUrl is non-empty; (?s) lets the pattern match across line breaks in the body.
        waitUntil(() -> JobBackend.post("customer/auth/v1/getCustomerAuth", "{\"customerId\":\"" + customerId + "\"}")
                .matches("(?s).*\"logoUrl\":\"[^\"]+\".*"));
    }

    /** Rules: a required field left empty keeps save off, an over-long one is told, an end before the start is refused. */
    @Test
    public void emptyOrOverlongFieldAndEndBeforeStartAreRefused() throws Exception {
        JobBackend.signUp("13800000209");
        EditResumeActivity resume = openResume();
        // The hospital field is left out, so save starts disabled; the 2099-01 start lies after
        // the end date confirmed later.
        WorkExperienceActivity editor = openFromRow(resume, R.id.ll_add_work_experience, WorkExperienceActivity.class,
                R.id.tv_address, "北京", R.id.tv_department, "骨科", R.id.tv_position, "主治医师",
                R.id.tv_start_time, "2099-01", R.id.tv_end_time, "至今");
        View save = editor.findViewById(R.id.btn_save);
        assertFalse(save.isEnabled());

        ((TextView) editor.findViewById(R.id.tv_hospital)).setText(new String(new char[101]).replace('\0', '院'));
        assertEquals("单位长度不能超过100个字", ShadowToast.getTextOfLatestToast());
        // Even with the hospital field filled, the over-long text keeps save disabled.
        assertFalse(save.isEnabled());

        ((TextView) editor.findViewById(R.id.tv_end_time)).setText("");
        // With the end time cleared, the end-time row opens a date dialog, and its confirm button
        // is found by its text.
        editor.findViewById(R.id.rl_end_time).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // The confirmed date lies before the 2099 start, so the refusal toast shows and the end
        // field is left empty.
        assertEquals(editor.getString(R.string.end_before_start_base_feature), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) editor.findViewById(R.id.tv_end_time)).getText().toString());
    }

    /**
     * Searches depth first for a TextView whose text equals the given text and clicks it. It
     * returns true only when a matching view's click reports it was handled, and otherwise keeps
     * searching the remaining children.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
