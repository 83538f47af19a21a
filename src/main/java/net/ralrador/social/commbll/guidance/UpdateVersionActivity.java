/*
 * Shows an update prompt built from intent extras: a logo image, a description, a download URL and
 * an expected version code. When the update button is tapped, it installs a cached package or
 * downloads a fresh one first. The cached archive at a fixed path is reused only when its version
 * code equals the expected one and its package name matches this app. Otherwise storage permission
 * is requested and a download starts, showing a progress dialog and installing on completion. A
 * download error deletes the file and finishes with RESULT_OK, as back does, and the destroyed
 * flag keeps a late completion from acting.
 */
package net.ralrador.social.commbll.guidance;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.filedown.download.FileCallBack;
import com.daldaro.commlibrary.log.Logger;

import java.io.File;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.download.FileDownloader;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.channel.ChannelUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.ProgressDialog2;

import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class UpdateVersionActivity extends BaseActivity {

    /**
     * Describes the execution of onDestroy for the aspect call made there; it is filled once by
     * the static initializer when the class loads.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    /**
     * Set by onDestroy and by a download error; while it is set, a download completion neither
     * dismisses the dialog nor installs.
     */
    private boolean destroyed;
    @BindView(R.id.iv_guideLogo)
    ImageView iv_guideLogo;
    @BindView(R.id.tv_update_content)
    TextView tv_update_content;
    @BindView(R.id.btn_update)
    Button btn_update;

    private String guideLogoUrl;
    private String guideDesc;
    private String appUrl;
    private int updateVersionNo;
    /**
     * Default value until beforeSetContentView replaces it with ChannelUtil's result; it is
     * spliced into .apk download URLs.
     */
    private String channel = "tencent";
    private ProgressDialog2 progressDialog;
    /**
     * The download callback and installApk rebuild this same path from APK_DIR and the file name,
     * so all three must stay in sync.
     */
    private String apkFilePath = AppState.APK_DIR + File.separator + "ralrador.apk";

    static {
        initStaticParts();
    }

    /**
     * Parses the archive on disk without installing it and returns null when the file cannot be
     * parsed, which update treats like a missing file.
     */
    private PackageInfo getApkPackageInfo(String apkFilePath) {
        PackageManager packageManager = getPackageManager();
        return packageManager.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
    }

    /**
     * 申请存储权限，获得后开始下载
     */
    private void requestPermissionAndDownload() {
        // The download starts only from this callback, so it does not begin before
        // PermissionHelper confirms.
        PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                downloadApk();
            }
        };
        new PermissionHelper().requestPermissions(this, permissionCallback, true, false
                , AppUtil.getStringById(R.string.rationale_setting_memory_engine), Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_version;
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // getExtras returns null when the intent carries no extras, so this screen expects to be
        // started with these values; a missing updateVersionNo reads as 0.
        Bundle bundle = getIntent().getExtras();
        guideLogoUrl = bundle.getString("guideLogoUrl");
        guideDesc    = bundle.getString("guideDesc");
        appUrl       = bundle.getString("appUrl");
        updateVersionNo = bundle.getInt("updateVersionNo");
    }

    @Override
    public void onBackPressed() {
        // Back reports RESULT_OK with tag=onBack, which lets the caller tell a dismissal apart
        // from the error path, where RESULT_OK is set with no data.
        Intent intent = new Intent();
        intent.putExtra("tag", "onBack");
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    public void initViews() {
        setFullScreen();
        ImageUtils.loadUpdateVersionImage(this, iv_guideLogo, guideLogoUrl);
        tv_update_content.setText(guideDesc);
    }

    @Override
    protected void beforeSetContentView(){
         channel = ChannelUtil.getChannel(this, "tencent");
        // 读取渠道号
        Logger.log("UpdateVersionActivity", "channel==" + channel);
    }

    /**
     * 已下载且版本匹配的安装包直接安装，否则重新下载
     */
    @OnClick(R.id.btn_update)
    public void update() {
        // For example, a cached file with versionCode 12 against an expected 12 and the same
        // package name installs at once, while a cached 11 against an expected 12 starts a fresh
        // download to the same path.
        String packageName = getPackageName();
        if(!FileUtil.fileExists(apkFilePath)){
            requestPermissionAndDownload();
            return;
        }
        PackageInfo packageInfo = getApkPackageInfo(apkFilePath);
        if(packageInfo != null){
            int versionNo = packageInfo.versionCode;
            String packageNameApk = packageInfo.packageName;

            if (updateVersionNo == versionNo && packageNameApk.equals(packageName)) {
                installApk();
            } else {
                requestPermissionAndDownload();
            }
        }else{
            requestPermissionAndDownload();
        }
    }

    public void downloadApk() {
        // An empty or null URL stops here with a toast, before any dialog is created.
        if(TextUtils.isEmpty(appUrl)){
            ToastUtils.showAppToastText("地址无效!");
            return;
        }
        // Must run before the download call because it rewrites appUrl in place.
        appendChannelToUrl();
        progressDialog = new ProgressDialog2(UpdateVersionActivity.this);
        progressDialog.setIncrement(1);
        progressDialog.setTitle("正在下载");
        progressDialog.setMessage("请稍候...");
        progressDialog.setProgress(0);
        progressDialog.setMax(100);
        // Not cancelable, so the dialog stays up until one of the callbacks below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        FileDownloader fileDownloader = new FileDownloader();
        fileDownloader.download(appUrl, new FileCallBack<ResponseBody>(AppState.APK_DIR, "ralrador.apk") {
            @Override
            public void onStart() {

            }

            @Override
            public void progress(long progress, long total) {
                // Multiplying before dividing keeps the result in whole percent: 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                int percent = (int) (100 * progress / total);
                progressDialog.setProgress(percent);
            }

            @Override
            public void onCompleted() {
                // Skipped once the activity is destroyed or an error has already run, so no
                // installer is launched from a dead screen.
                if (!destroyed) {
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    installApk();
                }
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
            }

            @Override
            public void onError(Throwable e) {
                // Marking the activity destroyed here makes any later onCompleted do nothing.
                destroyed = true;
                ToastUtils.showToastRes(R.string.file_load_failure);
                // The partial file is removed so the next tap on update finds no file and
                // downloads again, instead of parsing a broken archive.
                File file = new File(AppState.APK_DIR + File.separator + "ralrador.apk");
                if (file.isFile()) {
                    file.delete();
                }
                if(progressDialog != null && progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                //设置结果
                UpdateVersionActivity.this.setResult(RESULT_OK);
                UpdateVersionActivity.this.finish();
            }
        });

    }

    /**
     * 下载地址为.apk时,在Medplus后加上_渠道号
     */
    private void appendChannelToUrl() {
        // Only direct .apk links change: each occurrence of the name token gains an underscore and
        // the channel, so with channel abc the token becomes token_abc. Any other URL passes
        // through untouched.
        if (appUrl.endsWith(".apk")) {
            appUrl = appUrl.replace("Ralrador", "Ralrador" + "_" + channel);
        }
    }

    private void installApk() {
        // Falls back to downloading if the file is gone by the time install is attempted.
        if (new File(apkFilePath).exists()) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.fromFile(new File(AppState.APK_DIR + File.separator + "ralrador.apk")), "application/vnd.android.package-archive");
            // NEW_TASK launches the package installer in its own task.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            requestPermissionAndDownload();
        }

        // Runs on both branches, after either launching the installer or requesting a new
        // download.
        AppUtil.resetFloatView();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("UpdateVersionActivity.java", UpdateVersionActivity.class);
        // Records a method-execution join point for a no-argument void onDestroy of this class.
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.guidance.UpdateVersionActivity", "", "", "", "void"),
                234);
    }

    @Override
    protected void onDestroy() {
        // The aspect receives the join point before super.onDestroy runs, and destroyed is set
        // only after the base class has torn down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
        destroyed = true;
    }


}
