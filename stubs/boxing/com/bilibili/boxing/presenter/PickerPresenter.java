// Stand-in for Boxing (com.bilibili.boxing), which no registry serves, as the app's build of it has it: lists the
// pictures (or, for a video config, the videos) and the albums of the media store for the picker; the queries run
// off the main thread and the view hears the result on it.
// Members the public library has carry its names; the few that only the app's build of the library has (the public
// library has no such member) are named here for what the callers do with them.
package com.bilibili.boxing.presenter;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PickerPresenter implements PickerContract.Presenter {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /** How many media one page holds. */
    public static final int PAGE_LIMIT = 1000;

    private final Handler mMain = new Handler(Looper.getMainLooper());
    private PickerContract.View mTasksView;

    public PickerPresenter(PickerContract.View tasksView) {
        mTasksView = tasksView;
        tasksView.setPresenter(this);
    }

    @Override
    public void loadMedias(final int page, final String albumId) {
        final PickerContract.View view = mTasksView;
        if (view == null) {
            return;
        }
        if (page == 0) {
            view.clearMedia();
        }
        final ContentResolver cr = view.getAppCr();
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        final boolean video = config != null && config.isVideoMode();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<BaseMedia> medias = video ? queryVideos(cr, page) : queryImages(cr, page, albumId);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTasksView != null) {
                            // This stub passes the size of the loaded page as allCount. Boxing
                            // instead passes the total number of media that the store query
                            // matched, so here allCount never exceeds PAGE_LIMIT and does not give
                            // the total for the album.
                            mTasksView.showMedia(medias, medias.size());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void loadAlbums() {
        final PickerContract.View view = mTasksView;
        if (view == null) {
            return;
        }
        final ContentResolver cr = view.getAppCr();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final List<AlbumEntity> albums = queryAlbums(cr);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mTasksView != null) {
                            mTasksView.showAlbum(albums);
                        }
                    }
                });
            }
        });
    }

    /** Marks the listed media that are among the selected ones (by path) as selected. */
    @Override
    public void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias) {
        if (allMedias == null || selectedMedias == null) {
            return;
        }
        List<String> selectedPaths = new ArrayList<>();
        for (BaseMedia media : selectedMedias) {
            selectedPaths.add(media.getPath());
        }
        for (BaseMedia media : allMedias) {
            if (media instanceof ImageMedia) {
                ((ImageMedia) media).setSelected(selectedPaths.contains(media.getPath()));
            }
        }
    }

    @Override
    public void destroy() {
        mTasksView = null;
    }

    private static List<BaseMedia> queryImages(ContentResolver cr, int page, String albumId) {
        List<BaseMedia> result = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE};
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(albumId)) {
            selection = MediaStore.Images.Media.BUCKET_ID + "=?";
            args = new String[]{albumId};
        }
        try (Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, selection, args,
                MediaStore.Images.Media.DATE_MODIFIED + " desc")) {
            if (cursor != null && cursor.moveToPosition(page * PAGE_LIMIT)) {
                do {
                    String path = cursor.getString(1);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    ImageMedia media = new ImageMedia(cursor.getString(0), path);
                    media.setSize(cursor.getString(2));
                    media.setMimeType(cursor.getString(3));
                    result.add(media);
                } while (result.size() < PAGE_LIMIT && cursor.moveToNext());
            }
        }
        return result;
    }

    private static List<BaseMedia> queryVideos(ContentResolver cr, int page) {
        List<BaseMedia> result = new ArrayList<>();
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.TITLE, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_TAKEN,
                MediaStore.Video.Media.MIME_TYPE};
        try (Cursor cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Video.Media.DATE_TAKEN + " desc")) {
            if (cursor != null && cursor.moveToPosition(page * PAGE_LIMIT)) {
                do {
                    String path = cursor.getString(1);
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    VideoMedia media = new VideoMedia(cursor.getString(0), path);
                    media.setSize(cursor.getString(2));
                    media.setTitle(cursor.getString(3));
                    media.setDuration(cursor.getString(4));
                    media.setDateTaken(cursor.getString(5));
                    media.setMimeType(cursor.getString(6));
                    result.add(media);
                } while (result.size() < PAGE_LIMIT && cursor.moveToNext());
            }
        }
        return result;
    }

    private static List<AlbumEntity> queryAlbums(ContentResolver cr) {
        AlbumEntity all = AlbumEntity.createDefaultAlbum();
        Map<String, AlbumEntity> buckets = new LinkedHashMap<>();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = cr.query(uri, columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                String bucketId = cursor.getString(2);
                AlbumEntity album = buckets.get(bucketId);
                if (album == null) {
                    album = new AlbumEntity();
                    album.mBucketId = bucketId;
                    album.mBucketName = cursor.getString(3);
                    album.mImageList.add(new ImageMedia(cursor.getString(0), path));
                    buckets.put(bucketId, album);
                }
                album.mCount++;
                all.mCount++;
                if (all.mImageList.isEmpty()) {
                    all.mImageList.add(new ImageMedia(cursor.getString(0), path));
                }
            }
        }
        List<AlbumEntity> result = new ArrayList<>();
        result.add(all);
        result.addAll(buckets.values());
        return result;
    }
}
