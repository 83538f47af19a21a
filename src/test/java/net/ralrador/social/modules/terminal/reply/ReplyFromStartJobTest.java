package net.ralrador.social.modules.terminal.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The reply screen of an article opened after the app's start: its quote search's results have a tab for every page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReplyFromStartJobTest extends StartTestSupport {

    @Test
    public void theQuoteSearchHasATabForEveryResultPage() throws Exception {
        Activity main = logInFromStart("13771000061", "reply1");
        RecyclerView rows = main.findViewById(R.id.recycler_view);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 2);
        Activity article = open(TerminalTestSupport.startedFromHomeRows(main, ArticalTerminalActivity.class, "docId", "121"));
        assertTrue(waitFor(() -> shown(article.getWindow().getDecorView(), "Management of distal radius fractures") != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guards
        ((ViewGroup) article.getWindow().getDecorView().findViewById(R.id.ll_actionbar_right)).getChildAt(2).performClick();
        Activity reply = open(nextStarted(article));   // the bar's reply icon
        Activity search = open(tap(reply, R.id.ll_social_index));   // the quote entry
        EditText box = search.findViewById(R.id.et_search);
        shadowOf(search).setCurrentFocus(box);   // the user types into the box
        box.setText("Trauma");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        Activity detail = open(nextStarted(search));
        ViewPager pages = detail.findViewById(R.id.id_vp);
        ViewGroup tabs = detail.findViewById(R.id.id_indicator);
        assertEquals(pages.getAdapter().getCount(), tabs.getChildCount());
        assertEquals("直播", ((TextView) tabs.getChildAt(tabs.getChildCount() - 1)).getText().toString());
    }
}
