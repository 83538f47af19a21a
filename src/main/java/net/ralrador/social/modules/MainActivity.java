/*
 * Hosts the app's four-tab main screen. A bottom bar swaps fragments inside fragment_container
 * through selectTab, each fragment created the first time its tab is shown, and a floating publish
 * menu offers requirement, live and forum actions. On start, initViews chooses between the ad
 * splash and a version check, reads the login-auth hint prefs and wires listeners. initData
 * registers the push device token, selects the first tab, routes any launch intent and fetches the
 * next splash ad. currentTab is the shared state read by the reselect handlers, the page-path
 * provider, browse logging and onNewIntent.
 */
package net.ralrador.social.modules;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.sync.aspect.BrowseRecordTrackManager;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.filedown.download.FileCallBack;
import com.microquation.linkedme.android.LinkedME;
import com.umeng.message.PushAgent;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.animation.FloatingActionMenu;
import net.ralrador.social.comm.animation.SubActionButton;
import net.ralrador.social.comm.app.DoubleClickExitHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.download.FileDownloader;
import net.ralrador.social.comm.listener.DebouncedClickListener;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.JsonUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.commbll.update.UpdateManager;
import net.ralrador.social.modules.api.AdvertisementRepository;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.TopicTypeBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;
import net.ralrador.social.modules.fragment.AdFragment;
import net.ralrador.social.modules.fragment.DemandHomeFragment;
import net.ralrador.social.modules.fragment.HomePageFragment;
import net.ralrador.social.modules.fragment.MyCenterFragment;
import net.ralrador.social.modules.fragment.ProductFragment;
import net.ralrador.social.modules.homepage.ScenceTypeJump;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 主页面的Activity
 */
public class MainActivity extends BaseActivity implements InteractInterface {

    /**
     * Bottom-bar hit areas. ll_main, ll_forum and ll_product route through clickListener, while
     * ll_mine gets its own listener in bindClickListeners.
     */
    private LinearLayout mainLayout;                // 主页的LinearLayout
    private LinearLayout forumLayout;               // 论坛的LinearLayout
    private LinearLayout productLayout;             // 产品的LinearLayout
    private LinearLayout mineLayout;                // 我的LinearLayout
    /**
     * Shares clickListener, but onSingleClick has no case for its id, so a single click on it
     * switches no tab; mobileLiveContainer and transparentBackground are handed to the floating
     * menu instead.
     */
    private RelativeLayout mobileLiveLayout;
    private FrameLayout mobileLiveContainer;
    private ImageView transparentBackground;        // 透明背景
    /**
     * Looked up in initViews; fragments are added by the id R.id.fragment_container rather than
     * through this reference.
     */
    private FrameLayout fragmentContainer;

    // Fragments
    private HomePageFragment homePageFragment;
    /**
     * Each tab fragment stays null until its tab is first shown. The show methods create and add
     * it once, and later selections only hide or show it, so a fragment keeps its state across tab
     * switches.
     */
    private DemandHomeFragment demandHomeFragment;
    private ProductFragment productFragment;
    private MyCenterFragment myCenterFragment;

    /**
     * Cleared only after a check runs with a non-empty userId, so while there is no user the
     * unfinished-upload check repeats on each focus gain.
     */
    private boolean needUploadCheck = true;     // 是否检索视频上传的标志位

    /**
     * Each tab is an icon TextView plus a label TextView; setTabEnabled turns on exactly the pair
     * for the chosen index and turns every other pair off.
     */
    private TextView mainTab;           // 主页
    private TextView mainTabText;       // 主页下面的文本
    private TextView subscribeTab;      // 订阅
    private TextView subscribeTabText;  // 订阅下面的文本
    private TextView productTab;        // 产品
    private TextView productTabText;    // 产品下面的文本
    private TextView mineTab;           // 我的
    private TextView mineTabText;       // 我的下面的文本

    /**
     * Anchor view passed to the floating menu's attachTo call in initFloatingMenu.
     */
    private TextView publishTab;        // 中间的发布icon

    /**
     * Static, so one value is shared by every MainActivity instance. selectTab returns before
     * starting a transaction while it is false, and no code in this class assigns it.
     */
    public static boolean fragmentCommitEnabled = true; // 为false时不切换Tab
    /**
     * Holds whatever index selectTab last received, including values outside 0 to 3; Java starts
     * it at 0 before the first selection.
     */
    private int currentTab; // 当前页，默认是首页

    private UploadVideoInfoService uploadVideoInfoService;     // 上传视频相关的service
    private DoubleClickExitHelper exitHelper;   // 双击退出的辅助类
    private String                  userId;
    /**
     * Fetched while the activity object is being constructed, not in onCreate; selectTab uses it,
     * while other methods call getSupportFragmentManager directly.
     */
    private FragmentManager         fragmentManager    = getSupportFragmentManager();
    private AdvertisementRepository advertisementService;
    /**
     * Once true, checkLoginAuth returns at once. It is set after the first check runs, or by
     * initViews when it records the first-time hint.
     */
    private boolean                 loginAuthHinted    = false;           // 登录认证提示
    private TopicService            topicTypeService;  // 话题类型
    /**
     * Replaced by each topic-type response, possibly with null; handleCategorySelected searches it
     * to map a chosen label back to a topic id.
     */
    private List<TopicTypeBean>     topicTypes         = new ArrayList<>();
    /**
     * Set when handleIntent dispatches a push or channel jump, so that checkLoginAuth then skips
     * the login-auth hint.
     */
    private boolean                 jumpHandled        = false;
    /**
     * 2 marks a value not yet read. initViews replaces it with the stored IsHintLoginAuth only
     * while it is still 2, so it is read at most once per instance, and recordAuthHint acts only
     * when it is 0.
     */
    private int                     authHintState = 2;
    /**
     * Kept so that onResume can close the splash ad after the ad has navigated elsewhere.
     */
    private AdFragment adFragment;

    @Override
    protected void onResume() {
        super.onResume();
        // When the ad reports a jump, it is dismissed with state loss allowed, because the
        // activity may already have saved its state while away. The reference is then dropped so
        // later resumes skip the check.
        if (adFragment != null && adFragment.isJumped()) {
            adFragment.dismissAllowingStateLoss();
            adFragment = null;
        }
    }

    /**
     * 绑定点击事件监听器
     */
    private void bindClickListeners() {
        // Must run after initViews has found the views; otherwise these calls hit null fields.
        mainLayout.setOnClickListener(clickListener);
        forumLayout.setOnClickListener(clickListener);
        productLayout.setOnClickListener(clickListener);
        // The mine layout gets a NoDoubleClickListener that calls mine directly, replacing any
        // shared listener. As a result, clickListener's double-click case for ll_mine is never
        // reached through this layout.
        mineLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                mine(0, "我的");
            }
        });
        mobileLiveLayout.setOnClickListener(clickListener);
    }

    /**
     * Requests splash ads for scene 2 and prepares the next launch. With at least one ad it
     * downloads the first ad's image into the ad directory; with none it clears that directory.
     * Both paths first ask for external storage write permission. The URL and link saved here are
     * what showSplashOrUpdate reads on a later start.
     */
    private void loadAdvertisement() {
        // 获取广告图
        Map<String, Object> params = RequestParams.buildParams();
        params.put("scene", 2);
        // Repository is created on the first call and reused after that.
        if (advertisementService == null)
            advertisementService = new AdvertisementRepository();
        advertisementService.loadAdvertisements(params, new CallBack<HomePageDataListBase<AdvertisementBean>>() {
            public void handleAdvertisements(HomePageDataListBase<AdvertisementBean> allAdvertisementBean) {
                PermissionHelper mPermissionHelper = new PermissionHelper();
                // Only the first entry is used; a null or empty list falls to the else branch,
                // which wipes the cached ad files.
                if (allAdvertisementBean.getData_list() != null && allAdvertisementBean.getData_list().size() > 0) {
                    final AdvertisementBean advertisementBean = allAdvertisementBean.getData_list().get(0);
                    final String adAttUrl = advertisementBean.getAdAttUrl();
                    final String linkUrl = advertisementBean.getLinkUrl();
                    PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            // The image is saved in the ad directory under the name
                            // FileUtil.getFileName gives for its URL. showSplashOrUpdate rebuilds
                            // the same path from the saved URL to test whether the file exists.
                            FileCallBack<ResponseBody> fileCallBack = new FileCallBack<ResponseBody>("" + AppState.getAdDir(), FileUtil.getFileName(adAttUrl)) {
                                public void onImageDownloaded(ResponseBody responseBody) {
                                    Logger.debug("MainActivity", "广告图片下载完成");
                                    // URL and link are stored only after a successful download,
                                    // and showAdKey is reset to false so the next start shows this
                                    // new ad. Example: an ad is shown and showAdKey becomes true;
                                    // later starts skip the splash until a new download completes
                                    // here.
                                    PrefUtil.put("AD_SPLASH_IAMGE_URL", adAttUrl);
                                    PrefUtil.put("AD_SPLASH_JUMP_STR", linkUrl);
                                    SpUtils.put(AppState.showAdKey, false);

                                }

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(ResponseBody body) {
                                    onImageDownloaded(body);
                                }

                                @Override
                                public void progress(long progress, long total) {
                                    Logger.info("MainActivity", "进度现在文件 == " + progress + "，total==" + total);
                                }

                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            };
                            // The download starts only inside onConfirm, that is, after the
                            // permission callback confirms.
                            new FileDownloader().download(adAttUrl, fileCallBack);
                        }
                    };
                    mPermissionHelper.requestPermissions(MainActivity.this, callback, true, false, MainActivity.this.getString(R.string.rationale_setting_memory_engine), "android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            // With no ad returned, the cached directory is deleted asynchronously;
                            // showSplashOrUpdate then finds no file and goes straight to the
                            // update check.
                            FileUtil.deleteRecursiveAsync(AppState.getAdDir());
                        }
                    };
                    mPermissionHelper.requestPermissions(MainActivity.this, callback, true, false, MainActivity.this.getString(R.string.rationale_setting_memory_engine), "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            }

            @Override
            public void onSuccess(HomePageDataListBase<AdvertisementBean> object) {
                // A successful response is passed straight on to handleAdvertisements.
                handleAdvertisements(object);
            }
        });
    }

    /**
     * 禁用所有的Tab
     */
    private void disableAllTabs() {
        // Called first by setTabEnabled, so that only the chosen pair ends up enabled.
        mainTab.setEnabled(false);
        mainTabText.setEnabled(false);
        subscribeTab.setEnabled(false);
        subscribeTabText.setEnabled(false);
        productTab.setEnabled(false);
        productTabText.setEnabled(false);
        mineTab.setEnabled(false);
        mineTabText.setEnabled(false);
    }

    /**
     * 仅用于点击埋点
     * Woven ClickTrack advice; the body itself is {@link #adviseAuthMain}.
     */
    @ClickTrack(ao = 105, as = "1111")
    private void authMain() {
        // Builds a join point for this call and caches the ClickTrack annotation in a static field
        // on first use. Both go to AbsoluteAspect.checkClick together with a closure holding this
        // instance and the join point. Any Throwable is rethrown unchanged through sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(authMainJoinPoint, this, this);
            Annotation annotation = authMainAnnotation;
            if (annotation == null) {
                // Reflection runs only while the static cache is null; later calls reuse the
                // stored annotation.
                annotation = MainActivity.class.getDeclaredMethod("authMain").getAnnotation(ClickTrack.class);
                authMainAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityClickAspect(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void adviseAuthMain(MainActivity activity, JoinPoint joinPoint) {
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseRequirementOnClick}.
     */
    @ClickTrack(actionId = "1203", ao = 29, as = "0011")
    private void requirementOnClick(FloatingActionMenu leftCenterMenu) {
        try {
            // Same pattern as authMain. Here the menu is part of both the join point arguments and
            // the closure array, so the body can close it.
            JoinPoint joinPoint = Factory.makeJP(requirementOnClickJoinPoint, this, this, leftCenterMenu);
            Annotation annotation = requirementOnClickAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("requirementOnClick", FloatingActionMenu.class).getAnnotation(ClickTrack.class);
                requirementOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityMenuHideAspect(new Object[]{this, leftCenterMenu, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void adviseRequirementOnClick(final MainActivity activity, FloatingActionMenu leftCenterMenu, JoinPoint joinPoint) {
        // The menu is closed first. Then, 200 ms after it reports closed, the category dialog
        // opens with three fixed publish choices, which handleCategorySelected matches before any
        // topic types.
        leftCenterMenu.close(true, new FloatingActionMenu.OnCloseListener() {
            @Override
            public void onClosed() {
                // new Handler() binds to the looper of the thread running onClosed, so that thread
                // must have a looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> values = new ArrayList<>();
                        values.add(activity.getString(R.string.medical_instrument_merchants_publish));
                        values.add(activity.getString(R.string.medical_instrument_for_help));
                        values.add(activity.getString(R.string.mechanical_requirements));
                        activity.showCategoryDialog(values);
                    }
                }, 200L);
            }
        });
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseLiveOnClick}.
     */
    @ClickTrack(actionId = "1204", ao = 22, as = "0001")
    private void liveOnClick(FloatingActionMenu leftCenterMenu) {
        try {
            JoinPoint joinPoint = Factory.makeJP(liveOnClickJoinPoint, this, this, leftCenterMenu);
            Annotation annotation = liveOnClickAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("liveOnClick", FloatingActionMenu.class).getAnnotation(ClickTrack.class);
                liveOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityMenuShowAspect(new Object[]{this, leftCenterMenu, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void adviseLiveOnClick(final MainActivity activity, FloatingActionMenu leftCenterMenu, JoinPoint joinPoint) {
        // 未绑定手机时先去绑定
        if (TextUtils.isEmpty(AuthorityUserControl.getInstance().getCurrentUser().getMobile())) {
            Navigator.openReleaseLiveBindingPhone(activity);
        } else {
            leftCenterMenu.close(true, new FloatingActionMenu.OnCloseListener() {
                @Override
                public void onClosed() {
                    // Navigation waits for the close callback. overridePendingTransition comes
                    // right after the Navigator call so that it applies to the screen just opened.
                    Navigator.openMobileLiveOpen(activity);
                    activity.overridePendingTransition(R.anim.option_entry_from_bottom_activity, R.anim.option_leave_from_alpha);
                }
            });
        }
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseForumOnClick}.
     */
    @ClickTrack(actionId = "1202", ao = 29, as = "0011")
    private void forumOnClick(FloatingActionMenu leftCenterMenu) {
        try {
            JoinPoint joinPoint = Factory.makeJP(forumOnClickJoinPoint, this, this, leftCenterMenu);
            Annotation annotation = forumOnClickAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("forumOnClick", FloatingActionMenu.class).getAnnotation(ClickTrack.class);
                forumOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityMenuToggleAspect(new Object[]{this, leftCenterMenu, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void adviseForumOnClick(final MainActivity activity, FloatingActionMenu leftCenterMenu, JoinPoint joinPoint) {
        // Topic types are fetched only after the menu has closed, and the dialog appears only if
        // the response has entries.
        leftCenterMenu.close(true, new FloatingActionMenu.OnCloseListener() {
            @Override
            public void onClosed() {
                activity.loadTopicTypes();
            }
        });
    }

    /**
     * 初始化悬浮按钮
     */
    private void initFloatingMenu() {
        // All sizes come from dimension resources in pixels: radius dp150, each button dp53 wide
        // by dp77 high, inner margin dp17.
        int radius = getResources().getDimensionPixelSize(R.dimen.dp150);

        int iconSize = getResources().getDimensionPixelSize(R.dimen.dp53);
        int iconHeight = getResources().getDimensionPixelSize(R.dimen.dp77);
        int padding = getResources().getDimensionPixelSize(R.dimen.dp17);

        // 构建中间按钮图标
        SubActionButton.Builder centerBuilder = new SubActionButton.Builder(this);
        // One builder serves all three buttons. Each setContentView swaps in the next icon before
        // build, so the background and layout params are shared.
        centerBuilder.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.collection_not));
        FrameLayout.LayoutParams collectionNotParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        collectionNotParams.setMargins(padding, padding, padding, padding);
        centerBuilder.setLayoutParams(collectionNotParams);
        FrameLayout.LayoutParams centerParam = new FrameLayout.LayoutParams(iconSize, iconHeight);
        // Both collectionNotParams and centerParam are passed to setLayoutParams, with centerParam
        // last; centerParam is also used as the content-view params for each icon.
        centerBuilder.setLayoutParams(centerParam);

        // 构建定制图标
        ImageView requirement = new ImageView(this);
        ImageView live = new ImageView(this);
        ImageView forum = new ImageView(this);
        requirement.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mainpage_requirement));
        live.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mainpage_live));
        forum.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.mainpage_forum));

        // Three sub-actions spread over the 70-degree arc from 235 to 305 at the given radius.
        // attachTo ties the menu to the live container, the dimming background and publishTab.
        final FloatingActionMenu menu = new FloatingActionMenu.Builder(this)
                .addSubActionView(centerBuilder.setContentView(requirement, centerParam).build())
                .addSubActionView(centerBuilder.setContentView(live, centerParam).build())
                .addSubActionView(centerBuilder.setContentView(forum, centerParam).build())
                .setRadius(radius)
                .setStartAngle(235)
                .setEndAngle(305)
                .attachTo(this, mobileLiveContainer, transparentBackground, publishTab)
                .build();
        // When the menu asks, the provider reports the page path for the current tab.
        menu.setPagePathProvider(fragmentClassNameProvider);

        // Each icon routes through its ClickTrack method with the menu, behind a
        // NoDoubleClickListener.
        requirement.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                requirementOnClick(menu);
            }
        });
        live.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                liveOnClick(menu);
            }
        });
        forum.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                forumOnClick(menu);
            }
        });
        // Tapping the dimming background closes the menu with animation and a no-op close
        // callback.
        transparentBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatingActionMenu.OnCloseListener callBack = new FloatingActionMenu.OnCloseListener() {
                    @Override
                    public void onClosed() {

                    }
                };
                menu.close(true, callBack);
            }
        });
    }

    /**
     * 提示用户绑定手机
     */
    private void showBindMobileHint() {
        User currentUser = AuthorityUserControl.getInstance().getCurrentUser();
        int authState = currentUser.getAuthState();
        String uniteFlag = currentUser.getUniteFlagAllin();
        String phone = currentUser.getMobile();
        // The dialog appears only when all three conditions hold: authState 2, a unite flag equal
        // to unite_flag_allinmd, and an empty or null mobile. Every other state falls through
        // silently. Example: authState 2 with a matching flag and mobile "" shows the dialog; the
        // same user with a phone number gets nothing.
        switch (authState) {
            case 2:
                if (!"unite_flag_allinmd".equals(uniteFlag)) break;
                if (!TextUtils.isEmpty(phone)) break;
                DialogHelper dialog = new DialogHelper(this);
                dialog.showDialog("提示", "您还未绑定手机，请尽快在账号与安全中绑定", "去绑定", "知道了", false,
                        new DialogHelper.DialogListener() {
                            @Override
                            public void onConfirm() {
                                // Confirming opens the personal security screen from this
                                // activity.
                                Navigator.openPersonalSecurity(MainActivity.this);
                            }
                        });
                break;
        }
    }

    private void checkLoginAuth() {
        // Runs at most once per instance. It returns early after a previous run or once a push
        // jump was handled, and it marks itself done even when no hint was due.
        if (loginAuthHinted || jumpHandled)
            return;
        // Only a stored HintLoginAuth of 1 triggers the tracked authMain call and the bind-mobile
        // check.
        int hintState = PrefUtil.getInt("HintLoginAuth");
        switch (hintState) {
            case 1:
                authMain();
                showBindMobileHint();
                break;
            default:
                break;
        }
        loginAuthHinted = true;
    }

    protected void loadTopicTypes() {
        // Each call builds fresh common params and fetches topic types; the result is kept in
        // topicTypes so a selected label can later be turned back into an id.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        if (topicTypeService == null)
            topicTypeService = new TopicService();
        topicTypeService.getTopicTypes(params, new CallBack<DataListBase<TopicTypeBean>>() {
            public void handleTopicTypes(DataListBase<TopicTypeBean> objectDataListBase) {
                // Overwritten before the size check, so an empty or null response also clears the
                // previous list.
                topicTypes = objectDataListBase.getData_list();
                if (topicTypes != null && topicTypes.size() > 0) {
                    List<String> values = new ArrayList<>();
                    for (int i = 0; i < topicTypes.size(); i++) {
                        values.add(topicTypes.get(i).getAssortmentName());
                    }
                    // The cast holds because values was created as an ArrayList.
                    showCategoryDialog((ArrayList<String>) values);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Both terminal callbacks dismiss NetUtil2's progress dialog, so it closes whether
                // the request completes or fails.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataListBase<TopicTypeBean> object) {
                handleTopicTypes(object);
            }
        });
    }

    /**
     * 初始化埋点记录
     */
    protected void initTrack() {
        // Called from initData after the device token has been handed to AspectLibApp.
        BrowseRecordTrackManager.createLogTrack();
    }

    /**
     * 获取布局ID
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * 需要提示时记录提示状态并检查登录认证
     */
    public void recordAuthHint() {
        // Acts only while authHintState is 0. It writes IsHintLoginAuth as 1, so later launches
        // load 1 and skip this, then runs checkLoginAuth. Example: with both prefs at 0, initViews
        // has already set loginAuthHinted, so checkLoginAuth returns at once. With IsHintLoginAuth
        // 0 but HintLoginAuth 1, the hint runs unless a jump was handled.
        if (authHintState == 0) {
            PrefUtil.put("IsHintLoginAuth", 1);
            checkLoginAuth();
            return;
        }
    }

    /**
     * 广告启动页切换到主页
     */
    public void showSplashOrUpdate() {
        // The ad is shown only when a saved image URL is non-blank and its file exists in the ad
        // directory; otherwise the update check runs at once.
        String splashImageUrl = PrefUtil.getString("AD_SPLASH_IAMGE_URL");
        String filePath = AppState.getAdDir() + File.separator + FileUtil.getFileName(splashImageUrl);
        boolean fileIsExist = new File(filePath).exists();
        if (!fileIsExist || StringUtils.isBlankOrEmpty(splashImageUrl)) {
            // 版本升级检测
            UpdateManager update = new UpdateManager(this);
            update.checkUpdate();
            return;
        }
        // The update check moves into the dismiss callback, so it runs only after the ad is gone.
        adFragment = new AdFragment();
        adFragment.setDismissListener(new AdFragment.DismissCallback() {
            @Override
            public void onDismissed(AdFragment fragment) {
                // 版本升级检测
                UpdateManager update = new UpdateManager(MainActivity.this);
                update.checkUpdate();
            }
        });
        adFragment.show(this.getSupportFragmentManager(), "ad_tag");
        adFragment.startCountdown(3L);
        // Setting showAdKey true makes initViews skip the splash on later starts, until
        // loadAdvertisement downloads a new image and resets it.
        SpUtils.put(AppState.showAdKey, true);
    }

    /**
     * 隐藏所有的Fragment
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only fragments already created are hidden; a null one was never added to the container.
        if (null != homePageFragment) {
            transaction.hide(homePageFragment);
        }
        if (null != demandHomeFragment) {
            transaction.hide(demandHomeFragment);
        }
        if (null != productFragment) {
            transaction.hide(productFragment);
        }
        if (null != myCenterFragment) {
            transaction.hide(myCenterFragment);
        }
    }

    /**
     * 设置Tab页的可用情况
     */
    private void setTabEnabled(int currentTab) {
        // 先把所有Tab页都设置为不可用
        disableAllTabs();

        // Enabled marks the selected tab; an index outside 0 to 3 leaves every tab disabled.
        switch (currentTab) {
            // 主页
            case 0:
                mainTab.setEnabled(true);
                mainTabText.setEnabled(true);
                break;
            // 订阅
            case 1:
                subscribeTab.setEnabled(true);
                subscribeTabText.setEnabled(true);
                break;
            // 产品
            case 2:
                productTab.setEnabled(true);
                productTabText.setEnabled(true);
                break;
            // 我的
            case 3:
                mineTab.setEnabled(true);
                mineTabText.setEnabled(true);
                break;
            default:
                break;
        }
    }

    /**
     * Tab点击事件处理
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        // Single clicks switch tabs through the tracked main, forum and product methods, passing
        // index 0 and a label. Double clicks go to the reselect handlers.
        @Override
        public void onSingleClick(final View v) {
            // Tab switching runs on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // v is final so the Runnable can read its id. runOnUiThread runs the switch
                    // immediately when already on the UI thread, and posts it otherwise.
                    switch (v.getId()) {
                        case R.id.ll_main:
                            main(0, "主页");
                            break;
                        case R.id.ll_forum:
                            forum(0, "需求");
                            break;
                        case R.id.ll_product:
                            product(0, "产品");
                            break;
                    }
                }
            });
        }

        @Override
        public void onDoubleClick(View v) {
            // The reselect handlers check currentTab themselves, so double-clicking a tab that is
            // not current makes refreshHomeTab or refreshProductTab do nothing.
            switch (v.getId()) {
                case R.id.ll_main:
                    refreshHomeTab();
                    break;
                case R.id.ll_forum:
                    onForumTabReselected();
                    break;
                case R.id.ll_product:
                    refreshProductTab();
                    break;
                case R.id.ll_mine:
                    onMineTabReselected();
                    break;
            }
        }
    };

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseMain}.
     */
    @ClickTrack(actionId = "1501")
    public void main(@ParamTrack(tagName = "itemIndex") int itemIndex,
                     @ParamTrack(tagName = "keyword") String keyword) {
        try {
            // itemIndex is boxed with Conversions.intObject for both the join point and the
            // closure array; the ParamTrack tags label the two arguments.
            JoinPoint joinPoint = Factory.makeJP(mainJoinPoint, this, this, Conversions.intObject(itemIndex), keyword);
            Annotation annotation = mainAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("main", int.class, String.class).getAnnotation(ClickTrack.class);
                mainAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityIdStringAspect(new Object[]{this, Conversions.intObject(itemIndex), keyword, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * itemIndex and keyword do not affect the result; this always selects tab 0.
     */
    static final void adviseMain(final MainActivity activity, int itemIndex, String keyword, JoinPoint joinPoint) {
        activity.selectTab(0);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseForum}.
     */
    @ClickTrack(actionId = "1502")
    public void forum(@ParamTrack(tagName = "itemIndex") int itemIndex,
                      @ParamTrack(tagName = "keyword") String keyword) {
        try {
            JoinPoint joinPoint = Factory.makeJP(forumJoinPoint, this, this, Conversions.intObject(itemIndex), keyword);
            Annotation annotation = forumAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("forum", int.class, String.class).getAnnotation(ClickTrack.class);
                forumAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityLabelAspect(new Object[]{this, Conversions.intObject(itemIndex), keyword, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always selects tab 1, whatever the tracked arguments are.
     */
    static final void adviseForum(final MainActivity activity, int itemIndex, String keyword, JoinPoint joinPoint) {
        activity.selectTab(1);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseProduct}.
     */
    @ClickTrack(actionId = "1503")
    public void product(@ParamTrack(tagName = "itemIndex") int itemIndex,
                        @ParamTrack(tagName = "keyword") String keyword) {
        try {
            JoinPoint joinPoint = Factory.makeJP(productJoinPoint, this, this, Conversions.intObject(itemIndex), keyword);
            Annotation annotation = productAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("product", int.class, String.class).getAnnotation(ClickTrack.class);
                productAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityTitleAspect(new Object[]{this, Conversions.intObject(itemIndex), keyword, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always selects tab 2, whatever the tracked arguments are.
     */
    static final void adviseProduct(final MainActivity activity, int itemIndex, String keyword, JoinPoint joinPoint) {
        activity.selectTab(2);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #adviseMine}.
     */
    @ClickTrack(actionId = "1504", ao = 13, as = "0001")
    public void mine(@ParamTrack(tagName = "itemIndex") int itemIndex,
                     @ParamTrack(tagName = "keyword") String keyword) {
        try {
            JoinPoint joinPoint = Factory.makeJP(mineJoinPoint, this, this, Conversions.intObject(itemIndex), keyword);
            Annotation annotation = mineAnnotation;
            if (annotation == null) {
                annotation = MainActivity.class.getDeclaredMethod("mine", int.class, String.class).getAnnotation(ClickTrack.class);
                mineAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new MainActivityUrlAspect(new Object[]{this, Conversions.intObject(itemIndex), keyword, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Always selects tab 3, whatever the tracked arguments are.
     */
    static final void adviseMine(final MainActivity activity, int itemIndex, String keyword, JoinPoint joinPoint) {
        activity.selectTab(3);
    }

    /**
     * Join point static parts are built once in the static initializer. The annotations are filled
     * on each method's first call. Both kinds are shared by every instance.
     */
    private static JoinPoint.StaticPart authMainJoinPoint;
    private static Annotation authMainAnnotation;
    private static JoinPoint.StaticPart requirementOnClickJoinPoint;
    private static Annotation requirementOnClickAnnotation;
    private static JoinPoint.StaticPart liveOnClickJoinPoint;
    private static Annotation liveOnClickAnnotation;
    private static JoinPoint.StaticPart forumOnClickJoinPoint;
    private static Annotation forumOnClickAnnotation;
    private static JoinPoint.StaticPart mainJoinPoint;
    private static Annotation mainAnnotation;
    private static JoinPoint.StaticPart forumJoinPoint;
    private static Annotation forumAnnotation;
    private static JoinPoint.StaticPart productJoinPoint;
    private static Annotation productAnnotation;
    private static JoinPoint.StaticPart mineJoinPoint;
    private static Annotation mineAnnotation;

    static {
        // Creates each method's signature once at class load. Each is given a modifier string, a
        // name, the declaring type, colon-separated parameter types and names, and a return type.
        Factory factory = new Factory("MainActivity.java", MainActivity.class);
        authMainJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "authMain",
                "net.ralrador.social.modules.MainActivity", "", "", "", "void"), 265);
        requirementOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "requirementOnClick",
                "net.ralrador.social.modules.MainActivity", "net.ralrador.social.comm.animation.FloatingActionMenu", "leftCenterMenu", "", "void"), 295);
        liveOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "liveOnClick",
                "net.ralrador.social.modules.MainActivity", "net.ralrador.social.comm.animation.FloatingActionMenu", "leftCenterMenu", "", "void"), 325);
        forumOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "forumOnClick",
                "net.ralrador.social.modules.MainActivity", "net.ralrador.social.comm.animation.FloatingActionMenu", "leftCenterMenu", "", "void"), 355);
        mainJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "main",
                "net.ralrador.social.modules.MainActivity", "int:java.lang.String", "itemIndex:keyword", "", "void"), 385);
        forumJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "forum",
                "net.ralrador.social.modules.MainActivity", "int:java.lang.String", "itemIndex:keyword", "", "void"), 415);
        productJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "product",
                "net.ralrador.social.modules.MainActivity", "int:java.lang.String", "itemIndex:keyword", "", "void"), 445);
        mineJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "mine",
                "net.ralrador.social.modules.MainActivity", "int:java.lang.String", "itemIndex:keyword", "", "void"), 475);
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, leaves unchanged.
     * Callers write throw sneakyThrow(...) because the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * 首页Tab点击刷新
     */
    public void refreshHomeTab() {
        // currentTab 0 means selectTab(0) has already created homePageFragment, so the field is
        // non-null here.
        if (currentTab == 0) {
            homePageFragment.resetLoadMore();
        }
    }

    /**
     * 论坛Tab点击刷新
     */
    public void onForumTabReselected() {
    }

    /**
     * 产品Tab点击刷新
     */
    public void refreshProductTab() {
        // currentTab 2 means productFragment was created when its tab was first shown, so it can
        // be scrolled to the top here.
        if (currentTab == 2) {
            productFragment.scrollToTop();
        }
    }

    /**
     * 我的Tab点击刷新
     */
    public void onMineTabReselected() {
    }

    /**
     * Returns null until the demand tab has been shown at least once.
     */
    public DemandHomeFragment getDemandHomeFragment() {
        return this.demandHomeFragment;
    }

    private void showHomePageTab(FragmentTransaction transaction) {
        // First use creates and adds the fragment, which is visible once added; later uses show
        // the instance that hideAllFragments just hid. The tab highlight is set in the same call.
        if (homePageFragment == null) {
            homePageFragment = new HomePageFragment();
            transaction.add(R.id.fragment_container, homePageFragment);
        } else {
            transaction.show(homePageFragment);
        }
        setTabEnabled(0);
    }

    private void showDemandTab(FragmentTransaction transaction) {
        // Same create-or-show rule as the home tab, for tab 1.
        if (demandHomeFragment == null) {
            demandHomeFragment = new DemandHomeFragment();
            transaction.add(R.id.fragment_container, demandHomeFragment);
        } else {
            transaction.show(demandHomeFragment);
        }
        setTabEnabled(1);
    }

    private void showProductTab(FragmentTransaction transaction) {
        // Same create-or-show rule, for tab 2.
        if (productFragment == null) {
            productFragment = new ProductFragment();
            transaction.add(R.id.fragment_container, productFragment);
        } else {
            transaction.show(productFragment);
        }
        setTabEnabled(2);
    }

    private void showMyCenterTab(FragmentTransaction transaction) {
        // Same create-or-show rule, for tab 3.
        if (myCenterFragment == null) {
            myCenterFragment = new MyCenterFragment();
            transaction.add(R.id.fragment_container, myCenterFragment);
        } else {
            transaction.show(myCenterFragment);
        }
        setTabEnabled(3);
    }

    private void showCategoryDialog(ArrayList<String> values) {
        // The dialog gets the given labels, the finish text for its button and the choose-type
        // title.
        CategoryDialog dialog = CategoryDialog.newInstance(values, getString(R.string.finish), getString(R.string.choose_type));
        dialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String value) {
                handleCategorySelected(value);
            }
        });
        // Committed allowing state loss, so showing the dialog from a delayed or network callback
        // after onSaveInstanceState does not throw.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(dialog, "CategoryDialog");
        transaction.commitAllowingStateLoss();
    }

    private FloatingActionMenu.PagePathProvider fragmentClassNameProvider = new FloatingActionMenu.PagePathProvider() {
        @Override
        public String getPagePath() {
            // Starts from the home path, so any unmatched tab or demand page returns it. Example:
            // currentTab 1 with getCurrentPage() 2 gives PublishListFragment7; currentTab 1 with
            // page 5, or a null demandHomeFragment, gives the home path.
            String path = "net.ralrador.social.modules.fragment.NewHomePageFragment";
            switch (currentTab) {
                case 0:
                    path = "net.ralrador.social.modules.fragment.NewHomePageFragment";
                    break;
                case 1:
                    if(demandHomeFragment != null) {
                        switch (demandHomeFragment.getCurrentPage()) {
                            case 0:
                                path = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment0";
                                break;
                            case 1:
                                path = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment6";
                                break;
                            case 2:
                                path = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment7";
                                break;
                            case 3:
                                path = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment8";
                                break;
                        }
                    }
                    break;
                case 2:
                    path = "net.ralrador.social.modules.fragment.ProductFragment";
                    break;
                case 3:
                    path = "net.ralrador.social.modules.fragment.MyCenterFragment";
                    break;
            }
            return path;
        }
    };

    private void handleCategorySelected(String value) {
        // The fixed requirement labels are compared first, so a topic type named like one of them
        // opens that publish screen instead. Otherwise the first topic whose assortment name
        // equals value supplies the id; no match does nothing. value must be non-null.
        if (value.equals(getString(R.string.medical_instrument_merchants_publish))) {
            Navigator.openMerchantsPublishFromHome(this);
        } else if (value.equals(getString(R.string.medical_instrument_for_help))) {
            Navigator.openMediHelpPublishFromHome(this);
        } else if (value.equals(getString(R.string.mechanical_requirements))) {
            Navigator.openMediDemandPublishFromHome(this);
        } else {
            for (int i = 0; i < topicTypes.size(); i++) {
                if (value.equals(topicTypes.get(i).getAssortmentName())) {
                    Navigator.openTopicPublishByClassify(this, topicTypes.get(i).getId());
                    return;
                }
            }
        }
    }

    @Override
    public void initViews() {
        // false, which is also the default when unset, means the splash path runs; true goes
        // straight to the update check.
        if(!SpUtils.getBoolean(AppState.showAdKey, false)){
            showSplashOrUpdate();
        }else {
            // 检测版本更新
            UpdateManager update = new UpdateManager(this);
            update.checkUpdate();
        }

        // Views must be found before bindClickListeners and initFloatingMenu use them.
        mainLayout = (LinearLayout) this.findViewById(R.id.ll_main);
        forumLayout = (LinearLayout) this.findViewById(R.id.ll_forum);
        productLayout = (LinearLayout) this.findViewById(R.id.ll_product);
        mineLayout = (LinearLayout) this.findViewById(R.id.ll_mine);
        mobileLiveLayout = (RelativeLayout) this.findViewById(R.id.ll_mobile_live);
        mobileLiveContainer = (FrameLayout) this.findViewById(R.id.fl_mobile_live);
        transparentBackground = (ImageView) this.findViewById(R.id.iv_transparent_background);
        fragmentContainer = (FrameLayout) this.findViewById(R.id.fragment_container);
        mainTab = (TextView) this.findViewById(R.id.tv_main);
        mainTabText = (TextView) this.findViewById(R.id.tv_main_text);
        subscribeTab = (TextView) this.findViewById(R.id.tv_subscribe);
        subscribeTabText = (TextView) this.findViewById(R.id.tv_subscribe_text);
        productTab = (TextView) this.findViewById(R.id.tv_product);
        productTabText = (TextView) this.findViewById(R.id.tv_product_text);
        mineTab = (TextView) this.findViewById(R.id.tv_mine);
        mineTabText = (TextView) this.findViewById(R.id.tv_mine_text);
        publishTab = (TextView) this.findViewById(R.id.tv_publish);
        exitHelper = new DoubleClickExitHelper(this);

        AppState.firstStartToMain = PrefUtil.getBoolean("FIRSTSTARTTOMAIN");

        if(authHintState == 2) {
            authHintState = PrefUtil.getInt("IsHintLoginAuth");
        }
        // When both values read 0, the hint is marked handled and HintLoginAuth is set to 1. The
        // following recordAuthHint call then stores IsHintLoginAuth 1 without showing any dialog.
        if (authHintState == 0) {
            if (PrefUtil.getInt("HintLoginAuth") == 0) {
                loginAuthHinted = true;
                PrefUtil.put("HintLoginAuth", 1);
            }
        }
        bindClickListeners();
        // 判断是否首次提示的提示
        recordAuthHint();

        // 初始化悬浮按钮
        initFloatingMenu();

        LinkedME.getInstance().setImmediate(true);
    }

    @Override
    public void initData() {
        // 获取友盟的deviceToken
        PushAgent mPushAgent = PushAgent.getInstance(this);
        String deviceToken = mPushAgent.getRegistrationId();
        Logger.info("MainActivity", "DEVICE_TOKEN=" + deviceToken);
        // 保存到SharePer中
        PrefUtil.put("device_token", deviceToken);
        // AspectLibApp receives the token before initTrack creates the browse log track; the token
        // is also registered into the common request params below.
        AspectLibApp.setDeviceToken(deviceToken);
        initTrack();
        // onWindowFocusChanged queries this service for unfinished uploads.
        uploadVideoInfoService = DbManager.getUploadVideoInfoService();
        // 初始化全局的请求参数
        RequestParams.registerDeviceToken();
        // init first entry
        selectTab(0);
        // Intent routing runs after the first tab is selected. A dispatched jump sets jumpHandled,
        // which blocks later checkLoginAuth calls.
        handleIntent(getIntent());
        // 初始化上传视频需要的userID
        userId = AuthorityUserControl.getInstance().getUserId();
        // 启动广告页的广告请求
        loadAdvertisement();
    }

    @Override
    public Context getAuthorityContext() {
        // Gives InteractInterface callers this activity as their context.
        return this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * 保存埋点的信息（记录每个埋点的浏览类型和页面停留的时间）
     */
    @Override
    protected void saveBrowseLog() {
        // Tab details are written into the inherited browseLog before the base class saves it.
        recordBrowseTrack();
        super.saveBrowseLog();
    }

    private void recordBrowseTrack() {
        // Tabs 0, 2 and 3 use fixed class paths, tab 1 takes the demand fragment's own classpath,
        // and any other index falls back to the home fragment. The open time is copied from that
        // fragment's browseLog, so the matching fragment must already exist.
        switch (currentTab) {
            case 0:
                classpath = "net.ralrador.social.modules.fragment.HomePageFragment";
                browseLog.setOpenTime(homePageFragment.browseLog.getOpenTime());
                break;
            case 1:
                classpath = demandHomeFragment.classpath;
                browseLog.setOpenTime(demandHomeFragment.browseLog.getOpenTime());
                break;
            case 2:
                classpath = "net.ralrador.social.modules.fragment.ProductFragment";
                browseLog.setOpenTime(productFragment.browseLog.getOpenTime());
                break;
            case 3:
                classpath = "net.ralrador.social.modules.fragment.MyCenterFragment";
                browseLog.setOpenTime(myCenterFragment.browseLog.getOpenTime());
                break;
            default:
                classpath = "net.ralrador.social.modules.fragment.HomePageFragment";
                browseLog.setOpenTime(homePageFragment.browseLog.getOpenTime());
                break;

        }
        browseLog.setOpDesc(classpath);
        // The browse type comes from RouteCodes for the chosen class path.
        browseLog.setBrowseType(RouteCodes.getCode(classpath));
    }

    /**
     * 选择Tab
     *
     * @param otherTab 选择的tab
     */
    public void selectTab(int otherTab) {
        // While false, the tab, its highlight and currentTab all stay unchanged.
        if (!fragmentCommitEnabled)
            return;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 先隐藏掉所有的Fragment
        hideAllFragments(transaction);

        // Hiding everything and then showing one keeps at most one tab fragment visible; an
        // unknown index leaves all of them hidden.
        switch (otherTab) {
            case 0:
                showHomePageTab(transaction);
                break;
            case 1:
                showDemandTab(transaction);
                break;
            case 2:
                showProductTab(transaction);
                break;
            case 3:
                showMyCenterTab(transaction);
                break;
            default:
                break;
        }

        // 记录当前是哪个Tab
        currentTab = otherTab;

        // Committed allowing state loss, so a switch triggered from onNewIntent or a callback
        // after state save does not throw.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 首次获得焦点时检查未上传完成的视频
     *
     * @param hasFocus
     */

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs on the first focus gain with a known user. Only the first unfinished record gets
        // status 200 and is saved, and a popup shows with code 101 and that record's ids and
        // template path. The query must return a list, not null.
        if (hasFocus && needUploadCheck) {
            if (!TextUtils.isEmpty(userId)) {
                List<UploadVideoInfo> uploadVideoInfos = uploadVideoInfoService.selectNotUploadVideoInfo(userId);
                // 有未上传的视频时，标记为上传失败并提示
                if (!uploadVideoInfos.isEmpty()) {
                    uploadVideoInfos.get(0).setUploadStatus(200);
                    uploadVideoInfoService.updateVideoInfo(uploadVideoInfos.get(0));
                    showUploadPopup(getString(R.string.video_upload_failure), getString(R.string.refuse_upload),
                            101, uploadVideoInfos.get(0).getRefType(),
                            uploadVideoInfos.get(0).getReplyId(), uploadVideoInfos.get(0).getResourceType(),
                            uploadVideoInfos.get(0).getReviewId(), uploadVideoInfos.get(0).getTplPath());
                }
                needUploadCheck = false;
            }
        }
    }

    /**
     * 处理Intent（推送的处理）
     *
     * @param intent
     */
    private void handleIntent(final Intent intent) {
        // Sources are checked in order: channelData JSON, then msg data, then a bundle naming
        // DownLoadVideoActivity. Only the first one present is handled.
        Map<String, Object> inParamMap = new HashMap<String, Object>();
        String channelData = intent.getStringExtra("channelData");
        String msgData = intent.getStringExtra("msg");
        Bundle bundle = intent.getExtras();
        if (StringUtils.isValidString(channelData)) {
            try {
                inParamMap = JsonUtil.jsonToMap(channelData);
                String amChannel = StringUtils.getCleanMapValue(inParamMap, "_amChannel");
                if (!TextUtils.isEmpty(amChannel)) {
                    // _amChannel is stored only when non-empty, so an earlier value survives a
                    // payload without it.
                    SpUtils.put("_amChannel", amChannel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // jumpHandled is set even if parsing threw. The dispatch then gets the empty map, or
            // the parsed map if only the channel lookup failed.
            jumpHandled = true;
            ScenceTypeJump.getInstance().dispatchJump(null,this, inParamMap, MainActivity.this);
        }else if(StringUtils.isValidString(msgData)) {
            try {
                // msg data uses a separate parser; a failure likewise leaves the empty map for the
                // dispatch.
                inParamMap = JsonUtil.parseMessageMap(msgData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            jumpHandled = true;
            ScenceTypeJump.getInstance().dispatchJump(null,this, inParamMap, MainActivity.this);
        }else if (bundle != null && "DownLoadVideoActivity".equals(bundle.getString("activity"))){
            Navigator.openDownLoadVideo(MainActivity.this);
        }
    }

    /**
     * 回退的处理，防止误操作
     */
    @Override
    public void onBackPressed() {
        // Back presses go to DoubleClickExitHelper instead of super, so this method never finishes
        // the activity directly.
        exitHelper.handleBackPress();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // productFragment is non-null whenever currentTab is 2, so its popup can be closed before
        // the new intent switches screens.
        if (currentTab == 2) {
            productFragment.dismissPopup();
        }
        Logger.info("MainActivity", "重新跳转了onNewIntent");
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // toMainActivityKey picks the tab: Home 0, Subscription 1, Product 2, Mine 3. Unknown
            // or empty keys leave the tab unchanged, and the intent is then routed through
            // handleIntent as on first launch.
            String toMainActivityKey = bundle.getString("toMainActivityKey");
            if (!TextUtils.isEmpty(toMainActivityKey)) {
                switch (toMainActivityKey) {
                    case "toMainActivityOfFragmentHome":
                        selectTab(0);
                        break;
                    case "toMainActivityOfFragmentSubscription":
                        selectTab(1);
                        break;
                    case "toMainActivityOfFragmentProduct":
                        selectTab(2);
                        break;
                    case "toMainActivityOfFragmentMine":
                        selectTab(3);
                        break;
                    default:
                        break;
                }
            }
        }
        /**
         * 处理Intent（推送的处理）
         */
        handleIntent(intent);
    }
}
