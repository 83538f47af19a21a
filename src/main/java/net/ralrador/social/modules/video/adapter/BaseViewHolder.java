/*
 * View holder that remembers its row position and caches child views by id, so each found id is
 * searched in the layout once per holder.
 */
package net.ralrador.social.modules.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    protected View rootView;
    protected Context context;
    protected int layoutId;
    protected int position;
    protected SparseArray<View> viewCache;

    public BaseViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        super(itemView);

        this.context = context;
        rootView = itemView;
        this.position = position;
        //使用SparseArray作为缓存
        viewCache = new SparseArray<>();
        // Tagging the root with the holder lets code holding only the item view get this holder
        // back.
        rootView.setTag(this);
    }

    /**
     * 获取根布局
     */
    public View getRootView() {
        return rootView;
    }


    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        // An id with no view caches null, so that id is searched again on the next call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (T) view;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
