package com.daldaro.imagebigshow.listener;

import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.List;

/**
 * Asked by the viewer for more pictures when the user pages to the last one; the listener hands
 * what it loaded to the callback, which adds them after the pictures shown.
 */
public interface OnLoadMoreListener {

    /**
     * direction is 1: more after the last picture.
     */
    void onLoadMore(int direction, LoadCallback callback);

    interface LoadCallback {
        void onLoaded(List<ImageMedia> images);
    }
}
