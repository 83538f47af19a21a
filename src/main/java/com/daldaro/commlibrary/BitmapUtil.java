package com.daldaro.commlibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;

public class BitmapUtil {

    /**
     * 计算出想要设置的width和height与实际图片的宽高比例
     *
     * @param options   图片对象的配置
     * @param reqWidth  view width
     * @param reqHeight view height
     * @return options.inSampleSize
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int outHeight = options.outHeight;
        final int outWidth = options.outWidth;
        int inSampleSize = 1;
        // The sample size stays a power of two. Example: a 4000x3000 image for 1000x750 gets 2
        // from the first loop. The pixel cap then quarters 3,000,000 down to 750,000, ending at 4.
        if (outHeight > reqHeight || outWidth > reqWidth) {
            final int halfHeight = outHeight / 2;
            final int halfWidth = outWidth / 2;
            //不断的缩小2，直到得到我们想要的宽高
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }

            //防止OOM发生的代码
            long totalPixels = outHeight * outWidth / (inSampleSize * inSampleSize);
            // Caps the decoded pixel count at twice the requested area. totalPixels is divided by
            // the square of inSampleSize.
            final long totalReqTwo = reqWidth * reqHeight * 2;
            while (totalPixels > totalReqTwo) {
                totalPixels /= 4;
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledFile(File f, int reqWidth, int reqHeight) {
        String filePath = f != null ? f.getAbsolutePath() : null;
        return decodeSampledPath(filePath, reqWidth, reqHeight);
    }

    /**
     * @param width    view width
     * @param height   view height
     */
    public static Bitmap decodeSampledPath(String filePath, int width, int height) {
        if (!TextUtils.isEmpty(filePath)) {
            // A non-positive target size means a full-size decode. An empty or null path returns
            // null.
            if (width > 0 && height > 0) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass reads only the dimensions into options and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                // If EXIF also fails, the sizes stay -1, no scaling condition holds, and the image
                // decodes at full size.
                if (options.outHeight == -1 || options.outWidth == -1) {// options 有可能返回-1
                    ExifInterface exif;
                    try {
                        exif = new ExifInterface(filePath);
                        options.outHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                        options.outWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                options.inSampleSize = calculateSampleSize(options, width, height);
                options.inJustDecodeBounds = false;
                return BitmapFactory.decodeFile(filePath, options);
            } else {
                return BitmapFactory.decodeFile(filePath);
            }
        } else {
            return null;
        }
    }
}
