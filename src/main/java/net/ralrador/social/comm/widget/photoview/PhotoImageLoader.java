package net.ralrador.social.comm.widget.photoview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the cells of a photo wall (the pictures and videos on the device, or their urls) at the size a cell takes
 * of the screen, so that a full wall does not decode whole pictures. The cells carry their url as tag: a result is
 * shown only while the cell still shows that url (a recycled cell has moved on).
 */
public class PhotoImageLoader {
    private final int screenWidth;
    private final int screenHeight;

    public PhotoImageLoader(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
    }

    /**
     * @param columns how many cells share the screen's width (the picture is decoded that small)
     */
    public void loadImage(int columns, final String path, final ImageView imageView) {
        int size = Math.max(1, Math.min(screenWidth / Math.max(1, columns), screenHeight));
        Glide.with(imageView.getContext()).load(path)
                .override(size, size)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(new SimpleTarget<GlideDrawable>(size, size) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        showIfCurrent(imageView, path, resource);
                    }
                });
    }

    /** A frame of the video (a file on the device), cropped to the cell when centerCrop is set. */
    public void loadVideoImage(final String path, final ImageView imageView, boolean centerCrop) {
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(imageView.getContext()).load(path).asBitmap();
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                if (path.equals(imageView.getTag())) {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    private static void showIfCurrent(ImageView imageView, String path, Drawable picture) {
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(picture);
        }
    }
}
