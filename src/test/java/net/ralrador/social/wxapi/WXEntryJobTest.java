/*
 * Creates WXEntryActivity under Robolectric and calls its message handler directly three times:
 * with a message whose media is a bare object, with null, and with one whose media is app data
 * carrying extInfo. Only the last may leave a toast, and that toast's text must equal the extInfo.
 */
package net.ralrador.social.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * WXEntryActivity, the screen WeChat calls back through the share stand-in: a message that carries app data is
 * shown to the user; any other message shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryJobTest {

    @Test
    public void showsTheAppDataOfAWeChatMessageAndIgnoresOtherMedia() {
        WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        assertTrue("the stand-in has no WeChat request to answer, so the screen closes", activity.isFinishing());

        WXMediaMessage other = new WXMediaMessage();
        // An empty anonymous media object: the message has media, but it is not app data.
        other.mediaObject = new WXMediaMessage.IMediaObject() {
        };
        activity.onShowMessageFromWXReq(other);
        activity.onShowMessageFromWXReq(null);
        // Toasts posted to the main looper appear only once the looper runs, so without this idle
        // the check for no toast would pass whatever the handler did.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());

        WXAppExtendObject appData = new WXAppExtendObject();
        appData.extInfo = "article:42";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = appData;
        activity.onShowMessageFromWXReq(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("article:42", ShadowToast.getTextOfLatestToast());
    }
}
