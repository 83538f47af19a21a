/*
 * Lists local media through MediaStore content queries on the context given to the constructor.
 * queryLocalVideos scans every external video row and keeps only .mp4 or .3gp files that exist on
 * disk and have a positive duration, newest first. queryLocalImages reads JPEG and PNG rows from
 * the newest back and stops at 10000 entries. Each call opens its own cursor and closes it before
 * returning.
 */
package net.ralrador.social.comm.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import java.io.File;
import java.util.ArrayList;

import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;

/**
 * Description(文件描述): 加载图片，视频
 */
public class LocalMediaLoader {

    private Context context;

    public LocalMediaLoader(Context context){
        this.context = context;
    }

    /**
     * Rows are sorted by DATE_ADDED in ascending order, and each kept video is inserted at index
     * 0, so the list comes back newest first.
     */
    public ArrayList<LocalVideoInfo> queryLocalVideos() {
        ContentResolver cr = this.context.getContentResolver();
        ArrayList<LocalVideoInfo> localVideos = new ArrayList<>();
        String[] videoThumbColumns = new String[]{MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        Cursor cursor = this.context.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null,
                        MediaStore.Video.Media.DATE_ADDED);
        //循环检测是否有视频文件
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Despite its name, displayName holds the MIME_TYPE column, and that is what goes
                // into setDisplayName below.
                String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
                long takeTime = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                String _display_name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
                // A null path becomes "", so lastIndexOf finds no dot and the row is skipped instead
                // of throwing.
                if (path == null)
                    path = "";
                // The suffix runs from the last '.' in the path, so dots in folder or file
                // names before the extension do not affect the test.
                int i = path.lastIndexOf('.');
                // The row is skipped when the path has no '.' at all.
                if (i == -1)
                    continue;
                String suffix = path.substring(i);
                // The extension test ignores case, so ".MP4" and ".3gp" both pass; every other
                // extension is skipped.
                if (suffix.equalsIgnoreCase(".mp4") || suffix.equalsIgnoreCase(".3gp")) {
                    //校验是否存在
                    if (new File(path).exists()) {
                        // Rows with a duration of zero or less are left out, even when the file
                        // exists.
                        if (duration > 0) {
                            LocalVideoInfo info = new LocalVideoInfo();
                            // The path field receives the MediaStore row id as text, while the
                            // real file path goes into the url field.
                            info.setPath("" + id);
                            info.setDisplayName(displayName);
                            info.setSize(size);
                            info.setUrl(path);

                            info.setTitle(_display_name);
                            // MediaStore durations are in milliseconds, so this stores whole
                            // seconds; for example, 65432 becomes 65.
                            info.setDuration(duration / 1000);
                            // The thumbnail field receives the DATE_TAKEN value formatted by
                            // DateUtils, not an image path.
                            info.setThumbnail(DateUtils.formatTimestamp(takeTime));
                            String[] _id = {"" + id};
                            // The thumbnail row for this video id is looked up with a bound "?"
                            // argument, and its cursor is closed right away.
                            Cursor localCursor = cr.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, videoThumbColumns, MediaStore
                                    .Video
                                    .Thumbnails.VIDEO_ID + "=?", _id, null);
                            if (localCursor != null) {
                                localCursor.close();
                            }
                            localVideos.add(0, info);
                        }
                    }
                }
            }
            // The outer cursor is closed only once every row has been read.
            cursor.close();
        }

        return localVideos;
    }

    /**
     * 加载sd卡图片
     * @return 返回图片列表（最多10000张）
     */
    public ArrayList<PhotoWallModel> queryLocalImages() {
        // Only the DATA and SIZE columns are requested, so column 0 read below is the file path.
        Uri mImageUri = Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        // 只查询jpg、jpeg和png的图片
        Cursor mCursor = mContentResolver.query(mImageUri, new String[]{
                Images.Media.DATA, Images.Media.SIZE
        }, Images.Media.MIME_TYPE + "=? or "
                + Images.Media.MIME_TYPE + "=? or "
                + Images.Media.MIME_TYPE + "=?", new String[]{
                "image/jpg", "image/jpeg", "image/png"
        }, Images.Media.DATE_MODIFIED);
        ArrayList<PhotoWallModel> localImages = new ArrayList<>();
        if (mCursor != null) {
            //读取图片
            if (mCursor.moveToLast()) {
                localImages = new ArrayList<>();
                do {
                    PhotoWallModel info = new PhotoWallModel();
                    String path = mCursor.getString(0);
                    long size = mCursor.getLong(mCursor.getColumnIndexOrThrow(Images.Media.SIZE));
                    info.setPhotoUrl(path);
                    // The SIZE column is in bytes and is converted with FileUtil.toMegabytes
                    // before it is stored.
                    info.setSize(FileUtil.toMegabytes(size));
                    localImages.add(info);
                    // 最多加载10000张
                    if (localImages.size() >= 10000) {
                        break;
                    }
                } while (mCursor.moveToPrevious());
            }
            mCursor.close();
        }
        return localImages;
    }
}
