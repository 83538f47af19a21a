/*
 * Drives the topic publish screen under Robolectric against the test backend. Each test logs in
 * and opens TopicPublishActivity through the same Navigator intent the main screen uses. It then
 * waits until the screen has its topic id from the server. Typing, label and product picks, and
 * camera results are fed straight into the screen. Results of picker screens are handed back with
 * receiveResult followed by a main-looper idle. Checks read the server's stored topics through
 * list, or the screen's photoWalls and editor parts. Holding the backend's lock keeps server
 * answers back, so uploads can overlap other steps.
 */
package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.ScreenTestSupport;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;
import net.ralrador.social.modules.publish.forum.entity.TopicMsg;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

/** A topic typed into the publish screen is stored by the backend, listed with the topics, and opened. */
@RunWith(RobolectricTestRunner.class)
public class TopicPublishJobTest extends ScreenTestSupport {

    /** The forum category's publish screen, as the main screen's publish menu opens it, with a new topic on the server. */
    private static TopicPublishActivity openPublishScreen() throws InterruptedException {
        // A bare activity is the caller, so the intent Navigator builds for category 301 can be
        // read back and launched.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopicPublishByClassify(home, "301");
        Intent open = shadowOf(home).getNextStartedActivity();
        TopicPublishActivity screen = Robolectric.buildActivity(TopicPublishActivity.class, open).setup().get();
        // The screen asks the server for a new topic as it opens. Publishing and uploads need that
        // id, so the helper waits for a non-empty topicId, not merely a non-null one.
        waitUntil(() -> screen.topicId != null && !screen.topicId.isEmpty());
        return screen;
    }

    private static void type(TopicPublishActivity screen, String title, String text) {
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText(title);
        // Text goes into the editor's last focused edit text, the same field whose cursor the
        // photo test later moves. It is focused before the text is set.
        EditText body = ((BasePublishActivity) screen).mEdTopicText.getLastFocusEdit();
        body.requestFocus();
        body.setText(text);
    }

    /** The first label or product chosen, as the screen shows it. */
    private static String chip(TopicPublishActivity screen) {
        // findViewById returns the first matching view inside the chip row, so with several labels
        // or products only the first chip's text is read.
        View chips = screen.findViewById(R.id.ll_forum_add_product);
        return ((TextView) chips.findViewById(R.id.tv_label)).getText().toString();
    }

    /** The topic as the server keeps it once the screen has published it. */
    private static String published(TopicPublishActivity screen, String title, String text) throws Exception {
        // Publishing waits until the unfiltered topic list contains the title. It then fetches the
        // list filtered by topicName, so assertions see only this topic's stored fields, such as
        // tagList and productList.
        type(screen, title, text);
        screen.findViewById(R.id.btn_reply_label).performClick();
        waitUntil(() -> listed("med/topic", title));
        return list("med/topic", "{\"topicName\":\"" + title + "\"}");
    }

    /**
     * Any error while reading the list counts as not listed, so waitUntil keeps polling instead of
     * failing at the first error.
     */
    private static boolean listed(String kind, String text) {
        try {
            return list(kind, "{}").contains(text);
        } catch (Exception e) {
            return false;
        }
    }

    @Test
    public void publishedTopicIsListed() throws Exception {
        logIn("9001");
        TopicPublishActivity screen = openPublishScreen();
        // Publish stays disabled while title and body are empty and is enabled once both are
        // typed.
        assertFalse(screen.findViewById(R.id.btn_reply_label).isEnabled());
        type(screen, "Suture kit question", "Which absorbable suture do you use for skin closure?");
        assertTrue(screen.findViewById(R.id.btn_reply_label).isEnabled());
        screen.findViewById(R.id.btn_reply_label).performClick();
        waitUntil(() -> listed("med/topic", "Suture kit question"));
        // the screen hands over to the new topic half a second after the answer
        waitUntilShown(screen::isFinishing);
        // The next started activity is the topic's article page, given as docId the topic id the
        // screen obtained when it opened.
        Intent terminal = shadowOf(screen).getNextStartedActivity();
        assertEquals(ArticalTerminalActivity.class.getName(), terminal.getComponent().getClassName());
        assertEquals(screen.topicId, terminal.getStringExtra("docId"));
    }

    @Test
    public void labelPickedForTheTopicIsPublishedWithIt() throws Exception {
        logIn("9001");
        TopicPublishActivity screen = openPublishScreen();
        // Tapping add label starts SelecteTagActivity. The test launches that intent by hand and
        // returns the picker's result intent with receiveResult.
        screen.findViewById(R.id.ll_add_label).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelecteTagActivity picker = Robolectric.buildActivity(SelecteTagActivity.class, pick).setup().get();
        waitUntilShown(() -> shown(picker.getWindow().getDecorView(), "Spine") != null);
        // The tap goes to the recycler row holding the Spine text, found through listRow, not to
        // the text view itself.
        around(picker.getWindow().getDecorView(), "Spine", TopicPublishJobTest::listRow).performClick();
        picker.findViewById(R.id.tv_select_finish).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // Idling the main looper lets the screen finish handling the returned result before the
        // chip is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Spine", chip(screen));
        // The stored topic's tagList must be 182, the id the backend keeps for Spine, showing the
        // label went out with the topic.
        assertTrue(published(screen, "Lumbar fusion follow-up", "Six months after surgery.").contains("\"tagList\":\"182\""));
    }

    @Test
    public void productFoundBySearchIsPublishedWithTheTopic() throws Exception {
        logIn("9001");
        TopicPublishActivity screen = openPublishScreen();
        // Products are picked through three screens: the brand list, its search, then back. Each
        // result intent goes to the screen that started it, innermost first, with a looper idle
        // after each.
        screen.findViewById(R.id.ll_add_product).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelecteProductActivity brands = Robolectric.buildActivity(SelecteProductActivity.class, pick).setup().get();
        waitUntilShown(() -> shown(brands.getWindow().getDecorView(), "Medora") != null);

        brands.findViewById(R.id.rl_search).performClick();
        Intent searchFor = shadowOf(brands).getNextStartedActivity();
        SelectSearchProductActivity search = Robolectric.buildActivity(SelectSearchProductActivity.class, searchFor).setup().get();
        // Enter on the search field runs the search for plate; only then does the result list
        // fill.
        typeInto(search, R.id.et_search, "plate").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntilShown(() -> shown(search.getWindow().getDecorView(), "Titanium bone plate") != null);
        around(search.getWindow().getDecorView(), "Titanium bone plate", TopicPublishJobTest::listRow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.tv_select_finish).performClick();
        // The brand list receives the search screen's result and must pass the product on through
        // its own finish.
        shadowOf(brands).receiveResult(searchFor, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        brands.findViewById(R.id.tv_select_finish).performClick();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Titanium bone plate", chip(screen));
        // productList 111 is the id the backend keeps for the titanium bone plate.
        assertTrue(published(screen, "Plate removal timing", "When do you take the plate out?").contains("\"productList\":\"111\""));
    }

    @Test
    public void photoTakenWithTheCursorInsideTheTextStandsBetweenItsTwoParts() throws Exception {
        logIn("9001");
        TopicPublishActivity screen = openPublishScreen();
        // After typing, the cursor is set 17 characters in, just after "Before the cast. ", which
        // is where the camera result puts the photo.
        type(screen, "Cast check", "Before the cast. After the cast.");
        ((BasePublishActivity) screen).mEdTopicText.getLastFocusEdit().setSelection("Before the cast. ".length());
        File photo = File.createTempFile("cast", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 16 by 16 PNG on disk gives the screen a real image file at the path it is handed.
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the camera hands the photo back
        ((BasePublishActivity) screen).onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("image_path", photo.getPath()));
        // Each part is written as contentType:content|. The expected string puts text (0) with its
        // trailing space kept, then the photo (1) by path, then the remaining text (0).
        StringBuilder parts = new StringBuilder();
        for (TopicMsg part : ((BasePublishActivity) screen).mEdTopicText.getTopicMessages()) {
            parts.append(part.getContentType()).append(':').append(part.getContent()).append('|');
        }
        assertEquals("0:Before the cast. |1:" + photo.getPath() + "|0:After the cast.|", parts.toString());
    }

    @Test
    public void photoTakenUnderATitleWithoutTextEnablesPublishing() throws Exception {
        logIn("9001");
        TopicPublishActivity screen = openPublishScreen();
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText("Cast check");
        ((BasePublishActivity) screen).onActivityResult(1, Activity.RESULT_OK, shot("cast"));
        // A photo counts as body content: with a title and a photo but no text, publish is
        // enabled.
        assertTrue(screen.findViewById(R.id.btn_reply_label).isEnabled());
    }

    @Test
    public void photosTakenBeforeTheScreenHasItsTopicAreAllUploadedToThatOneTopic() throws Exception {
        logIn("9011");
        // The screen is built inside the lock, so it is opened here rather than through
        // openPublishScreen, which would wait for a topic id the server cannot yet send.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTopicPublishByClassify(home, "301");
        BasePublishActivity screen;
        synchronized (serverLock()) {   // the server answers nothing until both photos are taken
            screen = Robolectric.buildActivity(TopicPublishActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            screen.onActivityResult(1, Activity.RESULT_OK, shot("before"));
            screen.onActivityResult(1, Activity.RESULT_OK, shot("after"));
        }
        // Once the lock is released, the topic request and both uploads are answered. Both photos
        // must finish before the count is read.
        waitUntil(() -> screen.photoWalls.get(0).isUploadFinish() && screen.photoWalls.get(1).isUploadFinish());
        // the user's one topic: the one the screen asked for as it opened
        String mine = list("med/customer/publish", "{\"customerId\":\"9011\"}");
        // A total_count of 1 for customer 9011, a user no other test in this class uses, shows
        // both photos went to one topic rather than each making its own.
        assertTrue(mine.contains("\"total_count\":\"1\""));
    }

    @Test
    public void photoDeletedWhileTheNextTwoUploadLeavesEachAnswerOnItsOwnPhoto() throws Exception {
        logIn("9001");
        BasePublishActivity screen = openPublishScreen();
        screen.onActivityResult(1, Activity.RESULT_OK, shot("first"));
        // The first photo is fully uploaded before the lock is taken, so only the second and third
        // have answers pending.
        waitUntil(() -> screen.photoWalls.get(0).isUploadFinish());
        synchronized (serverLock()) {   // the next two photos' uploads wait for the server's answer
            screen.onActivityResult(1, Activity.RESULT_OK, shot("second"));
            screen.onActivityResult(1, Activity.RESULT_OK, shot("third"));
            // Both later photos show 100% while their answers are still held back by the lock.
            waitUntilShown(() -> "100%100%".equals(progress(screen, 1) + progress(screen, 2)));
            // the first photo's close button, and the dialog's confirm
            image(screen, 0).findViewById(R.id.iv_close).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_cenler).performClick();
            // Deleting the first photo leaves the other two at indexes 0 and 1 before their
            // answers arrive.
            assertEquals(2, screen.photoWalls.size());
        }
        waitUntil(() -> screen.photoWalls.get(0).isUploadFinish() && screen.photoWalls.get(1).isUploadFinish());
        // Different ids on the two remaining photos show each answer landed on the photo that sent
        // it.
        assertFalse(screen.photoWalls.get(0).getId().equals(screen.photoWalls.get(1).getId()));
    }

    @Test
    public void publishMenuOfTheMainScreenOpensTheChosenForumCategory() throws Exception {
        // publishing in the forum is for authenticated users
        logIn("9001");
        // The current user is raised to AUTHENTICATION and applied before MainActivity is built.
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        user.setLevel(Level.AUTHENTICATION);
        AuthorityUserControl.getInstance().applyUser(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starts made while MainActivity opens are cleared, so the next started activity read
        // below is the one the category dialog starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.tv_publish).performClick();
        // the buttons fly out of the publish tab; the forum button is the last of the three
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup buttons = main.findViewById(R.id.fl_mobile_live);
        View forum = buttons.getChildAt(buttons.getChildCount() - 1);
        ((ViewGroup) forum).getChildAt(0).performClick();
        // the menu closes, the forum's categories come from the server and are offered in a dialog
        waitUntilShown(() -> main.getSupportFragmentManager().findFragmentByTag("CategoryDialog") != null);
        CategoryDialog dialog = (CategoryDialog) main.getSupportFragmentManager().findFragmentByTag("CategoryDialog");
        // the wheel stands on the first category the server lists (the newest: "Case sharing", 302)
        dialog.getDialog().findViewById(R.id.tv_save).performClick();
        // Saving the dialog starts TopicPublishActivity with the chosen category, 302, as its
        // classify extra.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TopicPublishActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("302", open.getStringExtra("classify"));
    }

    /** What the camera hands back: a small photo just taken. */
    private static Intent shot(String name) throws IOException {
        // Each call writes a fresh temporary PNG, so photos in one test get distinct paths, which
        // image relies on to tell them apart.
        File photo = File.createTempFile(name, ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().putExtra("image_path", photo.getPath());
    }

    /** The lock the backend replacement answers each request under: while a test holds it, no answer comes. */
    private static Object serverLock() throws ReflectiveOperationException {
        // setAccessible lets the backend's api field be read even though it is not reachable
        // otherwise. Requests are answered while synchronized on that object, so a test holding it
        // delays every answer.
        Field api = BackendServer.class.getDeclaredField("api");
        api.setAccessible(true);
        return api.get(backend);
    }

    /** The editor's item of the screen's photo at that index. */
    private static View image(BasePublishActivity screen, int index) {
        // Editor children are tagged with their photo's URL. The child whose tag equals this
        // photo's getPhotoUrl is returned, or null when none matches.
        String path = screen.photoWalls.get(index).getPhotoUrl();
        for (int i = 0; i < screen.mEdTopicText.getChildCount(); i++) {
            if (path.equals(screen.mEdTopicText.getChildAt(i).getTag(R.string.forum_publish_richtexteditor_rl_key))) {
                return screen.mEdTopicText.getChildAt(i);
            }
        }
        return null;
    }

    /** The upload progress the editor shows on the screen's photo at that index. */
    private static String progress(BasePublishActivity screen, int index) {
        // Reads the tv_upload_progress text, such as 100%, from the photo's item in the editor.
        return ((TextView) image(screen, index).findViewById(R.id.tv_upload_progress)).getText().toString();
    }

    /** A row of a recycler list. */
    private static boolean listRow(View view) {
        // Accepts a view whose direct parent is a RecyclerView, so around picks the whole row
        // rather than a nested text.
        return view.getParent() instanceof RecyclerView;
    }
}
