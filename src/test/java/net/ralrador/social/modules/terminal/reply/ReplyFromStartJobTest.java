/*
 * Drives the reply screen from a full app start rather than from a prebuilt activity. Two tests
 * store a reply draft on the backend that quotes article 124. They reopen it through the mine
 * tab's draft box, then publish or save it and read the stored reply back to check that the quote
 * fields survived. The third test opens article 121 from the home rows and goes through its reply
 * screen to the quote search. It then compares the result screen's tab count with its pager's page
 * count. Each test logs in with its own mobile number, so the accounts and drafts they create do
 * not collide.
 */
package net.ralrador.social.modules.terminal.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.time.Duration;

/**
 * The reply screen of an article opened after the app's start: its quote search's results have a tab for every page. A
 * reply draft that quotes an article, reopened from the draft box, opens the quoted article from its quote row and keeps
 * the quote when published or saved again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReplyFromStartJobTest extends StartTestSupport {

    @Test
    public void aReopenedDraftsQuoteOpensTheQuotedArticleAndIsKeptOnPublishing() throws Exception {
        String draft = draftQuotingAnArticle("13771000062", "reply2");
        Activity reply = reopenedFromTheDraftBox("13771000062", "reply2");

        // tap returns the Intent its tap started; the quote row must open the quoted article by
        // its docId.
        Intent quoted = tap(reply, R.id.tv_add_index_name);   // the quote row
        assertEquals(ArticalTerminalActivity.class.getName(), quoted.getComponent().getClassName());
        assertEquals("124", quoted.getStringExtra("docId"));
        reply.findViewById(R.id.btn_reply_label).performClick();
        // Publishing closes the reply screen; waiting for isFinishing makes sure the publish call
        // has run before the reply is read back.
        assertTrue(waitFor(reply::isFinishing));
        // isDraft 0 reads the published form of the same review id, so a quote lost on publishing
        // would show up as a missing refQuoteId.
        JsonObject published = kept(draft, 0);
        assertEquals("124", published.get("refQuoteId").getAsString());
        assertEquals("2", published.get("refQuoteType").getAsString());
    }

    @Test
    public void aReopenedDraftSavedAgainKeepsItsQuote() throws Exception {
        String draft = draftQuotingAnArticle("13771000063", "reply3");
        Activity reply = reopenedFromTheDraftBox("13771000063", "reply3");

        // Backing out of a reopened draft shows a popup menu instead of closing the screen; its
        // save button keeps the draft.
        reply.onBackPressed();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idling the main looper for a second lets the popup settle and clears the fast-click
        // guard before the save tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        menu.getContentView().findViewById(R.id.bt_pop_draft_save).performClick();
        assertTrue(waitFor(reply::isFinishing));
        // isDraft 1 reads the same reply back in its draft form.
        JsonObject saved = kept(draft, 1);
        assertEquals("124", saved.get("refQuoteId").getAsString());
        assertEquals("2", saved.get("refQuoteType").getAsString());
    }

    @Test
    public void theQuoteSearchHasATabForEveryResultPage() throws Exception {
        Activity main = logInFromStart("13771000061", "reply1");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        // The home rows arrive from the backend; the wait gives the row lookup below something to
        // find.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        Activity article = open(TerminalTestSupport.startedFromHomeRows(main, ArticalTerminalActivity.class, "docId", "121"));
        // The article's title on screen marks that its content has loaded.
        assertTrue(waitFor(() -> shown(article.getWindow().getDecorView(), "Management of distal radius fractures") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guards
        ((ViewGroup) article.getWindow().getDecorView().findViewById(R.id.ll_actionbar_right)).getChildAt(2).performClick();
        Activity reply = open(nextStarted(article));   // the bar's reply icon
        Activity search = open(tap(reply, R.id.ll_social_index));   // the quote entry
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);   // the user types into the box
        box.setText("Trauma");
        // The editor action runs the search as the keyboard's search key would, and the result
        // screen is the next activity started.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity detail = open(nextStarted(search));
        ViewPager pages = detail.findViewById(R.id.id_vp);
        ViewGroup tabs = detail.findViewById(R.id.id_indicator);
        // Every pager page must have exactly one tab, so the two counts must be equal.
        assertEquals(pages.getAdapter().getCount(), tabs.getChildCount());
        // The last tab carries a fixed label, which checks that the tabs follow the pages' order
        // to the end.
        assertEquals("直播", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString());
    }

    /** A user's reply to article 121 kept as a draft that quotes article 124, as the server keeps it; the draft's id. */
    private static String draftQuotingAnArticle(String mobile, String password) throws Exception {
        // The account is created directly on the backend with isNew 1; its key is cut out of
        // responsePk below.
        String account = post("customer/unite/create", "{\"mobile\":\"" + mobile + "\",\"passwd\":\"" + password + "\",\"isNew\":\"1\"}");
        // (?s) lets .* cross line breaks, so the whole answer collapses to the captured key, e.g.
        // {...,"responsePk":"55",...} becomes 55.
        String me = account.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
        // isDraft 1 stores the reply as a draft with one quote entry; refQuoteId 124 and
        // refQuoteType 2 are the values the tests expect back later. The returned string is the
        // draft's key, cut out the same way as the account's.
        return post("med/customer/review/v2/create", "{\"customerId\":\"" + me + "\",\"refId\":\"121\",\"reviewType\":\"2\","
                + "\"reviewContent\":\"See the healing guideline\",\"isDraft\":\"1\",\"reviewQuoteList\":[{\"id\":\"9001\","
                + "\"refQuoteId\":\"124\",\"refQuoteType\":\"2\",\"refQuoteName\":\"Guideline: fracture healing (PDF)\"}]}")
                .replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
    }

    /** The user logged in from the start, the draft reopened from the mine tab's draft box, its quote shown. */
    private static Activity reopenedFromTheDraftBox(String mobile, String password) throws Exception {
        Activity main = logInFromStart(mobile, password);
        main.findViewById(R.id.ll_mine).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guards
        main.findViewById(R.id.rl_personal_draft).performClick();
        Activity drafts = open(nextStarted(main));
        RecyclerView list = drafts.findViewById(R.id.recycler_view);
        // The first row's view holder must exist, not just its adapter item, because the click
        // goes to its itemView.
        assertTrue(waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                && list.findViewHolderForAdapterPosition(0) != null));
        // A second idle clears the fast-click guard before the draft row is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity reply = open(nextStarted(drafts));
        TextView quote = reply.findViewById(R.id.tv_add_index_name);
        // The quote name shown in the reply screen proves that the reopened draft brought its
        // quote along before the test acts on it.
        assertTrue(waitFor(() -> "Guideline: fracture healing (PDF)".contentEquals(quote.getText())));
        return reply;
    }

    /** The reply as the server keeps it, published (0) or as a draft (1). */
    private static JsonObject kept(String reviewId, int isDraft) throws Exception {
        // isDraft goes in as a bare number rather than a string; responseData holds the stored
        // reply.
        return JsonParser.parseString(get("med/customer/review/v2/getMapById?queryJson="
                + URLEncoder.encode("{\"reviewId\":\"" + reviewId + "\",\"isDraft\":" + isDraft + "}", "UTF-8")))
                .getAsJsonObject().getAsJsonObject("responseData");
    }
}
