package net.ralrador.social.modules.terminal.artical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.google.gson.JsonParser;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.widget.publishtopic.RichTextEditor;
import net.ralrador.social.commbll.ImageSelector.SelectImageDialogFragment;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity;
import net.ralrador.social.modules.publish.BasePublishActivity;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * An article opened from a home row after the app's start shows its header, and its comments with their commenters where
 * it has some (else its comment footer's words, no "…"); so do a forum topic opened from the forum entrance and a help
 * request (demand type 7) opened from the 需求 tab. A topic posted from the forum has its title and text on its page; one on
 * the home tab opens from its row. A PDF opened from its article resumes at the page last read. The publishing screen
 * opened from the main screen's publish menu has a photo picker whose album list opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ArticalPageFromStartJobTest extends StartTestSupport {

    @Test
    public void articleShowsItsTitleWithoutAndWithComments() throws Exception {
        Activity main = logInFromStart("13771000031", "first1");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);

        Activity plain = article(main, "121");
        View page = plain.getWindow().getDecorView();
        assertTrue(waitFor(() -> seen(page, "Management of distal radius fractures") && seen(page, "暂无评论")));
        for (String word : new String[]{"全部评论", "说两句", "首页", "需求", "产品", "我的"}) {
            assertTrue(word, seen(page, word));
        }
        assertFalse(seen(page, "…"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the rows' fast-click guard
        Activity commented = article(main, "122");
        assertTrue(waitFor(() -> seen(commented.getWindow().getDecorView(), "Minimally invasive spine surgery")
                && seen(commented.getWindow().getDecorView(), "Good summary of percutaneous fixation.")
                && seen(commented.getWindow().getDecorView(), "Dr. Sun")));
        assertFalse(seen(commented.getWindow().getDecorView(), "…"));   // no quote line above a comment that quotes none
    }

    @Test
    public void topicAndHelpRequestShowTheirTitleCommentAndPublisher() throws Exception {
        String me = id(post("customer/unite/create", "{\"mobile\":\"13771000032\",\"passwd\":\"first2\",\"isNew\":\"1\"}"));
        post("med/demand/v2/create", "{\"customerId\":\"" + me + "\",\"isDraft\":\"0\",\"demandType\":\"7\",\"demandTypeName\":\"药械求助\","
                + "\"state\":\"1\",\"sourceType\":\"52\",\"demandName\":\"Need a loaner C-arm\"}");
        Activity main = logInFromStart("13771000032", "first2");
        Activity forum = open(tapEntrance(main, 8));
        String title = "Forum: plate or nail for distal tibia?";
        Activity topic = open(tapRow(forum, forum.findViewById(R.id.recycler_view), title));
        assertTrue(waitFor(() -> seen(topic.getWindow().getDecorView(), title)
                && seen(topic.getWindow().getDecorView(), "A nail, unless the fracture reaches the joint.")
                && seen(topic.getWindow().getDecorView(), "Dr. Zhou")));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guard
        main.findViewById(R.id.ll_forum).performClick();   // the 需求 tab
        waitFor(() -> main.findViewById(R.id.id_vp) != null);
        Activity demand = open(tapRow(main, main.findViewById(R.id.id_vp), "Need a loaner C-arm"));
        assertTrue(waitFor(() -> seen(demand.getWindow().getDecorView(), "Need a loaner C-arm")
                && seen(demand.getWindow().getDecorView(), "13771000032")));
    }

    @Test
    public void postedTopicsPageHoldsItsTitleAndText() throws Exception {
        approvedAccount("13771000041", "first1", "Dr. Gao");
        Activity main = logInFromStart("13771000041", "first1");
        main.findViewById(R.id.ll_mine).performClick();   // the centre loads the authentication: publishing is for authenticated users
        assertTrue(waitFor(() -> AuthorityUserControl.getInstance().getLevel() == Level.AUTHENTICATION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_main).performClick();
        FragmentActivity forum = (FragmentActivity) open(tapEntrance(main, 8));
        Field topicTypes = ForumActivity.class.getDeclaredField("topicTypes");
        topicTypes.setAccessible(true);
        assertTrue(waitFor(() -> topicTypes.get(forum) != null));   // the categories have come, as publishing needs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        forum.findViewById(R.id.ib_publish_issue).performClick();
        assertTrue(waitFor(() -> forum.getSupportFragmentManager().findFragmentByTag("CategoryDialog") != null));
        ((CategoryDialog) forum.getSupportFragmentManager().findFragmentByTag("CategoryDialog")).getDialog()
                .findViewById(R.id.tv_save).performClick();
        Activity screen = open(nextStarted(forum));
        Field topicId = BasePublishActivity.class.getDeclaredField("topicId");
        topicId.setAccessible(true);
        assertTrue(waitFor(() -> topicId.get(screen) != null));
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText("Drain or no drain after hip arthroplasty?");
        ((RichTextEditor) screen.findViewById(R.id.ed_topic_text)).getLastFocusEdit()
                .setText("Our unit stopped using drains in 2022 and saw no rise in haematoma.");
        screen.findViewById(R.id.btn_reply_label).performClick();

        Activity topic = open(nextStarted(screen));
        assertEquals(ArticalTerminalActivity.class, topic.getClass());
        String[] url = new String[1];
        assertTrue(waitFor(() -> topic.findViewById(R.id.wv_joa_page) != null
                && (url[0] = shadowOf((WebView) topic.findViewById(R.id.wv_joa_page)).getLastLoadedUrl()) != null));
        String page = new OkHttpClient().newCall(new Request.Builder().url(url[0]).build()).execute().body().string();
        assertTrue(page, page.contains("<h1>Drain or no drain after hip arthroplasty?</h1>")
                && page.contains("<p>Our unit stopped using drains in 2022 and saw no rise in haematoma.</p>"));
    }

    @Test
    public void topicsHomeRowShowsItsTitleAndOpensIt() throws Exception {
        String account = post("customer/unite/create", "{\"mobile\":\"13771000042\",\"passwd\":\"first2\",\"isNew\":\"1\"}");
        String title = "Cast or splint for a buckle fracture?";
        String topicId = id(post("med/topic/v2/create", "{\"customerId\":\"" + id(account) + "\",\"isDraft\":\"0\",\"topicType\":\"301\","
                + "\"topicName\":\"" + title + "\"}"));
        Activity main = logInFromStart("13771000042", "first2");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> shown(rows, title) != null && seen(rows, title)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the rows' fast-click guard
        row(rows, title).findViewById(R.id.ll_no_pic).performClick();
        Intent started = nextStarted(main);
        assertEquals(topicId, started.getStringExtra("docId"));
        Activity topic = open(started);
        assertEquals(ArticalTerminalActivity.class, topic.getClass());
        assertTrue(waitFor(() -> shown(topic.getWindow().getDecorView(), title) != null
                && seen(topic.getWindow().getDecorView(), title)));
    }

    /** A PDF opened from its article, read to page 2 and left; opened again and left before its pages came: it resumes at page 2. */
    @Test
    public void pdfLeftBeforeItsPagesCameStillResumesAtTheLastPageRead() throws Exception {
        Activity main = logInFromStart("13771000043", "first3");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        Activity document = article(main, "124");
        assertTrue(waitFor(() -> seen(document.getWindow().getDecorView(), "Guideline: fracture healing (PDF)")));

        ActivityController<PDFTerminalActivity> read = Robolectric.buildActivity(PDFTerminalActivity.class,
                tap(document, R.id.btn_artical_terminal_context)).setup();
        RecyclerView thumbnails = read.get().findViewById(R.id.rlv_pdf_terminal);
        assertTrue(waitFor(() -> thumbnails.getChildCount() == 2));
        thumbnails.getChildAt(1).performClick();
        assertTrue(waitFor(() -> "2 / 2".contentEquals(((TextView) read.get().findViewById(R.id.tv_pdf_terminal)).getText())));
        read.pause().stop().destroy();
        // opened again and left at once, before its pages have come
        Robolectric.buildActivity(PDFTerminalActivity.class, tap(document, R.id.btn_artical_terminal_context))
                .create().start().resume().pause().stop().destroy();

        Activity last = open(tap(document, R.id.btn_artical_terminal_context));
        assertTrue(waitFor(() -> "2 / 2".contentEquals(((TextView) last.findViewById(R.id.tv_pdf_terminal)).getText())));
    }

    /** The photo picker of the forum's publishing screen, opened from the main screen's publish menu, shows its album list. */
    @Test
    public void photoPickersAlbumListOpensBeforeAnAlbumIsChosen() throws Exception {
        approvedAccount("13771000044", "first4", "Dr. Lin");
        FragmentActivity screen = (FragmentActivity) topicPublishScreen((FragmentActivity) logInFromStart("13771000044", "first4"));
        screen.findViewById(R.id.ll_add_pic).performClick();
        SelectImageDialogFragment[] picker = new SelectImageDialogFragment[1];
        assertTrue(waitFor(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof SelectImageDialogFragment && ((SelectImageDialogFragment) fragment).getDialog() != null) {
                    picker[0] = (SelectImageDialogFragment) fragment;
                }
            }
            return picker[0] != null;
        }));
        Dialog dialog = picker[0].getDialog();
        dialog.findViewById(R.id.ll_select_picture).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.recy_dir).getVisibility());
    }

    /** Taps the row of a list under root once it shows the text; the screen that the tap starts. */
    private static Intent tapRow(Activity screen, View root, String text) throws Exception {
        assertTrue(waitFor(() -> shown(root, text) != null));
        row(root, text).performClick();
        return nextStarted(screen);
    }

    /** The row of a list under root that shows the text. */
    private static View row(View root, String text) {
        View row = shown(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The id an answer of the backend gives (responsePk). */
    private static String id(String answer) {
        return JsonParser.parseString(answer).getAsJsonObject().get("responsePk").getAsString();
    }

    private static Activity article(Activity main, String docId) throws Exception {
        return open(TerminalTestSupport.startedFromHomeRows(main, ArticalTerminalActivity.class, "docId", docId));
    }

    /** Whether a view under root that the user sees, with a size, shows the text (a comment's with its fold marks). */
    private static boolean seen(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root.isShown() && root.getWidth() > 0 && root.getHeight() > 0;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (seen(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
