package net.ralrador.social.modules.dialogs;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import net.ralrador.social.R;
import net.ralrador.social.modules.terminal.TerminalTestSupport;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The share panel of a video watched full screen: its WeChat row hands the backend's share text on. */
@RunWith(RobolectricTestRunner.class)
public class LandscapeShareJobTest extends TerminalTestSupport {

    @Test
    public void fullScreenVideoSharesToWechat() throws Exception {
        logIn("9031");
        Intent started = openFromHomeList(VideoTerminalActivity.class, "videoId", "131");
        VideoTerminalActivity video = Robolectric.buildActivity(VideoTerminalActivity.class, started).setup().get();
        video.findViewById(R.id.iv_video_horizontal_share).performClick();
        assertEquals("Surgical video with commentary.",
                shareToWechat(video, "ShareVideoLandscapeDialog", "Distal radius plating, step by step").text);
    }

    /** Waits for the share panel the screen added under the tag, taps its WeChat row; what WeChat got, once it is the title. */
    public static Platform.ShareParams shareToWechat(FragmentActivity screen, String tag, String title) throws Exception {
        waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment panel = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag);
        waitUntil(() -> panel.getDialog() != null && panel.getDialog().isShowing());
        Thread.sleep(1100); // a second tap within a second counts as a repeat (Navigator.isFastClick)
        panel.getDialog().findViewById(R.id.ll_weixin).performClick();
        waitUntil(() -> {
            Platform.ShareParams shared = ShareSDK.getPlatform(Wechat.NAME).getLastShare();
            return shared != null && title.equals(shared.title);
        });
        return ShareSDK.getPlatform(Wechat.NAME).getLastShare();
    }
}
