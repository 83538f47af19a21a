/*
 * Abstract base activity that gives every screen a custom action bar with left, title and right
 * text buttons, a themed status bar, keyboard hiding on outside taps, and full-screen and
 * immersive helpers. Lifecycle callbacks drive page analytics and browse tracking: onResume fills
 * browseLog and onPause saves it, while onStart, onStop and onDestroy hand prebuilt join points to
 * the tracking aspects. Between onResume and onPause a receiver listens for video upload and
 * download broadcasts and shows one popup at a time under the status bar. Subclasses react through
 * the empty upload hooks and the action bar click methods.
 */
package net.ralrador.social.comm.base;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteBrowseAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.BrowseTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.base.BaseAutoActivity;
import com.daldaro.commlibrary.DateUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.statusbar.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.annotation.Annotation;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.entity.BrowseLog;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.PendingVideoUploader;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.fragment.AdFragment;
import net.ralrador.social.modules.video.DownLoadVideoActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public abstract class BaseActivity extends BaseAutoActivity {

    /**
     * 设置标题的资源ID值
     *
     * @param resId 资源ID值
     */
    public void setTitleResource(int resId) {
        // Zero means no title resource, so the current title is left as it is.
        if (resId != 0) {
            setTitleText(getString(resId));
        }
    }


    public void setTitleText(String title) {
        // A blank or empty title falls back to the app name, so the bar never shows an empty
        // title.
        if (StringUtils.isBlankOrEmpty(title)) {
            title = getString(R.string.app_name);
        }
        // titleText only exists after setupActionBar has inflated the custom view, so nothing is
        // set on screens without an action bar.
        if (hasActionBar() && actionBar != null) {
            titleText.setText(title);
        }
    }

    /**
     * 获取标题的ID值
     */
    protected int getTitleResId() {
        return R.string.app_name;
    }

    /**
     * Looks up the platform's status bar height resource by name and returns 0 if it is not found.
     * showUploadPopup uses it as the vertical offset so the popup sits just below the status bar.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
        if (actionBar != null) {
            // The custom view fills the whole bar and is centred, and the built-in title and home
            // options are turned off so only the custom layout shows.
            ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            View view = inflateLayout(R.layout.action_med_bar_title);
            actionBar.setCustomView(view, layout);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);//隐藏title
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setBackgroundDrawable(AppUtil.getDrawable(R.drawable.white));
            // These four views are the only handles to the bar, and the setters below check them
            // for null.
            actionBarLayout = (RelativeLayout) view.findViewById(R.id.rl_actionbar);
            leftText = (TextView) view.findViewById(R.id.tv_left);
            titleText = (TextView) view.findViewById(R.id.tv_doc_name);
            rightText = (TextView) view.findViewById(R.id.tv_right);
            leftText.setTypeface(AppState.fontNormal);
            titleText.setTypeface(AppState.fontMedium);
            rightText.setTypeface(AppState.fontNormal);
            // Listeners can only be bound after the views above are found.
            bindActionBarListeners();

            // Subclasses override getTitleResId to choose the first title, and returning 0 keeps
            // the layout's own text.
            int titleRes = getTitleResId();
            if (titleRes != 0)
                titleText.setText(getString(titleRes));
        }
    }

    /**
     * Assigned in initState, and inflateLayout depends on it being set first.
     */
    protected LayoutInflater inflater;

    protected View inflateLayout(int resId) {
        // Inflates with no parent, so the caller must attach the view or set its layout params, as
        // setupActionBar and showUploadPopup do.
        return inflater.inflate(resId, null);
    }

    /**
     * 设置右侧按钮
     */
    public void setRightButton(int resId, int color, boolean show) {
        if (rightText != null) {
            // A color of 0 keeps the current text color, and a non-zero value is read as a color
            // resource id.
            if (color != 0) {
                rightText.setTextColor(getColorValue(color));
            }
            if (show) {
                if (rightText.getVisibility() != View.VISIBLE) {
                    rightText.setVisibility(View.VISIBLE);
                }
                // Text only changes when showing with a non-zero id, so show=true with resId 0
                // reveals the button with its previous text.
                if (resId != 0) {
                    rightText.setText(resId);
                }
            } else {
                if (rightText.getVisibility() == View.VISIBLE) {
                    // INVISIBLE rather than GONE keeps the button's space, so the centred title
                    // does not shift.
                    rightText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Works like setRightButton without a color: zero keeps the old text, and hiding uses
     * INVISIBLE so the layout does not move.
     */
    protected void setLeftText(int resId, boolean show) {
        if (leftText != null) {
            if (show) {
                if (resId != 0) {
                    leftText.setText(resId);
                }
                if (leftText.getVisibility() != View.VISIBLE) {
                    leftText.setVisibility(View.VISIBLE);
                }
            } else {
                if (leftText.getVisibility() == View.VISIBLE) {
                    leftText.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    protected boolean statusBarLight;
    private RelativeLayout actionBarLayout;


    private TextView leftText;
    private TextView titleText;
    private TextView rightText;

    private boolean showStatusBar = true;
    /**
     * Checked in dispatchTouchEvent, and a subclass can set it to false to keep the keyboard open
     * when tapping elsewhere.
     */
    protected boolean hideKeyboardOnTouch = true; //点击输入框外部时隐藏键盘
    /**
     * One record per activity: trackBrowse fills it on every resume and saveBrowseLog sends it on
     * every pause.
     */
    public BrowseLog browseLog = new BrowseLog();
    protected boolean systemUiVisible = true;

    @Override
    protected void initState(Bundle savedInstanceState) {
        super.initState(savedInstanceState);
        if (savedInstanceState != null) {
            // Replaces the saved support fragment entry with null so the old fragments are not
            // handed back.
            savedInstanceState.putParcelable("android:support:fragments", null);
            // When a saved "pid" preference is non-zero and the activity is being rebuilt from
            // saved state, the launch activity is started with CLEAR_TOP and CLEAR_TASK, so the
            // app restarts from its entry screen instead of this restored one.
            if (PrefUtil.getInt("pid") != 0) {
                Intent mStartActivity = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mStartActivity);
            }
        }
        // Must happen here, since inflateLayout, initFooter and showUploadPopup all inflate
        // through this field.
        inflater = getLayoutInflater();
        dialogFactory = new DialogHelper(this);
    }

    @Override
    protected void initStatusBar() {
        // Status bar coloring is applied only from KitKat on, so statusBarLight stays false on
        // older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.setStatusBarColor(this, ContextCompat.getColor(BaseActivity.this, R.color.color_green));
            statusBarLight = StatusBarUtil.isLightStatusBar(this);
        }
    }

    public int getColorValue(@ColorRes int colorId) {
        return ContextCompat.getColor(this, colorId);
    }

    @Override
    protected void applyTheme() {
        // Picks the night or light base theme. setTheme only affects views inflated after it, so
        // this must be called before content is set.
        if (AppUtil.isNightMode(this)) {
            setTheme(R.style.AppBaseTheme_Night);
        } else {
            setTheme(R.style.AppBaseTheme_Light);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatch;
        // Only a finger-down can close the keyboard: if the focused view is an EditText and the
        // touch lies outside it, the keyboard is hidden before the event is dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && hideKeyboardOnTouch) {
                    assert v != null;
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            dispatch = super.dispatchTouchEvent(ev);
        } else {
            // For every other action the event goes straight to the window and then to
            // onTouchEvent, the same path Activity.dispatchTouchEvent takes, minus
            // onUserInteraction, which that method only calls on ACTION_DOWN.
            dispatch = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return dispatch;
    }

    /**
     * Returns true only when the view is an EditText and the event point lies outside its window
     * bounds, and false for null or any other view. For example, an EditText at (40,200) sized
     * 300x80 spans x 40–340 and y 200–280, so a touch at (350,250) is outside. The bounds are
     * strict, so a touch exactly on an edge also counts as outside.
     */
    public boolean isTouchOutsideEditText(View view, MotionEvent ev) {
        boolean touchOutside = false;
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (!(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom)) {
                // 点击的不是输入框区域
                touchOutside = true;
            }
        }
        return touchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Analytics are set up and the footer inflated right after the parent has built the
        // activity.
        configureAnalytics();
        initFooter();

    }

    private void configureAnalytics() {
        // With automatic activity tracking off, the manual page start and end calls in onResume
        // and onPause are what record pages. A session continues if the app returns within 60000
        // ms, which is 60 seconds.
        MobclickAgent.openActivityDurationTrack(false);//  禁止默认的页面统计方式，这样将不会再自动统计Activity。
        MobclickAgent.setSessionContinueMillis(60000);
        //umen推送统计
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onDestroy() {
        // The destroy join point goes to the global aspect first, while the activity is still
        // intact.
        GlobalAspect.aspectOf().destroy(Factory.makeJP(onDestroyPointcut, this, this));
        // The popup is dismissed before super.onDestroy so it does not outlive its window.
        dismissUploadPopup();
        super.onDestroy();
        // lifecycleComponent is optional, and only a subclass that assigns it gets its onDestroy
        // called here.
        if (lifecycleComponent != null) {
            lifecycleComponent.onDestroy();

        }
    }

    /**
     * Sends the browseLog last filled by trackBrowse, once on every pause.
     */
    protected void saveBrowseLog() {
        BehaviorLogger.logBrowse(browseLog);
    }

    /**
     * 获取浏览页面对应的名称
     */
    protected String getPageName() {
        // Defaults to the fully qualified class name, which trackBrowse uses both as the
        // description and as the route lookup key, so subclasses can override it to report another
        // name.
        return getClass().getName();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);// 统计时长
        MobclickAgent.onPageEnd(this.getClass().toString()); // 统计页面
        saveBrowseLog();
        // Unregisters the receiver that onResume registers, so the two must stay paired.
        unregisterReceiver(uploadReceiver);
        //移除
        if (FloatViewBackAllin.getInstance(this).getCategory() == 6
                && FloatViewBackAllin.getInstance(this).isAttached) {
            // The floating view is removed only when it is category 6 and still attached,
            // mirroring the show condition in onResume.
            floatView.removeFloatView();
        }
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE)
    protected void onStart() {
        // Hands a join point for this method and its BrowseTrack annotation to the browse aspect
        // before the normal start runs.
        try {
            JoinPoint joinPoint = Factory.makeJP(onStartPointcut, this, this);
            AbsoluteBrowseAspect aspect = AbsoluteBrowseAspect.aspectOf();
            Annotation annotation = onStartAnnotation;
            if (annotation == null) {
                // The annotation is read once by reflection from BaseActivity's own onStart and
                // cached in a static field shared by all subclasses, so overrides in subclasses do
                // not change it.
                annotation = BaseActivity.class.getDeclaredMethod("onStart").getAnnotation(BrowseTrack.class);
                onStartAnnotation = annotation;
            }
            aspect.checkBrowse(joinPoint, (BrowseTrack) annotation);
            super.onStart();
            Logger.debug("activity", getLocalClassName());
        } catch (Throwable throwable) {
            // Any throwable, including the checked exception from getDeclaredMethod, is rethrown
            // unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        applyBrightness();//从缓存读取设置的亮度

        MobclickAgent.onResume(this); // 统计时长
        MobclickAgent.onPageStart(this.getClass().toString()); // 统计页面

        // Starts a fresh browse record for this visit, which onPause saves.
        trackBrowse(getPageName());

        //注册广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.daldaro.social.video_upload_complete");
        filter.addAction("com.daldaro.social.video_upload_progress");
        filter.addAction("com.daldaro.social.video_download_complete");
        registerReceiver(uploadReceiver, filter);
        //浮窗显示
        if (FloatViewBackAllin.getInstance(this).getCategory() == 6
                && !FloatViewBackAllin.getInstance(this).isAttached) {
            // floatView is created on first use and only shown when the shared instance is
            // category 6 and not yet attached.
            if (floatView == null)
                floatView = FloatViewBackAllin.getInstance(this);
            floatView.show();
        }
    }

    /**
     * 应用设置好的亮度
     */
    private void applyBrightness() {
        // A stored value of 0 means no brightness was set, so the system brightness stays.
        int light = PrefUtil.getInt("SetLight");
        if (light != 0) {
            AppUtil.setScreenBrightness(this, light);
        }
    }

    /**
     * Records the page name, the route code looked up for it, and the open time, then publishes
     * the browse type as a string to the aspect library.
     */
    protected void trackBrowse(String methodName) {
        browseLog.setOpDesc(methodName);
        browseLog.setBrowseType(RouteCodes.getCode(methodName));
        browseLog.setOpenTime(DateUtil.getCurrentTime());
        AspectLibApp.setBrowseType(browseLog.getBrowseType() + "");
    }

    @Override
    @BrowseTrack(triggerType = Event.BROWSE_END)
    protected void onStop() {
        // Same pattern as onStart, but the annotation marks the end of browsing.
        try {
            JoinPoint joinPoint = Factory.makeJP(onStopPointcut, this, this);
            AbsoluteBrowseAspect aspect = AbsoluteBrowseAspect.aspectOf();
            Annotation annotation = onStopAnnotation;
            if (annotation == null) {
                annotation = BaseActivity.class.getDeclaredMethod("onStop").getAnnotation(BrowseTrack.class);
                onStopAnnotation = annotation;
            }
            aspect.checkBrowse(joinPoint, (BrowseTrack) annotation);
            super.onStop();
            // A showing ad dialog is dismissed with state loss allowed because state has already
            // been saved by now, and the reference is dropped so a later start does not reuse it.
            if (adFragment != null) {
                if (adFragment.showing) {
                    adFragment.dismissAllowingStateLoss();
                }
                adFragment = null;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Turns upload and download broadcasts into subclass hooks and a top popup. Code 101 means
     * upload failure, 102 upload success, and 201 download finished.
     */
    BroadcastReceiver uploadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "com.daldaro.social.video_upload_complete":
                    boolean videoUploadComplete = intent.getBooleanExtra("videoUploadComplete", false);
                    String refType = intent.getStringExtra("refType");
                    String reviewRefId = intent.getStringExtra("reviewRefId");
                    String reviewId = intent.getStringExtra("reviewId");
                    String resourceType = intent.getStringExtra("resourceType");
                    String tplPath = intent.getStringExtra("tplPath");
                    // The hook runs first, then any open popup is closed, since showUploadPopup
                    // does nothing while another popup is showing.
                    if (videoUploadComplete) {
                        onUploadSuccess();
                        String uploadSuccess = getString(R.string.video_upload_success);
                        dismissUploadPopup();
                        showUploadPopup(uploadSuccess, "", 102, refType, reviewId, resourceType, reviewRefId, tplPath);
                    } else {
                        onUploadFailure();
                        String uploadFailure = getString(R.string.video_upload_failure);
                        String refuseUpload = getString(R.string.refuse_upload);
                        dismissUploadPopup();
                        showUploadPopup(uploadFailure, refuseUpload, 101, refType, reviewId, resourceType, reviewRefId, tplPath);
                    }
                    break;
                case "com.daldaro.social.video_upload_progress":
                    intent.getStringExtra("videoId");
                    int progress = intent.getIntExtra("videoUploadProgress", 0);
                    onUploadProgress(progress);
                    // Any progress other than 100 closes an open popup, so a result popup
                    // disappears once a new upload starts reporting.
                    if (progress != 100) {
                        dismissUploadPopup();
                    }
                    break;
                case "com.daldaro.social.video_download_complete":
                    String resourceType1 = intent.getStringExtra("resourceType");
                    AppUtil.getStringById(R.string.resource_downloaded_click_look);
                    // Only finished video downloads get a popup, and its action opens the download
                    // list.
                    if ("video".equals(resourceType1)) {
                        String videoDownloaded = AppUtil.getStringById(R.string.video_downloaded_click_look);
                        String onclickTolook = getString(R.string.onclick_to_view);
                        showUploadPopup(videoDownloaded, onclickTolook, 201, "", "", "", "", "");
                    }
                    break;
            }
        }

    };
    /**
     * Empty hook for subclasses to show upload progress, called with the reported value, which
     * defaults to 0.
     */
    protected void onUploadProgress(int progress) {

    }

    /**
     * Empty hook called before the failure popup is shown.
     */
    protected void onUploadFailure() {

    }

    /**
     * Empty hook called before the success popup is shown.
     */
    protected void onUploadSuccess() {

    }

    /**
     * Holds the last popup created, so that dismissUploadPopup and the showing check in
     * showUploadPopup refer to one popup at a time.
     */
    public PopupWindow uploadPopup;

    public void dismissUploadPopup() {
        if (uploadPopup != null) uploadPopup.dismiss();
    }

    public void showUploadPopup(String status, String action, final int code, final String refType, final String reviewId, final String resourceType, final String reviewRefId, final String tplPath) {
        View view = inflateLayout(R.layout.popupwindow_upload_msg);
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // While a popup is still showing, a new request is dropped, so callers dismiss first when
        // the new message must replace it.
        if (uploadPopup != null && uploadPopup.isShowing()) {
            return;
        }
        uploadPopup = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        // Anchored at the top of the decor view and pushed down by the status bar height so it is
        // not covered.
        uploadPopup.showAtLocation(getWindow().getDecorView(), Gravity.TOP, 0, getStatusBarHeight(this));
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_upload_icon);
        RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.rl_close);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_msg);
        TextView tvAction = (TextView) view.findViewById(R.id.tv_submit);
        tvStatus.setText(status);
        tvAction.setText(action);
        // Codes 101, 102 and 201 pick the icon: failure for 101 and success for the other two. Any
        // other code keeps the layout's default icon.
        switch (code) {
            case 101:
                ivIcon.setImageResource(R.drawable.icon_upload_failure);
                break;
            case 102:
                ivIcon.setImageResource(R.drawable.icon_upload_success);
                break;
            case 201:
                ivIcon.setImageResource(R.drawable.icon_upload_success);
                break;
        }
        tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action button does something only for 101, which retries pending uploads,
                // and 201, which opens the download list. Every other code just closes the popup.
                switch (code) {
                    case 101:
                        // 无网络
                        if (!NetUtil2.isNetworkAvailable()) {
                            ToastUtils.showToastRes(R.string.no_inter_hint);
                            return;
                        }
                        // Off Wi-Fi the user must confirm in a dialog before uploading, while on
                        // Wi-Fi the pending videos upload at once.
                        if (!NetUtil2.isWifiConnected(BaseActivity.this)) {
                            showUploadDialog();
                        } else {
                            new PendingVideoUploader(BaseActivity.this).uploadPendingVideos();
                        }
                        dismissUploadPopup();
                        break;
                    case 201:
                        navigateTo(DownLoadVideoActivity.class, null);
                        break;
                }

                dismissUploadPopup();
            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissUploadPopup();
            }
        });
    }

    /**
     * Asks before uploading over a non-Wi-Fi connection. Only confirm starts the pending uploads,
     * and cancel and the middle button do nothing.
     */
    public void showUploadDialog() {
        dialog = dialogFactory.showDialog(getString(R.string.common_dialog_titleHint),
                getString(R.string.upload_dialog_titleHint),
                getString(R.string.upload_dialog_yes),
                getString(R.string.upload_dialog_no), true,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        new PendingVideoUploader(BaseActivity.this).uploadPendingVideos();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onMiddleClick() {

                    }
                });
    }


    /**
     * Inflated once in onCreate and kept in footerView so subclasses can attach it, for example as
     * a list footer.
     */
    protected void initFooter() {
        footerView = inflateLayout(R.layout.item_comm_footer);
    }

    protected AdFragment adFragment;
    public View footerView;
    protected FloatViewBackAllin floatView;

    protected ServiceProvider lifecycleComponent;

    /**
     * 绑定Actionbar监听事件
     */
    private void bindActionBarListeners() {
        // Each listener is a NoDoubleClickListener, so taps repeated too quickly are ignored. The
        // bar, the left button and the right button lead to onClickActionBar, goBack and
        // onForward.
        actionBarLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickActionBar(v);
            }
        });
        leftText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                goBack();
            }
        });
        rightText.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onForward(v);
            }
        });
    }

    /**
     * Goes through onBackPressed, so any override of back handling also applies to the left
     * button.
     */
    public void goBack() {
        onBackPressed();
    }

    /**
     * actionbar的onclick事件
     */
    public void onClickActionBar(View view) {

    }

    /**
     * 右键的onclick事件
     */
    public void onForward(View view) {
    }


    /**
     * 进入全屏
     */
    public void setFullScreen() {
        // showStatusBar makes repeated calls harmless: the flag is set only on the first call
        // until exitFullScreen clears it.
        if (showStatusBar) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            showStatusBar = false;
        }
    }

    /**
     * 退出全屏
     */
    public void exitFullScreen() {
        if (!showStatusBar) {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            // Clears only the fullscreen bit and keeps every other window flag as it was.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            showStatusBar = true;
        }

    }

    /**
     * 进入沉浸模式，隐藏导航栏
     */
    public void enterImmersiveMode() {
        // Hides the navigation bar with sticky immersive mode, so swiped-in bars hide again by
        // themselves, and the layout flags keep content from resizing as they come and go.
        systemUiVisible = false;
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private DialogHelper dialogFactory;
    private Dialog dialog;

    private static JoinPoint.StaticPart onStartPointcut;
    private static Annotation onStartAnnotation;
    private static JoinPoint.StaticPart onStopPointcut;
    private static Annotation onStopAnnotation;
    private static JoinPoint.StaticPart onDestroyPointcut;
    private static JoinPoint.StaticPart startActivityPointcut;

    private static void initJoinPoints() {
        // Builds the static join point parts once, when the class loads, and onStart, onStop and
        // onDestroy reuse them with this activity to make each join point.
        Factory factory = new Factory("BaseActivity.java", BaseActivity.class);
        onStartPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStart", "net.ralrador.social.comm.base.BaseActivity", "", "", "", "void"), 146);
        onStopPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onStop", "net.ralrador.social.comm.base.BaseActivity", "", "", "", "void"), 236);
        onDestroyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.comm.base.BaseActivity", "", "", "", "void"), 247);
        startActivityPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "startActivity", "net.ralrador.social.comm.base.BaseActivity", "java.lang.Class:android.os.Bundle:android.view.View:java.lang.String", "paramClass:paramBundle:view:transitionName", "", "void"), 553);
    }

    static {
        initJoinPoints();
    }

    // 浏览埋点
    @FieldTrack(fieldName = "classpath")
    protected String classpath = this.getClass().getName();

    // 将受检异常原样抛出，无需声明
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
