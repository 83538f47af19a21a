/*
 * Lets one RecyclerView list mix row layouts: RecyclerView asks getItemViewType for each position,
 * the type support maps that item to a type, and onCreateViewHolder turns the type back into a
 * layout id through the same support.
 */
package com.daldaro.commonadapter.base;

import android.content.Context;
import android.view.ViewGroup;

import com.daldaro.commonadapter.MultiItemTypeSupport;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;

/**
 * CommonAdapter whose rows have types: each row inflates the layout that the
 * MultiItemTypeSupport names for its item's type.
 */
public abstract class MultiItemCommonAdapter<T> extends CommonAdapter<T> {
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;

    public MultiItemCommonAdapter(Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // The -1 layout id is never read, because onCreateViewHolder is overridden below and takes
        // its layout from the type support instead.
        super(context, -1, datas);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(mContext, parent, mMultiItemTypeSupport.getLayoutId(viewType));
    }
}
