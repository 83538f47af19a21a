/*
 * Binds the downloading fragment's list view and releases it: the constructor stores the found
 * view on the fragment, and unbind clears that field and the saved target.
 */
package net.ralrador.social.modules.video.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import net.ralrador.social.R;

public class DowningVideoFragment_ViewBinding implements Unbinder {
    private DowningVideoFragment target;

    public DowningVideoFragment_ViewBinding(DowningVideoFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks a view of this id and type.
        target.lv_video_list = Utils.findRequiredViewAsType(source, R.id.lv_video_list, "field 'lv_video_list'", RecyclerViewFinal.class);
    }

    @Override
    public void unbind() {
        DowningVideoFragment target = this.target;
        if (target == null) {
            // A repeated unbind is treated as an error.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.lv_video_list = null;
    }
}
