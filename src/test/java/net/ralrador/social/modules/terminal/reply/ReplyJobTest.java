/*
 * Opens article 121, follows its reply icon to the reply screen, posts a comment, and checks that
 * the comment is on the backend and listed under the article. The reply screen is started for a
 * result, and the test hands that result back to the article by hand, which leads the article to
 * list the new comment.
 */
package net.ralrador.social.modules.terminal.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A comment on an article: the reply screen from the article's bar, posted, and listed under the article. */
@RunWith(RobolectricTestRunner.class)
public class ReplyJobTest extends TerminalTestSupport {

    @Test
    public void replyFromTheArticlePostsTheCommentAndTheArticleListsIt() throws Exception {
        logIn("9015");
        ArticalTerminalActivity article = openArticle("121");
        // The third action icon opens the reply screen for a result, which is why the start is
        // read with getNextStartedActivityForResult.
        actionIcons(article).getChildAt(2).performClick();
        Intent started = shadowOf(article).getNextStartedActivityForResult().intent;
        assertEquals(ReplyActivity.class.getName(), started.getComponent().getClassName());

        ReplyActivity reply = Robolectric.buildActivity(ReplyActivity.class, started).setup().get();
        reply.et_publish_input.setText("Which plate do you use for AO type C?");
        reply.btn_reply_label.performClick();
        // RESULT_OK is set only once posting has gone through.
        waitUntil(() -> shadowOf(reply).getResultCode() == Activity.RESULT_OK);

        String reviews = list("customer/review", "{\"refId\":\"121\"}");
        assertTrue(reviews, reviews.contains("Which plate do you use for AO type C?"));

        // Robolectric does not pass results between activities by itself, so the article is given
        // RESULT_OK explicitly.
        shadowOf(article).receiveResult(started, Activity.RESULT_OK, null);
        waitUntil(() -> comments(article) == 1);
    }
}
