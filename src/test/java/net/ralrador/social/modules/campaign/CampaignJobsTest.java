package net.ralrador.social.modules.campaign;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.List;

import com.daldaro.livefeature.LiveTestSupport;
import com.daldaro.livefeature.modules.live.ConferenceLiveActivity;
import com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity;

import net.ralrador.social.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A conference's sessions (as a brand's or merchant's activity opens them) from the backend replacement: a live
 * session opens the conference live, a finished one its replay, a coming one the agenda by day.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignJobsTest extends LiveTestSupport {

    /** The session of the list whose title starts so. */
    private static View row(RecyclerView list, String title) {
        List<String> names = texts(list, R.id.tv_campaign_item_title);
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).startsWith(title)) {
                return rows(list).get(i);
            }
        }
        throw new AssertionError("no session " + title + " among " + names);
    }

    @Test
    public void sessionsOpenTheLiveTheReplayAndTheAgenda() throws Exception {
        logIn("42", "Alice");
        Activity from = host();
        // BrandActivityActivity and MerchantActiveActivity open a conference with these extras.
        Intent open = new Intent(from, CampaignPrecticeActivity.class).putExtra("conId", "191").putExtra("conSubId", "");
        final CampaignPrecticeActivity sessions = Robolectric.buildActivity(CampaignPrecticeActivity.class, open).setup().get();
        final RecyclerView list = sessions.findViewById(R.id.rv_campaign_prectice);
        waitUntil(() -> list.getAdapter().getItemCount() >= 3);
        assertEquals("Annual orthopaedic congress", ((TextView) sessions.findViewById(R.id.tv_campaign_prectice_title)).getText().toString());
        assertEquals("2030.05.10-2030.05.12", ((TextView) sessions.findViewById(R.id.tv_campaign_prectice_time)).getText().toString());

        // Each session opens by its state: a live one the conference live.
        row(list, "Opening").performClick();
        Intent conference = started(sessions, ConferenceLiveActivity.class);
        assertEquals("Opening lecture: trauma care", conference.getStringExtra("conSubName"));
        assertEquals("Alice", conference.getStringExtra("customerName"));

        row(list, "Hip").performClick();
        assertEquals("replay-292", started(sessions, ConferenceLiveRePlayActivity.class).getStringExtra("liveId"));

        // The coming session: its agenda, grouped by day.
        row(list, "Closing").performClick();
        final CampaignAgendaActivity agenda = Robolectric.buildActivity(CampaignAgendaActivity.class,
                started(sessions, CampaignAgendaActivity.class)).setup().get();
        final TextView title = agenda.findViewById(R.id.tv_campaign_title);
        waitUntil(() -> title.getText().length() > 0);
        assertEquals("Annual orthopaedic congress", title.getText().toString());
        ExpandableListView days = agenda.findViewById(R.id.campaign_time_axis_list);
        assertEquals(2, days.getExpandableListAdapter().getGroupCount());
        assertEquals(1, days.getExpandableListAdapter().getChildrenCount(0));
    }
}
