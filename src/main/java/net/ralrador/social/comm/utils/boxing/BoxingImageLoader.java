package net.ralrador.social.comm.utils.boxing;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.daldaro.commlibrary.image.ImageLoader;
import com.bilibili.boxing.a.c;
import com.bumptech.glide.b_2;
import com.bumptech.glide.i;
import com.bumptech.glide.request.b.j;

/**
 * 图片加载引擎
 */
public class BoxingImageLoader implements c {
    @Override
    public void a(ImageView view, String path, int width, int height) {
        // width and height are ignored here. An IllegalArgumentException from loading is only
        // printed.
        String uri = "file://" + path;
        try {
            ImageLoader.getInstance().loadImage(view.getContext(), uri, view);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(final ImageView imageView, String path, int width, int height, final com.bilibili.boxing.a.a callback) {
        String uri = "file://" + path;
        b_2<String> builder = i.b(imageView.getContext())
                .a(uri)
                .h();

        // A size is passed on only when both values are positive.
        if (width > 0 && height > 0) {
            builder.a(width, height);
        }
        builder.a(new com.bumptech.glide.request.c<String, Bitmap>() {
            @Override
            public boolean a(Bitmap resource, String model, j<Bitmap> target, boolean isFromMemoryCache,
                    boolean isFirstResource) {
                // The bitmap is set by hand only when a callback exists. Without a callback, false
                // is returned even for a loaded bitmap.
                if (resource != null && callback != null) {
                    imageView.setImageBitmap(resource);
                    callback.a();
                    return true;
                }
                return false;
            }

            @Override
            public boolean a(Exception e, String model, j<Bitmap> target, boolean isFirstResource) {
                if (callback != null) {
                    callback.a(e);
                    return true;
                }
                return false;
            }
        })
                .a(imageView);
    }
}
