/*
 * Turns a list of items into photo URLs through the subclass's getPhotoUrl, and opens a
 * full-screen preview when a child item is clicked. The constructor builds one PhotoWallModel per
 * list entry by asking getPhotoUrl for each index. The click handler turns those models into
 * ImageMedia paths for ImagePreview. The preview starts at the clicked position, shows an
 * indicator, offers a save button that writes to FileUtil.ralradorDir, and hides delete.
 */
package net.ralrador.social.commbll.encapsulation.photo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;

public abstract class PhotoPreviewAdapter<T> implements ItemChildClickListener {

    private Context context;
    /**
     * Stays null when the constructor gets a null or empty list, which turns every click into a
     * no-op.
     */
    private List<PhotoWallModel> photoModels;

    public PhotoPreviewAdapter(Context context, List<T> dataList) {
        this.context = context;
        if (dataList != null && dataList.size() > 0) {
            List<PhotoWallModel> models = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                PhotoWallModel model = new PhotoWallModel();
                model.setPhotoUrl(getPhotoUrl(i));
                models.add(model);
            }
            photoModels = models;
        }
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View view, int position) {
        if (photoModels != null && photoModels.size() > 0) {
            List<ImageMedia> mediaList = new ArrayList<>();
            for (PhotoWallModel model : photoModels) {
                ImageMedia media = new ImageMedia();
                // A blank photo URL falls back to the model's network URL field.
                if (StringUtils.isBlankOrEmpty(model.getPhotoUrl())) {
                    media.setPath(model.getPhotoNetUrl());
                } else {
                    media.setPath(model.getPhotoUrl());
                }
                mediaList.add(media);
            }
            new ImagePreview.Builder(context)
                    .setPosition(position)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(mediaList)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
        }
    }


    public abstract String getPhotoUrl(int position);

}
