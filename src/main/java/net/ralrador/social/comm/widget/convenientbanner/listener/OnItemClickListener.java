/*
 * Callback for a tap on a banner page, given its position.
 */
package net.ralrador.social.comm.widget.convenientbanner.listener;

/**
 * 点击事件监听接口
 *
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
