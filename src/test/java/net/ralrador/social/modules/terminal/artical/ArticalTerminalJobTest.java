/*
 * Articles 121 to 123, opened from the home list by freshly logged-in readers, are praised,
 * collected, shared to WeChat and restyled through the more menu. The tests reach the header
 * through listHeader and the bar icons through actionIcons. They check the header helper's fields,
 * the backend's lists, the last share or toast, and saved preferences. fromMoreMenu waits out the
 * fast-click guard, opens the more menu, taps one entry and lays out the popup that entry opens,
 * so the slider has a size. slide then presses and lifts on that slider with a draw after each
 * event.
 */
package net.ralrador.social.modules.terminal.artical;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.widget.SlidViewTextface;
import net.ralrador.social.modules.terminal.TerminalTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An article opened from the home list: its header filled from the backend, praised, collected and shared; its
 * text size and brightness set from the more menu.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticalTerminalJobTest extends TerminalTestSupport {

    @Test
    public void articleFromHomeListShowsTheDocAndTakesPraiseAndCollection() throws Exception {
        logIn("9014");
        ArticalTerminalActivity article = openArticle("121");
        // The header helper's fields hold what the backend returned and are read directly, since
        // the test shares the activity's package.
        ArticalTerminalHeaderViewHelper header = article.headerHelper;
        assertEquals("Management of distal radius fractures", header.articalName);
        assertEquals("Dr. Wang", header.publisherName);

        listHeader(article).findViewById(R.id.rl_artical_praise).performClick();
        // The relationship turns "1" only after the backend answers. The count then reads 1
        // because this is the article's first praise in the run.
        waitUntil(() -> "1".equals(header.preferRelationship));
        assertEquals("1", header.preferUpNum);

        // Child 1 of the bar's icons is collection.
        actionIcons(article).getChildAt(1).performClick();
        waitUntil(() -> "1".equals(header.collectionRelationship));

        // Both the praise and the collection are checked on the backend side, not only in the
        // header.
        String prefer = list("customer/prefer", "{\"refId\":\"121\"}");
        assertTrue(prefer, prefer.contains("\"customerId\":\"9014\""));
        String collected = list("customer/collection", "{\"sessionCustomerId\":\"9014\"}");
        assertTrue(collected, collected.contains("Management of distal radius fractures"));
    }

    @Test
    public void shareRowOfTheArticleHandsTheBackendsShareTextToWechat() throws Exception {
        logIn("9019");
        ArticalTerminalActivity article = openArticle("122");
        // The share row sits in the header, and the share completes asynchronously, hence the wait
        // on the title.
        listHeader(article).findViewById(R.id.ll_subscribe_share_photo_wx).performClick();
        waitUntil(() -> sharedToWechat("Minimally invasive spine surgery"));

        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        // The text handed to WeChat is the backend's share text, which differs from the article's
        // title.
        assertEquals("Outcomes of percutaneous pedicle screw fixation.", shared.text);
        // The completion toast uses the app's own toast view, which lastToast reads.
        waitUntil(() -> article.getString(R.string.ssdk_oks_share_completed).equals(lastToast()));
    }

    @Test
    public void moreMenuOpensTheSharePanelWhichHandsOnToWechat() throws Exception {
        logIn("9023");
        ArticalTerminalActivity article = openArticle("123");
        // Child 0 of the bar's icons is the more menu.
        actionIcons(article).getChildAt(0).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(more.isShowing());
        more.getContentView().findViewById(R.id.ll_popwindow_share).performClick();
        waitUntil(() -> article.getSupportFragmentManager().findFragmentByTag("ShareDefaultDialog") != null);

        DialogFragment panel = (DialogFragment) article.getSupportFragmentManager().findFragmentByTag("ShareDefaultDialog");
        // The fragment is found before its dialog exists and shows, so the dialog is awaited
        // separately.
        waitUntil(() -> panel.getDialog() != null && panel.getDialog().isShowing());
        Thread.sleep(1100); // a second tap within a second counts as a repeat (Navigator.isFastClick)
        panel.getDialog().findViewById(R.id.ll_weixin).performClick();
        waitUntil(() -> sharedToWechat("Rehabilitation after knee replacement"));
    }

    /** Whether the share stand-in's WeChat last shared the given title (the platforms live as long as the JVM). */
    private static boolean sharedToWechat(String title) {
        // A null result means WeChat has shared nothing yet in this JVM.
        Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
        return shared != null && title.equals(shared.title);
    }

    @Test
    public void moreMenuTextSizeSliderEnlargesTheArticleAndKeepsTheSize() throws Exception {
        logIn("9024");
        ArticalTerminalActivity article = openArticle("121");
        TextView summary = listHeader(article).findViewById(R.id.tv_artical_terminal_context);
        PopupWindow textSize = fromMoreMenu(article, R.id.ll_popwindow_text);
        SlidViewTextface slider = textSize.getContentView().findViewById(R.id.slidView_text);
        // Sliding to the start first gives a known small size, so the comparison does not depend
        // on a size saved by an earlier test.
        slide(slider, 0); // the first stop: small
        float small = summary.getTextSize();
        slide(slider, slider.getWidth()); // the far end: extra large

        // This label shows only at the far end, proving the slide reached the last stop.
        assertEquals(View.VISIBLE, textSize.getContentView().findViewById(R.id.tv_little_xl).getVisibility());
        assertTrue(summary.getTextSize() > small);
        textSize.getContentView().findViewById(R.id.btn_cancel).performClick();
        // Cancel closes the popup yet keeps the chosen size, and the far end is saved as 3.
        assertEquals(3, PrefUtil.getInt("SetTypeface"));
    }

    @Test
    public void moreMenuBrightnessSliderLightsTheScreenAndKeepsTheLevel() throws Exception {
        logIn("9025");
        ArticalTerminalActivity article = openArticle("121");
        PopupWindow light = fromMoreMenu(article, R.id.ll_popwindow_light);
        SlidViewTextface slider = light.getContentView().findViewById(R.id.slidView_text);
        // The half-way position aims between both ends, as the bounds below check.
        slide(slider, slider.getWidth() / 2f); // the middle: half of the range above the darkest level

        // screenBrightness is a fraction of full. Scaling by 255 and adding 0.5 before truncating
        // rounds it, for example 0.6 to 153.5 to 153.
        int level = (int) (article.getWindow().getAttributes().screenBrightness * 255 + 0.5f);
        // Strict bounds on both sides show the middle position set neither end's level.
        assertTrue(String.valueOf(level), level > 38 && level < 255);
        light.getContentView().findViewById(R.id.btn_cancel).performClick();
        // The saved level must equal the level applied to the window.
        assertEquals(level, PrefUtil.getInt("SetLight"));
    }

    /** The popup that an entry of the article's more menu opens. */
    private static PopupWindow fromMoreMenu(ArticalTerminalActivity article, int entry) throws InterruptedException {
        Thread.sleep(1100); // a tap within a second of the last one counts as a repeat (Navigator.isFastClick)
        actionIcons(article).getChildAt(0).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The entry's tap opens a second popup, so the newest popup must differ from the more
        // menu.
        more.getContentView().findViewById(entry).performClick();
        PopupWindow opened = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(opened != more && opened.isShowing());
        View content = opened.getContentView(); // a popup's content is not laid out by itself
        // An exact width of 480 with an AT_MOST height lets the content take its natural height,
        // and gives the slider the width that slide uses.
        content.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return opened;
    }

    /** A finger put down on the slider at x and lifted there; the slider reports as it redraws. */
    private static void slide(SlidViewTextface slider, float x) {
        // The bitmap needs the slider's laid-out size. A zero width or height would make
        // createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888));
        long now = SystemClock.uptimeMillis();
        // The events go to x at y 1, inside the slider's top edge, with no meta state.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        // Drawing after each event lets the slider act on the touch, as its report comes during
        // the redraw.
        slider.draw(canvas);
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, 1, 0));
        slider.draw(canvas);
    }
}
