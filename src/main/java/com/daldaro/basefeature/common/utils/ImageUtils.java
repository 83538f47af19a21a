/*
 * Decodes image files at a reduced size, turns them upright using their EXIF orientation, and
 * rewrites image names that carry size suffixes. decodeSampledBitmap works in two passes:
 * decodeBounds reads only the dimensions, and BitmapUtil.calculateSampleSize picks the downscale
 * factor from them. The second decode produces the pixels, which readExifRotation and rotateBitmap
 * then turn upright.
 */
package com.daldaro.basefeature.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.daldaro.commlibrary.BitmapUtil;

import java.io.IOException;

public class ImageUtils {
    public static Bitmap rotateBitmap(int rotate , Bitmap bitmap){
        Matrix matrix=new Matrix();
        // postRotate turns about the origin, and createBitmap then fits the output to the rotated
        // bounds, so a 90 or 270 degree turn swaps width and height; the true argument filters the
        // resampling.
        matrix.postRotate(rotate);
        return Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);
    }

    public static Bitmap decodeSampledBitmap(String pathName, int reqWidth, int reqHeight) {

        BitmapFactory.Options options = decodeBounds(pathName);
        options.inSampleSize = BitmapUtil.calculateSampleSize(options, reqWidth, reqHeight);
        // Must be reset to false, or the second decode would again fill in only the bounds and
        // return null.
        options.inJustDecodeBounds = false;

        Bitmap result = BitmapFactory.decodeFile(pathName, options);
        // 按 EXIF 方向信息旋转图片
        int rotate = readExifRotation(pathName);
        // A failed decode returns null and skips rotation. The source bitmap is recycled because
        // only the rotated copy is returned.
        if (result != null && rotate != 0) {
            Bitmap temp = rotateBitmap(rotate, result);
            result.recycle();
            result = temp;
        }
        return result;
    }

    public static BitmapFactory.Options decodeBounds(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, this returns null and only fills in outWidth, outHeight and
        // outMimeType on the options.
        BitmapFactory.decodeFile(filePath, options);
        return options;
    }

    public static int readExifRotation(String filePath){
        int degree=0;
        try {
            ExifInterface exifInterface=new ExifInterface(filePath);
            int or=exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to degrees. Normal, undefined, flipped and
            // transposed orientations all give 0, and so does an IOException.
            switch (or){
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree=90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree=180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree=270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static String stripThumbnailSuffix(String image) {
        // The checks run in order and only the first matching suffix is replaced, every occurrence
        // of it; for example "a_c_t_300_200.jpg" becomes "a_c.jpg". A null image throws
        // NullPointerException.
        if (image.contains("_c_d_sp150_150")){
            image = image.replace("_c_d_sp150_150", "_c");
        }else if (image.contains("_c_t_150_150")){
            image = image.replace("_c_t_150_150", "_c");
        }else if (image.contains("_c_p_150_150")){
            image = image.replace("_c_p_150_150", "_c");
        }else if (image.contains("_c.150_150")){
            image = image.replace("_c.150_150", "_c");
        }else if (image.contains("_c_t_300_200")){
            image = image.replace("_c_t_300_200", "_c");
        }else if (image.contains("_c_t_225_150")){
            image = image.replace("_c_t_225_150", "_c");
        }else if (image.contains("_c_t_200_200")){
            image = image.replace("_c_t_200_200", "_c");
        }else if (image.contains("_c_t_600_400")){
            image = image.replace("_c_t_600_400", "_c");
        }else if (image.contains("_c_t_75_75")){
            image = image.replace("_c_t_75_75", "_c");
        }else if (image.contains("_c_t_900_600")){
            image = image.replace("_c_t_900_600", "_c");
        }else if (image.contains("_c_t_340_340")){
            image = image.replace("_c_t_340_340", "_c");
        }else if (image.contains("_c_t_750_500")){
            image = image.replace("_c_t_750_500", "_c");
        }else if (image.contains("_c_t_450_300")){
            image = image.replace("_c_t_450_300", "_c");
        }else if (image.contains("_c_d_sp")){
            // This branch is reached only when no longer suffix matched, since "_c_d_sp150_150" is
            // tested first; it replaces every remaining "_c_d_sp" with "_c".
            image = image.replace("_c_d_sp", "_c");
        }
        return image;
    }
}
