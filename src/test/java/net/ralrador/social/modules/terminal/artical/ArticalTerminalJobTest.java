package net.ralrador.social.modules.terminal.artical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.DialogFragment;
import android.widget.PopupWindow;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An article opened from the home list: its header filled from the backend, praised, collected and shared. */
@RunWith(RobolectricTestRunner.class)
public class ArticalTerminalJobTest extends TerminalTestSupport {

    @Test
    public void articleFromHomeListShowsTheDocAndTakesPraiseAndCollection() throws Exception {
        logIn("9014");
        ArticalTerminalActivity article = openArticle("121");
        ArticalTerminalHeaderViewHelper header = article.headerHelper;
        assertEquals("Management of distal radius fractures", header.articalName);
        assertEquals("Dr. Wang", header.publisherName);

        listHeader(article).findViewById(R.id.rl_artical_praise).performClick();
        waitUntil(() -> "1".equals(header.preferRelationship));
        assertEquals("1", header.preferUpNum);

        actionIcons(article).getChildAt(1).performClick();
        waitUntil(() -> "1".equals(header.collectionRelationship));

        String prefer = list("customer/prefer", "{\"refId\":\"121\"}");
        assertTrue(prefer, prefer.contains("\"customerId\":\"9014\""));
        String collected = list("customer/collection", "{\"sessionCustomerId\":\"9014\"}");
        assertTrue(collected, collected.contains("Management of distal radius fractures"));
    }

    @Test
    public void shareRowOfTheArticleHandsTheBackendsShareTextToWechat() throws Exception {
        logIn("9019");
        ArticalTerminalActivity article = openArticle("122");
        listHeader(article).findViewById(R.id.ll_subscribe_share_photo_wx).performClick();
        waitUntil(() -> sharedToWechat("Minimally invasive spine surgery"));

        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        assertEquals("Outcomes of percutaneous pedicle screw fixation.", shared.text);
        waitUntil(() -> article.getString(R.string.ssdk_oks_share_completed).equals(lastToast()));
    }

    @Test
    public void moreMenuOpensTheSharePanelWhichHandsOnToWechat() throws Exception {
        logIn("9023");
        ArticalTerminalActivity article = openArticle("123");
        actionIcons(article).getChildAt(0).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.ll_popwindow_share).performClick();
        waitUntil(() -> article.getSupportFragmentManager().findFragmentByTag("ShareDefaultDialog") != null);

        DialogFragment panel = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("ShareDefaultDialog");
        waitUntil(() -> panel.getDialog() != null && panel.getDialog().isShowing());
        Thread.sleep(1100); // a second tap within a second counts as a repeat (Navigator.isFastClick)
        panel.getDialog().findViewById(R.id.ll_weixin).performClick();
        waitUntil(() -> sharedToWechat("Rehabilitation after knee replacement"));
    }

    /** Whether the share stand-in's WeChat last shared the given title (the platforms live as long as the JVM). */
    private static boolean sharedToWechat(String title) {
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        return shared != null && title.equals(shared.title);
    }
}
