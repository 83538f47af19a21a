package net.ralrador.social.comm.utils.boxing;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.daldaro.commlibrary.image.ImageLoader;
import com.bilibili.boxing.loader.IBoxingMediaLoader;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载引擎
 */
public class BoxingImageLoader implements IBoxingMediaLoader {
    @Override
    public void displayThumbnail(ImageView view, String path, int width, int height) {
        String uri = "file://" + path;
        // The requested width and height are not used here and sizing is left to ImageLoader; an
        // IllegalArgumentException from loading is only printed.
        try {
            ImageLoader.getInstance().loadImage(view.getContext(), uri, view);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void displayRaw(final ImageView imageView, String path, int width, int height, final com.bilibili.boxing.loader.IBoxingCallback callback) {
        String uri = "file://" + path;
        BitmapTypeRequest<String> builder = Glide.with(imageView.getContext())
                .load(uri)
                .asBitmap();

        // A zero or negative dimension, for example 0 by 300, skips the override and leaves sizing
        // to Glide.
        if (width > 0 && height > 0) {
            builder.override(width, height);
        }
        builder.listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
            @Override
            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache,
                    boolean isFirstResource) {
                // Returning true tells Glide that the listener handled the bitmap, which is why
                // the code sets it on the view itself. With no callback it returns false, and
                // Glide sets the bitmap through into(imageView).
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.onSuccess();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning true after reporting the failure tells Glide the error is handled, so
                // Glide skips its own error handling.
                if (callback != null) {
                    callback.onFail(e);
                    return true;
                }
                return false;
            }
        })
                .into(imageView);
    }
}
