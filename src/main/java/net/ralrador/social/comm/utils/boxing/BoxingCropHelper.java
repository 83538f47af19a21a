/*
 * Connects the Boxing picker's crop hook to the UCrop library. The three start methods build the
 * same request: a file URI from the source path, PNG output, and the maximum size and aspect ratio
 * from the BoxingCropOption. Each sends the result to the option's destination URI. They differ
 * only in launching the crop screen from an activity, from a fragment, or from a fragment with a
 * caller-chosen request code. onCropFinish turns the returned intent back into the cropped image's
 * URI, and createOutputUri builds a destination file in the Boxing cache directory.
 */
package net.ralrador.social.comm.utils.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.yalantis.ucrop.UCrop;

import java.util.Locale;

import net.ralrador.social.R;

/**
 * 图片 裁剪库
 */
public class BoxingCropHelper implements com.bilibili.boxing.loader.IBoxingCrop {
    public void cropFromActivity(Activity activity, BoxingCropOption boxingCropOption, String srcPath) {
        Uri srcUri = new Uri.Builder().scheme("file").appendPath(srcPath).build();

        UCrop.Options option = new UCrop.Options();
        option.setCompressionFormat(Bitmap.CompressFormat.PNG);
        option.withMaxResultSize(boxingCropOption.getMaxWidth(), boxingCropOption.getMaxHeight());
        option.withAspectRatio(boxingCropOption.getAspectRatioX(), boxingCropOption.getAspectRatioY());
        // With no request code given, UCrop uses its own default request code, so the result
        // arrives under that code in onActivityResult.
        UCrop.of(srcUri, boxingCropOption.getDestination())
                .withOptions(option)
                .start(activity);
    }

    public void cropFromFragment(Context context, Fragment fragment, BoxingCropOption boxingCropOption, String srcPath) {
        Uri srcUri = new Uri.Builder().scheme("file").appendPath(srcPath).build();

        UCrop.Options option = new UCrop.Options();
        option.setCompressionFormat(Bitmap.CompressFormat.PNG);
        option.withMaxResultSize(boxingCropOption.getMaxWidth(), boxingCropOption.getMaxHeight());
        option.withAspectRatio(boxingCropOption.getAspectRatioX(), boxingCropOption.getAspectRatioY());
        UCrop.of(srcUri, boxingCropOption.getDestination())
                .withOptions(option)
                .start(context, fragment);
    }

    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption boxingCropOption, String srcPath, int requestCode) {
        Uri srcUri = new Uri.Builder().scheme("file").appendPath(srcPath).build();

        UCrop.Options option = new UCrop.Options();
        option.setCompressionFormat(Bitmap.CompressFormat.PNG);
        option.withMaxResultSize(boxingCropOption.getMaxWidth(), boxingCropOption.getMaxHeight());
        option.withAspectRatio(boxingCropOption.getAspectRatioX(), boxingCropOption.getAspectRatioY());
        // The caller's requestCode lets it tell this crop result apart from others in its
        // onActivityResult.
        UCrop.of(srcUri, boxingCropOption.getDestination())
                .withOptions(option)
                .start(context, fragment, requestCode);
    }

    @Override
    public Uri onCropFinish(int resultCode, Intent data) {
        // resultCode is not examined. A null intent and an intent carrying a UCrop error both give
        // null; otherwise the output URI stored in the intent is returned.
        if (data != null) {
            Throwable throwable = UCrop.getError(data);
            if (throwable == null) {
                return UCrop.getOutput(data);
            }
        }
        return null;
    }

    public Uri createOutputUri(Context context) {
        String path = BoxingFileHelper.getCacheDir(context);
        // An empty cache path is treated as storage being denied: the user sees a toast and no URI
        // is returned.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(context.getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
            return null;
        }
        // The file name is the current time in milliseconds, so 1234 would give 1234.jpg.
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return new Uri.Builder().scheme("file").appendPath(path)
                .appendPath(String.format(Locale.US, "%s.jpg", System.currentTimeMillis())).build();
    }
}
