/*
 * Loads the device's images through a MediaStore cursor loader and groups them into albums for an
 * image picker. loadDirectories starts or reuses loader id 0 on the activity's LoaderManager. When
 * the cursor arrives, buildDirectories walks its rows and builds one PhotoAlbum per bucket, plus
 * an all-photos album placed first. It then hands the list to the caller's DirectoryCallback on
 * the main thread, where LoaderManager delivers results.
 */
package net.ralrador.social.comm.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.comm.entity.PhotoDirectoryLoader;
import net.ralrador.social.commbll.ImageSelector.PhotoAlbum;

public class PhotoDirectoryHelper {

    public static void loadDirectories(FragmentActivity activity, Bundle args, DirectoryCallback directoryCallback) {
        // initLoader reuses an existing loader with id 0 on this activity, so args only take
        // effect when that loader is first created.
        activity.getSupportLoaderManager().initLoader(0, args, new PhotoDirectoryCallbacks(activity, directoryCallback));

    }

    public interface DirectoryCallback {

        void onDirectoriesLoaded(List<PhotoAlbum> directories);

    }

    /**
     * Holds the activity only through a WeakReference, so these callbacks do not keep it alive.
     * The raw LoaderCallbacks type is why onLoadFinished casts its data to Cursor.
     */
    static class PhotoDirectoryCallbacks implements LoaderManager.LoaderCallbacks {

        private WeakReference<Context> contextRef;

        private DirectoryCallback callback;

        public PhotoDirectoryCallbacks(Context context, DirectoryCallback localCallback) {
            contextRef = new WeakReference<>(context);
            this.callback = localCallback;
        }

        /**
         * Reads the cursor from its current position to the end. A null cursor means the callback
         * is never invoked.
         */
        public void buildDirectories(Loader<Cursor> loader, Cursor cursor) {
            if (cursor != null) {
                List<PhotoAlbum> directories = new ArrayList<>();//目录列表
                PhotoAlbum allDir = new PhotoAlbum();
                allDir.setAlbumPath("所有照片");
                allDir.setAlbumId("ALL");
                while (cursor.moveToNext()) {
                    int imageId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                    float scale = FileUtil.toMegabytes(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)));

                    PhotoAlbum directory = new PhotoAlbum();
                    directory.setAlbumId(name);
                    directory.setAlbumPath(path);
                    directory.setScale(scale);
                    // contains and indexOf use PhotoAlbum.equals, so a row joins an existing album
                    // only when that method treats the two as equal. The first row of an album
                    // sets its cover name, its DATE_ADDED timestamp and its scale; later rows only
                    // add items.
                    if (!directories.contains(directory)) {
                        directory.setAlbumName(url);//默认相册封面
                        directory.addItem(imageId, url, scale);//目录底下的照片列表
                        directory.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED)));
                        directories.add(directory);
                    } else {
                        directories.get(directories.indexOf(directory)).addItem(imageId, url, scale);
                    }

                    // Every row also goes into the all-photos album, so its item count equals the
                    // number of rows read.
                    allDir.addItem(imageId, url, scale);
                }

                // With no rows, the all-photos album gets no cover name but is still inserted at
                // position 0.
                if (allDir.getItemUrls().size() > 0) {
                    allDir.setAlbumName(allDir.getItemUrls().get(0));
                }

                //把所有照片添加为第一个筛选条件
                directories.add(0, allDir);

                //向调用者提供目录和照片数据
                if (callback != null) {
                    callback.onDirectoriesLoaded(directories);
                }
            }
        }

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // args must not be null here, because getBoolean is called on it; SHOW_GIF defaults to
            // false. contextRef.get() returns null once the activity has been collected.
            return new PhotoDirectoryLoader(contextRef.get(), args.getBoolean("SHOW_GIF", false));
        }

        @Override
        public void onLoadFinished(Loader loader, Object data) {
            buildDirectories(loader, (Cursor) data);
        }

        /**
         * Nothing to release: the cursor is not kept after buildDirectories returns.
         */
        @Override
        public void onLoaderReset(Loader loader) {
        }

    }

}
