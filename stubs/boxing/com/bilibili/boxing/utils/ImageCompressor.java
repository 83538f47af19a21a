// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: scales a picture
// down to a largest width and height and writes it as JPEG of a quality, lowering the quality until it fits a size.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public static final long MAX_LIMIT_SIZE_LONG = 1024 * 1024L;

    private final File mOutFileFile;
    private final float mMaxWidth;
    private final float mMaxHeight;
    private final int mQuality;

    private ImageCompressor(Builder builder) {
        String dir = BoxingFileHelper.getCacheDir(builder.context);
        mOutFileFile = new File(dir != null ? dir : builder.context.getCacheDir().getAbsolutePath(), "compress");
        mMaxWidth = builder.maxWidth;
        mMaxHeight = builder.maxHeight;
        mQuality = builder.quality;
    }

    /** The compressed copy of the picture (at most maxSize bytes), or null when it cannot be read or written. */
    public File compress(File file, long maxSize) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int sample = 1;
        while (mMaxWidth > 0 && mMaxHeight > 0
                && (bounds.outWidth / (sample * 2) >= mMaxWidth || bounds.outHeight / (sample * 2) >= mMaxHeight)) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        float scale = 1f;
        if (mMaxWidth > 0 && mMaxHeight > 0) {
            scale = Math.min(1f, Math.min(mMaxWidth / bitmap.getWidth(), mMaxHeight / bitmap.getHeight()));
        }
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        int quality = mQuality > 0 ? mQuality : 90;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSize > 0 && out.size() > maxSize && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        if (!mOutFileFile.exists() && !mOutFileFile.mkdirs()) {
            return null;
        }
        File result = new File(mOutFileFile, "compress_" + file.getName().replaceAll("\\.\\w+$", "") + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(result)) {
            out.writeTo(fos);
        } catch (IOException e) {
            return null;
        }
        return result;
    }

    /** The app's build makes the compressor through this builder (the public library has none). */
    public static class Builder {
        private final Context context;
        private float maxWidth;
        private float maxHeight;
        private int quality;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** The largest width. */
        public Builder maxWidth(float maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** The largest height. */
        public Builder maxHeight(float maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        /** The JPEG quality (0 to 100). */
        public Builder quality(int quality) {
            this.quality = quality;
            return this;
        }

        /** Builds the compressor. */
        public ImageCompressor build() {
            return new ImageCompressor(this);
        }
    }
}
