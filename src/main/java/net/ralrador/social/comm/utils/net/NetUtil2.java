/*
 * Gathers device network facts for request parameters and manages one shared progress dialog for
 * network calls. getNetworkType, isNetworkAvailable and getCarrierType read system services
 * through the application context held in AppContextHolder. getCarrierType and the fetchOuterIp
 * callback store their results in AppState fields, which request builders read later. The static
 * progressDialog is shared: showProgressDialog creates it once and reuses it until
 * dismissProgressDialog, or a listener from createCancelListener, clears the reference.
 * fetchOuterIp works asynchronously, so AppState.publicIp stays unchanged until the response
 * arrives.
 */
package net.ralrador.social.comm.utils.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.commlibrary.log.Logger;
import com.zhy.http.okhttp.callback.ResultCallback;

import net.ralrador.social.R;
import net.ralrador.social.SocialApplication;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.config.AppState;

import okhttp3.Request;

public class NetUtil2 {

    /**
     * Maps the active connection to a code: -1 when nothing is available or connected,
     * ConnectivityManager.TYPE_WIFI for Wi-Fi, and for mobile 2, 3 or 4 by radio generation, or 0
     * for an unlisted radio type. Other connection types also leave -1. The context argument is
     * not read, because the application context is used instead, which is why RequestParams can
     * pass null.
     */
    public static int getNetworkType(Context context) {
        int netType = -1;//未联网
        // isNetworkAvailable only checks isAvailable, which can be true before the link is
        // connected, so isConnected is checked again below.
        if (isNetworkAvailable()) {
            ConnectivityManager connectivity = (ConnectivityManager) AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                int nType = networkInfo.getType();
                if (nType == ConnectivityManager.TYPE_MOBILE) {
                    TelephonyManager manager = (TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE);
                    int nestype = manager.getNetworkType();
                    switch (nestype) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netType = 2;  // 2G
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                            netType = 3;  // 3G
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:  //lte
                        case 19:  // LTE_CA
                            netType = 4;  // 4G
                            break;
                        default:
                            netType = 0; // 未知
                            break;
                    }
                } else if (nType == ConnectivityManager.TYPE_WIFI) {
                    netType = ConnectivityManager.TYPE_WIFI;//wifi
                }
            }
        }
        return netType;
    }

    /**
     * Shared by all callers, and null means no dialog is held. Setting it to null without
     * dismissing makes the next showProgressDialog build a fresh dialog.
     */
    public static Dialog progressDialog = null;

    /**
     * Builds a listener that cancels requests under the given tag through ApiClient. It also drops
     * the shared dialog reference, so a later showProgressDialog creates a new dialog instead of
     * reshowing the cancelled one.
     */
    public static DialogInterface.OnCancelListener createCancelListener(final Object tag){
        return new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                Logger.debug("NetUtil", "dialog取消了=cancel");
                ApiClient.cancelTag(tag);
                if (progressDialog != null){
                    progressDialog = null;
                }
            }
        };
    }


    /**
     * Works like createCancelListener for callers using a ServiceProvider, but it does not clear
     * progressDialog, which stays referenced until dismissProgressDialog.
     */
    public static DialogInterface.OnCancelListener createDestroyCancelListener(final ServiceProvider serviceProvider){
        return new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                Logger.debug("NetUtil", "dialog取消了=cancel");
                if (null != serviceProvider) serviceProvider.onDestroy();
            }
        };
    }

    public static void showProgressDialog(Context context){
        showProgressDialog(context, null);
    }

    /**
     * The back button cancels the dialog (setCancelable true) but touches outside it do not. The
     * listener is only attached when the dialog is created here; if a dialog already exists, the
     * passed listener is ignored and the dialog is only shown again.
     */
    public static void showProgressDialog(Context context, DialogInterface.OnCancelListener cancelListener){
        if (progressDialog == null) {
            progressDialog = new Dialog(context,R.style.compain_live_progress_dialog);
            progressDialog.setContentView(R.layout.dialog_ralrador);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            progressDialog.show();
            if (cancelListener != null) progressDialog.setOnCancelListener(cancelListener);
        } else if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The reference is cleared even when the dialog was not showing, so the next show builds a new
     * dialog.
     */
    public static void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            Logger.debug("NetUtil", "dialog取消了=dismiss");
        }
        if (progressDialog != null){
            progressDialog = null;
        }
    }

    public static boolean isNetworkAvailable() {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Returns an empty string at once, because the address arrives later through the callback. The
     * callback writes it to AppState.publicIp, to preferences under "netOpIP" and to AspectLibApp.
     * Errors are only logged, leaving earlier values in place.
     */
    public static String fetchOuterIp() {
        // The setting that points the app at its backend (SocialApplication.BACKEND_URL) names the host to ask too.
        String backend = System.getProperty(SocialApplication.BACKEND_URL);
        // The backend value is used as a plain prefix, so it must end with a slash for "ip.aspx"
        // to join as a path.
        String ipUrl = backend != null ? backend + "ip.aspx" : "http://ip.6655.com/ip.aspx";
        try {
            ApiClient.get(ipUrl, new ResultCallback<String>() {
                @Override
                public void onError(Request request, Exception e, int taskId) {
                    Logger.error("NetUtil", "-------ip URL+获取外网ip错误.request=" + request + "    exception" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int taskId) {
                    Logger.debug("NetUtil", "获取外网ip==" + response);
                    Logger.debug("NetUtil", "获取外网ip成功");
                    String ip = response;
                    AppState.publicIp = ip;
                    PrefUtil.putString("netOpIP", response);
                    AspectLibApp.setmOpIp(ip);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Checks only the type of the active network, not whether it is connected. Unlike the other
     * methods, it uses the caller's context.
     */
    public static boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo!=null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI){
            return true;
        }
        return false;
    }

    /**
     * Return telecom 国内三大运营商的网络操作码 [中国移动 中国联通 电信]
     * 1: Mobile
     * 2: Ucon
     * 3: Telecom
     * 0: Other
     */
    public static int getCarrierType() {
        // Any operator code not matched below leaves 0.
        int telecom = 0;
        TelephonyManager mTelephonyManager = (TelephonyManager) AppContextHolder.appContext.getSystemService(Context.TELEPHONY_SERVICE);

        String opCode = mTelephonyManager.getSimOperator();
        if ("46000".equals(opCode) || "46002".equals(opCode)) {
            telecom = 1;
        } else if ("46001".equals(opCode)) {
            telecom = 2;
        } else if ("46003".equals(opCode)) {
            telecom = 3;
        }
        // Cached here because RequestParams reads AppState.carrierType rather than calling this
        // method.
        AppState.carrierType = telecom;
        return telecom;
    }

    /**
     * Returns its argument unchanged.
     */
    public static String identity(String string) {
        return string;
    }

}
