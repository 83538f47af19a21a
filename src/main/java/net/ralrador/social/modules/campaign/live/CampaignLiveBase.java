/*
 * Holds the shared state of a live campaign screen and switches the player container between its
 * portrait and landscape layouts. Subclasses fill in the room, user and playback strings, and must
 * assign playerContainer, sessionManager and chatFragment before either listener fires, because
 * the callbacks use those fields without null checks. The layout listener reads layoutMode and
 * isPortraitMode to choose the sizes and what to hide. The two hooks, onStateChanged and
 * handleClick, are empty here, and subclasses override them to react to chat sends and clicks.
 */
package net.ralrador.social.modules.campaign.live;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.gensee.common.ServiceType;

import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.helper.DialogHelper;
import net.ralrador.social.comm.manager.BottomBarManager;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.ScreenUtils;
import net.ralrador.social.modules.campaign.fragment.ChatInteractionFragment;

/**
 * Abstract activity that is its own click listener, so any view given this as its listener ends up
 * in handleClick.
 */
public abstract class CampaignLiveBase extends BaseActivity implements View.OnClickListener {

    //视频的标题
    protected String liveTitle = "";
    //房间号
    protected String roomId = "";
    //用户ID
    protected String userId = "";
    //用户昵称
    protected String userName = "";
    //用户token
    protected String token = "";
    /**
     * Turns the bottom bar's chat-send callback into a call to the overridable onStateChanged
     * hook.
     */
    private BottomBarManager.ChatSendCallback stateListener = new BottomBarManager.ChatSendCallback() {
        @Override
        public void onChatSend() {
            onStateChanged();
        }
    };

    /**
     * Empty by default. Subclasses override it to update their state after a chat message is sent.
     */
    protected void onStateChanged() {
    }

    private LandscapeManager.LandscapeListener layoutListener = new LandscapeManager.LandscapeListener() {
        @Override
        public void onLandscape() {
            // Landscape sets the player container to zero width and zero height through
            // LinearLayout params.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 0);
            playerContainer.setLayoutParams(layoutParams);
            // Only layout mode 2 also hides the bottom bar. Other modes leave it as it is.
            if (layoutMode == 2) {
                sessionManager.hideBar();
            }
        }

        @Override
        public void onPortrait() {
            // Portrait mode gives the player the full width and a fixed height of 202 dp,
            // converted to pixels. Otherwise the player takes the whole screen size.
            if (isPortraitMode) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(CampaignLiveBase.this, 202.0F));
                playerContainer.setLayoutParams(layoutParams);
            } else {
                // The screen size is read again on every call, and the new params are kept in
                // playerLayoutParams for subclasses to reuse.
                screenWidth = ScreenUtils.getScreenWidth((Context) CampaignLiveBase.this);
                screenHeight = ScreenUtils.getScreenHeight(CampaignLiveBase.this);
                playerLayoutParams = new LinearLayout.LayoutParams(screenWidth, screenHeight);
                playerContainer.setLayoutParams(playerLayoutParams);
            }
            // In layout mode 2, returning to portrait also hides the chat fragment's expression
            // panel.
            if (layoutMode == 2) {
                chatFragment.getExpressionLayout().setVisibility(View.GONE);
            }
        }
    };
    //视频封面
    protected String coverUrl = "";
    //开始时间
    protected String startTime = "";
    //结束时间
    protected String endTime = "";
    //公告
    protected String notice = "";
    //主持人列表
    protected String subject = "";

    //播放器窗口的评论框，表情框
    protected ChatInteractionFragment chatFragment;
    //播放器容器
    protected RelativeLayout playerContainer;
    protected int screenWidth;
    protected int screenHeight;
    protected LinearLayout.LayoutParams playerLayoutParams;
    protected Dialog loadingDialog = null;
    protected Dialog errorDialog = null;
    /**
     * Defaults to the ST_CASTLINE service type until a subclass picks another.
     */
    protected ServiceType serviceType = ServiceType.ST_CASTLINE;
    protected String playUrl = "";
    //实际的播放地址
    protected String liveUrl = "";
    protected BottomBarManager sessionManager;
    // 进入全屏类型
    protected int layoutMode = 0;
    // 公告动画
    protected Animation animation = null;
    protected DialogHelper liveController = null;
    protected boolean isPaused = false;
    protected boolean isMuted = false;
    protected boolean chatEnabled = true;
    /**
     * Read by the portrait callback to choose between the fixed-height player and the full-screen
     * player.
     */
    protected boolean isPortraitMode = true;

    /**
     * Only passes the click on, so subclasses override handleClick rather than onClick.
     */
    @Override
    public void onClick(View v) {
        handleClick(v);
    }

    protected void handleClick(View v) {
    }
}
