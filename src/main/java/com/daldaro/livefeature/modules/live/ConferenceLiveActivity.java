/*
 * Runs a conference live screen. initData reads the join parameters from intent extras, builds the
 * document, agenda and chat tabs, and registers a network observer that onDestroy removes. Network
 * changes and checkNetworkState lead to one of three outcomes: restarting the live engine on wifi,
 * asking the user before watching over a mobile network, or showing a no-network toast. The base
 * class reports live status, errors and ready views through the overridden hooks, which pass the
 * document and video views to docFragment. The last status in liveStatusCode and the
 * cellularConfirmed flag decide whether a confirmed prompt joins the live or only restarts the
 * engine.
 */
package com.daldaro.livefeature.modules.live;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.common.widget.AutoSlidingTabLayout;
import com.daldaro.livefeature.common.widget.DialogHelper;
import com.daldaro.livefeature.modules.live.fragment.AgendaFragment;
import com.daldaro.livefeature.modules.live.fragment.ChatFragment;
import com.daldaro.livefeature.modules.live.fragment.DocFragment;
import com.daldaro.livelibrary.LiveController;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;
import com.bokecc.sdk.mobile.push.network.NetUtil;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;

public class ConferenceLiveActivity extends BaseConferenceLiveActivity implements InteractInterface {

    /**
     * Created in launchShare and reused afterwards. The view callbacks below dereference these
     * fragments, so launchShare must have run before the base class reports any views or status.
     */
    private ChatFragment chatFragment;
    private DocFragment docFragment;
    private AgendaFragment agendaFragment;
    /**
     * Holds the pages in tab order: document at 0, agenda at 1, chat at 2. The position checks for
     * 2 in the tab listeners depend on this order.
     */
    private ArrayList<Fragment> fragments;
    private DialogHelper promptDialog;
    /**
     * Replaced in switchDocument by the instance that docFragment hands back, so getDocumentView
     * and getLiveTextureView return the view currently outside the fragment.
     */
    private DocumentView documentView;
    private LiveTextureView liveTextureView;
    /**
     * Starts true, but switchDocument flips it before use, so the first tap takes the document
     * branch.
     */
    private boolean useTextureView = true;
    /**
     * Becomes true when the user accepts the mobile-network prompt and is never reset here. From
     * then on the prompt is skipped and a toast is shown instead.
     */
    private boolean cellularConfirmed = false;
    /**
     * Wifi restarts the engine, mobile data goes through the confirmation flow in
     * applyLandscapeLayout, and a lost connection shows only a toast.
     */
    private NetworkChangeListener netChangeListener = new NetworkChangeListener() {
        @Override
        public void onWifiConnected() {
            toggleControls();
        }

        @Override
        public void onMobileConnected() {
            applyLandscapeLayout();
        }

        @Override
        public void onDisconnected() {
            showControls();
        }
    };
    /**
     * Last status from onLiveStatusChanged. It starts at 0, so the 8101 branches stay off until a
     * status is reported.
     */
    private int liveStatusCode;
    /**
     * True means the next mic tap raises the hand. toggleHand flips it after each action.
     */
    private boolean handUp = true;

    /**
     * Tells the user the request was sent, starts the voice connection, then switches the icon.
     */
    private void raiseHand() {
        ToastUtils.show(getString(R.string.handup_send));
        liveEngine.startVoiceConnect();
        showHandUpIcon();
    }

    private void lowerHand() {
        liveEngine.disconnectSpeak();
        showHandDownIcon();
    }

    private void showHandUpIcon() {
        micButton.setImageResource(R.drawable.livefeature_live_hand_up);
    }

    private void showHandDownIcon() {
        micButton.setImageResource(R.drawable.livefeature_live_hand_down);
    }

    /**
     * On confirm, the flag is set first so later network events skip this prompt. Status 8101 only
     * restarts the engine that applyLandscapeLayout stopped; any other status runs the full join.
     * Cancelling closes the screen.
     */
    private void showCellularPrompt(String liveMessage) {
        promptDialog.showOptionAlert(liveMessage, getText(R.string.see_continue).toString(), getText(R.string.cancel).toString(), false, new DialogHelper.DialogCallback() {
            @Override
            public void onConfirm() {
                cellularConfirmed = true;
                if (8101 != liveStatusCode) {
                    startLiveJoin();
                } else {
                    liveEngine.start();
                }
            }

            @Override
            public void onCancel() {
                hideControls();
            }
        });
    }

    /**
     * Wrapped in runOnUiThread so status and error callbacks can call it from any thread.
     * Confirming the alert closes the activity.
     */
    private void showLivePrompt(String liveMessage) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                promptDialog.showAlert(getText(R.string.livefeature_prompt).toString(), liveMessage, getText(R.string.i_know).toString(), true, new DialogHelper.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        hideControls();
                    }
                });
            }
        });
    }

    /**
     * Only called when the site id is 9. The back button is hidden on the chat page (position 2)
     * and shown on every other page.
     */
    private void applyPageLock(int position) {
        if (position == 2) {
            setFabBackVisible(Boolean.FALSE);
        } else {
            setFabBackVisible(Boolean.TRUE);
        }
    }

    private void launchShare() {
        Resources res = getResources();
        // Titles must be in the same order as the fragments added below, because the tab layout
        // pairs them by index.
        String[] liveTitles = {res.getString(R.string.courseware), res.getString(R.string.agenda), res.getString(R.string.chat_interaction)};

        // The null checks keep fragments that already exist instead of building new ones.
        if (chatFragment == null) {
            chatFragment = new ChatFragment();
            Bundle bundle = new Bundle();
            // Chat receives the room id and nickname under the same keys initData reads from the
            // intent extras.
            bundle.putString("customerId", roomId);
            bundle.putString("customerName", nickname);
            chatFragment.setArguments(bundle);
        }
        if (docFragment == null) {
            docFragment = new DocFragment();
        }
        if (agendaFragment == null) {
            agendaFragment = new AgendaFragment();
            Bundle bundle = new Bundle();
            // Agenda receives appId and appSecret under the conId and conSubId keys they were read
            // from.
            bundle.putString("conId", appId);
            bundle.putString("conSubId", appSecret);
            agendaFragment.setArguments(bundle);
        }
        Collections.addAll(fragments, docFragment, agendaFragment, chatFragment);
        AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) tabLayout.getLayoutParams();
        // 60 units of the percentage-based design height, converted to pixels for this screen.
        layoutParams.height = AutoUtils.getPercentHeightSize(60);
        tabLayout.setLayoutParams(layoutParams);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Records the selected page in liveType for the base class, then hides the
                // keyboard whenever a page other than chat is chosen.
                liveType = position;
                if (AspectLibApp.getmVisitSiteId() == 9) {
                    applyPageLock(position);
                }
                if (position != 2) {
                    chatFragment.hideKeyboard();
                }
            }

            @Override
            public void onTabReselect(int position) {
                if (position != 2) {
                    chatFragment.hideKeyboard();
                }
            }
        });
        tabLayout.setOnPageSelectListener(new AutoSlidingTabLayout.OnPageSelectListener() {
            @Override
            public void onPageSelected(int position) {
                // Swiping updates liveType and the page lock the same way tapping does, but leaves
                // the keyboard alone.
                liveType = position;
                if (AspectLibApp.getmVisitSiteId() == 9) {
                    applyPageLock(position);
                }
            }
        });
        tabLayout.setIndicatorWidth(AutoUtils.getPercentWidthSize(100));
        tabLayout.setIndicatorHeight(AutoUtils.getPercentHeightSize(4));
        // With three pages the limit is 2, so every fragment stays alive and keeps its views while
        // the user swipes.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        tabLayout.setViewPager(viewPager, liveTitles, this, fragments);
        tabLayout.setTextBoldWhenSelected(true);
        // Opens on the document page.
        tabLayout.setCurrentTab(0);
        tabLayout.setTextsize(30);
    }

    /**
     * Does nothing once the activity is finishing. Example: mobile data with no wifi falls to
     * applyLandscapeLayout, while no network at all gives only the toast.
     */
    private void applyPortraitLayout() {
        if (!isFinishing()) {
            if (NetUtil.isNetworkAvailable(this)) {
                if (NetUtil.isWifiAvailable(this)) {
                    toggleControls();
                } else {
                    applyLandscapeLayout();
                }
            } else {
                showControls();
            }
        }
    }

    /**
     * Trace: if the status is not 8101 and the user has not confirmed, the prompt is shown; if
     * confirmed, a toast is shown and the live is joined. At 8101 without confirmation, the engine
     * is stopped before prompting. At 8101 with confirmation, only the toast is shown and playback
     * continues.
     */
    private void applyLandscapeLayout() {
        if (cellularConfirmed) {
            ToastUtils.show(R.string.livefeature_using_operator_network);
        }
        String liveMessage = getText(R.string.see_video_message).toString();
        if (8101 != liveStatusCode) {
            if (!cellularConfirmed) {
                showCellularPrompt(liveMessage);
            } else {
                startLiveJoin();
            }
        } else {
            if (!cellularConfirmed) {
                liveEngine.stop();
                showCellularPrompt(liveMessage);
            }
        }
    }

    /**
     * Stop then start restarts playback on the new connection.
     */
    private void toggleControls() {
        liveEngine.stop();
        liveEngine.start();
    }

    private void showControls() {
        ToastUtils.show(R.string.no_inter_hint);
    }

    /**
     * Both the back button and the prompts that end the session close the screen this way.
     */
    private void hideControls() {
        finish();
    }

    @Override
    public LiveController getLiveInfo() {
        return liveEngine;
    }

    @Override
    protected void onLiveStatusChanged(int status) {
        // Cached before the checks so that later network handling sees the newest status. Statuses
        // other than 8103 and 8102 only update the cache.
        this.liveStatusCode = status;
        if (8103 == status) {
            showLivePrompt(getString(R.string.live_finish));
        } else if (8102 == status) {
            showLivePrompt(getString(R.string.live_not_open));
        }

    }

    @Override
    protected void onLiveError(int errorCode, String message) {
        showLivePrompt(message);
    }

    @Override
    protected void onDocumentViewReady(DocumentView documentView) {
        docFragment.showDocument(documentView);
    }

    @Override
    protected void onVideoViewReady(LiveTextureView liveTextureView) {
        docFragment.showVideo(liveTextureView);
    }

    @Override
    protected void showLiveTitle(String liveTitle) {
        docFragment.setTitle(liveTitle);
    }

    @Override
    protected void onLiveJoined(String liveId, String url, String conSubRoomId, String appId, String userId, String joinToken, boolean overSea, String backPlayBack) {
        // Only restores the chat history; the join parameters are not used here.
        chatFragment.restoreMessages();
    }

    @Override
    protected void onPeerStatusChanged(int status) {

    }

    @Override
    protected void onNetworkStatusChanged(int status) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        // The list must exist before initData calls launchShare, which fills it.
        fragments = new ArrayList<>();
        promptDialog = new DialogHelper(this);
        documentView = new DocumentView(this);
        liveTextureView = new LiveTextureView(this);
        // Starts hidden; switchDocument decides later which view sits outside the fragment.
        liveTextureView.setVisibility(View.GONE);
    }

    @Override
    protected void setVideoVisibility(int visibility) {
        docFragment.setVoiceVisibility(visibility);
    }

    @Override
    protected void initData() {
        super.initData();
        // Keeps the screen awake for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Bundle extras = getIntent().getExtras();
        // Without extras the join fields keep their previous values. Note the key mapping: uId
        // fills conferenceId and conSubRoomId fills userId.
        if (extras != null) {
            appId = extras.getString("conId");
            appSecret = extras.getString("conSubId");
            conferenceId = extras.getString("uId");
            roomId = extras.getString("customerId");
            userId = extras.getString("conSubRoomId");
            liveTitle = extras.getString("conSubName");
            joinToken = extras.getString("authCode");
            nickname = extras.getString("customerName");
        }
        launchShare();
        // Registered under the class name, which is the same key onDestroy uses to unregister.
        NetChangeManager.getInstance().register(getClass().getName(), new NetworkChangeObserver(netChangeListener));
    }


    /**
     * Entry point for the network check; it applies the same wifi, mobile or no-network routing
     * the listener uses.
     */
    protected void checkNetworkState() {
        applyPortraitLayout();
    }


    @Override
    public Context getAuthorityContext() {
        return ConferenceLiveActivity.this;
    }

    protected boolean isPortraitLocked() {
        return false;
    }

    @Override
    protected boolean shouldShowMic() {
        return false;
    }

    @Override
    protected DocumentView getDocumentView() {
        return documentView;
    }

    @Override
    protected LiveTextureView getLiveTextureView() {
        return liveTextureView;
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the ids below are then dispatched to this
        // screen's actions.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackClick();
        } else if (id == R.id.tv_screen_change) {
            switchDocument();
        } else if (id == R.id.iv_mic) {
            toggleHand();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same key as the registration in initData, so the observer no longer calls into
        // the destroyed activity.
        NetChangeManager.getInstance().unregister(getClass().getName());
    }


    /**
     * 返回
     */
    public void onBackClick() {
        hideControls();
    }

    /**
     * 文档切换
     */
    public void switchDocument() {
        // Hides the keyboard opened from the chat page before the layout changes.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(screenChangeView.getWindowToken(), 0);
        }
        // Flipped first, so the branch chosen matches the new mode. When the flag is true, the
        // video view is taken back from the fragment; when false, the document view is taken back.
        useTextureView = !useTextureView;
        if (useTextureView) {
            liveTextureView = docFragment.detachVideo();
            switchToVideoView();
        } else {
            documentView = docFragment.detachDocument();
            switchToDocumentView();
        }
        // Returns to the document page, where the swapped views are shown.
        tabLayout.setCurrentTab(0);
    }

    /**
     * mic
     */
    public void toggleHand() {
        // Alternates on each tap: the first tap raises the hand and the next one lowers it.
        if (handUp) {
            raiseHand();
            handUp = Boolean.FALSE;
        } else {
            lowerHand();
            handUp = Boolean.TRUE;
        }
    }
}
