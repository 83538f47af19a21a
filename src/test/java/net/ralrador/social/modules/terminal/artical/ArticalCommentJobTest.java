/*
 * Two comment flows on article 122, each run by a freshly logged-in reader: praising another
 * reader's comment, and deleting one's own through its delete popup. Both wait for the comments to
 * load, click inside a row found by its text through commentRow, then poll the list until the
 * change shows. Each test ends by asking the backend through list for the praise or the remaining
 * comments. Comment 1221 is the other reader's, so it survives the delete, while 1222 is the
 * reader's own.
 */
package net.ralrador.social.modules.terminal.artical;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The comments under an article: another reader's praised, one's own deleted through the delete popup. */
@RunWith(RobolectricTestRunner.class)
public class ArticalCommentJobTest extends TerminalTestSupport {

    @Test
    public void praiseOnACommentIsStoredAndCounted() throws Exception {
        logIn("9042");
        ArticalTerminalActivity article = openArticle("122");
        // The comments load after the header does, so clicking before this would find no row to
        // tap.
        waitUntil(() -> comments(article) > 0);
        commentRow(article, "Good summary of percutaneous fixation.").findViewById(R.id.rl_terminal_comment_like).performClick();

        // The row is looked up afresh on each poll, so a row laid out again after the count
        // changes is still found.
        waitUntil(() -> {
            TextView count = commentRow(article, "Good summary of percutaneous fixation.").findViewById(R.id.tv_terminal_comment_like);
            return count.getVisibility() == View.VISIBLE && "1".contentEquals(count.getText());
        });
        // The praise is stored against the comment's own id, 1221, not the article's id, 122.
        String prefer = list("customer/prefer", "{\"refId\":\"1221\"}");
        assertTrue(prefer, prefer.contains("\"customerId\":\"9042\""));
    }

    @Test
    public void ownCommentIsDeletedFromTheDeletePopup() throws Exception {
        logIn("9043");
        ArticalTerminalActivity article = openArticle("122");
        // Exactly two comments are expected at the start, one from another reader and one from
        // this user, so the later check for one shows a single deletion.
        waitUntil(() -> comments(article) == 2);
        View own = commentRow(article, "Which screws do you prefer?");
        // The delete control of a comment shows only for its author, so it stays hidden on the
        // other reader's row.
        assertTrue(commentRow(article, "Good summary of percutaneous fixation.")
                .findViewById(R.id.ll_terminal_comment_delete).getVisibility() != View.VISIBLE);
        own.findViewById(R.id.ll_terminal_comment_delete).performClick();
        // The click has just opened the delete popup, so it is the newest popup the application
        // knows of.
        PopupWindow delete = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(delete.isShowing());
        delete.getContentView().findViewById(R.id.btn_delete).performClick();

        waitUntil(() -> comments(article) == 1);
        // Scene 0 with refId 122 lists the article's comments. 1221 must remain and the deleted
        // 1222 must be gone.
        String reviews = list("customer/review", "{\"refId\":\"122\",\"scene\":\"0\"}");
        assertTrue(reviews, reviews.contains("\"id\":\"1221\"") && !reviews.contains("\"id\":\"1222\""));
    }

    /** The list's row that shows the comment, the list laid out tall enough to hold every row. */
    private static View commentRow(ArticalTerminalActivity article, String text) {
        RecyclerView list = article.findViewById(R.id.rv_list);
        // With an exact height of 20000 the list lays out every row as a child, so getChildAt can
        // reach rows below a normal screen's fold.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // The failure message lists every text the list held, to show which rows were there
        // instead.
        throw new AssertionError("no comment row shows " + text + ": " + texts(list));
    }
}
