/*
 * Builds the chat panel of a live-watch screen: a comment list driven by a LivePresenter, and a
 * text field whose send action passes the trimmed text to the hosting WatchLandscapeLiveActivity.
 * initViews wires everything and hands chatListener to the presenter at that moment, so
 * setListener must be called before the view is created. The input bar is pinned to the bottom,
 * and its height grows by the navigation-bar height when the device shows one. The allowSpeak flag
 * decides whether the field is editable or shows a red notice, and when the visit site id is 6 and
 * the user is not authorised, the field stays unfocusable until a tracked click enables it.
 */
package com.daldaro.livefeature.modules.mobilelive.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.base.fragments.BaseFragment;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.widget.LinkTagHandler.LinkClickListener;
import com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;

/**
 * 聊天互动页面
 */

public class ChatInteractionFragment extends BaseFragment {

    /**
     * View references bound in initViews; they are null until the fragment's view has been
     * created.
     */
    EditText  commentEdit;
    LinearLayout inputLayout;
    LinearLayout commentLayout;
    RecyclerView commentList;

    /** 是否允许在这个直播中聊天 */
    boolean allowSpeak = true;
    /** 评论适配器 */
    private CommentAdapter commentAdapter;
    /** 间接操作评论列表 */
    private LivePresenter chatPresenter;

    /**
     * Assigned only inside buildViewState and showInputKeyBoard; sendComment reads it to hide the
     * keyboard after sending.
     */
    InputMethodManager inputMethodManager;

    /**
     * Created once in initViews and shared by updateInputLayout and setInputHeight, which both
     * overwrite its height and reapply it to inputLayout.
     */
    RelativeLayout.LayoutParams inputLayoutParams;

    /** 直播id */
    private String liveId;
    /** 用户id */
    private String customerId;

    /**
     * Passed to the presenter during initViews, so a value set afterwards does not reach the
     * presenter.
     */
    private LivePresenter.LiveCallback chatListener;

    /**
     * Compared exactly with Build.MODEL; a match skips adding the navigation-bar height even when
     * one is reported.
     */
    private final String meizuModel ="MX4 Pro";
    private final String vivoModel = "vivo X6D";

    public static int getNavigationBarHeight(Activity activity) {
        Resources resources = activity.getResources();
        // Looks up the platform's own dimension by name, so the result is the system navigation
        // bar height in pixels.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        //获取NavigationBar的高度
        int height = resources.getDimensionPixelSize(resourceId);
        return height;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        // A resource id of 0 means the platform defines no such flag, so the code falls back to
        // false.
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar;
        if (resourceId > 0) {
            hasNavigationBar = resources.getBoolean(resourceId);
        } else {
            hasNavigationBar = false;
        }
        try {
            //系统属性qemu.hw.mainkeys可覆盖上面的配置
            Class systemProperties = Class.forName("android.os.SystemProperties");
            // Reads the hidden SystemProperties class by reflection; "1" means hardware keys (no
            // bar), "0" forces a bar, and any other value keeps the resource result.
            String mainKeys = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "qemu.hw.mainkeys");
            if ("1".equals(mainKeys)) {
                hasNavigationBar = false;
            } else if ("0".equals(mainKeys)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            //读取失败时沿用资源配置
        }
        return hasNavigationBar;
    }

    private LinkClickListener adapterListener = new LinkClickListener() {
        @Override
        public void onLinkClick(int uid) {
            // Forwards the clicked user id together with the current liveId to the presenter; the
            // other arguments are fixed values.
            chatPresenter.onUserClick(uid, liveId, 2, true, 2);
        }
    };

    private void initListeners() {
        // The check runs once, when listeners are installed, so a later sign-in does not restore
        // normal focus until the view is rebuilt.
        if (!checkAuth()) {//未登录且站点id为6时，点击输入框触发replyAllin
            if (AspectLibApp.getmVisitSiteId() == 6) {
                commentEdit.clearFocus();
                commentEdit.setFocusable(false);
                // Because the field cannot take focus, a tap arrives as a click;
                // NoDoubleClickListener filters repeated taps before replyAllin is called.
                commentEdit.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        replyAllin();
                    }
                });
            }
        }
        commentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handle = false;
                // Accepts either the IME send action or a hardware Enter key; keyEvent is null for
                // pure IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    sendComment();
                    handle = true;
                }
                // Returning false for other actions leaves them to the default editor handling.
                return handle;
            }
        });
    }

    private boolean checkAuth()
    {
        // A new control object is created on every call, so each check reflects the current login
        // state.
        AbstractUserControl control = new AbstractUserControl();
        return control.isAuth();
    }

    private void sendComment(){
        String comment = commentEdit.getText().toString().trim();
        // Only text that passes TextHelper.isMeaningful is sent; otherwise the input is left
        // untouched.
        if (TextHelper.isMeaningful(comment)) {
            ((WatchLandscapeLiveActivity)getActivity()).sendChat(comment);
            // The field is cleared only after a successful hand-off, so rejected text stays for
            // editing.
            commentEdit.getText().clear();
            inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
        }
    }

    // 执行前由AbsoluteAspect做点击校验
    @ClickTrack(ao = 1)
    private void replyAllin(){
        // Reverses the setFocusable(false) from initListeners; focusable-in-touch-mode is needed
        // as well, or touches would still not focus the field.
        commentEdit.setFocusable(true);
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.requestFocus();
        commentEdit.findFocus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_fragment_chat_interaction_mobilelive;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        commentEdit = (EditText)view.findViewById(R.id.et_comment);
        inputLayout = (LinearLayout)view.findViewById(R.id.ll_input);
        commentLayout = (LinearLayout)view.findViewById(R.id.ll_comment);
        commentList = (RecyclerView)view.findViewById(R.id.rv_release_portrait_live_comment);
        Bundle bundle = getArguments();
        // An empty bundle is treated like a missing one, leaving liveId null.
        if (null != bundle && bundle.size() != 0) {
            liveId = bundle.getString("liveId");
        }
        inputLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        inputLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Height is set before the params are attached; updateInputLayout also attaches them
        // itself.
        updateInputLayout();
        inputLayout.setLayoutParams(inputLayoutParams);
        customerId = AspectLibApp.getmCustomerId();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        //设置竖向
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(manager);
        commentAdapter = new CommentAdapter(commentList, R.layout.livefeature_item_release_live_comment, adapterListener, true);
        commentList.setAdapter(commentAdapter);
        // The presenter shares the list and adapter created just above, so new comments reach the
        // same RecyclerView.
        chatPresenter = new LivePresenter(getContext(), getActivity(), commentList, commentAdapter, customerId);
        //关联监听
        chatPresenter.setCallback(chatListener);
        initListeners();
        // For site 6 the comment bar is shown at once, and its editable state is applied without
        // waiting for showInputKeyBoard.
        if (AspectLibApp.getmVisitSiteId() == 6) {
            commentLayout.setVisibility(View.VISIBLE);
            buildViewState();
        }
    }

    public void setListener(LivePresenter.LiveCallback chatListener) {
        this.chatListener = chatListener;
    }

    public LivePresenter restoreViewStateFromArguments() {
        // Returns the presenter built in initViews; it is null before the view exists.
        return chatPresenter;
    }

    public void applyRestoredState() {
        // Hides only the comment bar; the comment list stays visible.
        commentLayout.setVisibility(View.GONE);
    }

    public void buildViewState() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The keyboard service is fetched here and kept in the field for later use by
                // sendComment.
                inputMethodManager = (InputMethodManager) commentEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), 0);
                if (allowSpeak) {  // 没设置权限或权限为true
                    // If the field still holds the disabled notice, it is cleared so that the
                    // notice is never sent as a chat message.
                    if(!TextUtils.isEmpty(commentEdit.getText().toString())
                            && getResources().getString(R.string.livefeature_live_speak_true)
                            .equals(commentEdit.getText().toString())){
                        commentEdit.getText().clear();
                    }
                    commentEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
                    commentEdit.setEnabled(true);
                } else {  // 设置权限且权限为false
                    // Replaces any typed text with the notice and disables the field, so the send
                    // action cannot fire.
                    commentEdit.setText(getResources().getString(R.string.livefeature_live_speak_true));
                    commentEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_f34b4b));
                    commentEdit.setEnabled(false);
                }
            }
        });
    }
    public void setInputHeight() {
        if (null != inputLayoutParams) {
            // Uses the bare 92-unit height without the navigation bar; for example, a scale of 1.5
            // px per unit gives 138 px.
            inputLayoutParams.height = (int) (com.zhy.autolayout.utils.AutoUtils.getPercentHeight1px() * 92);
        }
        inputLayout.setLayoutParams(inputLayoutParams);
    }

    public void updateInputLayout(){
        if (null != inputLayoutParams) {
            // The two listed models and devices without a bar get only the base height; for
            // example, with a scale of 1.5 and a bar of 144 px, other devices get 138 + 144 = 282
            // px.
            if (meizuModel.equals(Build.MODEL) ||
                    vivoModel.equals(Build.MODEL) ||
                    !hasNavigationBar(getActivity())){
                inputLayoutParams.height = (int) (com.zhy.autolayout.utils.AutoUtils.getPercentHeight1px() * 92);
            } else {
                inputLayoutParams.height = getNavigationBarHeight(getActivity()) + (int) (com.zhy.autolayout.utils.AutoUtils.getPercentHeight1px() * 92);
            }
            inputLayout.setLayoutParams(inputLayoutParams);
        }
    }

    // 执行前由AbsoluteAspect做点击校验
    @ClickTrack(ao = 7)
    public void showInputKeyBoard() {
        // Marshalled onto the UI thread, so callers on other threads may invoke it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                commentLayout.setVisibility(View.VISIBLE);
                // Focus is requested before enabling, so when speech is disallowed the field is
                // disabled while it keeps focus.
                commentEdit.requestFocus();
                if (allowSpeak) {  // 没设置权限或权限为true
                    if(!TextUtils.isEmpty(commentEdit.getText().toString())
                            && getResources().getString(R.string.livefeature_live_speak_true)
                            .equals(commentEdit.getText().toString())){
                        commentEdit.getText().clear();
                    }
                    commentEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
                    commentEdit.setEnabled(true);
                } else {  // 设置权限且权限为false
                    commentEdit.setText(getResources().getString(R.string.livefeature_live_speak_true));
                    commentEdit.setTextColor(ContextCompat.getColor(getContext(),R.color.color_f34b4b));
                    commentEdit.setEnabled(false);
                }
                inputMethodManager = (InputMethodManager) commentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
                // so two calls in a row close it again.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

}
