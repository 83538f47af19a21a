/*
 * Sends analytics records for downloads, shares and page browses. Each record is built on
 * RequestParams.fillCommonParams and posted with a CallBack that overrides only onSuccess, and
 * leaves it empty, so no reply is read. Browse records get a session id made from the app launch
 * time and a static counter, and that id is also handed to AspectLibApp. The counter is the only
 * state the three static methods share.
 */
package net.ralrador.social.commbll.behavior;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.preference.SpUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.entity.BrowseLog;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.BrowseModel;
import net.ralrador.social.modules.api.CommentApi;

public class BehaviorLogger {

    /**
     * Counts browse records sent since the class was loaded. For example, launch time 5000 and
     * counter 3 give sessionId 5000_3, and the counter then becomes 4, so each browse in one
     * launch gets its own id.
     */
    private static int browseSequence;

    /**
     * 记录资源的下载行为
     */
    public static void logDownload(String customerId, String resourceId, String startTime, int downloadType) {
        // endTime is taken when this is called, so the caller's startTime and the current time
        // bound the download.
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);


        requestParams.put("customerId", customerId);
        requestParams.put("downloadType", downloadType);
        requestParams.put("resourceId", resourceId);
        requestParams.put("startTime", startTime);
        requestParams.put("endTime", DateUtils.getCurrentDateTime());

        // A null resourceId ends the call without sending anything.
        if (requestParams == null || requestParams.get("resourceId") == null) {
            return;
        }

        // The current time is read again, so createTime can differ slightly from endTime.
        requestParams.put("createTime", DateUtils.getCurrentDateTime());
        requestParams.put("isValid", "1");


        // Only exceptions thrown while starting the request are caught here. Later results go to
        // the CallBack, which overrides only onSuccess.
        try {
            new CommentApi().saveDownloadLog(requestParams, new CallBack() {
                @Override
                public void onSuccess(Object result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录资源的分享行为
     */
    public static void logShare(HashMap sqm) {
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);
        // Stays empty, so refCustomerId is always sent as an empty string.
        String refCustomerId = "";
        String customerId = AuthorityUserControl.getInstance().getUserId();

        String shareChannel = "";
        // When sqm is null, the request still goes out with only the common parameters.
        if (sqm != null) {
            requestParams.put("sessionCustomerId", customerId);
            requestParams.put("shareType", StringUtils.getCleanMapValue(sqm, "shareType"));
            requestParams.put("shareSence", StringUtils.getCleanMapValue(sqm, "shareSence"));
            shareChannel = StringUtils.getCleanMapValue(sqm, "shareChannel");
            // The share content keys are renamed on the way out: wxAndQQContentString and
            // sinaContentString become wxAndQQShareContent and sinaShareContent.
            requestParams.put("wxAndQQShareContent", StringUtils.getCleanMapValue(sqm, "wxAndQQContentString"));
            requestParams.put("sinaShareContent", StringUtils.getCleanMapValue(sqm, "sinaContentString"));
            requestParams.put("refUrl", StringUtils.getCleanMapValue(sqm, "refUrl"));
            requestParams.put("resourceId", StringUtils.getCleanMapValue(sqm, "resourceId"));
            requestParams.put("resourceType", StringUtils.getCleanMapValue(sqm, "resourceType"));
            requestParams.put("refId", StringUtils.getCleanMapValue(sqm, "refId"));
            requestParams.put("refCustomerId", refCustomerId);
            requestParams.put("isValid", "1");
            requestParams.put("shareChannel", shareChannel);

        }
        BrowseModel browseModel = new BrowseModel();
        // Share records are posted through fetchBrowseDetails, and the reply is ignored.
        browseModel.fetchBrowseDetails(requestParams, new CallBack() {
            @Override
            public void onSuccess(Object result) {
            }
        });
    }

    /**
     * Needs a BrowseLog with an openTime and a nonzero browseType. The leave time is the moment
     * this method runs.
     */
    public static void logBrowse(BrowseLog browseLog) {

        if (browseLog != null) {
            // Logged before validation, so records that are rejected below also appear in the log.
            Logger.log("BrowseLogUtil", "browse create:" + browseLog.getBrowseType() + "--" + browseLog.getOpDesc() + "--openTime:" + browseLog.getOpenTime());
        }

        // The counter advances only after this check, so rejected records do not use up a sequence
        // number.
        if (browseLog == null || browseLog.getOpenTime() == null || browseLog.getBrowseType() == 0)
            return;


        // 生成访问唯一标识符
        String sessionId = String.format(Locale.getDefault(), "%d_%d", RequestParams.getLaunchTime(), browseSequence++);
        Map<String, Object> requestParams = RequestParams.fillCommonParams(null);


        String openTime = browseLog.getOpenTime();
        String closeTime = DateUtils.getCurrentDateTime();
        // 打开时间为空或晚于离开时间时修正
        if (StringUtils.isBlankOrEmpty(openTime) || DateUtils.compareDateStrings(openTime, closeTime) > 0) {
            // Because a null openTime has already returned, this covers a blank openTime or one
            // later than now. It is replaced by closeTime shifted by -1 through DateUtils, and
            // opAddress 0 marks the record as corrected.
            openTime = DateUtils.shiftTimeString(closeTime, -1);
            requestParams.put("opAddress", 0);
        }

        String customerId = AuthorityUserControl.getInstance().getUserId();
        requestParams.put("resourceId", browseLog.getResourceId());
        requestParams.put("openTime", openTime);
        requestParams.put("browseType", browseLog.getBrowseType());
        requestParams.put("leaveTime", closeTime);

        String amChannel = SpUtils.getString("_amChannel");
        String browseUrl = browseLog.getBrowseUrl();

        // Example: browseUrl home and channel abc give home/_amChannel=abc. With an empty
        // browseUrl, the value becomes _amChannel=abc.
        if (!TextUtils.isEmpty(amChannel)) {
            if (!TextUtils.isEmpty(browseUrl)) {
                browseUrl += "/_amChannel=" + amChannel;
            } else {
                browseUrl = "_amChannel=" + amChannel;
            }
        }

        requestParams.put("browseUrl", browseUrl);
        // customerId is left out rather than sent blank when no user id is set.
        if (!StringUtils.isBlankOrEmpty(customerId)) {
            requestParams.put("customerId", customerId);
        }
        requestParams.put("sessionId", sessionId);
        // 记录当前的sessionId
        AspectLibApp.setSessionId(sessionId);
        requestParams.put("opDesc", browseLog.getOpDesc());
        requestParams.put("opSource", "android");
        requestParams.put("deviceToken", PrefUtil.getString("device_token"));
        BrowseModel browseModel = new BrowseModel();
        // Browse records go to fetchBrowseSummary, and the reply is ignored.
        browseModel.fetchBrowseSummary(requestParams, new CallBack() {
            @Override
            public void onSuccess(Object result) {
            }
        });
    }

}
