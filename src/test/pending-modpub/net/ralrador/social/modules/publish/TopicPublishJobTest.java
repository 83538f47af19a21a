package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import net.ralrador.social.R;
import net.ralrador.social.modules.ModPubTestSupport;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A topic typed into the publish screen is stored by the backend and listed with the topics. */
@RunWith(RobolectricTestRunner.class)
public class TopicPublishJobTest extends ModPubTestSupport {

    @Test
    public void publishedTopicIsListed() throws Exception {
        TopicPublishActivity screen = Robolectric.buildActivity(TopicPublishActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText("Suture kit question");
        ((BasePublishActivity) screen).mEdTopicText.appendText("Which absorbable suture do you use for skin closure?");
        screen.findViewById(R.id.btn_reply_label).performClick();
        waitUntil(() -> {
            try {
                return list("med/topic", "{}").contains("Suture kit question");
            } catch (Exception e) {
                return false;
            }
        });
        assertTrue(screen.isFinishing());
    }
}
