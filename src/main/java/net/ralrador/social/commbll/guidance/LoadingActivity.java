/*
 * Runs the splash screen. It starts background setup, waits out a fixed two-second animation,
 * checks for a forced update, asks for storage access and then routes to the guide or the main
 * screen. initData starts the cache cleanup, network probes, a common-data service and a separate
 * storage permission request; confirming that request uploads saved log files and starts media
 * logging. The animation's start reads the Wi-Fi preferences and loads user info. Its end calls
 * checkForcedUpdate, which either opens UpdateVersionActivity and resumes in onActivityResult or
 * goes straight to requestStoragePermission. That step ends in enterMainOrLogin, which forwards
 * any launch extras to MainActivity or else falls back to routeToLoginGuide.
 */
package net.ralrador.social.commbll.guidance;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.authority.init.PrivManagerRalrador;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.ChannelUtil;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.utils.VersionUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.preference.SpUtils;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.ralrador.social.R;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.authority.entity.RalradorMigrateUtil;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.cache.CacheCleaner;
import net.ralrador.social.comm.service.InitCommonDataService;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.commbll.update.UpdateFetcher;
import net.ralrador.social.commbll.update.entity.UpdateEntity;
import net.ralrador.social.media.util.JsonUtils;
import net.ralrador.social.media.util.log.MediaLogManager;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.api.LogUploadService;
import net.ralrador.social.modules.authentication.AuthenticationInitializer;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Description:  启动加载页, 活动没有任何标题栏和toolbar
 */

public class LoadingActivity extends BaseActivity {

    /**
     * Static part of the onDestroy join point. It is built once in the static initializer below,
     * and onDestroy uses it to report to GlobalAspect.
     */
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    private String pushChannel = "tencent";

    //是否延时时间已过
    private boolean delayElapsed;
    @BindView(R.id.loadingView)
    ImageView loadingView;

    /**
     * Created in initViews and shared by loadAuthInfo, loadCustomerWy and onDestroy, which
     * releases it.
     */
    private CustomerModel presenter;

    static {
        // Runs once when the class loads, so the join point exists before any instance can reach
        // onDestroy.
        initLoadingJoinPoints();
    }

    //延时300ms
    private void markDelayElapsed() {
        // Sets delayElapsed 300 ms later on this thread's looper. If the activity resumes after
        // that, onResume reruns the permission and routing step once and clears the flag.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayElapsed = true;
            }
        }, 300);
    }

    private void requestStoragePermission() {
        // Below Lollipop no prompt is shown, and routing happens at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            PermissionHelper permissionHelper = new PermissionHelper();
            permissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
                @Override
                public void onConfirm() {
                    // Fonts are loaded only when all three font files are present.
                    if (FileUtil.fileExists(AppState.fontLightPath) &&
                            FileUtil.fileExists(AppState.fontNormalPath)
                            && FileUtil.fileExists(AppState.fontMediumPath)) {
                        Logger.log("LoadingActivity", "设置字体");
                        AppState.loadFonts();
                    }
                    // Routing follows confirmation whether or not the fonts were loaded.
                    enterMainOrLogin();
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    // Cancel and skip route at once like confirm, and also arm the 300 ms flag
                    // that onResume reads.
                    markDelayElapsed();
                    enterMainOrLogin();
                }

                @Override
                public void onSkip() {
                    super.onSkip();
                    markDelayElapsed();
                    enterMainOrLogin();
                }
            }, false, false, getString(R.string.rationale_setting_memory_engine),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            enterMainOrLogin();
        }
    }

    /**
     * A forced update ("1") that the backend lists opens UpdateVersionActivity, whose result comes back in
     * onActivityResult; any other answer goes on to the storage-permission and routing step.
     */
    private void checkForcedUpdate() {
        new UpdateFetcher().loadUpdates(RequestParams.buildParams(), new CallBack<List<UpdateEntity>>() {
            @Override
            public void onSuccess(List<UpdateEntity> updates) {
                // An empty list counts as no update, and only the first entry is inspected.
                UpdateEntity update = updates.isEmpty() ? null : updates.get(0);
                if (update != null && "1".equals(update.getForcedUpdate())) {
                    Intent intent = new Intent(LoadingActivity.this, UpdateVersionActivity.class);
                    intent.putExtra("guideLogoUrl", update.getGuideLogoUrl());
                    intent.putExtra("guideDesc", update.getGuideDesc());
                    intent.putExtra("appUrl", update.getAppUrl());
                    intent.putExtra("updateVersionNo", AuthorshipIndexUtil.toInt(update.getVersionNo(), 0));
                    // Uses request code 0. onActivityResult does not check it; it looks only at
                    // the result code and the "tag" extra.
                    startActivityForResult(intent, 0);
                } else {
                    requestStoragePermission();
                }
            }

            @Override
            public void onStatusFalse() {
                // A false status is treated like having no forced update, so a failed check does
                // not hold up startup.
                requestStoragePermission();
            }

            @Override
            public void onError(Throwable e) {
                // Network errors take the same path as a false status.
                requestStoragePermission();
            }
        });
    }

    private void enterMainOrLogin() {
        // Any one of three launch inputs sends the user to MainActivity with that input attached.
        // For example, a push launch whose extras hold only "msg" also has a non-null extras
        // bundle, so MainActivity gets "msg" once directly and again through putExtras.
        String schemeData = getIntent().getStringExtra("channelData");
        //channel 推送
        String channel = getIntent().getStringExtra("msg");

        Bundle notify = getIntent().getExtras();
        // getExtras is non-null whenever the launching intent carries any extra at all, so even
        // unrelated extras skip the first-launch check.
        if (StringUtils.isBlankOrEmpty(schemeData) && TextUtils.isEmpty(channel) && notify == null) {
            //没有外部传入的数据时，按是否首次启动跳转
            routeToLoginGuide();
        } else {
            Intent intent = new Intent(LoadingActivity.this, MainActivity.class);
            if (StringUtils.isValidString(schemeData)) {
                Logger.log("LoadingActivity", "---data:" + schemeData);
                intent.putExtra("channelData", schemeData);
            }
            if (!TextUtils.isEmpty(channel)) {
                Logger.log("LoadingActivity", "---msg:" + channel);
                intent.putExtra("msg", channel);
            }
            if (notify != null) {
                intent.putExtras(notify);
            }
            startActivity(intent);
            // Finishing takes the splash off the back stack, so pressing back from the next screen
            // does not return here.
            finish();
        }


    }

    private void routeToLoginGuide() {
        //判断用户是否第一次启动，首次启动进入引导页，否则进入主页
        int count = PrefUtil.getInt("isFirstStart");
        if (count == 0) {
            PrefUtil.put("isFirstStart", 1);
            navigateTo(LoginGuideActivity.class, null);
            finish();
        } else {
            PrefUtil.put("IsHintLoginAuth", 0);
            navigateTo(MainActivity.class, null);
            finish();
        }
    }

    /**
     * mediaLogOpened works as a run-once guard and is set only after a successful init. The tag
     * carries the current time in milliseconds, so each init gets a distinct tag.
     */
    private void initMediaPlayer() {
        if (!AppFlags.mediaLogOpened) {
            String tag = "media_player_" + Calendar.getInstance().getTimeInMillis();
            String basePath = FileUtil.ralradorDir + "media/log";
            String cachePath = FileUtil.ralradorDir + "media/cache";
            String appVersionCode = String.valueOf(VersionUtil.getVersionCode());
            if (TextUtils.isEmpty(appVersionCode)) {
                appVersionCode = String.valueOf(VersionUtil.getVersionCode());
            }
            // The id is formatted as "customerId <id>, " using the current user's id.
            String allinPopUid = "customerId " + AuthorityUserControl.getInstance().getUserId() + ", ";
            MediaLogManager.getInstance().init(2, tag, basePath, cachePath, appVersionCode, allinPopUid);
            // Set only after init returns, so an exception inside init leaves the guard open for
            // the next launch.
            AppFlags.mediaLogOpened = true;
        }
    }

    /**
     * 上传日志文件
     */
    private void uploadLogFiles() {
        // Reads the saved set of log file names from preferences, removes the key so the same list
        // is not uploaded twice, and uploads at most three names. When no names are stored, the
        // whole media directory under FileUtil.ralradorDir is deleted asynchronously.
        LogUploadService service = new LogUploadService();
        Map<String, Object> requestParams = new HashMap<>();
        String proVersion = String.valueOf(VersionUtil.getVersionCode());

        String osVersion = AppUtil.getModelAndVersion();

        requestParams.put("proVersion", proVersion);
        requestParams.put("osVersion", osVersion);
        requestParams.put("channel", ChannelUtil.getChannel(this, "android"));
        requestParams.put("siteId", 6);
        requestParams.put("customerId", AuthorityUserControl.getInstance().getUserId());
        String logPath = FileUtil.ralradorDir + "media/";
        String logFileNameListSet = PrefUtil.getString("LOG_FILE_NAME_LIST_KEY");
        Set<String> logFileNameSet = new HashSet<>();
        if (!TextUtils.isEmpty(logFileNameListSet)) {
            try {
                // If parsing fails, the set stays empty, which leads to the directory deletion
                // branch below.
                logFileNameSet = JsonUtils.toSet(logFileNameListSet, String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The key is removed even when parsing fails.
            PrefUtil.remove("LOG_FILE_NAME_LIST_KEY");
        }
        if (logFileNameSet != null && logFileNameSet.size() > 0) {
            int index = 0;
            for (String logFileName : logFileNameSet) {
                // With five stored names, only the first three the set yields are uploaded. The
                // rest are dropped, because the key was already removed above.
                if (index < 3) {
                    index++;
                    requestParams.put("fileName", logFileName);
                    // Upload results are ignored in every callback.
                    service.uploadLog(requestParams, new CallBack<Object>() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
                }
            }
        } else {
            try {
                FileUtil.deleteRecursiveAsync(new File(logPath));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void initLoadingJoinPoints() {
        Factory factory = new Factory("LoadingActivity.java", LoadingActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.guidance.LoadingActivity", "", "", "", "void"), 177);
    }


    /**
     * Role privileges are loaded first. User type 0 then requests auth info, and any other type
     * requests the list handled in loadCustomerWy.
     */
    private void loadUserInfo() {
        new PrivManagerRalrador().loadRolePriv();
        //开启应用获取医生信息
        int type = AuthorityUserControl.getInstance().getCurrentUser().getUserType();
        if (type == 0) {
            loadAuthInfo();
        } else {
            loadCustomerWy();
            Logger.log("start", "qidong获取医生信息");
        }
    }

    private void readWifiSettings() {
        // Both settings default to true when they were never saved.
        AppState.playOnWifiOnly = PrefUtil.getBoolean("wifiPlay", true);
        AppState.downloadOnWifiOnly = PrefUtil.getBoolean("wifiDownload", true);
    }

    @Override
    protected void initEvents() {

        super.initEvents();
        FloatViewBackAllin.getInstance(this).setCategory(0);
        // Asks ActivityStack to finish any MainActivity, so restarting through the splash does not
        // leave an older main screen behind.
        ActivityStack.getInstance().finishActivity(MainActivity.class);
        //清楚渠道数
        SpUtils.remove("_amChannel");

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_loading;
    }

    @Override
    public void initViews() {
        setFullScreen();
        enterImmersiveMode();
        presenter = new CustomerModel();

    }

    @Override
    public void initData() {
        RalradorMigrateUtil.migrate();
        //设置界面动画样式
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 1);
        // Opacity stays at 1 from start to end, so the animation only measures out 2000 ms before
        // onAnimationEnd starts the update check.
        alphaAnimation.setDuration(2000);
        loadingView.startAnimation(alphaAnimation);
        // The listener is attached after startAnimation but still receives onAnimationStart,
        // because the animation begins on the next draw.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                readWifiSettings();
                // User info loads while the animation runs, about two seconds before routing, so
                // these requests overlap the wait.
                loadUserInfo();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkForcedUpdate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        CacheCleaner.clearStaleCacheFiles(AppContextHolder.appContext);

        // Seeds AppState.publicIp from the value stored under netOpIP before the lookup below
        // runs.
        AppState.publicIp = PrefUtil.getString("netOpIP");
        //获取外网ip
        NetUtil2.fetchOuterIp();
        //获取网络运营商
        NetUtil2.getCarrierType();

        // The common-data service and the authentication initializer start without waiting for any
        // permission.
        startService(new Intent(this, InitCommonDataService.class));
        new AuthenticationInitializer().start();

        // This storage request is separate from the one in requestStoragePermission. Only its
        // confirmation uploads logs and starts media logging, so a denial skips both.
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                uploadLogFiles();
                initMediaPlayer();
            }
        };
        new PermissionHelper().requestPermissions(LoadingActivity.this, callback, true, false,
                AppUtil.getStringById(R.string.rationale_setting_memory_engine),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK leaves the splash screen open, with no routing.
        if (resultCode == RESULT_OK) {
            String tag = data != null ? data.getStringExtra("tag") : null;
            // A "tag" of "onBack" finishes the splash. Anything else, including missing data,
            // continues to the permission step.
            if (StringUtils.isValidString(tag) && "onBack".equals(tag)) {
                finish();
            } else {
                requestStoragePermission();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Reports the destroy to GlobalAspect before the presenter is released and the base class
        // tears down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //判断runnable是否执行完，如果执行完，直接执行继续，否则等待延时runnable执行结束跳转
        if (delayElapsed) {
            requestStoragePermission();
            // Cleared after use, so each arming of the flag triggers the step only once.
            delayElapsed = false;
        }
    }

    /**
     * Needs a valid user id and a network connection. With no network (type -1), it only dismisses
     * the progress dialog. Otherwise it requests auth info and applies it to the current user. The
     * dialog is dismissed on completion or error, while a false status does nothing.
     */
    public void loadAuthInfo() {
        String customerId = AuthorityUserControl.getInstance().getUserId();

        if (StringUtils.isValidString(customerId)) {
            int networkType = NetUtil2.getNetworkType(this);

            if (networkType == -1) {


                NetUtil2.dismissProgressDialog();
            } else {

                Map<String, Object> params = RequestParams.fillCommonParams(null);

                params.put("customerId", customerId);
                params.put("isAuth", 0);
                params.put("logoUseFlag", 1);
                params.put("attUseFlag", 1);
                params.put("siteId", 9);

                presenter.getCustomerAuthInfo(params, new CallBack<CustomerAuthInfoBean>() {
                    @Override
                    public void onSuccess(CustomerAuthInfoBean model) {
                        AuthorityUserControl.getInstance().applyAuthInfo(model);
                    }


                    @Override
                    public void onStatusFalse() {

                    }

                    @Override
                    public void onCompleted() {
                        NetUtil2.dismissProgressDialog();
                    }


                    @Override
                    public void onError(Throwable e) {
                        NetUtil2.dismissProgressDialog();
                    }
                });
            }
        }
    }

    /**
     * Same guards as loadAuthInfo. The result is applied only when its data list is
     * non-empty. The dialog is closed on every outcome, and errors also show a network toast.
     */
    public void loadCustomerWy() {
        String customerId = AuthorityUserControl.getInstance().getUserId();

        if (StringUtils.isValidString(customerId)) {
            int networkType = NetUtil2.getNetworkType(this);

            if (networkType == -1) {


                NetUtil2.dismissProgressDialog();
            } else {

                Map<String, Object> params = RequestParams.fillCommonParams(null);

                params.put("customerId", customerId);
                params.put("logoUseFlag", "4");
                // Paging fields are added to the same map before the request is sent.
                RequestParams.applyPaging(params);

                presenter.getCustomerWy(params, new CallBack<DataListBase<CustomerWYBean>>() {
                    @Override
                    public void onSuccess(DataListBase<CustomerWYBean> model) {
                        if (model != null && model.getData_list() != null && model.getData_list().size() != 0) {
                            AuthorityUserControl.getInstance().refreshAuthInfo(model);
                        }
                    }

                    @Override
                    public void onStatusFalse() {
                        NetUtil2.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        NetUtil2.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetUtil2.dismissProgressDialog();
                        // The toast uses the shared internet_error string and appears only on
                        // errors, not on a false status.
                        ToastUtils.showToastRes(R.string.internet_error);

                    }
                });
            }
        }

    }
}
