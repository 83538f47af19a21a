package net.ralrador.social.modules.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.basefeature.common.registry.MaterialTypes;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The personal centre's jobs from the app's start (issue 24): the resume's education entry, the draft box. */
@RunWith(RobolectricTestRunner.class)
public class ResumeDraftStartJobsTest extends StartTestSupport {

    @Test
    public void educationEntryPicksADegreeTheBackendLists() throws Exception {
        Activity main = logInFromStart("13771000011", "first1");
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_profile).performClick();
        Activity centre = open(nextStarted(main));
        idle();
        centre.findViewById(R.id.other_person_info).performClick();
        Activity resume = open(nextStarted(centre));
        idle();
        resume.findViewById(R.id.ll_add_education).performClick();
        Activity education = open(nextStarted(resume));
        assertEquals(EducationBackgroundActivity.class, education.getClass());

        // the first tap loads the degrees, the next one lists them
        education.findViewById(R.id.rl_education_degrees).performClick();
        waitFor(() -> !MaterialTypes.educationTypes.isEmpty());
        education.findViewById(R.id.rl_education_degrees).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        View submit = picker == null || !picker.isShowing() ? null : shown(picker.getWindow().getDecorView(), "确定");
        assertTrue("no degree picker", submit != null);
        submit.performClick();
        assertEquals("Master", ((TextView) education.findViewById(R.id.tv_education_degrees)).getText().toString());
    }

    @Test
    public void replySavedAsADraftIsInTheDraftBoxAndReopens() throws Exception {
        Activity main = logInFromStart("13771000012", "first1");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        Activity article = open(TerminalTestSupport.startedFromHomeRows(main, ArticalTerminalActivity.class, "docId", "121"));
        List<String> texts = new ArrayList<>();
        waitFor(() -> {   // the article shown: its reply action works once the article is loaded
            texts.clear();
            collectTexts(article.getWindow().getDecorView(), texts);
            return texts.contains("Management of distal radius fractures");
        });
        ((ViewGroup) article.getWindow().getDecorView().findViewById(R.id.ll_actionbar_right)).getChildAt(2)
                .performClick();
        Activity reply = open(nextStarted(article));
        assertEquals(ReplyActivity.class, reply.getClass());
        ((TextView) reply.findViewById(R.id.et_publish_input)).setText("Half a thought on plates");
        reply.onBackPressed();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        menu.getContentView().findViewById(R.id.bt_pop_draft_save).performClick();
        assertTrue(waitFor(reply::isFinishing));   // saved ("保存草稿成功"), the screen closes

        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_draft).performClick();
        Activity drafts = open(nextStarted(main));
        assertTrue(texts.toString(), waitFor(() -> {
            texts.clear();
            collectTexts(drafts.getWindow().getDecorView(), texts);
            return texts.toString().contains("Half a thought on plates");
        }));
        idle();
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity reopened = open(nextStarted(drafts));
        TextView text = reopened.findViewById(R.id.et_publish_input);
        assertTrue(waitFor(() -> "Half a thought on plates".contentEquals(text.getText())));
    }

    /** Past the screens' fast-click guards. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
