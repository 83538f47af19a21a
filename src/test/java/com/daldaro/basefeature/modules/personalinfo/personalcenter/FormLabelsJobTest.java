/*
 * Checks, on a 360 by 640 dp xhdpi window (720 by 1280 pixels), that forms reached from the
 * personal centre lay out their labels. Helpers from StartTestSupport sign in from the start
 * screen and open the next screen from a tapped view. On the authentication form, each expected
 * word must be shown with a non-zero size. On the surgery count screen, the two year titles and
 * their fields must stack top to bottom in the listed order.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import static com.daldaro.basefeature.jobs.JobBackend.openFromRow;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.daldaro.basefeature.modules.personalinfo.editbackground.SurgeryNumActivity;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Forms from the personal centre, read on a 720x1280 window. The authentication form shows each field's
 * label and its button's word; the resume's surgery counts show each year's title over the field the code reads
 * for that year (the first field is last year's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FormLabelsJobTest extends StartTestSupport {

    @Test
    public void authenticationFormAndSurgeryCountsShowTheirLabels() throws Exception {
        Activity main = logInFromStart("13771000401", "first1");
        main.findViewById(R.id.ll_mine).performClick();
        Activity centre = open(tap(main, R.id.rl_personal_profile));

        View form = open(tap(centre, R.id.iv_go_auth)).getWindow().getDecorView();
        // Each word is polled on its own, and the word is the assertion message, so a failure
        // names the first label that never appears with a size.
        for (String word : new String[]{"姓名", "性别", "出生日期", "工作单位", "职称", "从事专业", "专科", "下一步"}) {
            assertTrue(word, waitFor(() -> {
                View label = shown(form, word);
                return label != null && label.isShown() && label.getWidth() > 0 && label.getHeight() > 0;
            }));
        }

        Activity resume = open(tap(centre, R.id.other_person_info));
        SurgeryNumActivity surgery = openFromRow(resume, R.id.tv_surgery_edit, SurgeryNumActivity.class);
        int[] topDown = {R.id.tv_edit_surgery_one_title, R.id.ev_edit_surgery_one_num,
                R.id.tv_edit_surgery_two_title, R.id.ev_edit_surgery_two_num};
        // Waiting until the last field has a height means layout has run before any screen
        // position is read.
        assertTrue(waitFor(() -> surgery.findViewById(topDown[3]).getHeight() > 0));
        // Compares each view with the one above it: the upper view's top plus height must not pass
        // the next view's top. For example, a title at y 100 with height 40 needs the field at y
        // 140 or lower.
        for (int i = 1; i < topDown.length; i++) {
            View above = surgery.findViewById(topDown[i - 1]);
            int[] at = new int[2];
            int[] next = new int[2];
            above.getLocationOnScreen(at);
            surgery.findViewById(topDown[i]).getLocationOnScreen(next);
            assertTrue("view " + i + " is not under view " + (i - 1), above.isShown() && at[1] + above.getHeight() <= next[1]);
        }
    }
}
