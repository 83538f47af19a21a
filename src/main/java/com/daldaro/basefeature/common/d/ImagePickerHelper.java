/*
 * Implements Boxing's crop hooks with uCrop. onStartCrop launches a uCrop screen for a picked
 * image file, and onCropFinish reads the cropped image Uri back from the returned Intent.
 * createOutputUri separately builds a file Uri in Boxing's cache directory.
 */
package com.daldaro.basefeature.common.d;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.daldaro.basefeature.R;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingCropOption;
import com.bilibili.boxing.utils.BoxingFileHelper;
import com.yalantis.ucrop.UCrop;

import java.util.Locale;

public class ImagePickerHelper implements IBoxingCrop {

    /**
     * resultCode is ignored. Returns null when intent is null or when UCrop.getError(intent) is non-null.
     */
    @Override
    public Uri onCropFinish(int resultCode, Intent intent) {
        final Uri output;
        if (intent != null && UCrop.getError(intent) == null) {
            output = UCrop.getOutput(intent);
        } else {
            output = null;
        }
        return output;
    }

    public Uri createOutputUri(Context context) {
        String directory = BoxingFileHelper.getCacheDir(context);
        final Uri output;
        // With no cache directory, the user is shown the boxing_storage_deny message and the
        // caller gets null.
        if (TextUtils.isEmpty(directory)) {
            Toast.makeText(context.getApplicationContext(), R.string.boxing_storage_deny, Toast.LENGTH_SHORT).show();
            output = null;
        } else {
            // The file is named after the current time in milliseconds with a .jpg suffix, so two
            // calls give different names only when made in different milliseconds.
            final String name = String.format(Locale.US, "%s.jpg", System.currentTimeMillis());
            output = new Uri.Builder().scheme("file").appendPath(directory).appendPath(name).build();
        }
        return output;
    }

    @Override
    public void onStartCrop(Context context, Fragment fragment, BoxingCropOption cropOption, String srcPath, int reqCode) {
        // Output goes to cropOption's destination, not to createOutputUri. Size limits and aspect
        // ratio also come from cropOption, and the result comes back to the given fragment under
        // reqCode.
        final Uri src = new Uri.Builder().scheme("file").appendPath(srcPath).build();
        final UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.withMaxResultSize(cropOption.getMaxWidth(), cropOption.getMaxHeight());
        options.withAspectRatio(cropOption.getAspectRatioX(), cropOption.getAspectRatioY());
        UCrop.of(src, cropOption.getDestination()).withOptions(options).start(context, fragment, reqCode);
    }
}
