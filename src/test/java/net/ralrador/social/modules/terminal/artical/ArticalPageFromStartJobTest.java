package net.ralrador.social.modules.terminal.artical;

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

import com.google.gson.JsonParser;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * An article opened from a home row after the app's start shows its header, and its comments with their commenters where
 * it has some (else its comment footer's words, no "…"); so do a forum topic opened from the forum entrance and a help
 * request (demand type 7) opened from the 需求 tab.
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
        String me = JsonParser.parseString(post("customer/unite/create",
                "{\"mobile\":\"13771000032\",\"passwd\":\"first2\",\"isNew\":\"1\"}")).getAsJsonObject().get("responsePk").getAsString();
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

    /** Taps the row of a list under root once it shows the text; the screen that the tap starts. */
    private static Intent tapRow(Activity screen, View root, String text) throws Exception {
        assertTrue(waitFor(() -> shown(root, text) != null));
        View row = shown(root, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        return nextStarted(screen);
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
