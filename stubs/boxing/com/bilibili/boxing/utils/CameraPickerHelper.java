// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: takes a picture
// with the camera app into a file and hands it back.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;

public class CameraPickerHelper {
    public static final int REQ_CODE_CAMERA = 0x2001;

    /**
     * The camera's answer: onFinish/onError as the library has them; the app's build adds onCameraUnavailable()
     * (the camera cannot be used) and onPhotoTaken(BaseMedia) (the picture taken).
     */
    public interface Callback {
        default void onFinish(CameraPickerHelper helper) {
        }

        default void onError(CameraPickerHelper helper) {
        }

        default void onCameraUnavailable() {
        }

        default void onPhotoTaken(BaseMedia media) {
        }
    }

    private Activity mActivity;
    private Fragment mFragment;
    private String mSourceFilePath;
    private Callback mCallback;

    public CameraPickerHelper() {
    }

    /** The app's build: the screen that the camera answers to. */
    public CameraPickerHelper(Activity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public void setPickCallback(Callback callback) {
        mCallback = callback;
    }

    public String getSourceFilePath() {
        return mSourceFilePath;
    }

    public void startCamera(Activity activity, Fragment fragment) {
        startCamera(activity, fragment, BoxingFileHelper.DEFAULT_SUB_DIR);
    }

    /** Starts the camera app, which writes the picture to a new file in the cache folder. */
    public void startCamera(Activity activity, Fragment fragment, String subFolderPath) {
        if (activity != null) {
            mActivity = activity;
        }
        if (fragment != null) {
            mFragment = fragment;
        }
        android.content.Context context = mActivity != null ? mActivity : mFragment != null ? mFragment.getActivity() : null;
        String dir = BoxingFileHelper.getCacheDir(context);
        if (dir == null) {
            failed();
            return;
        }
        File folder = new File(dir + (subFolderPath != null ? subFolderPath : ""));
        if (!folder.exists() && !folder.mkdirs()) {
            failed();
            return;
        }
        File file = new File(folder, System.currentTimeMillis() + ".jpg");
        mSourceFilePath = file.getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        try {
            if (mFragment != null) {
                mFragment.startActivityForResult(intent, REQ_CODE_CAMERA);
            } else {
                mActivity.startActivityForResult(intent, REQ_CODE_CAMERA);
            }
        } catch (RuntimeException e) {
            failed();
        }
    }

    private void failed() {
        if (mCallback != null) {
            mCallback.onError(this);
            mCallback.onCameraUnavailable();
        }
    }

    /** Takes the camera's answer; true when it was the camera's. */
    public boolean onActivityResult(int requestCode, int resultCode) {
        if (requestCode != REQ_CODE_CAMERA) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK || mSourceFilePath == null || !new File(mSourceFilePath).exists()) {
            if (mCallback != null) {
                mCallback.onError(this);
            }
            return true;
        }
        if (mCallback != null) {
            mCallback.onFinish(this);
            mCallback.onPhotoTaken(new ImageMedia(new File(mSourceFilePath)));
        }
        return true;
    }

    public void release() {
        mActivity = null;
        mFragment = null;
        mCallback = null;
    }
}
