/*
 * Runs a portrait-mode live broadcast screen: it binds the views, wires the host controls (camera,
 * flashlight, microphone, comment input) and hands pushing and chat to the inherited
 * liveController and a LivePresenter. A start countdown overlay covers the screen until both the
 * countdown has timed out and the stream has connected; whichever of onTimeout and onConnected
 * runs second removes it and may reveal the swipe guide. A horizontal swipe on touchView slides
 * operationLayout in or out. The keyboard detector toggles between the bottom buttons and the
 * comment bar, and sending a comment posts it through liveController.
 */
package com.daldaro.livefeature.modules.mobilelive;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.daldaro.commlibrary.util.ClickGuard;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.KeyboardResizer;
import com.daldaro.livefeature.common.util.ViewSlideAnimator;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.widget.ConsumptionEventFrameLayout;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.KeyboardVisibilityDetector;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livelibrary.cclive.widget.PushLiveView;

import java.util.Map;

/**
 * 竖屏直播
 */
public class ReleasePortraitLiveActivity extends AbstractReleaseLiveActivity implements InteractInterface {

    /**
     * Root layout that the keyboard detector watches for size changes.
     */
    RelativeLayout contentLayout;

    RelativeLayout operationLayout;

    ImageView photoView;

    TextView nameView;

    TextView subheadView;

    TextView downSpeedView;

    RecyclerView commentList;

    ImageView commentButton;

    ImageView cameraButton;

    ImageView lightButton;

    ImageView voiceButton;

    /**
     * Countdown overlay; event consumption is switched on in initData and off again once the
     * overlay is removed.
     */
    ConsumptionEventFrameLayout countDownLayout;

    ImageView countDownImage;

    ProgressBar loadingBar;

    ImageView expressionButton;

    EditText commentInput;

    LinearLayout commentLayout;

    RelativeLayout bottomButtonLayout;
    ImageView guideImage;
    /**
     * Surface passed to liveController.login in startPush.
     */
    PushLiveView liveView;

    /**
     * Full-screen view whose touch listener detects the panel swipe.
     */
    View touchView;


    /**
     * Adapter shared with the presenter, which fills it with incoming chat messages.
     */
    private CommentAdapter commentAdapter2;

    /**
     * X position recorded for the swipe; zero means no start point yet, and it is reset to zero
     * after every ACTION_UP.
     */
    float downX = 0;


    /**
     * Minimum horizontal distance, in pixels, that counts as a swipe; one sixth of the screen
     * width.
     */
    private int swipeThreshold;

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_release_portrait_live;
    }

    /**
     * A true argument animates the panel with target 0; false hides the guide, stores
     * "guideLiveEmpty" so closeLive never shows it again, and animates with target 1.
     */
    private void switchPanel(boolean isSHowRoomlist) {
        if (isSHowRoomlist) {
            ViewSlideAnimator.animateSlide(ReleasePortraitLiveActivity.this, 0, operationLayout);
        } else {
            guideImage.setVisibility(View.GONE);
            SpUtils.put("guideLiveEmpty", true);
            ViewSlideAnimator.animateSlide(ReleasePortraitLiveActivity.this, 1, operationLayout);
        }
    }


    @Override
    protected void initViews() {
        // Runs first so the inherited setup is in place before the view references and listeners
        // below are bound.
        super.initViews();
        contentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_operation_content);
        photoView = (ImageView) findViewById(R.id.iv_release_portrait_live_photo);
        nameView = (TextView) findViewById(R.id.tv_release_portrait_live_name);
        subheadView = (TextView) findViewById(R.id.tv_release_portrait_live_subhead);
        downSpeedView = (TextView) findViewById(R.id.tv_release_portrait_live_down_speed);
        commentList = (RecyclerView) findViewById(R.id.rv_release_portrait_live_comment);
        commentButton = (ImageView) findViewById(R.id.iv_release_portrait_live_comment);
        cameraButton = (ImageView) findViewById(R.id.iv_release_portrait_live_camera);
        lightButton = (ImageView) findViewById(R.id.iv_release_portrait_live_light);
        voiceButton = (ImageView) findViewById(R.id.iv_release_portrait_live_voice);
        countDownLayout = (ConsumptionEventFrameLayout) findViewById(R.id.cef_release_portrait_live_count_down);
        countDownImage = (ImageView) findViewById(R.id.iv_release_portrait_live_count_down);
        loadingBar = (ProgressBar) findViewById(R.id.pb_release_portrait_live_loading);
        expressionButton = (ImageView) findViewById(R.id.ibtn_expression);
        commentInput = (EditText) findViewById(R.id.et_comment);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        bottomButtonLayout = (RelativeLayout) findViewById(R.id.rl_bottom_button);
        guideImage = (ImageView) findViewById(R.id.iv_guide);
        liveView = (PushLiveView) findViewById(R.id.push_live_view);
        touchView = findViewById(R.id.touchView);
        RelativeLayout closeLayout = (RelativeLayout) findViewById(R.id.rl_release_portrait_live_close);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_release_portrait_live_title);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndLiveDialog();
            }
        });
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickGuard.canClick()) {
                    // ClickGuard throttles repeated taps; the current user's id is passed as both
                    // of the first two arguments.
                    presenter.removeMemberNow(userId, userId, liveId, false);
                }
            }
        });
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMobileNetwork();
            }
        });
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleCamera();
                // The flashlight button stays clickable only while the camera is not off.
                if (cameraOff) {
                    lightButton.setClickable(false);
                } else {
                    lightButton.setClickable(true);
                }
            }
        });
        lightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retryPush();
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon follows micEnabled as read after the toggle.
                toggleMic(1);
                if (micEnabled) {
                    voiceButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_voice);
                } else {
                    voiceButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_voice_close);
                }
            }
        });
        // Starts with the camera marked off, matching the light button being made unclickable
        // further down.
        cameraOff = true;
        KeyboardResizer.assistKeyboard(this);
        // Must exist before onNetworkLost, which registers the keyboard listener on it.
        inputPanel = new KeyboardVisibilityDetector(this, contentLayout);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        commentAdapter2 = new CommentAdapter(commentList, R.layout.livefeature_item_release_live_comment, interactListener);
        commentList.setAdapter(commentAdapter2);
        // Created after the adapter and list are set up, because the presenter receives both.
        presenter = new LivePresenter(this, this, commentList, commentAdapter2, userId);
        onNetworkLost();
        operationLayout.setVisibility(View.VISIBLE);
        lightButton.setClickable(false);
        // Called last because it needs touchView, which is bound above.
        checkNetwork();
    }


    private void checkNetwork() {
        Display display = getWindowManager().getDefaultDisplay();
        Rect outSize = new Rect();
        display.getRectSize(outSize);
        // The display rect starts at the origin, so right and bottom are the width and height;
        // e.g. a width of 1080 gives a threshold of 180.
        int screenWidth = outSize.right;
        int screenHeight = outSize.bottom;
        // 在 down 事件中记录手指触点坐标
        // 计算滑动的位移大小
        swipeThreshold = screenWidth / 6;
        // 在 up 事件中判断是否发生了滑动
        touchView.setOnTouchListener(new View.OnTouchListener() {
                                         @Override
                                         public boolean onTouch(View v, MotionEvent event) {
                                             switch (event.getAction()) {

                                                 case MotionEvent.ACTION_DOWN:
                                                 case MotionEvent.ACTION_MOVE:
                                                     // Only a start point below 50 px is overwritten, so
                                                     // the start tracks the finger until it first reaches
                                                     // 50 px. Example: down at 30 then move to 60 stores
                                                     // 60, and later moves leave it there.
                                                     if (downX < 50) {
                                                         downX = event.getX();
                                                     }
                                                     break;
                                                 case MotionEvent.ACTION_UP:
                                                     float upX = event.getX();
                                                     // Example with threshold 180: start 100, up at 400
                                                     // gives dx 300, a right swipe, so
                                                     // switchPanel(false); up at -90 from 100 would be
                                                     // below -180 and call switchPanel(true). Smaller
                                                     // movements change nothing.
                                                     float dx = upX - downX;
                                                     Logger.d("ReleasePortraitLiveActi.zzzzz..downX1..." + upX, "dev..downX.." + downX + "...dx." + dx);
                                                     if (dx > swipeThreshold) {
                                                         switchPanel(false);
                                                     } else if (dx < -swipeThreshold) {
                                                         // 向左滑动
                                                         switchPanel(true);
                                                     }
                                                     downX = 0;
                                                     break;

                                             }
                                             // Consumes every touch event so the gesture is never
                                             // passed to views underneath.
                                             return true;
                                         }
                                     }

        );

    }

    /**
     * Keyboard shown swaps the bottom buttons for the comment bar; hidden swaps back and restores
     * immersive mode, since the keyboard can bring the system bars back.
     */
    private KeyboardVisibilityDetector.KeyboardVisibilityListener liveStatusListener = new KeyboardVisibilityDetector.KeyboardVisibilityListener() {
        @Override
        public void onKeyboardShown() {
            bottomButtonLayout.setVisibility(View.GONE);
            commentLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onKeyboardHidden() {
            bottomButtonLayout.setVisibility(View.VISIBLE);
            commentLayout.setVisibility(View.GONE);
            enterImmersiveMode();
        }
    };

    /**
     * Registers the keyboard listener and makes the input's send action or an Enter key post the
     * comment.
     */
    private void onNetworkLost() {
        inputPanel.setListener(liveStatusListener);
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    Log.d("ReleasePortraitLiveActi", "发送聊天信息");
                    onWifiConnected();
                    // Returning true consumes the action; other actions return false and keep
                    // their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Focuses the input and toggles the soft keyboard; it also assigns inputMethodManager, which
     * onWifiConnected reuses to hide the keyboard.
     */
    private void onMobileNetwork() {
        commentInput.requestFocus();
        inputMethodManager = (InputMethodManager) commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Empty text is ignored; otherwise the text is sent as "name:text" (customerName "Host" and
     * "hi" give "Host:hi"), the field is cleared and the keyboard hidden.
     */
    private void onWifiConnected() {
        String msgText = commentInput.getText().toString();
        if (!TextHelper.isNullOrEmpty(msgText)) {
            liveController.sendChat(String.format("%s:%s", customerName, msgText));
            commentInput.getText().clear();
            inputMethodManager.hideSoftInputFromWindow(commentInput.getWindowToken(), 0); // 隐藏键盘
        }
    }

    /**
     * Shows the swipe guide only until switchPanel(false) has stored the flag; the default false
     * means a first-time user sees it.
     */
    private void closeLive() {
        if (!SpUtils.getBoolean("guideLiveEmpty",false))
            guideImage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Shows the countdown overlay, sets the host name and loads the logo into photoView.
        super.initData();
        countDownLayout.setVisibility(View.VISIBLE);
        countDownImage.setVisibility(View.VISIBLE);
        countDownLayout.setConsumptionEvent(true);
        nameView.setText(customerName);
        ImageLoader.getInstance().loadImage(this, logoUrl, photoView);
    }

    @Override
    public Context getAuthorityContext() {
        // Supplies this activity as the Context that InteractInterface requires.
        return this;
    }

    @Override
    protected void onCountDownTick(long millisUntilFinished) {
        super.onCountDownTick(millisUntilFinished);
        // Integer division truncates, so 3999 ms shows image 3; values of 0 or above 5 match no
        // case and leave the image as it is.
        int countDownSeconds = (int) (millisUntilFinished / 1000);
        switch (countDownSeconds) {
            case 1:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_1);
                break;
            case 2:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_2);
                break;
            case 3:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_3);
                break;
            case 4:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_4);
                break;
            case 5:
                countDownImage.setImageResource(R.drawable.livefeature_live_count_down_5);
                break;
        }
    }

    @Override
    protected void onTimeout() {
        super.onTimeout();
        // Skips view updates when the activity is already finishing.
        if (!isFinishing()) {
            countDownFinished = true;
            // If the stream has connected, the overlay is removed now; otherwise the countdown
            // image gives way to a loading bar, and onConnected removes the overlay later because
            // countDownFinished is now true.
            if (connected) {
                countDownLayout.setConsumptionEvent(false);
                countDownLayout.setVisibility(View.GONE);
                closeLive();
            } else {
                countDownImage.setVisibility(View.GONE);
                loadingBar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void toggleLight() {
        // Flips lightOn and swaps the icon; the "close" icon marks the light turning off.
        if (lightOn) {
            lightButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_light_close);
            lightOn = false;
        } else {
            lightButton.setImageResource(R.drawable.livefeature_release_portrait_live_vertical_light);
            lightOn = true;
        }
    }

    @Override
    protected void onMessage(Map data) {
        // Chat payloads go to the presenter, which owns the comment list.
        presenter.onChatMessage(data);
    }

    @Override
    protected void startPush() {
        // The user id is sent with a "_6" suffix, e.g. "42" becomes "42_6".
        liveController.login(this, liveView, liveUserId, liveNum, userId + "_6", joinPwd, new LiveEventCallback(), false, false);
    }

    @Override
    protected void updateViewerCount(int viewerNumber) {
        // String concatenation turns the count into text, e.g. 128 becomes "128".
        subheadView.setText("" + viewerNumber);
    }

    @Override
    protected void onConnected() {
        // View changes are posted to the UI thread. The overlay is removed here only if the
        // countdown has already finished; otherwise onTimeout does it.
        ReleasePortraitLiveActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (countDownFinished) {
                    countDownLayout.setConsumptionEvent(false);
                    countDownLayout.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.GONE);
                    closeLive();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected void retryPush() {
        // Switches the hardware flashlight through the controller, then updates the icon and the
        // lightOn state to match.
        liveController.toggleFlashlight();
        toggleLight();
    }


    /**
     * Browse-tracking annotation on resume; the onStop override below carries the end trigger.
     */
    @BrowseTrack
    @Override
    protected void onResume() {
        super.onResume();
    }

    @BrowseTrack(triggerType = Event.BROWSE_END)
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-enters immersive mode each time the window regains focus, e.g. after a dialog closes.
        if (hasFocus) enterImmersiveMode();
    }


}
