/*
 * An IntentService whose worker call starts three API requests whose callbacks fill static
 * DataCache lists, downloads and unpacks a font archive over Wi‑Fi when any font is missing,
 * deletes old cache entries, then imports regions from a bundled XML asset. Region import runs
 * only when the comm_region sync record has status 0; rows are written on a separate thread, which
 * then messages ServiceHandler to mark the record synced. The context and apiService fields are
 * set in onCreate and must exist before loadCommonData runs. onDestroy passes an AspectJ join
 * point to GlobalAspect before shutting down.
 */
package net.ralrador.social.comm.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.filedown.download.FileCallBack;
import com.daldaro.commlibrary.log.Logger;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import net.ralrador.social.comm.db.DBConfig;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.CommonRegion;
import net.ralrador.social.comm.db.entity.TbManagerSync;
import net.ralrador.social.comm.download.FileDownloader;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.CacheUtil;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.DataCache;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.BasicDataModel;
import net.ralrador.social.modules.entity.base.Department;
import net.ralrador.social.modules.entity.base.HospitalLevel;
import net.ralrador.social.modules.entity.base.ProfessionTitle;
import net.ralrador.social.modules.entity.rep.DataListBase;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Loads basic data (hospital level, title, department, regions) and cleans old cache files.
 */
public class InitCommonDataService extends IntentService {

    private final int serviceVersion = 1;
    /**
     * Incremented by ServiceHandler for each completion message, whether the import was skipped
     * (100) or finished (1).
     */
    private int handledCount = 0;
    /**
     * Application context assigned in onCreate; syncRegions and loadFontIfNeeded read it, so they
     * must not run earlier.
     */
    private Context context = null;

    private BasicDataModel apiService;

    private Handler handler;

    public InitCommonDataService() {
        super("InitCommonDataService");

        // The no-argument Handler binds to the Looper of the thread constructing the service, so
        // messages sent from the region thread are handled there.
        handler = new ServiceHandler(this);

        Logger.log("InitCommonDataService", "init comm data");
    }

    /**
     *  Processing service internal events
     */
    private static class ServiceHandler extends Handler {
        /**
         * Weak reference so a queued message does not keep a destroyed service alive; messages
         * arriving after collection are dropped.
         */
        private WeakReference<InitCommonDataService> serviceRef;

        public ServiceHandler(InitCommonDataService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            InitCommonDataService initCommonDataService = serviceRef.get();
            if (initCommonDataService != null) {
                try {
                    // Code 100 means the import was skipped; code 1 means regions were saved, so
                    // the sync record is flagged 1 and the static status updated to match, which
                    // stops syncRegions importing again.
                    switch (msg.what) {
                        case 100:
                            initCommonDataService.handledCount++;
                            break;
                        case 1:
                            initCommonDataService.handledCount++;
                            DbManager.getTbManagerSyncService().udpate("comm_region", "1");
                            DBConfig.REGION_SYNC_STATUS = 1;
                            Logger.log("InitCommonDataService", "request Area end");
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Any database exception is printed and swallowed so the handler keeps
                    // processing later messages.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     *  Save the regional data to the local database
     * @param areas
     */
    private void saveRegions(final List<CommonRegion> areas, final int flag) {
        // Runs the insert off the calling thread; only flag 1 with a non-null list is saved and
        // reported, any other call does nothing and sends no message.
        new Thread() {

            public void run() {
                if (flag == 1 && areas != null) {
                    DbManager.getCommonRegionService()
                            .addRegionList(areas);
                    // Sent only after addRegionList returns, so ServiceHandler marks the sync done
                    // only once the rows are stored.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }
            }
        }.start();
    }

    /**
     * Steps start in this order on the IntentService worker thread: the three data requests, the
     * font check, cache cleanup, then region sync.
     */
    private void loadCommonData() {
        loadHospitalLevels();
        loadProfessionTitles();
        loadDepartments();

        loadFontIfNeeded();

        cleanOldCache();

        syncRegions();
    }

    /**
     *  Get hospital data
     */
    private void loadHospitalLevels() {
        Map<String, Object> params = new HashMap<>();
        // Empty params; on success the response's data list replaces DataCache.hospitalLevels,
        // errors only log their message, and a false status is ignored.
        apiService.getHospitalLevels(params, new CallBack() {
            public void handleResponse(BaseResponse<DataListBase<HospitalLevel>> response) {
                DataListBase<HospitalLevel> dataListBase = response.getResponseData();
                DataCache.hospitalLevels = dataListBase.getData_list();
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.log("InitCommonDataService", e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(Object o) {
                // onSuccess receives an untyped object and casts it to a raw BaseResponse, so the
                // generic element type is unchecked.
                handleResponse((BaseResponse) o);
            }
        });
    }

    private void loadFontIfNeeded() {
        // Any one of the three font files missing triggers a download of the whole archive.
        if (!FileUtil.fileExists(AppState.fontLightPath) || !FileUtil.fileExists(AppState.fontNormalPath) || !FileUtil.fileExists(AppState.fontMediumPath)) {
            //TODO 字体没拉
            Logger.log("InitCommonDataService","加载字体");
            // Downloads only when a network is available and Wi‑Fi is connected; otherwise nothing
            // happens in this run.
            if (NetUtil2.isNetworkAvailable() && NetUtil2.isWifiConnected(context)) {
                //TODO wifi下载
                downloadFont();
            }
        }
    }

    private void downloadFont() {
        // The callback is told to save as font.zip in AppState.zipDir, the same path saveFont
        // unzips from.
        FileCallBack callBack = new FileCallBack(AppState.zipDir, "font.zip") {

            @Override
            public void onStart() {

            }

            public void saveFont(ResponseBody responseBody) {
                File file = new File(AppState.zipDir + File.separator + "font.zip");
                // Unzips into the font folder under ralradorDir, then removes the zip directory
                // asynchronously and reloads the fonts.
                FileUtil.unzip(file, FileUtil.ralradorDir + File.separator + "font");
                //删除zip文件夹
                FileUtil.deleteRecursiveAsync(new File(AppState.zipDir));
                AppState.loadFonts();
            }

            @Override
            public void onCompleted() {

            }

            // A failed download also clears zipDir, so a partial archive is not left for the next
            // attempt.
            @Override
            public void onError(Throwable e) {
                //删除zip文件夹
                FileUtil.deleteRecursiveAsync(new File(AppState.zipDir));
            }

            @Override
            public void progress(long progress, long total) {
                Logger.log("InitCommonDataService", "进度现在文件 == " + progress +"，total=="+ total);
            }

            @Override
            public void onSuccess(Object o) {
                saveFont((ResponseBody) o);
            }
        };
        // Starts the download; unzipping and font loading happen later in the callback.
        new FileDownloader().download("http://203.0.113.10:18181/font/font.zip",callBack);
    }

    /**
     * Examines only the direct children of CacheUtil.productDir; each one for which
     * DateUtils.compareDates(cutoff, lastModified) returns 1 is deleted recursively.
     */
    private void cleanOldCache() {
        final String rootPath = CacheUtil.productDir;
        File root = new File(rootPath);
        if (root.exists() && root.isDirectory()) {
            File[] files = root.listFiles();
            if (files != null && files.length != 0) {
                for (File file : files) {
                    long time = file.lastModified();
                    // The cutoff is recomputed per file as now minus seven calendar days; e.g. run
                    // on the 10th, it is the 3rd at the same time of day.
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, -7);
                    Date sevenDaysAgo = calendar.getTime();
                    Date lastModified = new Date(time);
                    if (DateUtils.compareDates(sevenDaysAgo, lastModified) == 1) {
                        if (file.exists()) {
                            CacheUtil.deleteRecursively(file);
                        }
                    }
                }
            }
        }
    }

    public void loadProfessionTitles() {

        // Common request parameters plus paging from row 0 with at most 3000 rows, so only the
        // first 3000 titles are fetched.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("firstResult", "0");
        params.put("maxResult", "3000");

        apiService.getProfessionTitles(params,new CallBack(){

            public void handleResponse(BaseResponse<DataListBase<ProfessionTitle>> response) {
                DataListBase<ProfessionTitle> titleDataListBase = response.getResponseData();
                // Replaces the static list on each success; failures keep whatever was cached
                // before.
                DataCache.professionTitles = titleDataListBase.getData_list();
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.log("InitCommonDataService", e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }

    /**
     * 获取科室数据
     */
    public void loadDepartments() {

        Map<String, Object> params = RequestParams.fillCommonParams(null);
        // Same 0 to 3000 paging as loadProfessionTitles, with a departmentName parameter sent
        // empty.
        params.put("departmentName", "");
        params.put("firstResult", "0");
        params.put("maxResult", "3000");

        apiService.getDepartments(params,new CallBack() {

            public void handleResponse(BaseResponse<DataListBase<Department>> response) {
                DataListBase<Department> departmentDataListBase = response.getResponseData();
                DataCache.departments = departmentDataListBase.getData_list();
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onError(Throwable e) {
                Logger.log("InitCommonDataService", e.getMessage());
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onSuccess(Object o) {
                handleResponse((BaseResponse) o);
            }
        });
    }

    /**
     * 同步地区信息
     */
    public void syncRegions() {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        TbManagerSync tbManagerSync = DbManager.getTbManagerSyncService().findByName(
                "comm_region");
        // The static status mirrors the record and defaults to 0 when no record exists; a missing
        // record still skips the import and sends code 100, as an already-synced one does.
        DBConfig.REGION_SYNC_STATUS = tbManagerSync != null ? tbManagerSync.getSyncStatus() : 0;
        if (tbManagerSync != null && tbManagerSync.getSyncStatus() == 0) {
            try {
                List<CommonRegion> areas = new ArrayList<CommonRegion>();
                CommonRegion area = null;
                int index = 0;
                // The stream is closed in the inner finally whether or not parsing succeeds; a
                // missing asset or parse error is caught below and printed, and no message is
                // sent, so the counter is not incremented.
                InputStream is = context.getResources().getAssets().open("region.xml");
                Document doc;
                try {
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    doc = db.parse(is);
                } finally {
                    is.close();
                }
                Element el = doc.getDocumentElement();
                // Finds region elements at any depth in document order; each becomes a
                // CommonRegion marked valid with four attributes copied as strings.
                NodeList list = el.getElementsByTagName("region");
                for (int i1 = 0, n = list.getLength(); i1 < n; i1++) {
                    area = new CommonRegion();
                    Element node = (Element) list.item(i1);
                    area.setIsValid(1);
                    area.setTreeLevel(node.getAttribute("treeLevel"));
                    area.setParentId(node.getAttribute("parentId"));
                    area.setRegionName(node.getAttribute("regionName"));
                    area.setRegionId(node.getAttribute("regionId"));
                    areas.add(area);
                    index++;
                }
                Logger.log("InitCommonDataService", index+"regions:" + areas.size());

                // Saving happens on a new thread, so this method returns before the rows reach the
                // database.
                saveRegions(areas, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Message msg = new Message();
            msg.what = 100;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned here and not in the constructor, because the base Context is attached only
        // after construction.
        context = getApplicationContext();
        apiService = new BasicDataModel();

        Logger.log("InitCommonDataService", "init comm data");
    }

    private final static JoinPoint.StaticPart onDestroyJoinPoint;
    static {
        Factory factory = new Factory("InitCommonDataService.java", InitCommonDataService.class);
        // Static descriptor of onDestroy built once at class load and reused by every call.
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDestroy", "net.ralrador.social.comm.service.InitCommonDataService", "", "", "", "void"), 197);
    }

    @Override
    public void onDestroy() {
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        // The aspect's destroy runs before logging and super.onDestroy, so it sees the service
        // before teardown.
        GlobalAspect.aspectOf().destroy(joinPoint);
        Logger.log("InitCommonDataService", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService calls this on its worker thread, one intent at a time; every intent reruns
        // the full load.
        loadCommonData();
    }
}
