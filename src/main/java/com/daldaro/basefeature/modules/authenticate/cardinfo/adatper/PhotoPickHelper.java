/*
 * Lets the user take a photo or pick one image from a Boxing gallery, and hands the result to a
 * PhotoCallback. setPhotoCallback starts each pick: it stores the callback, then shows a
 * three-option dialog at once if storage and camera permissions are held, or requests them with
 * code 1 first. The helper registers for nothing itself, so the host activity has to forward
 * onRequestPermissionsResult and onActivityResult to it. The dialog and the camera helper are
 * built once and reused.
 */
package com.daldaro.basefeature.modules.authenticate.cardinfo.adatper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.authenticate.cardinfo.callback.PhotoCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.dialog.PhotoPickOptionDialog;
import com.daldaro.commlibrary.CollectionUtil;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.CameraPickerHelper;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickHelper {
    private final FragmentActivity activity;
    /**
     * Reused for every camera launch; its pick callback is replaced each time option 0 is chosen.
     */
    private CameraPickerHelper mediaPicker;
    /**
     * Created on the first showPickDialog call and then kept, so its option listener is attached
     * only once.
     */
    private PhotoPickOptionDialog optionDialog;
    /**
     * Receives images from both the camera and gallery paths; while it is null, picked images are
     * discarded.
     */
    private PhotoCallback<ImageMedia> photoCallback;

    public PhotoPickHelper(FragmentActivity activity) {
        this.activity = activity;
        this.mediaPicker = new CameraPickerHelper(activity, null);
    }

    /**
     * Requests only the permissions still denied; when none are denied, it skips the system prompt
     * and shows the dialog straight away.
     */
    private void requestPermissions() {
        List<String> permissions = new ArrayList<>();
        int result = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        result = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        result = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        if (result == PackageManager.PERMISSION_DENIED) {
            permissions.add(Manifest.permission.CAMERA);
        }

        if (CollectionUtil.isEmpty(permissions)) {
            showPickDialog();
        } else {
            String[] titles = permissions.toArray(new String[permissions.size()]);
            ActivityCompat.requestPermissions(activity, titles, 1);
        }
    }

    private void showPickDialog() {
        if (optionDialog == null) {
            optionDialog = new PhotoPickOptionDialog();
            optionDialog.setOptionSelectedListener(
                    new PhotoPickOptionDialog.OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int option) {
                            switch (option) {
                                // Option 0 is the camera. Every option dismisses the dialog first
                                // so it is not left over the launched screen.
                                case 0:
                                    optionDialog.dismissAllowingStateLoss();
                                    mediaPicker.setPickCallback(new CameraPickerHelper.Callback() {
                                        @Override
                                        public void onPhotoTaken(BaseMedia baseMedia) {
                                            if (baseMedia != null) {
                                                if (photoCallback != null) {
                                                    photoCallback.onPicked((ImageMedia) baseMedia);
                                                }
                                            } else {
                                                ToastUtil.show(R.string.internet_error);
                                            }
                                        }

                                        @Override
                                        public void onCameraUnavailable() {
                                            ToastUtil.show(R.string.internet_error);
                                        }
                                    });
                                    // The photo returns through the activity; onActivityResult
                                    // hands it to mediaPicker, which can then call the callback
                                    // set just above.
                                    mediaPicker.startCamera(activity, null);
                                    break;
                                case 1:
                                    optionDialog.dismissAllowingStateLoss();
                                    // Option 1 is a single-image gallery started with request code
                                    // 0, the code onActivityResult reads back with
                                    // Boxing.getResult.
                                    BoxingConfig config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG).withMediaPlaceHolderRes(
                                            R.drawable.ic_boxing_default_image);
                                    config.disableItemClickCheck(true);
                                    config.withCompleteTextColorRes(R.color.color_309BDF);
                                    Boxing boxing = Boxing.of(config);
                                    boxing.withIntent(activity, BoxingActivity.class).start(activity, 0);
                                    break;
                                case 2:
                                    optionDialog.dismissAllowingStateLoss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
        }

        // Avoids adding the fragment a second time while it is shown; commitAllowingStateLoss lets
        // the transaction commit even after the activity state was saved.
        if (!optionDialog.isVisible()) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(optionDialog, "PhotoPickOptionDialog");
            transaction.commitAllowingStateLoss();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so the callback is not told about them.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Only the first item is used, matching single-image mode; an empty list
                    // leaves the callback uncalled.
                    ArrayList<BaseMedia> photos = Boxing.getResult(data);
                    if (!CollectionUtil.isEmpty(photos)) {
                        if (photoCallback != null) {
                            photoCallback.onPicked((ImageMedia) photos.get(0));
                        }
                    }
                    break;
                case 8193:
                    // 拍照结果
                    mediaPicker.onActivityResult(requestCode, resultCode);
                    break;
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Shows the dialog only when every permission was granted: the loop stops at the first
            // denial and acts only at the last index. Example: [GRANTED, DENIED] breaks at i = 1
            // and shows nothing; [GRANTED, GRANTED] reaches i = 1 granted and shows it; an empty
            // array shows nothing.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    break;
                }

                if (i == grantResults.length - 1) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        showPickDialog();
                    }
                }
            }
        }
    }

    /**
     * Each call sets the receiver and starts a new pick, including the permission check.
     */
    public void setPhotoCallback(PhotoCallback<ImageMedia> photoCallback) {
        this.photoCallback = photoCallback;
        requestPermissions();
    }
}
