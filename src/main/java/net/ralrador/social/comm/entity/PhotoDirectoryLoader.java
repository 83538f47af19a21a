/*
 * Sets up a CursorLoader over the media store's external images. It returns id, file path, bucket
 * id, bucket name, date added and size, sorted newest first. The rows are filtered by MIME type
 * through bound selection arguments.
 */
package net.ralrador.social.comm.entity;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * Queries the device's images, newest first: JPEG and PNG, and GIF where asked, with the columns
 * that PhotoDirectoryHelper groups into albums.
 */
public class PhotoDirectoryLoader extends CursorLoader {

    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.SIZE
    };

    public PhotoDirectoryLoader(Context context, boolean showGif) {
        super(context);
        setProjection(PROJECTION);
        setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        setSortOrder(MediaStore.Images.Media.DATE_ADDED + " DESC");
        // Two placeholders cover JPEG and PNG. With showGif, a third placeholder and a
        // three-element argument array are set together, so the placeholder count always matches
        // the arguments.
        String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?";
        String[] args = {"image/jpeg", "image/png"};
        if (showGif) {
            selection += " or " + MediaStore.Images.Media.MIME_TYPE + "=?";
            args = new String[]{"image/jpeg", "image/png", "image/gif"};
        }
        setSelection(selection);
        setSelectionArgs(args);
    }
}
