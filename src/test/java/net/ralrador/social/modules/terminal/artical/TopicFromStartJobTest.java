package net.ralrador.social.modules.terminal.artical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.widget.publishtopic.RichTextEditor;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.publish.BasePublishActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Forum topics from the app's start: one posted from the forum shows its title and text on its page; one on the home tab opens from its row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TopicFromStartJobTest extends StartTestSupport {

    @Test
    public void postedTopicsPageHoldsItsTitleAndText() throws Exception {
        String account = post("customer/unite/create", "{\"mobile\":\"13771000041\",\"passwd\":\"first1\",\"isNew\":\"1\"}");
        post("med/customer/auth/v2/create", "{\"customerId\":\"" + id(account) + "\",\"fullName\":\"Dr. Gao\",\"state\":\"1\"}");
        Activity main = logInFromStart("13771000041", "first1");
        main.findViewById(R.id.ll_mine).performClick();   // the centre loads the authentication: publishing is for authenticated users
        assertTrue(waitFor(() -> AuthorityUserControl.getInstance().getLevel() == Level.AUTHENTICATION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.ll_main).performClick();
        FragmentActivity forum = (FragmentActivity) open(tapEntrance(main, 8));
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
        assertTrue(waitFor(() -> seen(rows, title) != null));
        View row = seen(rows, title);
        while (row.getParent() != rows) {
            row = (View) row.getParent();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the rows' fast-click guard
        row.findViewById(R.id.ll_no_pic).performClick();
        Intent started = nextStarted(main);
        assertEquals(topicId, started.getStringExtra("docId"));
        Activity topic = open(started);
        assertEquals(ArticalTerminalActivity.class, topic.getClass());
        assertTrue(waitFor(() -> seen(topic.getWindow().getDecorView(), title) != null));
    }

    private static String id(String answer) {
        return answer.replaceFirst("(?s).*\"responsePk\":\"?(\\w+).*", "$1");
    }

    /** The view under root that shows the text where the user sees it, with a size; or null. */
    private static TextView seen(View root, String text) {
        TextView view = shown(root, text);
        return view != null && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 ? view : null;
    }
}
