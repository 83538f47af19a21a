/*
 * Contract for one banner page: createView builds its view once, and bindView fills that view with
 * one data item.
 */
package net.ralrador.social.comm.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 创建ViewHolder,必须实现
 * 主要类似于Adapeter的onCreateViewHolder方法
 *
 * 绑定数据的方法，
 * 主要类似于Adapter的onBindViewHolder
 *
 */
public interface CBViewHolder<T> {
    View createView(Context context);

    void bindView(Context context, int position, T data);
}
