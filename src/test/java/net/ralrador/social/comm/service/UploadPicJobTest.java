/*
 * Covers leaving a new topic by "save as draft". Each test logs in a customer, opens the publish
 * screen through Navigator from a bare Activity, types a title, presses back and confirms the
 * dialog. It then runs, through startCommand, the UploadPicService that the app started. The first
 * test waits for the screen's topicId, read by reflection, and checks that the backend topic with
 * that id becomes a draft carrying the title. The second holds the lock of the server's api object
 * while the screen opens and closes, then expects the toast that the draft was not saved.
 */
package net.ralrador.social.comm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.publish.BasePublishActivity;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A topic left half-written: leaving the publish screen and choosing "save as draft" hands the content to
 * UploadPicService, which stores it on the backend as a draft after the screen has closed.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadPicJobTest extends StartTestSupport {

    @Test
    public void topicLeftAsDraftIsStoredByTheService() throws Exception {
        logIn("9301", Level.CUSTOMER);
        // A bare Activity is enough as the context that Navigator starts the publish screen from.
        Activity forum = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopicPublishByClassify(forum, "301");
        TopicPublishActivity screen = (TopicPublishActivity) open(shadowOf(forum).getNextStartedActivity());
        // the screen makes the topic on the backend as it opens, and keeps its id
        Field topicId = BasePublishActivity.class.getDeclaredField("topicId");
        topicId.setAccessible(true);
        assertTrue(waitFor(() -> topicId.get(screen) != null));
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText("Draft on wound care");

        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The screen finishes at once; the saving happens later, in the service.
        assertTrue(screen.isFinishing());

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadPicService.class.getName(), started.getComponent().getClassName());
        // Runs onStartCommand with flags 0 and start id 1 on the created service.
        Robolectric.buildService(UploadPicService.class, started).create().startCommand(0, 1);
        // The percent-encoded query decodes to queryJson={"topicId":"<id>"}, using the id the
        // service was given.
        String topic = "med/topic/getMapById?queryJson=%7B%22topicId%22:%22" + started.getStringExtra("id") + "%22%7D";
        // The id handed to the service is the one the screen got from the backend.
        assertEquals(topicId.get(screen), started.getStringExtra("id"));
        // Polls until the backend marks the topic as a draft, because the service saves
        // asynchronously.
        assertTrue(waitFor(() -> get(topic).contains("\"isDraft\":\"1\"")));
        assertTrue(get(topic).contains("Draft on wound care"));
    }

    @Test
    public void topicLeftBeforeTheServerGaveItsIdTellsTheDraftWasNotSaved() throws Exception {
        logIn("9302", Level.CUSTOMER);
        Activity forum = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopicPublishByClassify(forum, "301");
        // api is a private field of BackendServer, reached by reflection so that its object can be
        // locked.
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        // The lock is released at the end of this block, so the backend can answer only after the
        // screen has been left.
        synchronized (api.get(backend)) {   // the server answers nothing while the user writes and leaves
            Activity screen = open(shadowOf(forum).getNextStartedActivity());
            ((EditText) screen.findViewById(R.id.ed_topic_title)).setText("Draft on splints");
            screen.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        }
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The service starts only after the lock is released, with a draft whose topic id was
        // never filled in.
        Robolectric.buildService(UploadPicService.class, started).create().startCommand(0, 1);
        // the draft names no topic, which the server has not got
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null && "Saving the draft failed".contentEquals(
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_content)).getText())));
    }
}
