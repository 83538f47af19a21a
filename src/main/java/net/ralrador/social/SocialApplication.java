package net.ralrador.social;

import android.app.Application;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.config.CommonData;
import com.daldaro.basefeature.BaseUrlConfig;
import com.daldaro.commlibrary.AppContext;
import com.daldaro.downloader.Downloader;
import com.daldaro.downloader.HttpSSLSocket;
import com.daldaro.livefeature.LiveFeatureConfig;
import com.daldaro.livefeature.modules.live.ConfigHolder;
import com.daldaro.livefeature.modules.live.LiveConfig;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.authority.AuthorityInitializer;
import net.ralrador.social.modules.campaign.ShareDialogLauncher;
import net.ralrador.social.modules.mobilelive.impl.UgcJumpOperateImpl;

/**
 * The application: hands the libraries the context, points every base URL at the backend named by the setting
 * {@link #BACKEND_URL}, and starts click/browse tracking, the authority checks of guarded actions, the download
 * manager and the live library.
 */
public class SocialApplication extends Application {

    /** The setting (a system property) that names the backend, e.g. http://127.0.0.1:PORT/services/ */
    public static final String BACKEND_URL = "backend.url";

    /** Downloads that run at once */
    private static final int MAX_DOWNLOAD_THREADS = 3;

    /** This app's site in the tracking and authority library */
    private static final int VISIT_SITE_ID = 9;

    /** The environment of the base URLs: 0 is the code's own, 2 the one the setting names */
    private static final int ENV_DEFAULT = 0;
    private static final int ENV_SETTING = 2;

    private static final String[] BASE_URL_TYPES = {"AllinBaseUrl", "AllinCustomerApiBaseUrl",
            "AllinPictureApiBaseUrl", "AppBaseUrl", "AuthBaseUrl", "Medplus01BaseUrl"};

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.setAppContext(this);
        AppContextHolder.appContext = this;
        AppContextHolder.context = this;

        String backend = System.getProperty(BACKEND_URL);
        if (backend != null) {
            for (String type : BASE_URL_TYPES) {
                BaseUrlConfig.setBaseUrlWithValue(type, ENV_SETTING, backend);
            }
        }
        BaseUrlConfig.switchEnvironment(backend != null ? ENV_SETTING : ENV_DEFAULT);

        AspectLibApp.setDatabaseName(CommonData.DEFAULT_LOG_TRACK_DB_NAME);
        AspectLibApp.init(this, VISIT_SITE_ID, "", (backend != null ? backend : "") + "log/customer/track/v2/create",
                AspectLibApp.NETWORKUTIL_RETROFIT);
        AspectLibApp.setLogTrackPostType(CommonData.POST_TYPE_VERSION_1);
        AuthorityInitializer.initAuthority();

        Downloader.init(this, MAX_DOWNLOAD_THREADS, (HttpSSLSocket) null);

        ConfigHolder.getInstance().setConfig(new LiveConfig.LiveConfigBuilder(this).setCallback(new ShareDialogLauncher())
                .setStatusCallback(new UgcJumpOperateImpl()).build());
        if (backend != null) {
            LiveFeatureConfig.addConfig("LiveFeatureBaseUrl", ENV_SETTING, backend);
            LiveFeatureConfig.setLiveFeatureEnv(ENV_SETTING);
        }
    }
}
