package net.ralrador.social.modules.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.daldaro.basefeature.BaseUrlConfig;
import com.daldaro.commlibrary.AppContext;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import net.ralrador.backend.BackendServer;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.modules.entity.VideoDataListBean;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The request models fetch from the backend replacement (pointed at by the url setting, as the
 * app's start does) and hand the data on to their callbacks; a refused answer goes to
 * onStatusFalse, not onSuccess.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestModelsTest {

    /** One backend for the class: the request models read their urls once, when they load. */
    private static BackendServer server;

    @Before
    public void setUp() throws Exception {
        if (server == null) {
            server = BackendServer.start(0);
        }
        // What the app's start does (its Application class): hold the context, point the urls at the backend.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        AppContext.setAppContext(RuntimeEnvironment.getApplication());
        String[] types = {"AllinBaseUrl", "AllinCustomerApiBaseUrl", "AllinPictureApiBaseUrl",
                "AppBaseUrl", "AuthBaseUrl", "Medplus01BaseUrl"};
        for (String type : types) {
            BaseUrlConfig.setBaseUrlWithValue(type, 2, server.getBaseUrl());
        }
        BaseUrlConfig.switchEnvironment(2);
        // The url table is read once, when it loads: a test before this one may have loaded it.
        for (String type : types) {
            com.daldaro.basefeature.common.c.BaseUrlConfig.BASE_URLS.put(type, server.getBaseUrl());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    @Test
    public void videoListIsFetchedAndHandedOn() throws Exception {
        final List<String> names = new ArrayList<>();
        final boolean[] done = new boolean[1];
        Map<String, Object> params = new HashMap<>();
        params.put("firstResult", 0);
        params.put("maxResult", 10);
        new HomeDataRepository().loadVideos(params, new CallBack<List<VideoDataListBean>>() {
            @Override
            public void onSuccess(List<VideoDataListBean> videos) {
                for (VideoDataListBean video : videos) {
                    names.add(video.getResourceInfo().getResourceObjectName());
                }
            }

            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        runMainLooperUntil(done);

        assertEquals(3, names.size());
        assertTrue(names.toString(), names.contains("Distal radius plating, step by step"));
    }

    @Test
    public void unknownAccountGoesToStatusFalse() throws Exception {
        final String[] refused = new String[1];
        final boolean[] done = new boolean[1];
        Map<String, Object> params = new HashMap<>();
        params.put("account", "13800009999");
        new AuthenticationApi().requestCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                refused[0] = "success";
            }

            @Override
            public void onStatusFalse() {
                refused[0] = "refused";
            }

            @Override
            public void onCompleted() {
                done[0] = true;
            }
        });
        runMainLooperUntil(done);

        assertEquals("refused", refused[0]);
    }

    private static void runMainLooperUntil(boolean[] done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done[0] && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
