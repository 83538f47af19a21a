/*
 * Loads images into ImageViews through Glide from one shared instance. Every public method ends in
 * into, loading either a string address or a resource id, and Glide.with(context) ties each
 * request to that context. The many address methods only forward to loadImage, with or without a
 * placeholder.
 */
package com.daldaro.commlibrary.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.daldaro.commlibrary.AppContext;

/**
 * 描 述：图片加载（Glide），地址可为网络地址、本地路径或 file:// 地址
 */
public class ImageLoader {

    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public static Context getAppContext() {
        return AppContext.getAppContext();
    }

    /**
     * A placeholder of 0 means none; otherwise the same drawable is shown while loading and when
     * loading fails.
     */
    private static void into(DrawableRequestBuilder<?> request, int placeholder, ImageView view) {
        if (placeholder != 0) {
            request = request.placeholder(placeholder).error(placeholder);
        }
        request.into(view);
    }

    public void loadImage(Context context, String url, int placeholder, ImageView view) {
        into(Glide.with(context).load(url), placeholder, view);
    }

    public void loadImage(Context context, String url, ImageView view) {
        loadImage(context, url, 0, view);
    }

    /**
     * Resource loads never get a placeholder.
     */
    public void loadImage(Context context, int resId, ImageView view) {
        into(Glide.with(context).load(resId), 0, view);
    }

    /**
     * This and the methods below only forward to loadImage, so they behave alike apart from their
     * names.
     */
    public void loadImageWithPlaceholder(Context context, String url, int placeholder, ImageView view) {
        loadImage(context, url, placeholder, view);
    }

    public void load(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public void display(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public void displayImage(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public void displayImage(Context context, String url, int placeholder, ImageView view) {
        loadImage(context, url, placeholder, view);
    }

    public void loadIcon(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public void loadIcon(Context context, String url, int placeholder, ImageView view) {
        loadImage(context, url, placeholder, view);
    }

    public void loadAvatar(Context context, String url, ImageView view) {
        loadImage(context, url, view);
    }

    public void loadLocalImage(Context context, String path, ImageView view) {
        loadImage(context, path, view);
    }

    /**
     * 加载 GIF 资源（Glide 按内容识别 GIF 并播放）
     */
    public void loadGif(Context context, int resId, ImageView view) {
        // Uses the plain resource load; no GIF-specific request is made.
        loadImage(context, resId, view);
    }
}
