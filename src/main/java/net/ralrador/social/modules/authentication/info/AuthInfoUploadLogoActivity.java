/*
 * Lets the user pick a portrait with the camera or the gallery, crops it square, compresses it,
 * reads the file and posts it with CustomerModel.getCustomerLogo. A click opens
 * SelectPhotoPopwindow, whose items ask for permissions and then start the camera or the Boxing
 * gallery. onActivityResult passes the chosen file to processSelectedImage and then to uploadLogo,
 * which share imagePath, extName and base64Content. The upload callback sets logoUploaded, which
 * turns the main button from opening the popup into closing the flow's activities and finishing.
 * Skipping closes the same activities and always opens MainActivity.
 */
package net.ralrador.social.modules.authentication.info;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.authority.core.AuthorityUtil;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.file.FileContentUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.boxing.BoxingCropHelper;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.authentication.register.RegisterSucceedActivity;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.popupwindow.SelectPhotoPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

// 上传头像部分
public class AuthInfoUploadLogoActivity extends BaseActivity {
    @BindView(R.id.iv_auth_info_upload_logo)
    ImageView iv_auth_info_upload_logo;
    @BindView(R.id.btn_auth_info_upload_logo)
    Button btn_auth_info_upload_logo;
    @BindView(R.id.tv_auth_info_upload_logo_again)
    TextView tv_auth_info_upload_logo_again;
    @BindView(R.id.tv_auth_info_upload_logo_later)
    TextView tv_auth_info_upload_logo_later;
    @BindView(R.id.tv_auth_info_upload_logo)
    TextView tv_auth_info_upload_logo;
    @BindView(R.id.tv_auth_info_upload_logo_message)
    TextView tv_auth_info_upload_logo_message;

    /**
     * Read from the launching Intent in readIntentExtras. When it is non-null, its onSuccess takes
     * the place of opening MainActivity after an upload.
     */
    ExecuteAuthority authority;

    /**
     * Set only in the upload callback's onCompleted. Once true, the main button finishes the flow
     * instead of reopening the photo popup.
     */
    private boolean logoUploaded = false;
    /**
     * A new popup is assigned on every showPhotoPopup call. The item listener dismisses whichever
     * popup is current.
     */
    private SelectPhotoPopwindow logoPopup;
    /**
     * Null or empty means there is nothing to upload. processSelectedImage clears it before each
     * read, so a failed read never leaves the previous image's content in place.
     */
    private String base64Content;
    /**
     * Path of the compressed file. onSuccess reuses it to show the local image rather than the
     * returned URL.
     */
    private String imagePath;
    private String extName = "";

    /**
     * Stays null until openCamera runs. It is kept in a field so the camera result can be
     * forwarded to it from onActivityResult.
     */
    private com.bilibili.boxing.utils.CameraPickerHelper imagePicker;

    @Override
    protected void readIntentExtras() {
        // Whatever this returns, including null, is handled later in authUploadOnClick.
        authority = AuthorityUtil.parseIntent(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_upload_logo;
    }

    @Override
    public void initViews() {
        tv_auth_info_upload_logo.setTypeface(AppState.fontMedium);
        tv_auth_info_upload_logo_message.setTypeface(AppState.fontLight);
        btn_auth_info_upload_logo.setTypeface(AppState.fontMedium);
        tv_auth_info_upload_logo_later.setTypeface(AppState.fontLight);

        // Shows the placeholder portrait until a successful upload replaces it with the local file
        // in onSuccess.
        ImageUtils.loadUploadPortrait(AuthInfoUploadLogoActivity.this, iv_auth_info_upload_logo, R.drawable.upload_portrait);
    }

    @Override
    public void loadData() {
        // uploadLogo casts lifecycleComponent back to CustomerModel and also passes it to the
        // progress dialog's cancel listener, so it relies on this assignment.
        lifecycleComponent = new CustomerModel();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Before an upload this only reopens the photo popup. After one, it closes the flow activities
     * and finishes, through the authority callback when one is present or by opening
     * MainActivity.
     */
    @OnClick(R.id.btn_auth_info_upload_logo)
    public void authUploadOnClick() {
        // 已经上传照片
        if (logoUploaded) {
            // Closes every listed flow screen before navigating, so none of them remains on the
            // stack beneath the next screen.
            ActivityStack stack = ActivityStack.getInstance();
            stack.finishActivity(RegisterSucceedActivity.class);
            stack.finishActivity(AuthInfoListActivity.class);
            stack.finishActivity(AuthInfoBasicActivity.class);
            stack.finishActivity(AuthInfoSelectCertificateActivity.class);
            stack.finishActivity(AuthInfoUploadCertificateActivity.class);
            stack.finishActivity(AuthInfoSelectLabelActivity.class);

            // An authority from the Intent takes precedence. MainActivity opens only when no
            // authority was passed.
            if (authority != null) {
                authority.onSuccess();
            } else {
                navigateTo(MainActivity.class, null);
            }
            finish();
        } else {
            showPhotoPopup();
        }
    }

    @OnClick(R.id.tv_auth_info_upload_logo_again)
    public void reuploadOnClick() {
        // This link is made visible only in onSuccess. logoUploaded stays true, so choosing a new
        // image simply uploads again and replaces the logo.
        showPhotoPopup();
    }

    @OnClick(R.id.tv_auth_info_upload_logo_later)
    public void uploadLogoLaterOnClick() {
        // Closes the same six activities as the uploaded branch, but it ignores both authority and
        // logoUploaded and always opens MainActivity.
        ActivityStack stack = ActivityStack.getInstance();
        stack.finishActivity(RegisterSucceedActivity.class);
        stack.finishActivity(AuthInfoListActivity.class);
        stack.finishActivity(AuthInfoBasicActivity.class);
        stack.finishActivity(AuthInfoSelectCertificateActivity.class);
        stack.finishActivity(AuthInfoUploadCertificateActivity.class);
        stack.finishActivity(AuthInfoSelectLabelActivity.class);

        navigateTo(MainActivity.class, null);
        finish();
    }

    // 弹出选择照片的窗口，并调暗背景
    private void showPhotoPopup() {
        // A fresh popup is built on each call, with popupItemClickListener handling its items.
        logoPopup = new SelectPhotoPopwindow(this, popupItemClickListener);
        logoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the dismiss in the item listener, so the
                // dimming set below is always undone.
                BackgroundAlphaHelper.setBackgroundAlpha(AuthInfoUploadLogoActivity.this, 1f);
            }
        });
        // The y offset equals the navigation bar height, which keeps the bottom-anchored popup
        // above that bar.
        logoPopup.showAtLocation(btn_auth_info_upload_logo, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        // Dims the window to 40% opacity while the popup is shown.
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
    }

    /**
     * View的OnClick事件
     */
    private View.OnClickListener popupItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐藏弹出窗口
            logoPopup.dismiss();
            // A single helper serves both nested camera and storage requests. It is final so the
            // inner callbacks can capture it.
            final PermissionHelper helper = new PermissionHelper();

            switch (v.getId()) {
                case R.id.btn_take_photo:
                    // Camera permission is asked first. Storage is asked only after camera is
                    // confirmed, and openCamera runs only once both are granted.
                    PermissionHelper.PermissionCallback cameraCallback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            PermissionHelper.PermissionCallback storageCallback = new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    openCamera();
                                }
                            };
                            helper.requestPermissions(AuthInfoUploadLogoActivity.this, storageCallback, true, false,
                                    getString(R.string.rationale_setting_memory_engine), "android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                    };
                    helper.requestPermissions(AuthInfoUploadLogoActivity.this, cameraCallback, true, false,
                            getString(R.string.rationale_setting_camera), "android.permission.CAMERA");
                    break;

                // The gallery path asks only for storage permission before opening.
                case R.id.btn_pick_photo:
                    PermissionHelper.PermissionCallback pickCallback = new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onConfirm() {
                            openGallery();
                        }
                    };
                    helper.requestPermissions(AuthInfoUploadLogoActivity.this, pickCallback, true, false,
                            getString(R.string.rationale_setting_memory_engine), "android.permission.WRITE_EXTERNAL_STORAGE");
                    break;

                // Any other item click only dismisses the popup.
                default:
                    break;
            }
        }
    };

    private void openCamera() {
        // Replaces any earlier helper, so the camera result is always forwarded to the newest one.
        imagePicker = new com.bilibili.boxing.utils.CameraPickerHelper(this, null);
        imagePicker.setPickCallback(new com.bilibili.boxing.utils.CameraPickerHelper.Callback() {
            @Override
            public void onCameraUnavailable() {
                ToastUtils.showAppToastResCentered(R.string.no_camera_permissions, 1800);
            }

            @Override
            public void onPhotoTaken(BaseMedia baseMedia) {
                // A taken photo is cropped rather than uploaded directly. The crop result returns
                // through onActivityResult.
                startCrop(baseMedia);
            }
        });
        imagePicker.startCamera(this, null);
    }

    private void startCrop(BaseMedia baseMedia) {
        BoxingCropHelper helper = new BoxingCropHelper();
        Uri destUri = helper.createOutputUri(this);
        // When no output Uri can be created, the taken photo is dropped without any message.
        if (destUri == null) return;
        BoxingConfig config = new BoxingConfig();
        // A 1:1 ratio forces a square crop.
        BoxingCropOption option = new BoxingCropOption(destUri).aspectRatio(1f, 1f);
        config.withCropOption(option);
        com.bilibili.boxing.Boxing.of(config);
        // Reads the crop option back from BoxingManager's stored config, so it depends on
        // Boxing.of above having registered this config first.
        helper.cropFromActivity(this, com.bilibili.boxing.model.BoxingManager.getInstance().getBoxingConfig().getCropOption(), baseMedia.getPath());
    }

    private void openGallery() {
        BoxingCropHelper helper = new BoxingCropHelper();
        Uri destLogoUri = helper.createOutputUri(this);
        // Single-image mode, so the result list read in onActivityResult is expected to hold one
        // item.
        BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(R.drawable.ic_boxing_default_image);
        BoxingCropOption option = new BoxingCropOption(destLogoUri).aspectRatio(1f, 1f);
        config.withCropOption(option);

        config.needCamera(R.drawable.ic_select_camera);
        config.withCompleteTextColorRes(R.color.color_green);
        config.disableItemClickCheck(true);
        // Request code 2048 here must match the 2048 branch in onActivityResult.
        com.bilibili.boxing.Boxing.of(config).withIntent(this, BoxingActivity.class).start(this, 2048);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the one that would
        // otherwise be forwarded to imagePicker.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 69:
                    // Reads the cropped file's Uri with UCrop.getOutput. A null Uri skips both
                    // processing and upload.
                    Uri destLogoUri = com.yalantis.ucrop.UCrop.getOutput(data);
                    if (destLogoUri != null) {
                        processSelectedImage(new ImageMedia(new File(destLogoUri.getPath())));
                        uploadLogo();
                    }
                    break;

                case 2048:
                    final ArrayList<BaseMedia> iMedias = com.bilibili.boxing.Boxing.getResult(data);
                    // A null or empty selection returns without uploading.
                    if (iMedias == null || iMedias.size() == 0) return;
                    // Only the first item is used, and it is cast to ImageMedia.
                    processSelectedImage((ImageMedia) iMedias.get(0));
                    uploadLogo();
                    break;

                case 8193:
                    // Assumes openCamera has already assigned imagePicker.
                    imagePicker.onActivityResult(requestCode, resultCode);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * imagePath and extName are set before the existence check. base64Content is cleared first, so
     * on a missing file or a FileNotFoundException uploadLogo finds it null and uploads nothing.
     */
    private void processSelectedImage(ImageMedia iMedia) {
        // Compresses to at most 1200 by 1200 at quality 80, with 256 * 1024 = 262144 as the second
        // argument. The output is then read through getCompressPath.
        iMedia.compress(new com.bilibili.boxing.utils.ImageCompressor.Builder(this)
                .maxWidth(1200f)
                .maxHeight(1200f)
                .quality(80)
                .build(), 256 * 1024);

        base64Content = null;
        imagePath = iMedia.getCompressPath();
        // Taken from the compressed path rather than the original file, and sent to the server as
        // extName.
        extName = FileUtil.getFileExtension(imagePath);
        File file = new File(imagePath);
        if (!file.exists()) {
            // Returns with base64Content still null, so the uploadLogo call that follows shows its
            // "bad image" toast.
            ToastUtils.showAppToastText("文件不存在，请重新选择！");
            return;
        }

        try {
            // Only FileNotFoundException is caught here. Its result is the value sent as
            // fileContent.
            base64Content = FileContentUtil.readFileContent(imagePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void uploadLogo() {
        // A network type of -1 is treated as no connection: a toast is shown and the method
        // returns before checking the image.
        if (NetUtil2.getNetworkType(this) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        // TextUtils.isEmpty covers both null and "", so a failed or empty read never reaches the
        // request.
        if (TextUtils.isEmpty(base64Content)) {
            ToastUtils.showAppToastText("您选择的图片有问题，请重新选择");
        } else {
            // The dialog's cancel listener is built from lifecycleComponent, the same model that
            // sends the request below.
            NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));

            Map<String, Object> paramsMap = RequestParams.fillCommonParams(null);
            // Identifies the uploader by the current user's id. The remaining keys carry the file
            // extension, the file content and two fixed strings.
            paramsMap.put("refCustomerId", AuthorityUserControl.getInstance().getUserId());
            paramsMap.put("extName", extName);
            paramsMap.put("fileContent", base64Content);
            paramsMap.put("logoType", "1");
            paramsMap.put("logoSpec", "0");

            ((CustomerModel) lifecycleComponent).getCustomerLogo(paramsMap, new CallBack<BaseResponse<CustomerLogo>>() {
                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    // logoUploaded is set here rather than in onSuccess.
                    logoUploaded = true;
                }

                @Override
                public void onSuccess(BaseResponse<CustomerLogo> response) {
                    // The returned logo URL is written onto the current user and applied back
                    // through AuthorityUserControl.
                    String userLogoUrl = response.getResponseData().getLogoUrl();

                    AuthorityUserControl control = AuthorityUserControl.getInstance();
                    User user = control.getCurrentUser();
                    user.setUserLogoUrl(userLogoUrl);
                    control.applyUser(user);

                    // Displays the local compressed file instead of loading the returned URL.
                    ImageUtils.loadPortraitImage(AuthInfoUploadLogoActivity.this, iv_auth_info_upload_logo, imagePath);

                    // Relabels the main button; its next click finishes the flow because
                    // logoUploaded is now true. It also shows the re-upload link and hides the
                    // skip link.
                    btn_auth_info_upload_logo.setText(getResources().getText(R.string.in));
                    tv_auth_info_upload_logo_again.setVisibility(View.VISIBLE);
                    tv_auth_info_upload_logo_later.setVisibility(View.GONE);
                }

                @Override
                public void onStatusFalse() {
                    // Shows the same internet_error toast as onError, but this callback does not
                    // dismiss the progress dialog.
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showToastRes(R.string.internet_error);
                }
            });
        }
    }
}
