package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * The rules of the live screens themselves: the chat message converter of the mobile live comment list and the
 * replay's time texts.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenRulesTest {

    private static Map<String, String> chat(String userName, String message, String role) {
        Map<String, String> raw = new HashMap<>();
        raw.put("userName", userName);
        raw.put("message", message);
        raw.put("role", role);
        return raw;
    }

    @Test
    public void chatMessagesBecomeCommentRows() {
        AspectLibApp.setContext(RuntimeEnvironment.getApplication());
        AspectLibApp.setVisitSiteId(9);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        CommentAdapter adapter = new CommentAdapter(list, com.daldaro.livefeature.R.layout.livefeature_item_release_live_comment, null);
        LivePresenter presenter = new LivePresenter(activity, activity, list, adapter, "7");

        // "name:text" is split at the first colon; the customer id is the part of the sender before "_".
        presenter.onChatMessage(chat("123_Alice", "Bob:hi:there", "student"));
        // The anchor's messages are marked 2.
        presenter.onChatMessage(chat("9_Host", "Host:welcome", "publisher"));
        // A leading flower marks a greeting (5) and is dropped from the text, whoever sends it.
        presenter.onChatMessage(chat("9_Host", "\u273f欢迎Viewer来到直播间", "publisher"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, adapter.getItemCount());
        Map<String, String> first = (Map<String, String>) adapter.getData().get(0);
        assertEquals("123", first.get("customerId"));
        assertEquals("Bob", first.get("name"));
        assertEquals("hi:there", first.get("content"));
        assertEquals("1", first.get("type"));
        assertEquals("2", ((Map<String, String>) adapter.getData().get(1)).get("type"));
        Map<String, String> greeting = (Map<String, String>) adapter.getData().get(2);
        assertEquals("5", greeting.get("type"));
        assertEquals("欢迎Viewer来到直播间", greeting.get("content"));
    }

    @Test
    public void replayTimesShowHoursOnlyWhenThereAreAny() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView position = new TextView(activity);
        TextView left = new TextView(activity);
        ConferenceLiveRePlayActivity replay = new ConferenceLiveRePlayActivity();

        replay.setTimeText(position, 3725, false);
        assertEquals("01:02:05", position.getText().toString());
        // Milliseconds are cut to whole seconds: 65.9 s of 185 s played.
        replay.updateProgressTexts(position, left, 65900, 185000);
        assertEquals("01:05", position.getText().toString());
        assertEquals("-02:00", left.getText().toString());
    }
}
