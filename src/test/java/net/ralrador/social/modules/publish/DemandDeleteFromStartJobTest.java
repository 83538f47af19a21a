/*
 * Runs one flow through the main screen: an account logs in, and the centre tab is opened so that
 * the authority level reaches AUTHENTICATION. The 需求 tab's publish button then opens a category
 * dialog whose wheel picks the help category, and the publish screen sends a title and a body. The
 * new row is opened from the tab's help list and deleted through the page's more menu, its popup
 * and a confirm dialog. The test checks that the help list no longer shows the title and still
 * shows the other demand exactly once.
 */
package net.ralrador.social.modules.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bigkoo.pickerview.lib.WheelView;
import com.daldaro.aspectlibrary.authority.cfg.Level;

import net.ralrador.social.R;
import net.ralrador.social.StartTestSupport;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.dialogs.CategoryDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A help request published from the 需求 tab and deleted from its page, opened from the tab's help list, leaves that list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DemandDeleteFromStartJobTest extends StartTestSupport {

    @Test
    public void helpRequestDeletedFromItsPageLeavesTheHelpList() throws Exception {
        String title = "Spare light source wanted";
        approvedAccount("13766000001", "help01", "Dr. Lin");
        MainActivity main = (MainActivity) logInFromStart("13766000001", "help01");
        main.findViewById(R.id.ll_mine).performClick();   // the centre loads the authentication: publishing is for authenticated users
        assertTrue(waitFor(() -> AuthorityUserControl.getInstance().getLevel() == Level.AUTHENTICATION));
        main.findViewById(R.id.ll_forum).performClick();   // the 需求 tab
        assertTrue(waitFor(() -> main.findViewById(R.id.ib_publish_issue) != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guards
        main.findViewById(R.id.ib_publish_issue).performClick();
        assertTrue(waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("CategoryDialog") != null));
        View choices = ((CategoryDialog) main.getSupportFragmentManager().findFragmentByTag("CategoryDialog")).getDialog()
                .getWindow().getDecorView();
        ((WheelView) choices.findViewById(R.id.wv_data)).setCurrentItem(1);   // the wheel turned to 药械求助
        // Save closes the dialog and starts the publish screen for the chosen category, which
        // nextStarted then captures.
        choices.findViewById(R.id.tv_save).performClick();
        BasePublishActivity screen = (BasePublishActivity) open(nextStarted(main));
        // Typing waits until the screen holds a non-empty topicId, the demand it publishes into.
        assertTrue(waitFor(() -> screen.topicId != null && !screen.topicId.isEmpty()));
        ((EditText) screen.findViewById(R.id.ed_topic_title)).setText(title);
        // The body goes into mEdTopicText's last focused edit field rather than into a view found
        // by id.
        screen.mEdTopicText.getLastFocusEdit().setText("Any brand will do.");
        screen.findViewById(R.id.btn_reply_label).performClick();
        // Publishing finishes the screen, so waiting for isFinishing waits for the send to end.
        assertTrue(waitFor(screen::isFinishing));

        // Tapping the 药械求助 label in the tab shows the help list in which the new row is searched.
        shown(main.getWindow().getDecorView(), "药械求助").performClick();
        View helpList = helpList(main);
        assertTrue(waitFor(() -> shown(helpList, title) != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the fast-click guards
        View row = shown(helpList, title);
        // Climbs from the title's text to the RecyclerView's direct child, the row view that takes
        // the tap.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity page = open(nextStarted(main));
        assertTrue(waitFor(() -> shown(page.getWindow().getDecorView(), title) != null));

        // The more menu's view is the first child of the action bar's right-hand container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // Navigator.isFastClick
        ((ViewGroup) page.findViewById(R.id.ll_actionbar_right)).getChildAt(0).performClick();   // its more menu
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The more menu opens as a popup window, and its delete entry is taken from the latest
        // popup that the application shadow records.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_popwindow_delete).performClick();
        // The delete asks for confirmation in a dialog, and tv_cenler in the latest dialog
        // confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cenler).performClick();
        assertTrue(waitFor(page::isFinishing));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the list's removal settles
        List<String> rows = new ArrayList<>();
        collectTexts(helpList, rows);
        // The collected texts are the failure message, so a failing check prints everything that
        // the list held.
        assertFalse(rows.toString(), rows.contains(title));
        // the other demand's row once, not shown again in the deleted one's place
        assertEquals(rows.toString(), 1, Collections.frequency(rows, "Purchase: arthroscopy tower"));
    }

    /** The 需求 tab's help list (its demand type 7). */
    private static View helpList(MainActivity main) {
        for (Fragment list : main.getDemandHomeFragment().getChildFragmentManager().getFragments()) {
            // The list is picked by the demandType string in each child fragment's arguments, and
            // its root view is returned. The same view is searched before and after the delete.
            if ("7".equals(list.getArguments().getString("demandType"))) {
                return list.getView();
            }
        }
        // Failing here names the missing list at once instead of letting a null view fail later.
        throw new AssertionError("no help list");
    }
}
