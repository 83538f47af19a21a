/*
 * Builds Glide requests for a URL or a drawable resource and leaves the placeholder, the error
 * picture and the target to the caller. The circle and rounded variants first centre-crop the
 * picture to the target size. They then pass it through RoundTransformation, which paints the
 * bitmap through a shader onto a same-sized ARGB_8888 bitmap, clipped to a circle or a rounded
 * rectangle.
 */
package net.ralrador.social.comm.manager.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.app.Fragment;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

/**
 * Glide requests for the app's pictures: as they are, cut to a circle, or with rounded corners.
 * The caller adds the placeholder, the error picture and the target.
 */
public class ImageLoader {

    public static DrawableTypeRequest<String> loadUrl(Context context, String url) {
        return Glide.with(context).load(url);
    }

    public static DrawableTypeRequest<String> loadUrl(Fragment fragment, String url) {
        return Glide.with(fragment).load(url);
    }

    public static DrawableRequestBuilder<String> loadCircleUrl(Context context, String url) {
        // A radius of -1 selects the circle branch of RoundTransformation.
        return Glide.with(context).load(url).bitmapTransform(new CenterCrop(context), new RoundTransformation(context, -1));
    }

    public static DrawableRequestBuilder<Integer> loadCircleResource(Context context, int resId) {
        return Glide.with(context).load(resId).bitmapTransform(new CenterCrop(context), new RoundTransformation(context, -1));
    }

    public static DrawableRequestBuilder<String> loadRoundedUrl(Context context, String url) {
        // Four density-independent pixels: a density of 3 gives a 12 px radius, and 1.5 gives 6
        // px.
        int radius = (int) (4 * context.getResources().getDisplayMetrics().density);
        return Glide.with(context).load(url).bitmapTransform(new CenterCrop(context), new RoundTransformation(context, radius));
    }

    /**
     * Rounds the corners of a bitmap by radius pixels; a negative radius cuts the largest circle.
     */
    static class RoundTransformation extends BitmapTransformation {
        /**
         * Negative means circle; zero or more is the corner radius in pixels.
         */
        private final int radius;

        RoundTransformation(Context context, int radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            int width = source.getWidth();
            int height = source.getHeight();
            // Reuses a bitmap from Glide's pool when one of this size fits, and allocates one only
            // when the pool returns null.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            if (radius < 0) {
                // The circle fits the shorter side and is centred. A 200x100 source gives r = 50
                // at (100, 50), and the pixels outside it are not painted.
                float r = Math.min(width, height) / 2f;
                canvas.drawCircle(width / 2f, height / 2f, r, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache key, so the radius is part of it to keep circle and
            // rounded results from sharing entries.
            return "RoundTransformation" + radius;
        }
    }
}
