/*
 * Robolectric tests that drive the personal centre the way a user would, starting from a logged-in
 * main screen, against a test backend that rows are posted into with post(...). Each step taps a
 * view and opens the intent it started with open(nextStarted(...)); idle() then lets the clock run
 * on so the next tap gets past the click guards. Data loaded from the backend is polled for with
 * waitFor, and texts(...) turns a whole screen into one string for contains checks. The user id
 * comes from the AuthorityUserControl singleton after login, and the degree list lives in the
 * static MaterialTypes.educationTypes.
 */
package net.ralrador.social.modules.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldaro.basefeature.common.registry.MaterialTypes;
import com.daldaro.basefeature.modules.personalinfo.editbackground.EducationBackgroundActivity;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre's jobs from the app's start: the resume's education entry, the draft box (each kind
 * of draft reopens its screen; a published reply draft leaves it), my comments, the profile's photo from the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ResumeDraftStartJobsTest extends StartTestSupport {

    @Test
    public void educationEntryPicksADegreeTheBackendLists() throws Exception {
        // A fresh login whose resume has no education yet, so the add-education row leads to
        // EducationBackgroundActivity.
        Activity main = logInFromStart("13771000011", "first1");
        main.findViewById(R.id.ll_mine).performClick();
        // Each tap is followed by idle(); a tap sooner than that after the last one would be
        // dropped by the guards.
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
        // The first tap only starts loading, so this polls until the static degree list fills; the
        // second tap then finds it populated and shows the picker.
        waitFor(() -> !MaterialTypes.educationTypes.isEmpty());
        education.findViewById(R.id.rl_education_degrees).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // If no dialog is showing, submit stays null and the assertion below fails with "no degree
        // picker" instead of a NullPointerException; shown(...) looks for the button labelled "确定"
        // in the dialog's views.
        View submit = picker == null || !picker.isShowing() ? null : shown(picker.getWindow().getDecorView(), "确定");
        assertTrue("no degree picker", submit != null);
        submit.performClick();
        // Confirming without scrolling keeps the picker's current choice, which the test expects
        // to be "Master".
        assertEquals("Master", ((TextView) education.findViewById(R.id.tv_education_degrees)).getText().toString());
    }

    @Test
    public void replyDraftReopensAndOncePublishedLeavesTheBoxForMyComments() throws Exception {
        // a doctor whose authentication the operator has approved: my comments are open to authenticated users only
        approvedAccount("13771000012", "first1", "Dr. Chen");
        Activity main = logInFromStart("13771000012", "first1");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // Waits until the home list has loaded more than two rows, so the row for article 121 can
        // be found among them.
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
        // Going back with unsent text opens a popup menu instead of closing the screen; that popup
        // is fetched next.
        reply.onBackPressed();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        idle();
        menu.getContentView().findViewById(R.id.bt_pop_draft_save).performClick();
        // waitFor returns whether the condition came true, so assertTrue fails if the screen never
        // finishes.
        assertTrue(waitFor(reply::isFinishing));   // saved ("保存草稿成功"), the screen closes

        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_draft).performClick();
        Activity drafts = open(nextStarted(main));
        assertTrue(waitFor(() -> texts(drafts).contains("Half a thought on plates")));
        idle();
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        // The only draft is in row 0; opening it must reopen the reply screen with the saved text.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The intent is kept so the reply screen's result can be delivered back against it later.
        Intent reopening = nextStarted(drafts);
        Activity reopened = open(reopening);
        TextView text = reopened.findViewById(R.id.et_publish_input);
        assertTrue(waitFor(() -> "Half a thought on plates".contentEquals(text.getText())));

        // published, the draft leaves the box and is the comment, which my comments show on the article
        reopened.findViewById(R.id.btn_reply_label).performClick();
        assertTrue(waitFor(reopened::isFinishing));
        // Robolectric does not hand a finished activity's result to its caller by itself. This
        // passes the reopened screen's result code and data to the drafts screen for that intent,
        // and only then is the published draft expected to leave the list.
        shadowOf(drafts).receiveResult(reopening, shadowOf(reopened).getResultCode(), shadowOf(reopened).getResultIntent());
        assertTrue(waitFor(() -> !texts(drafts).contains("Half a thought on plates")));
        idle();
        main.findViewById(R.id.rl_personal_comment).performClick();
        Activity comments = open(nextStarted(main));
        assertTrue(waitFor(() -> {
            TextView on = comments.findViewById(R.id.tv_item_personal_comment_title_content);
            // A width above zero means the title has been laid out, not merely created.
            return on != null && on.isShown() && on.getWidth() > 0
                    && "Management of distal radius fractures".contentEquals(on.getText());
        }));
    }

    @Test
    public void myCommentsTitleOfAnArticleCommentOpensTheArticle() throws Exception {
        // an approved doctor who has commented on an article (review type 2, as the article's reply screen posts it)
        String me = approvedAccount("13771000014", "first1", "Dr. Wu");
        // The comment on article 121 is put straight into the backend, so this test never goes
        // through the reply screen.
        post("med/customer/review/v2/create", "{\"customerId\":\"" + me + "\",\"refId\":\"121\",\"reviewType\":\"2\","
                + "\"reviewContent\":\"Clear on fixation\"}");
        Activity main = logInFromStart("13771000014", "first1");
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_comment).performClick();
        Activity comments = open(nextStarted(main));
        assertTrue(waitFor(() -> {
            TextView on = comments.findViewById(R.id.tv_item_personal_comment_title_content);
            return on != null && on.isShown() && "Management of distal radius fractures".contentEquals(on.getText());
        }));
        // tap returns the intent the tap started; it must target the article screen with docId
        // "121".
        Intent opened = tap(comments, R.id.tv_item_personal_comment_title_content);
        assertEquals(ArticalTerminalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("121", opened.getStringExtra("docId"));
    }

    @Test
    public void theCameraAnsweringAProfileRecreatedMeanwhileLeavesItOpen() throws Exception {
        Activity main = logInFromStart("13771000015", "first1");
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_profile).performClick();
        // Built with a controller instead of open(...), so the same profile can be recreated later
        // in the test.
        ActivityController<PersonalProfileActivity> profile =
                Robolectric.buildActivity(PersonalProfileActivity.class, nextStarted(main)).setup();
        idle();
        profile.get().findViewById(R.id.rl_personal_profile_upload_logo).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_take_photo).performClick();
        Intent camera = nextStarted(profile.get());
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        // Recreating replaces the instance, so profile.get() now returns the new one.
        profile.recreate();   // the system recreates the profile while the camera app is in front
        // The camera's RESULT_OK, with no data, goes to the recreated instance, which must not
        // finish because of it.
        shadowOf(profile.get()).receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        assertFalse(profile.get().isFinishing());
    }

    @Test
    public void topicAndDemandDraftsReopenInTheirPublishScreens() throws Exception {
        Activity main = logInFromStart("13771000013", "first1");
        // as TopicPublishActivity and MediDemandPubActivity keep a draft (UploadPicService): a title and a text block
        String me = "\"customerId\":\"" + AuthorityUserControl.getInstance().getUserId() + "\",\"isDraft\":\"1\","
                + "\"contentJson\":\"[{\\\"content\\\":\\\"Cast or brace?\\\",\\\"contentType\\\":\\\"0\\\",\\\"sortId\\\":\\\"0\\\"}]\"";
        // The topic is posted before the demand, so in the newest-first box the demand comes
        // first.
        post("med/topic/v2/create", "{" + me + ",\"topicName\":\"Ankle splint choices\",\"topicType\":\"301\",\"sourceType\":50}");
        post("med/demand/v2/create", "{" + me + ",\"demandName\":\"Need 40 bone screws\",\"demandType\":\"8\","
                + "\"demandTypeName\":\"药械需求\",\"state\":\"1\",\"sourceType\":52}");
        main.findViewById(R.id.ll_mine).performClick();
        idle();
        main.findViewById(R.id.rl_personal_draft).performClick();
        Activity drafts = open(nextStarted(main));
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        // Polls until both drafts' titles appear anywhere on the drafts screen.
        assertTrue(waitFor(() -> texts(drafts).contains("Ankle splint choices") && texts(drafts).contains("Need 40 bone screws")));
        idle();
        // newest first: the demand, then the topic
        Class<?>[] screens = {MediDemandPubActivity.class, TopicPublishActivity.class};
        String[] titles = {"Need 40 bone screws", "Ankle splint choices"};
        // screens[i] and titles[i] pair each list position with the screen and title it must
        // reopen: position 0 is the demand, position 1 the topic.
        for (int i = 0; i < 2; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity reopened = open(nextStarted(drafts));
            assertEquals(screens[i], reopened.getClass());
            TextView title = reopened.findViewById(R.id.ed_topic_title);
            // Copied into a local so the lambda below can capture it.
            String expected = titles[i];
            // Both publish screens share the ed_topic_title view; each must show its own title and
            // the saved text block.
            assertTrue(expected, waitFor(() -> expected.contentEquals(title.getText()) && title.isShown()
                    && texts(reopened).contains("Cast or brace?")));
            idle();
        }
    }

    /** The texts a screen shows. */
    private static String texts(Activity screen) {
        // Collects every text in the view tree, from the window's decor view down.
        List<String> texts = new ArrayList<>();
        collectTexts(screen.getWindow().getDecorView(), texts);
        // Returns the list's toString form, so callers' contains checks match substrings of the
        // joined texts.
        return texts.toString();
    }

    /** Past the screens' fast-click guards. */
    private static void idle() {
        // Runs the main looper's tasks while the clock moves one second ahead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
