/*
 * Runs the in-app upgrade: checkUpdate fetches the version list, and its first entry decides
 * whether an update dialog appears. Choosing update asks for storage permission. An APK already
 * saved at apkPath is installed if its versionCode and package name match the entry; otherwise a
 * new one is downloaded with a progress dialog and installed once the download finishes. Before
 * the install, the archive must carry the host package name and the same set of signatures as the
 * installed app, or it is deleted. The fields forceUpdate, needDownload and dialogFragment are
 * shared by these callbacks and decide whether dismissing the dialog closes the app.
 */
package net.ralrador.social.commbll.update;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.text.TextUtils;

import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.filedown.download.FileCallBack;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.download.FileDownloader;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.channel.ChannelUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.ProgressDialog2;
import net.ralrador.social.commbll.update.entity.UpdateEntity;

import okhttp3.ResponseBody;

public class UpdateManager {


    private Activity activity;
    private UpdateFetcher updateFetcher;
    private UpdateEntity updateEntity;
    private boolean forceUpdate;
    /**
     * This is the fallback channel. buildDownloadUrl overwrites it with the resolved channel,
     * which later calls then pass as the default.
     */
    private String channel = "tencent";
    /**
     * The field is static so BootReceiver can reach it, and the version check, download, install
     * and cleanup all use this one file.
     */
    private static String apkPath = AppState.apkDir + File.separator + "ralrador.apk";
    /**
     * Set to true just before any download starts, so that the dismiss listener does not close the
     * app during a forced update's download.
     */
    private boolean needDownload = false;
    private UpdateDialogFragment dialogFragment = null;
    private ProgressDialog2 progressDialog;

    public UpdateManager(Activity activity) {
        this.activity = activity;
    }


    /*获取安装包文件的包名信息*/
    private PackageInfo getApkPackageInfo(String filePath) {
        // Only versionCode and packageName are read from the result, and a null result means the
        // file could not be parsed as a package.
        return activity.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
    }

    //申请存储权限,通过后检查安装包
    private void requestStoragePermission(final int versionNo, final String packageName, final String appUrl) {

        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                // The install or download starts before the dialog is dismissed, so needDownload
                // is already set when the dismiss listener runs.
                installIfMatching(versionNo, packageName, appUrl);
                if (dialogFragment != null) {
                    dialogFragment.dismiss();
                }
            }
        };

        PermissionHelper permissionHelper = new PermissionHelper();
        permissionHelper.requestPermissions(activity, callback, true, false, AppUtil.getStringById(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /*安装APP*/
    private void installIfMatching(int versionNo, String packageName, String appUrl) {

        if (FileUtil.fileExists(apkPath)) {

            PackageInfo packageInfo = getApkPackageInfo(apkPath); //获取本地安装包的包名信息
            if (packageInfo != null) {
                int localVersionNo = packageInfo.versionCode;
                String localPackageName = packageInfo.packageName;

                // Suppose the entry's version is 42. A saved archive with versionCode 42 and the
                // host package name is installed at once. A versionCode of 41, or a different
                // package name, starts a new download.
                if (versionNo == localVersionNo && localPackageName.equals(packageName)) {
                    installApk();
                } else {
                    needDownload = true;
                    downloadApk(appUrl);
                }
            } else {
                needDownload = true;
                downloadApk(appUrl);
            }

        } else {
            needDownload = true;
            downloadApk(appUrl);
        }
    }

    //软件下载地址
    private void downloadApk(String filePath) {
        // An empty address only shows a toast: no progress dialog or download starts, and
        // needDownload has already been set to true.
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.showAppToastText("地址无效!");
            return;
        }

        String url = buildDownloadUrl(filePath);
        progressDialog = new ProgressDialog2(activity);
        progressDialog.setIncrement(1);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);  //100%
        progressDialog.setCancelable(false);
        progressDialog.show();

        FileDownloader downloader = new FileDownloader();
        downloader.download(
                url, new FileCallBack<ResponseBody>(AppState.apkDir, "ralrador.apk") {
                    @Override
                    public void onStart() {
                        //开始下载
                    }

                    @Override
                    public void progress(final long progress, final long total) {
                        //下载进度回调
                        int percent = (int) (progress * 100 / total);
                        progressDialog.setProgress(percent);
                    }

                    @Override
                    public void onCompleted() {
                        //完成下载
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        //安装
                        installApk();
                        // For a forced update the app exits right after the archive is handed to
                        // the installer.
                        if (forceUpdate) {
                            ActivityStack.getInstance().exitApp(false);
                        }
                    }

                    @Override
                    public void onSuccess(ResponseBody responseBody) {
                        //成功
                    }

                    @Override
                    public void onError(Throwable e) {
                        //下载失败
                        ToastUtils.showToastRes(R.string.internet_error);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Deleting the partial file keeps a broken archive from being found at
                        // apkPath by a later install attempt.
                        File apkFile = new File(apkPath);
                        if (apkFile.isFile()) {
                            apkFile.delete();
                        }
                    }
                }
        );
    }

    //安装软件
    private void installApk() {
        File apkFile = new File(apkPath);
        if (!apkFile.exists()) {
            return;
        }
        // An archive that fails the package or signature check is deleted, and the user is told
        // nothing.
        if (!isSignedLikeHost(apkPath)) {
            apkFile.delete();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The install intent carries a file Uri to the archive and the package-archive MIME type.
        Uri uri = Uri.fromFile(new File(apkPath));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

    /**
     * 检测更新
     */
    public void checkUpdate() {
        Map<String, Object> params = RequestParams.buildParams();
        updateFetcher = new UpdateFetcher();
        updateFetcher.loadUpdates(params, new CallBack<List<UpdateEntity>>() {
            @Override
            public void onSuccess(List<UpdateEntity> updateEntityList) {
                handleUpdates(updateEntityList);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            public void handleUpdates(List<UpdateEntity> entityList) {
                if (!CollectionUtil.isEmpty(entityList)) {
                    // Only the first entry is used, and an empty or null list leaves everything
                    // unchanged.
                    updateEntity = entityList.get(0);
                    String forcedUpdate = updateEntity.getForcedUpdate();//是否强制升级
                    // For example, "1" shows a dialog without a close button and "2" shows one
                    // with it. Any other value shows nothing, and then onDestroy is not called.
                    if ("1".equals(forcedUpdate) || "2".equals(forcedUpdate)) {  //2:提示升级
                        showUpdateDialog();
                        updateFetcher.onDestroy();
                    }
                }
            }
        });
    }

    /**
     * 显示更新对话框
     */
    private void showUpdateDialog() {
        if (updateEntity != null) {
            // These values are captured now, so the listeners compare the archive against exactly
            // these values.
            final String packageName = activity.getPackageName();  //宿主包名
            final String appUrl = updateEntity.getAppUrl(); //apk下载地址
            final int versionNo = AuthorshipIndexUtil.toInt(updateEntity.getVersionNo(), 0); //apk版本号
            // Only "1" makes the update forced, so "2" reaches this point as an optional update.
            forceUpdate = "1".equals(updateEntity.getForcedUpdate());//是否强制更新
            dialogFragment = UpdateDialogFragment.newInstance(updateEntity.getVersionDesc(), forceUpdate);
            try {
                // The cast requires a BaseActivity. If the cast or show fails, the exception is
                // printed and the dialog never appears.
                dialogFragment.show(((BaseActivity)activity).getSupportFragmentManager(),"UpdateDialogFragment");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listeners are attached after show(). This works because the fragment transaction
            // commits asynchronously and clicks can only arrive once the dialog is on screen.
            dialogFragment.setActionListener(new UpdateDialogFragment.UpdateActionListener() {
                @Override
                public void onUpdateClicked() {
                    requestStoragePermission(versionNo, packageName, appUrl);
                }

                @Override
                public void onCancelClicked() {
                    if (dialogFragment != null) {
                        dialogFragment.dismiss();
                    }
                }
            });

            dialogFragment.setDismissListener(new UpdateDialogFragment.DismissListener() {
                @Override
                public void onDismissed(UpdateDialogFragment dialog) {
                    // A forced update whose dialog was dismissed without a download starting
                    // closes the app. This includes the case where a matching saved archive was
                    // just handed to the installer.
                    if (!needDownload && forceUpdate) {
                        ActivityStack.getInstance().exitApp(false);
                    }
                }
            });
        }
    }

    /*安装包须与宿主包名相同且签名一致*/
    private boolean isSignedLikeHost(String filePath) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            // Missing archive info, or a missing or empty signature list, fails the check.
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
                return false;
            }
            String hostPackage = activity.getPackageName();
            if (!hostPackage.equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo hostInfo = pm.getPackageInfo(hostPackage, PackageManager.GET_SIGNATURES);
            if (hostInfo == null || hostInfo.signatures == null || hostInfo.signatures.length == 0) {
                return false;
            }
            // The comparison uses sets, which ignore order and duplicates, so both sides must hold
            // the same distinct signatures.
            return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(hostInfo.signatures)));
        } catch (Exception e) {
            // Any exception, such as the host package lookup failing, counts as a mismatch.
            return false;
        }
    }

    private String buildDownloadUrl(String filePath) {
        channel = ChannelUtil.getChannel(activity, channel);
        // An empty channel, or the one value checked here, falls back to the default channel.
        if (TextUtils.isEmpty(channel) || "umeng".equals(channel)) { //默认有腾讯渠道
            channel = "tencent";
        }

        // A path that does not end in ".apk" produces an empty URL.
        String url = "";
        if (filePath.endsWith(".apk")) {
            String fileName = "_" + channel;
            // Every "Ralrador" in the path is replaced. For example, ".../Ralrador.apk" becomes
            // ".../Ralrador_tencent.apk".
            url = filePath.replace("Ralrador", "Ralrador" + fileName);
        }
        return url;
    }

    /**
     * After the app is replaced, this deletes the downloaded APK. It does so only when the
     * replaced package is "net.ralrador.social".
     */
    public static class BootReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            Logger.log("UpdateManager", "app安装与卸载广播" + context.getPackageName());
            //软件更新后删除之前下载的安装包
            if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
                Logger.log("UpdateManager", "app被替换--" + "android.intent.action.PACKAGE_REPLACED");
                Uri data = intent.getData();
                // Package broadcasts carry a "package:" URI, so the scheme-specific part is the
                // package name. If the data is missing, the result is null and nothing is deleted.
                String packageName = data != null ? data.getSchemeSpecificPart() : null;
                if ("net.ralrador.social".equals(packageName)) {
                    FileUtil.deleteRecursiveAsync(new File(apkPath));
                }
            }
        }
    }
}
