package net.ralrador.social.comm.widget.photoview;

import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Loads the cells of a photo wall (the pictures and videos on the device, or their urls) at the size a cell takes
 * of the screen, so that a full wall does not decode whole pictures.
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
    public void loadImage(int columns, String path, ImageView imageView) {
        int size = Math.max(1, Math.min(screenWidth / Math.max(1, columns), screenHeight));
        Glide.with(imageView.getContext()).load(path)
                .override(size, size)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /** A frame of the video (a file on the device), cropped to the cell when centerCrop is set. */
    public void loadVideoImage(String path, ImageView imageView, boolean centerCrop) {
        BitmapRequestBuilder<String, android.graphics.Bitmap> request = Glide.with(imageView.getContext()).load(path).asBitmap();
        if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }
}
