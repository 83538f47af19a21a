/*
 * Connects a common recycler adapter to the sticky-header adapter interface. Each header callback
 * and the item-binding callback is forwarded to a protected abstract method, so a subclass
 * supplies header ids, header view holder creation and binding, and per-item binding in one place.
 */
package net.ralrador.social.comm.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

/**
 * 抽象类方法形式适配stickyHeader
 */
public abstract class StickyHeaderAdapter<T> extends CommonAdapter<T> implements StickyRecyclerHeadersAdapter {

    public StickyHeaderAdapter(Context context, final int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public long getHeaderId(int position) {
        // Adjacent positions that return the same id are grouped under a single sticky header, so
        // the subclass's id scheme decides where header breaks fall.
        return getHeaderIdInternal(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Calls the one-argument abstract overload, which the subclass implements to inflate its
        // own header view.
        return createViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHeaderViewHolder(viewHolder, position);
    }

    /**
     * 获取stickyHeader的id
     */
    protected abstract long getHeaderIdInternal(int position);

    /**
     * 创建ViewHolder
     */
    protected abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent);

    /**
     * 绑定ViewHolder
     */
    protected abstract void bindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position);


    @Override
    public void convert(ViewHolder holder, T t, int position) {
        // CommonAdapter calls this once per bound item with that item's data and position, and the
        // call is passed unchanged to the subclass.
        convertItem(holder, t, position);
    }

    /**
     * 转换item
     */
    protected abstract void convertItem(ViewHolder holder, T bean, int position);
}
