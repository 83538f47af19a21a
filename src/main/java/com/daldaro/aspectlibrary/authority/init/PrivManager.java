/*
 * Keeps a local copy of a site's role privileges and answers play-time queries from it.
 * loadRolePriv reads the tb_manager_sync row and, unless a successful sync is still within the
 * period, requests the list for siteId() asynchronously; savePrivs then replaces the whole table
 * and marks the sync row. getPlayTime reads only the local table, so it reflects the last
 * completed sync. Subclasses only choose the site id.
 */
package com.daldaro.aspectlibrary.authority.init;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.db.action.CustomerRolePrivAction;
import com.daldaro.aspectlibrary.db.action.TbManagerSyncAction;
import com.daldaro.aspectlibrary.db.entity.CustomerRolePriv;
import com.daldaro.aspectlibrary.db.entity.TbManagerSync;
import com.daldaro.aspectlibrary.http.BaseResponse;
import com.daldaro.aspectlibrary.http.RetrofitHttpModel;
import com.daldaro.aspectlibrary.util.Util;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 角色操作权限：从服务器同步到 customer_role_priv 表，并按角色查询限时操作的时长。
 * 同步状态记在 tb_manager_sync 中，同步成功后在 AspectLibApp.getAuthoritySyncPeriod() 分钟内不再请求。
 */
public abstract class PrivManager {

    private static final String TAG = "PrivManager";
    static final String TABLE_NAME = "customer_role_priv";
    /** 角色权限列表接口，位于 services 根路径下*/
    static final String ROLE_PRIV_URL = "comm/role/priv/v1/getMapList";

    /**
     * @return 所查询权限所属的站点id
     */
    protected abstract int siteId();

    /**
     * 播放时长
     *
     * @param opId   操作id
     * @param roleId 角色id
     * @return 大于0：限时的秒数；0：不限制(有权限或未设时长)；小于0：无此角色的有效记录，保持默认值
     */
    public int getPlayTime(String opId, String roleId) {
        // Results come from the local table only; no request is made here.
        CustomerRolePriv priv = new CustomerRolePrivAction().findRolePrivData(opId, roleId);
        // A record counts only when isValid is exactly 1; a missing record, a null flag or any
        // other value gives -1.
        if (priv == null || priv.getIsValid() == null || priv.getIsValid() != 1) {
            return -1;
        }
        // Having the privilege (priv == 1) means no limit, whatever playTime holds.
        if (priv.getPriv() != null && priv.getPriv() == 1) {
            return 0;
        }
        // No privilege and a null playTime give 0; for example, priv 0 with playTime 30 returns
        // 30.
        return priv.getPlayTime() == null ? 0 : priv.getPlayTime();
    }

    /**
     * 未同步或同步已过期时请求角色权限并整表替换
     */
    public void loadRolePriv() {
        TbManagerSync sync = new TbManagerSyncAction().findByName(TABLE_NAME);
        // Skips the request only when the sync row exists, its status is 1, and it is still within
        // the period; any other case reloads.
        if (sync != null && sync.getSyncStatus() != null && sync.getSyncStatus() == 1 && !isExpired(sync.getUpdateTime())) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("visitSiteId", siteId());
        // Under the services root of AspectLibApp.getmUrl(), cut as RetrofitHelperImpl cuts its base URL.
        String url = AspectLibApp.getmUrl();
        // Adding 9, the length of "services/", keeps the URL up to and including that segment; for
        // example, ".../services/x/y" becomes ".../services/".
        String servicesRoot = url.substring(0, url.indexOf("services/") + 9);
        new RetrofitHttpModel<Map<String, Object>>().get(servicesRoot + ROLE_PRIV_URL, params, new CallBack() {
            @Override
            public void onSuccess(Object result) {
                try {
                    // Runs on success only; any exception while parsing or saving is caught and
                    // logged, so the sync row is left unmarked and the next load tries again.
                    savePrivs((BaseResponse) result);
                } catch (Exception e) {
                    e.printStackTrace();
                    Util.e(TAG, "load role priv failure:" + e.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                Util.e(TAG, "load role priv failure:" + t);
            }
        });
    }

    /**
     * responseData 为 {"data_list":[{"opId","roleId","priv","isValid","playTime"}...]}
     */
    private void savePrivs(BaseResponse response) throws Exception {
        // Skips saving when the status is not true or the data is not a map, which leaves both the
        // table and the sync row unchanged.
        if (response == null || !Boolean.TRUE.equals(response.getResponseStatus()) || !(response.getResponseData() instanceof Map)) {
            return;
        }
        Gson gson = new Gson();
        Object dataList = ((Map) response.getResponseData()).get("data_list");
        // Converting to JSON and back turns the untyped map list into CustomerRolePriv objects
        // with the same field names.
        List<CustomerRolePriv> privs = gson.fromJson(gson.toJson(dataList), new TypeToken<List<CustomerRolePriv>>() {
        }.getType());
        if (privs == null) {
            return;
        }
        for (CustomerRolePriv priv : privs) {
            // Ids are cleared, so the rows are stored without the ids carried in the response.
            priv.setId(null);
        }
        CustomerRolePrivAction action = new CustomerRolePrivAction();
        // The table is cleared and refilled before the sync row is marked, so status 1 is written
        // only after both steps finish without throwing.
        action.clearData();
        action.addList(privs);
        new TbManagerSyncAction().udpate(TABLE_NAME, "1");
    }

    /**
     * 更新时间加同步间隔早于当前时间即过期；无法解析的时间视为过期
     */
    private boolean isExpired(String updateTime) {
        // A null time becomes -1; any negative value counts as expired.
        long time = updateTime == null ? -1 : DateUtil.parseToMillis(updateTime, "yyyy-MM-dd HH:mm:ss");
        // With a period of 30 minutes, a row updated at time T expires once the current time
        // passes T + 1,800,000 ms.
        return time < 0 || time + AspectLibApp.getAuthoritySyncPeriod() * 60 * 1000L < System.currentTimeMillis();
    }
}
