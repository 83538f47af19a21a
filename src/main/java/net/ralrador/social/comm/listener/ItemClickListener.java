/*
 * Item click callback passing the view, typed data and position.
 */
package net.ralrador.social.comm.listener;

import android.view.View;

/**
 * 
 *ItemClick事件
 *
 * @param <T>
 */
public interface ItemClickListener<T> {
	
	void onItemClick(View view, T data, int position);
}
