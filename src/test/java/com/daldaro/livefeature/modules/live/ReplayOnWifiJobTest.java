/*
 * Walks the app from login to a conference replay the way a user would: the activities entrance, a
 * congress row, a session row, then the replay screen. Each list is filled asynchronously from the
 * server, so every tap waits for its row text first. Wi-Fi is switched on by the inherited
 * @Before. The test ends by checking the replay's title and that the player view was added.
 */
package com.daldaro.livefeature.modules.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldaro.livefeature.LiveTestSupport;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;

import net.ralrador.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A conference's replay, reached from the home tab's activities on a phone on Wi-Fi: it plays. */
@RunWith(RobolectricTestRunner.class)
public class ReplayOnWifiJobTest extends LiveTestSupport {

    @Test
    public void aFinishedSessionOfACongressPlaysItsReplayOnWifi() throws Exception {
        Activity main = logInFromStart("13722000002", "secret2");
        Activity activities = open(tapEntrance(main, 1));
        RecyclerView congresses = activities.findViewById(R.id.recycler_view);
        // The rows arrive on background threads, and waitUntil pumps the main looper until they
        // do. Tapping earlier would find no matching row.
        waitUntil(() -> texts(congresses, R.id.stv_merchant_title).contains("Annual orthopaedic congress"));
        // The index from texts() picks the matching row only if every row holds a title view,
        // because texts() skips rows without one.
        rows(congresses).get(texts(congresses, R.id.stv_merchant_title).indexOf("Annual orthopaedic congress")).performClick();
        Activity sessions = open(nextStarted(activities));
        RecyclerView list = sessions.findViewById(R.id.rv_campaign_prectice);
        waitUntil(() -> texts(list, R.id.tv_campaign_item_title).contains("Hip replacement workshop"));
        rows(list).get(texts(list, R.id.tv_campaign_item_title).indexOf("Hip replacement workshop")).performClick();

        ActivityController<ConferenceLiveRePlayActivity> replay =
                Robolectric.buildActivity(ConferenceLiveRePlayActivity.class, nextStarted(sessions)).setup();
        // Robolectric's setup does not give the window focus, so it is delivered by hand before
        // the looper is run.
        replay.windowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = replay.get().findViewById(com.daldaro.livefeature.R.id.tv_live_doc_title);
        // The session title from the list is shown with the replay prefix.
        assertEquals("回播：Hip replacement workshop", title.getText().toString());
        ViewGroup video = replay.get().findViewById(com.daldaro.livefeature.R.id.rl_replay_live_add);
        // A single child that is a LiveTextureView shows that playback set up its video surface.
        assertEquals(1, video.getChildCount());
        assertEquals(LiveTextureView.class, video.getChildAt(0).getClass());
    }
}
