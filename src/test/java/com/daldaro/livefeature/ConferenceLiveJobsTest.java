package com.daldaro.livefeature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldaro.livefeature.modules.live.ConferenceLiveActivity;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.bokecc.sdk.mobile.live.DWLive;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import net.ralrador.social.comm.utils.Navigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Conference live, opened the way the program opens it (Navigator): joining the room, chatting in the
 * chat tab and the courseware tab holding the document.
 */
@RunWith(RobolectricTestRunner.class)
public class ConferenceLiveJobsTest extends LiveTestSupport {

    @Test
    public void joinChatAndDocuments() {
        // Another viewer has talked in the room before: a message and a greeting.
        DWLive otherViewer = DWLive.getInstance();
        otherViewer.setDWLiveLoginParams(null, "room-7", "u-2", "Bob", "");
        otherViewer.sendPublicChatMsg("Bob:is the video on?");
        otherViewer.sendPublicChatMsg("\u273f欢迎Bob来到直播间");

        // A logged-in user opens a session of a conference (the campaign and brand screens call it so).
        logIn("42", "Alice");
        Activity from = host();
        Navigator.startLiveBroadcast(from, "sub-room", "", "", "1382842", "689", "Knee surgery", "room-7");
        Intent intent = started(from, ConferenceLiveActivity.class);

        ActivityController<ConferenceLiveActivity> controller = Robolectric.buildActivity(ConferenceLiveActivity.class, intent).setup();
        ConferenceLiveActivity activity = controller.get();
        controller.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        // Joined: the courseware tab shows the title of the room and holds the document.
        TextView title = activity.findViewById(com.daldaro.livefeature.R.id.tv_live_doc_title);
        assertEquals("直播：Knee surgery", title.getText().toString());
        ViewGroup docContainer = activity.findViewById(com.daldaro.livefeature.R.id.rl_doc_live_add);
        assertTrue(docContainer.getChildAt(0) instanceof DocumentView);

        // The video shows up: the room reports that it is live and hands over its chat, greetings left out.
        ViewGroup frame = activity.findViewById(com.daldaro.livefeature.R.id.rl_outer_frame);
        LiveTextureView video = (LiveTextureView) frame.getChildAt(0);
        video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
        shadowOf(Looper.getMainLooper()).idle();

        // Chat: the message goes out as "name:text" and comes back split into name and text.
        EditText input = activity.findViewById(com.daldaro.livefeature.R.id.et_chat);
        input.setText("hello everyone");
        View send = activity.findViewById(com.daldaro.livefeature.R.id.btn_send);
        assertEquals(View.VISIBLE, send.getVisibility());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(com.daldaro.livefeature.R.id.lv_chat);
        View history = rows(list).get(0);
        assertEquals("is the video on?", ((TextView) history.findViewById(com.daldaro.livefeature.R.id.tv_chat_content)).getText().toString());
        assertTrue(((TextView) history.findViewById(com.daldaro.livefeature.R.id.tv_chat_name)).getText().toString().endsWith("Bob:"));
        View row = rows(list).get(1);
        TextView content = row.findViewById(com.daldaro.livefeature.R.id.tv_chat_content);
        TextView name = row.findViewById(com.daldaro.livefeature.R.id.tv_chat_name);
        assertEquals("hello everyone", content.getText().toString());
        assertTrue(name.getText().toString().endsWith("Alice:"));
        assertEquals("", input.getText().toString());
    }
}
