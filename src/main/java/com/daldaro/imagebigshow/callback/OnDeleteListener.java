package com.daldaro.imagebigshow.callback;

/**
 * Told when the user deletes a picture in the viewer: its position in the viewer and its id.
 */
public interface OnDeleteListener {
    void onDelete(int position, String id);
}
