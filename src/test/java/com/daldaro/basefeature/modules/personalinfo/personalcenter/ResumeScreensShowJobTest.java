/*
 * Starts from the app's launch, logs in and goes through the mine tab and the profile to the
 * resume. From there it drives two child screens: a job title picker reached from a
 * work-experience editor, and a society-office editor. Child screens are started for a result, so
 * openForResult opens the host's next such intent and handBack delivers the child's result to the
 * host once it finishes. At the end the resume's window is laid out at the device's display size,
 * so the office list's height and texts can be checked.
 */
package com.daldaro.basefeature.modules.personalinfo.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.titlebar.BGATitleBar;

/**
 * Job (screens): from the resume, a job title picked for a work experience comes back with its word, and a saved
 * society office shows in the resume's list, laid out on a phone's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeScreensShowJobTest extends StartTestSupport {

    /** The screen the host started for a result, opened as Android opens it. */
    private static Activity openForResult(Activity host) throws Exception {
        // Idles the main looper first, so work posted by the click has run and the start request
        // exists before it is peeked.
        shadowOf(Looper.getMainLooper()).idle();
        return open(shadowOf(host).peekNextStartedActivityForResult().intent);
    }

    /** The result a closing screen hands back to the host that started it. */
    private static void handBack(Activity host, Activity screen) throws Exception {
        // Fails unless the screen finishes within waitFor's time; only then are its result code
        // and intent delivered.
        assertTrue(waitFor(screen::isFinishing));
        shadowOf(host).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Types into a field, as the user does once it has the focus. */
    private static void type(Activity screen, int id, String text) {
        TextView field = screen.findViewById(id);
        field.requestFocus();
        // Sets the shadow's current focus as well as the view's, for code that asks the activity
        // which field has focus.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    @Test
    public void pickedTitleAndSavedSocietyOfficeShow() throws Exception {
        Activity main = logInFromStart("13755000001", "secret1");
        main.findViewById(R.id.ll_mine).performClick();
        Activity center = open(tap(main, R.id.rl_personal_profile));
        Activity resume = open(tap(center, R.id.other_person_info));
        // The resume is used only once its society list has an adapter.
        waitFor(() -> ((RecyclerView) resume.findViewById(R.id.rvf_social_position)).getAdapter() != null);

        resume.findViewById(R.id.ll_add_work_experience).performClick();
        Activity work = openForResult(resume);
        work.findViewById(R.id.rl_position).performClick();
        Activity titles = openForResult(work);
        titles.findViewById(R.id.cb_associate_chief_physician).performClick();
        ((BGATitleBar) titles.findViewById(R.id.base_feature_title_bar)).getRightCtv().performClick();
        handBack(work, titles);
        assertEquals("副主任医师", ((TextView) work.findViewById(R.id.tv_position)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        resume.findViewById(R.id.ll_add_social_position).performClick();
        Activity office = openForResult(resume);
        type(office, R.id.et_authority_name, "骨科学会");
        type(office, R.id.et_position_name, "委员");
        type(office, R.id.tv_start_time, "2017-01");
        type(office, R.id.tv_end_time, "至今");
        office.findViewById(R.id.btn_save).performClick();
        handBack(resume, office);

        DisplayMetrics phone = resume.getResources().getDisplayMetrics();
        View decor = resume.getWindow().getDecorView();
        // Exact measure specs taken from the display metrics give the list a real size, which the
        // height check below depends on.
        decor.measure(View.MeasureSpec.makeMeasureSpec(phone.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(phone.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, phone.widthPixels, phone.heightPixels);
        View list = resume.findViewById(R.id.rvf_social_position);
        List<String> shown = new ArrayList<>();
        // Gathers the texts under the list, so the check can look for the new office's name among
        // its rows.
        collectTexts(list, shown);
        assertTrue(list.getHeight() > 0);
        assertTrue(shown.toString(), shown.contains("骨科学会"));
    }
}
