/*
 * Landscape version of the broadcast screen: it binds its views, locks the orientation to
 * landscape and builds the comment list and presenter on top of the base setup. During the base
 * six-second timer it shows a count-down overlay. When the timer ends it either removes the
 * overlay or swaps in a loading bar until handleConnected arrives. Chat goes through a
 * keyboard-visibility listener that shows and enables the input only while the soft keyboard is
 * up. startPush logs in with this layout's push view and a fresh LiveEventCallback.
 */
package com.daldaro.livefeature.modules.mobilelive;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.widget.ConsumptionEventFrameLayout;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.KeyboardVisibilityDetector;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livelibrary.cclive.widget.PushLiveView;

import java.util.Map;

public class ReleaseLandscapeLiveActivity extends AbstractReleaseLiveActivity
        implements InteractInterface {

    @Override
    public Context getAuthorityContext() {
        return this;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_release_landscape_live;
    }

    RelativeLayout rootLayout;
    RelativeLayout operationLayout;
    RelativeLayout closeLayout;
    LinearLayout topOperateLayout;
    ImageView commentListButton;
    ImageView cameraButton;
    ImageView lightButton;
    ImageView voiceButton;
    ImageView chatButton;
    RecyclerView commentList;
    ConsumptionEventFrameLayout  countDownFrame;
    ImageView countDownImage;
    ProgressBar loadingBar;
    EditText chatInput;
    LinearLayout chatLayout;
    TextView viewerCountText;
    PushLiveView pushView;
    View  touchView;
    ImageView  guideImage;

    private boolean commentsHidden = false;

    @Override
    protected void onCountDownTick(long millisUntilFinished) {
        super.onCountDownTick(millisUntilFinished);
        switch ((int) (millisUntilFinished / 1000)) {
            case 5:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_5);
                break;
            case 4:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_4);
                break;
            case 3:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_3);
                break;
            case 2:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_2);
                break;
            // Case 1 falls through to default, which only breaks.
            case 1:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_1);
            default:
                break;
        }
    }

    @Override
    protected void initViews (){
        // The base initViews runs first so liveController exists before any listener here can use
        // it.
        super.initViews();
        rootLayout = findViewById(R.id.rl_release_landscape_live_horizontal);
        operationLayout = findViewById(R.id.rl_release_landscape_live_horizontal_operation);
        closeLayout = findViewById(R.id.rl_release_portrait_live_horizontal_close);
        topOperateLayout = findViewById(R.id.ll_top_operate_button);
        commentListButton = findViewById(R.id.iv_release_portrait_live_horizontal_comments);
        cameraButton = findViewById(R.id.iv_release_portrait_live_horizontal_camera);
        lightButton = findViewById(R.id.iv_release_portrait_live_horizontal_light);
        voiceButton = findViewById(R.id.iv_release_portrait_live_horizontal_voice);
        chatButton = findViewById(R.id.iv_release_portrait_live_horizontal_comment);
        commentList = findViewById(R.id.rv_release_portrait_live_horizontal_comment);
        countDownFrame = findViewById(R.id.cef_release_portrait_live_horizontal_count_down);
        countDownImage = findViewById(R.id.iv_release_portrait_live_horizontal_count_down);
        loadingBar = findViewById(R.id.pb_release_portrait_live_horizontal_loading);
        chatInput = findViewById(R.id.et_release_portrait_live_horizontal_chat);
        chatLayout = findViewById(R.id.ll_release_portrait_live_horizontal_chat);
        viewerCountText = findViewById(R.id.tv_release_portrait_live_horizontal_number);
        pushView = findViewById(R.id.push_live_view);
        touchView = findViewById(R.id.touchView);
        guideImage = findViewById(R.id.iv_guide);
        commentListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleComments();
            }
        });
        chatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
        // After the camera switch, the light button accepts clicks only while cameraOff is false.
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCamera();
                if (cameraOff) {
                    lightButton.setClickable(false);
                } else {
                    lightButton.setClickable(true);
                }
            }
        });
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLight();
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing 1 makes toggleMic show its toast; the icon then follows the new
                // micEnabled value.
                toggleMic(1);
                if (micEnabled) {
                    voiceButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_voice);
                } else {
                    voiceButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_voice_close);
                }
            }
        });
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks through the same end-live dialog as the back key.
                showEndLiveDialog();
            }
        });
        touchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel();
            }
        });
        //设置横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        inputPanel = new KeyboardVisibilityDetector(this, rootLayout);
        // The input stays disabled until the keyboard listener reports the keyboard shown.
        chatInput.setEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(linearLayoutManager);
        commentAdapter = new CommentAdapter(commentList,
                R.layout.livefeature_item_release_live_comment, interactListener);
        commentList.setAdapter(commentAdapter);
        commentList.setHasFixedSize(true);

        // The presenter captures userId as it is at this point.
        presenter = new LivePresenter(ReleaseLandscapeLiveActivity.this, this,
                commentList, commentAdapter, userId);

        initChatInput();
    }
    @Override
    protected void loadData (){
        // The base network check and timer start first; the overlay is made visible right after so
        // the first tick has an image to change.
        super.loadData();
        countDownFrame.setVisibility(View.VISIBLE);
        countDownImage.setVisibility(View.VISIBLE);
        countDownFrame.setConsumptionEvent(true);
        // landscape is read by handleConnected when it reports the start and by openLiveResult
        // when it picks the next screen.
        landscape = true;
    }

    private KeyboardVisibilityDetector.KeyboardVisibilityListener panelListener =
            new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
                @Override
                public void onKeyboardShown() {
                    topOperateLayout.setVisibility(View.GONE);
                    chatButton.setVisibility(View.INVISIBLE);
                    chatLayout.setAlpha(1);
                    chatLayout.setVisibility(View.VISIBLE);
                    chatInput.setEnabled(true);
                }

                @Override
                public void onKeyboardHidden() {
                    topOperateLayout.setVisibility(View.VISIBLE);
                    // The chat button returns only if the operation panel was not hidden in the
                    // meantime.
                    if (!panelHidden) {
                        chatButton.setVisibility(View.VISIBLE);
                    }
                    chatLayout.setAlpha(0);
                    chatLayout.setVisibility(View.INVISIBLE);
                    chatInput.setEnabled(false);
                }
            };

    private void initChatInput(){
        inputPanel.setListener(panelListener);
        chatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Sends on the IME send action or a hardware Enter key; returning true consumes
                // the event so the editor does nothing more.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
    }

    private void toggleComments() {
        if (commentsHidden) {
            commentList.setVisibility(View.VISIBLE);
            commentListButton.setImageResource(R.drawable.livefeature_release_portrait_live_horizontal_comments);
            commentsHidden = false;
        } else {
            commentList.setVisibility(View.GONE);
            commentListButton.setImageResource(R.drawable.livefeature_release_portrait_live_horizontal_comments_close);
            commentsHidden = true;
        }
    }

    /**
     * Hiding the panel also removes the guide image and stores "guideLiveEmpty" as true; showing
     * the panel again does not bring the guide back.
     */
    private void togglePanel() {
        if (panelHidden) {
            operationLayout.setVisibility(View.VISIBLE);
            chatButton.setVisibility(View.VISIBLE);
            panelHidden = false;
        } else {
            operationLayout.setVisibility(View.GONE);
            chatButton.setVisibility(View.INVISIBLE);
            panelHidden = true;
            guideImage.setVisibility(View.GONE);
            SpUtils.put("guideLiveEmpty", true);
        }
    }

    private void showKeyboard() {
        chatInput.requestFocus();
        chatInput.setEnabled(true);
        // Stored in the inherited field because sendMessage uses it to hide the keyboard.
        inputMethodManager = (InputMethodManager) chatInput.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void sendMessage() {
        String message = chatInput.getText().toString();
        // Blank input is ignored and stays in the box; otherwise the text is cleared and sent as
        // name:text, e.g. "A:hi".
        if (!TextHelper.isBlank(message)) {
            chatInput.getText().clear();
            liveController.sendChat(String.format("%s:%s", customerName, message));
            inputMethodManager.hideSoftInputFromWindow(chatInput.getWindowToken(), 0);
        }
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        if (isFinishing()) {
            return;
        }

        // Setting countDownFinished lets a later onConnected remove the overlay. When connection
        // already happened, it is removed right here. Either order ends with the overlay gone.
        countDownFinished = true;

        if (connected) {
            countDownFrame.setConsumptionEvent(false);
            countDownFrame.setVisibility(View.GONE);
        } else {
            countDownImage.setVisibility(View.GONE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onConnected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A connection arriving before the count-down ends changes nothing here; onTimeout
                // removes the overlay then.
                if (countDownFinished) {
                    countDownFrame.setConsumptionEvent(false);
                    countDownFrame.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onMessage(Map messageMap) {
        presenter.onChatMessage(messageMap);
    }


    @Override
    protected void updateViewerCount(int number) {
        if (viewerCountText != null) {
            // The count is shown as plain digits, e.g. 12 becomes "12".
            viewerCountText.setText(number + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    @BrowseTrack
    protected void onResume() {
        super.onResume();
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {
        super.onStop();
    }
    
    @Override
    protected void toggleLight() {
        if (lightOn) {
            lightButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_light_close);
            lightOn = false;
        } else {
            lightButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_light);
            lightOn = true;
        }
    }

    @Override
    protected void startPush() {
        // The fourth argument is the user id joined to the literal 6, e.g. "42_6". A new callback
        // is created on each call.
        liveController
                .login(this, pushView, liveUserId, liveNum, userId + "_" + 6, joinPwd,
                        new LiveEventCallback(), true, true);
    }

    /**
     * Unlike toggleLight, this toggles the flashlight hardware before flipping the flag and icon.
     */
    protected void switchLight() {
        liveController.toggleFlashlight();
        if (lightOn) {
            lightButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_light_close);
            lightOn = false;
        } else {
            lightButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_light);
            lightOn = true;
        }
    }

}
