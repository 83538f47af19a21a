/*
 * Runs the certificate upload step of the authentication flow: the user picks a certificate type,
 * takes or picks one photo, and submits. Certificate types are fetched once the role is known, and
 * a tapped type is handed to a click-tracking aspect through itemsOnClick before its name and id
 * are stored. A chosen image is compressed and uploaded as an attachment, and the returned URL is
 * kept. The flags imageSelected and uploadCompleted decide what the upload button does. After a
 * submit or a skip, the screen either closes the earlier authentication screens or moves on to
 * label selection, depending on authIsFirst.
 */
package net.ralrador.social.modules.authentication.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CertificateLogoUrl;
import net.ralrador.social.modules.entity.authentication.CertificateType;
import net.ralrador.social.modules.popupwindow.CertificatePopwindow;
import net.ralrador.social.modules.popupwindow.SelectPhotoPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.popupwindow.callback.CertificateTypeListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 上传证书
 */
public class AuthInfoUploadCertificateActivity extends BaseActivity implements InteractInterface {

    /**
     * Shows the image loaded from the server URL returned by the upload, not the local file.
     */
    @BindView(R.id.iv_auth_certificate)
    ImageView iv_auth_certificate;  //从本地上传的证明图片显示的地方

    /**
     * After an image is chosen its label changes to the confirm text, and authUploadOnClick then
     * submits instead of opening the photo popup.
     */
    @BindView(R.id.btn_auth_upload)
    Button btn_auth_upload;         //显示拍照与图库按钮

    /**
     * Becomes a green re-upload prompt once an image is chosen; taps on it reopen the photo popup
     * only in that state.
     */
    @BindView(R.id.tv_auth_info_upload_message1)
    TextView tv_auth_info_upload_message1;   //提示语

    @BindView(R.id.tv_auth_info_upload_later)
    TextView tv_auth_info_upload_later;         //稍后上传

    @BindView(R.id.ll_auth_info_certificate)
    LinearLayout ll_auth_info_certificate;      //证件列表按钮

    /**
     * Shows the name preset from selectCertificateId or the name picked from the popup.
     */
    @BindView(R.id.tv_auth_info_certificate)
    TextView tv_auth_info_certificate;            //证件列表显示

    /**
     * Switches between the down arrow and the retracted arrow while the certificate popup is open.
     */
    @BindView(R.id.iv_auth_info_certificate)
    ImageView iv_auth_info_certificate;      //证件列表按钮旁边的箭头


    @BindView(R.id.tv_auth_info_upload_message)
    TextView tv_auth_info_upload_message;             //认证分类 提示语

    /**
     * Null or empty means the flow ends here after a submit or skip; any other value sends the
     * user on to label selection.
     */
    String authIsFirst;
    /**
     * When present, a successful submit calls its onSuccess instead of opening the main screen,
     * and it is forwarded to label selection.
     */
    ExecuteAuthority executeAuthority;

    String roleType;                // 代表选择身份类别
    private List<CertificateType> certificateTypes; //证件列表
    private String customerId;     //用户Id
    /**
     * Preset id from the starting intent, matched against the loaded types to fill in the first
     * selection.
     */
    private String selectCertificateId;      //选择的证件Id
    private String certificateName;      //选择的证件名称
    /**
     * Sent as attType on submit; set either by that preset match or by a popup pick.
     */
    private String certificateId;    //证件列表选择的Id
    /**
     * Set true as soon as an image arrives from the camera or gallery; only a compression failure
     * puts it back to false.
     */
    private boolean imageSelected;   //标记是否选择了本地的图片
    /**
     * Set when the attachment request completes; authUploadOnClick submits only when this and
     * imageSelected are both true.
     */
    private boolean uploadCompleted; //标记图片是否已上传完成
    /**
     * Holds the URL from the last upload response that carried data, and is sent as attPath on
     * submit.
     */
    private String uploadedLogoUrl = ""; //已经上传的logo地址
    /**
     * Kept in a field because the camera result arrives later in onActivityResult and must be
     * handed back to the same helper.
     */
    private com.bilibili.boxing.utils.CameraPickerHelper cameraHelper;
    private SelectPhotoPopwindow photoPopup;  //拍照与图库pop

    /**
     * 读取启动参数
     */
    @Override
    protected void readIntentExtras() {
        // A null or empty bundle leaves every extra null, so initData requests no certificate
        // types.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() != 0) {
            executeAuthority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (executeAuthority != null) {
                // Registers this screen's class with the authority object it was started with.
                executeAuthority.addActivity(getClass());
            }
            authIsFirst = bundle.getString("authIsFirst");
            roleType = bundle.getString("roleType");
            selectCertificateId = bundle.getString("selectCertificateId");

        }


    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_upload_certificate;
    }


    @Override
    public void initViews() {
        btn_auth_upload.setTypeface(AppState.fontMedium);
        tv_auth_info_upload_message.setTypeface(AppState.fontLight);
        tv_auth_info_upload_message1.setTypeface(AppState.fontLight);
        tv_auth_info_upload_later.setTypeface(AppState.fontLight);
    }

    @Override
    public void initData() {
        customerId = AuthorityUserControl.getInstance().getUserId();
        // Every request method casts lifecycleComponent to AuthenticationApi, so it must be set
        // here before any request; it also backs the cancel listener of each progress dialog.
        lifecycleComponent = new AuthenticationApi();
        // Without a role, certificateTypes stays null and the certificate popup is built with a
        // null list.
        if (!TextUtils.isEmpty(roleType)) {
            loadCertificateTypes();
        }
    }


    @Override
    public Context getAuthorityContext() {
        return this;
    }

    /**
     * Static join point for itemsOnClick, filled by initJoinPoints in the static block below.
     */
    private static JoinPoint.StaticPart itemsOnClickJoinPoint = null;

    // 点击埋点：交由切面检查后再执行 showSelectedCertificate
    @ClickTrack(actionId = "1705")
    private void itemsOnClick(final net.ralrador.social.modules.entity.authentication.CertificateType map) {
        // Packs this activity, the tapped type and a join point for this call into a closure
        // object, then passes the linked join point and the method's ClickTrack annotation to the
        // aspect's checkClick. Any Throwable on that path is rethrown unchanged through
        // sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(itemsOnClickJoinPoint, this, this, map);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = new Object[3];
            closureArgs[0] = this;
            closureArgs[1] = map;
            closureArgs[2] = joinPoint;
            AuthInfoUploadCertificateTypeAspect closure = new AuthInfoUploadCertificateTypeAspect(closureArgs);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            // Looked up by reflection on the first call only and cached in a static field for
            // later calls.
            Annotation annotation = itemsOnClickAnnotation;
            if (annotation == null) {
                annotation = AuthInfoUploadCertificateActivity.class.getDeclaredMethod("itemsOnClick", new Class[]{net.ralrador.social.modules.entity.authentication.CertificateType.class}).getAnnotation(ClickTrack.class);
                itemsOnClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static Annotation itemsOnClickAnnotation;

    private static JoinPoint.StaticPart authCommJoinPoint = null;

    static {
        // Runs when the class loads, so both join point fields are set before either click wrapper
        // hands them to Factory.makeJP.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // Each static join point records the method's signature and parameter names: itemsOnClick
        // has one CertificateType parameter, authCommin has none.
        Factory factory = new Factory("AuthInfoUploadCertificateActivity.java", AuthInfoUploadCertificateActivity.class);
        itemsOnClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "itemsOnClick",
                        "net.ralrador.social.modules.authentication.info.AuthInfoUploadCertificateActivity",
                        "net.ralrador.social.modules.entity.authentication.CertificateType", "map", "", "void"), 252);
        authCommJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "authCommin",
                        "net.ralrador.social.modules.authentication.info.AuthInfoUploadCertificateActivity", "", "", "", "void"),
                262);
    }

    // 点击埋点：交由切面检查后再执行 submitCertificateAuth
    @ClickTrack(actionId = "1706")
    private void authCommin() {
        // Follows the itemsOnClick pattern; the closure holds only this activity and the join
        // point because the method takes no arguments.
        try {
            JoinPoint joinPoint = Factory.makeJP(authCommJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = new Object[2];

            closureArgs[0] = this;

            closureArgs[1] = joinPoint;
            AuthInfoUploadCertificateAspect closure = new AuthInfoUploadCertificateAspect(closureArgs);
            ProceedingJoinPoint proceedingJoinPoint = closure.linkClosureAndJoinPoint(69648);
            Annotation annotation = authCommAnnotation;
            if (annotation == null) {
                annotation = AuthInfoUploadCertificateActivity.class.getDeclaredMethod("authCommin", new Class[0]).getAnnotation(ClickTrack.class);
                authCommAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }

    }

    private static  Annotation authCommAnnotation;

    //图片结果处理合集
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or camera returns here without touching the flags, the preview or the
        // button text.
        if (resultCode != RESULT_OK) {
            return;
        }

        List<BaseMedia> medias;
        ImageMedia imageMedia;
        switch (requestCode) {
            // 2048 must match the request code passed to Boxing in openGallery. Only the first
            // item is used, since the picker runs in single image mode.
            case 2048: //相册结果处理

                medias = Boxing.getResult(data);

                // An OK result that carries no media also ends here with no change to the screen.
                if (medias == null || medias.size() == 0) return;

                imageMedia = (ImageMedia) medias.get(0);

                handleSelectedMedia(imageMedia);
                break;

            case 8193: //拍照结果处理
                // Forwards the camera result to the helper created in openCameraPicker, whose
                // onPhotoTaken callback then calls handleSelectedMedia.
                cameraHelper.onActivityResult(requestCode, resultCode);
                break;
        }
    }

    //处理拍照与图库返回的图片
    private void handleSelectedMedia(ImageMedia imageMedia) {
        // Switches the screen to its confirm state: the skip link is hidden, the button reads as
        // confirm, and the prompt becomes a green re-upload link.
        tv_auth_info_upload_later.setVisibility(View.GONE);
        btn_auth_upload.setText(getResources().getText(R.string.determine));
        tv_auth_info_upload_message1.setText(getResources().getText(R.string.auth_upload_again));
        tv_auth_info_upload_message1.setTextColor(ContextCompat.getColor(this, R.color.text_green));
        // Set before compression finishes; onFail puts it back to false.
        imageSelected = true;

        //压缩图片
        compressLocalImage(imageMedia);
    }

    /**
     * 压缩本地图片
     */
    private void compressLocalImage(ImageMedia imageMedia) {
        // Passes the file path, the 1200 by 1200 bounds and 80 to the compressor, which reports
        // back through the listener below with the file content and its extension.
        com.bilibili.boxing.utils.CompressTask.compress(this, imageMedia.getPath(), 1200F, 1200F, 80,
                new com.bilibili.boxing.utils.CompressTask.Listener() {
                    @Override
                    public void onStart() {
                        // This dialog stays open through the upload step; uploadLogoImage closes
                        // it on its offline branch, in onCompleted or in onError, and onFail
                        // closes it if compression fails.
                        NetUtil2.showProgressDialog(AuthInfoUploadCertificateActivity.this, NetUtil2.createCancelListener(lifecycleComponent));
                    }

                    @Override
                    public void onFail(String picUrl) {

                        // Posted to the UI thread because it changes the flag, shows a toast and
                        // closes the dialog.
                        AuthInfoUploadCertificateActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With the flag back to false, the next tap on the upload button
                                // opens the photo popup again.
                                imageSelected = false;
                                ToastUtil.showToast("图片出错，请重新选择...");
                                NetUtil2.dismissProgressDialog();
                            }
                        });

                    }

                    @Override
                    public void onSuccess(final String fileContent, final String extName) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Note the argument order: the extension comes first, then the
                                // file content.
                                uploadLogoImage(extName, fileContent);
                            }
                        });

                    }
                });
    }

    /**
     * Static, with the activity passed in explicitly; stores the type's name and id in the
     * activity and shows the name.
     */
    final static void showSelectedCertificate(AuthInfoUploadCertificateActivity activity, net.ralrador.social.modules.entity.authentication.CertificateType certificateType, JoinPoint joinPoint){
            activity.certificateName = certificateType.getCertificateName();
            activity.certificateId = certificateType.getCertificateId();
            activity.tv_auth_info_certificate.setText(activity.certificateName);
    }

    /**
     * Sends the authentication request for the current role, the chosen certificate type id and
     * the uploaded image URL, then routes the user on success.
     */
    final static void submitCertificateAuth(final AuthInfoUploadCertificateActivity activity, JoinPoint joinPoint){
            // 显示提示对话框
            NetUtil2.showProgressDialog(activity, NetUtil2.createCancelListener(activity.lifecycleComponent));
            // A network type of -1 is handled as offline: the dialog is closed and an error toast
            // shown, and no request is sent.
            switch (NetUtil2.getNetworkType(activity)) {
                case -1:
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                    break;
                default:
                    // Starts from the common request parameters and adds the customer, role,
                    // operation flag, type id and image URL.
                    Map<String, Object> map = RequestParams.fillCommonParams(null);
                    map.put("customerId", activity.customerId);
                    map.put("customerRole", activity.roleType);
                    map.put("opflag", 2);
                    map.put("attType", activity.certificateId);
                    map.put("attPath", activity.uploadedLogoUrl);

                    ((AuthenticationApi) activity.lifecycleComponent).createCustomerAuthV2(map, new CallBack<BaseResponse>() {

                        @Override
                        public void onSuccess(BaseResponse response) {
                            // 显示提交成功
                                ToastUtils.showAppToastResCentered(R.string.auth_upload_succeed, 1800);

                                // 更新认证状态
                                AuthorityUserControl.getInstance().applyAccountState(String.valueOf(1), activity.roleType);


                                // By this point the account state for this role has been set to 1.
                                // An empty authIsFirst ends the flow: the earlier authentication
                                // screens are closed, an AuthBroadcast intent is sent, and this
                                // screen closes.
                                if (TextUtils.isEmpty(activity.authIsFirst)) {

                                    ActivityStack stack = ActivityStack.getInstance();
                                    stack.finishActivity(AuthInfoListActivity.class);
                                    stack.finishActivity(AuthInfoBasicActivity.class);
                                    stack.finishActivity(AuthInfoSelectCertificateActivity.class);

                                    // 发送广播
                                    Intent intent = new Intent("AuthBroadcast");
                                    activity.sendBroadcast(intent);

                                    // With an authority object its onSuccess runs before this
                                    // screen closes; without one the main screen is opened first.
                                    if (activity.executeAuthority != null) {
                                        activity.executeAuthority.onSuccess();
                                        activity.finish();
                                    } else {
                                        activity.navigateTo(MainActivity.class, null);
                                        activity.finish();
                                    }
                                } else {
                                    //进入标签选择界面
                                    Bundle bundle = new Bundle();
                                    // When authIsFirst is set, the authority object travels on to
                                    // label selection and this screen is not finished.
                                    if (activity.executeAuthority != null) {
                                        bundle.putParcelable("excute_authority_v2", activity.executeAuthority);
                                    }
                                    activity.navigateTo(AuthInfoSelectLabelActivity.class, bundle);
                                }
                        }

                        @Override
                        public void onStatusFalse(String errorMessage) {
                            ToastUtils.showAppToastText(errorMessage);
                        }

                        @Override
                        public void onCompleted() {
                            // The dialog is closed here or in onError.
                            NetUtil2.dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            NetUtil2.dismissProgressDialog();
                            ToastUtils.showToastRes(R.string.internet_error);
                        }
                    });
                    break;
            }
    }

    /**
     * 查询证件类型列表
     */
    public void loadCertificateTypes() {
        // 显示提示对话框
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        // Requests types for the current role from offset 0 with up to 3000 entries, so the whole
        // list comes back as one page.
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("customerRole", roleType);
        map.put("firstResult", "0");
        map.put("maxResult", "3000");
        ((AuthenticationApi) lifecycleComponent).listCertificateTypes(map, new CallBack<BaseResponse<net.ralrador.social.modules.entity.rep.DataListBase<net.ralrador.social.modules.entity.authentication.CertificateType>>>() {

            @Override
            public void onSuccess(BaseResponse<net.ralrador.social.modules.entity.rep.DataListBase
                    <net.ralrador.social.modules.entity.authentication.CertificateType>> response) {
                // 证件类型列表
                certificateTypes = response.getResponseData().getData_list();

                // Scans the whole list for selectCertificateId; with duplicate ids the last match
                // wins, and with no match certificateName and certificateId keep their previous
                // values.
                if (!CollectionUtil.isEmpty(certificateTypes)) {
                    for (CertificateType certificateType : certificateTypes) {
                        if (!TextUtils.isEmpty(selectCertificateId) && selectCertificateId.equals(certificateType.getCertificateId())) {
                            certificateName = certificateType.getCertificateName();
                            certificateId = certificateType.getCertificateId();
                        }
                    }
                }

                // Runs even when nothing matched; a null name leaves the TextView empty.
                tv_auth_info_certificate.setText(certificateName);

            }

            // A status failure shows nothing; the dialog is closed only in onCompleted or onError.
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


    //上传图片Logo图片
    public void uploadLogoImage(String extName, String logoStr) {
        // Offline, the progress dialog is closed and a toast is shown. uploadCompleted stays
        // false, so the confirm button keeps doing nothing.
        switch (NetUtil2.getNetworkType(this)) {
            case -1:
                NetUtil2.dismissProgressDialog();
                ToastUtils.showToastRes(R.string.internet_error);
                break;
            default:
                // Sends the compressed image as fileContent together with its extension; logoType
                // and logoSpec are sent as fixed strings.
                Map<String, Object> map = RequestParams.fillCommonParams(null);
                map.put("customerId", customerId);
                map.put("extName", extName);
                map.put("fileContent", logoStr);
                map.put("logoType", "1");
                map.put("logoSpec", "0");

                ((AuthenticationApi) lifecycleComponent).createAuthAttachment(map, new CallBack<BaseResponse<CertificateLogoUrl>>() {

                    @Override
                    public void onSuccess(BaseResponse<CertificateLogoUrl> response) {
                        // A response without data leaves the previous URL and preview in place.
                        if (response.getResponseData() != null) {
                            uploadedLogoUrl = response.getResponseData().getLogoUrl();
                            ImageLoader.getInstance().loadImage(AuthInfoUploadCertificateActivity.this, uploadedLogoUrl, iv_auth_certificate);
                        }
                    }

                    @Override
                    public void onStatusFalse(String errorMessage) {
                        ToastUtils.showAppToastText(errorMessage);
                    }

                    @Override
                    public void onCompleted() {
                        NetUtil2.dismissProgressDialog();
                        // Set here rather than in onSuccess, so it becomes true whenever this
                        // callback runs, whether or not a URL was stored.
                        uploadCompleted = true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetUtil2.dismissProgressDialog();
                        ToastUtils.showToastRes(R.string.internet_error);
                    }
                });

                break;
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // 拍照与图库
    ///////////////////////////////////////////////////////////////////////////
    private View.OnClickListener photoOptionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is dismissed before any permission request, and its dismiss listener also
            // restores the window alpha.
            photoPopup.dismiss();
            final PermissionHelper permissionHelper = new PermissionHelper();
            switch (v.getId()) {
                //拍照
                case R.id.btn_take_photo:
                    //相机和本地存储
                    PermissionHelper.PermissionCallback cameraCallback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    openCameraPicker();
                                }
                            };
                            permissionHelper.requestPermissions(AuthInfoUploadCertificateActivity.this, callback, true, false,
                                    getString(R.string.rationale_setting_memory_engine), "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    };
                    // The camera path asks for CAMERA first; only after that is confirmed does it
                    // ask for WRITE_EXTERNAL_STORAGE, and only after that does it open the camera.
                    permissionHelper.requestPermissions(AuthInfoUploadCertificateActivity.this, cameraCallback, true, false,
                            getString(R.string.rationale_setting_camera), "android.permission.CAMERA");
                    break;

                //相册
                case R.id.btn_pick_photo:
                    PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            openGallery();
                        }
                    };
                    // The gallery path asks only for storage permission before opening the picker.
                    permissionHelper.requestPermissions(AuthInfoUploadCertificateActivity.this, callback, true, false,
                            getString(R.string.rationale_setting_memory_engine), "android.permission.WRITE_EXTERNAL_STORAGE");

                    break;
                default:
                    break;
            }
        }
    };
    private CertificateTypeListener certificateTypeListener = new CertificateTypeListener() {
        @Override
        public void onCertificateSelected(CertificateType certificateType) {
            // Sends popup picks through itemsOnClick so that each pick goes through the
            // click-tracking aspect.
            itemsOnClick(certificateType);
        }
    };

    private void showCertificatePopup() {
        // Uses whatever list loadCertificateTypes stored; it is null if that request was never
        // made or has not returned.
        CertificatePopwindow certificatePopwindow = new CertificatePopwindow(AuthInfoUploadCertificateActivity.this, certificateTypes, certificateTypeListener);

        //添加pop窗口关闭事件
        certificatePopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv_auth_info_certificate.setImageResource(R.drawable.downward_arrow);
            }
        });

        // Drops below the row with a vertical offset of 58 pixels; the arrow switches to its
        // retracted icon while the popup is open and back on dismiss.
        certificatePopwindow.showAsDropDown(ll_auth_info_certificate, 0, 58);

        iv_auth_info_certificate.setImageResource(R.drawable.downward_arrow_retract);
    }

    /**
     * 展示上传图片按钮 pop
     */
    private void showPhotoPopup() {
        // A new popup is built on each call and kept in photoPopup so photoOptionsListener can
        // dismiss it.
        photoPopup = new SelectPhotoPopwindow(this, photoOptionsListener);
        //添加pop窗口关闭事件
        photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(AuthInfoUploadCertificateActivity.this, 1f);
            }
        });

        // Anchored at the bottom and raised by the navigation bar height; the window is dimmed to
        // 0.4 alpha until the dismiss listener sets it back to 1.
        photoPopup.showAtLocation(btn_auth_upload, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * 打开图库
     */
    private void openGallery() {
        // Single image mode with a camera tile in the grid; the result returns to onActivityResult
        // under request code 2048.
        BoxingConfig pictureCfg = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                .withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
        pictureCfg.needCamera(R.drawable.ic_select_camera);
        pictureCfg.disableItemClickCheck(true);
        pictureCfg.withCompleteTextColorRes(R.color.color_green);
        Boxing.of(pictureCfg).withIntent(this,
                BoxingActivity.class).start(this, 2048);

    }

    /**
     * 打开相机
     */
    private void openCameraPicker() {
        // A new helper is made for each camera launch and stored for onActivityResult.
        cameraHelper = new com.bilibili.boxing.utils.CameraPickerHelper(this, null);
        cameraHelper.setPickCallback(new com.bilibili.boxing.utils.CameraPickerHelper.Callback() {
            @Override
            public void onCameraUnavailable() {
                ToastUtils.showAppToastResCentered(R.string.no_camera_permissions, 1800);
            }

            @Override
            public void onPhotoTaken(BaseMedia media) {

                // A null media is ignored, so the screen stays as it was.
                if (media != null) {
                    handleSelectedMedia((ImageMedia) media);
                }

            }
        });
        cameraHelper.startCamera(this, null);
    }
    ///////////////////////////////////////////////////////////////////////////
    // 拍照与图库
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 控件的监听事件合集
     */

    @OnClick(R.id.btn_auth_upload)
    public void authUploadOnClick() {
        // Three states: no image opens the photo popup, an image with a completed upload submits
        // through authCommin, and an image whose upload has not completed makes the tap do
        // nothing.
        if (imageSelected) {
            if (uploadCompleted) {
                authCommin();
            }

        } else {
            showPhotoPopup();
        }

    }

    @OnClick(R.id.tv_auth_info_upload_message1)
    public void reuploadOnClick() {

        // Works only after an image was chosen, when this text shows the re-upload prompt.
        if (imageSelected) {
            showPhotoPopup();
        }

    }


    @OnClick(R.id.ll_auth_info_certificate)
    public void certificateOnClick() {
        showCertificatePopup();
    }

    @OnClick(R.id.tv_auth_info_upload_later)
    public void laterOnClick() {

        // Follows the same routing as a successful submit but sends nothing: no broadcast, no
        // account state change, and executeAuthority.onSuccess is not called.
        if (TextUtils.isEmpty(authIsFirst)) {
            ActivityStack stack = ActivityStack.getInstance();
            stack.finishActivity(AuthInfoListActivity.class);
            stack.finishActivity(AuthInfoBasicActivity.class);
            stack.finishActivity(AuthInfoSelectCertificateActivity.class);

            // With an authority object the screen just closes; without one the main screen is
            // opened first.
            if (executeAuthority != null) {
                finish();
            } else {
                //跳转主页
                navigateTo(MainActivity.class, null);
                finish();
            }
        } else {

            //进入标签选择界面
            Bundle bundle = new Bundle();
            if (executeAuthority != null) {
                bundle.putParcelable("excute_authority_v2", executeAuthority);
            }
            navigateTo(AuthInfoSelectLabelActivity.class, bundle);

        }

    }

    // 将受检异常原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown as
        // is; the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }

}
