/*
 * Renders live-room chat messages into one row layout that holds both a chat block and a
 * system-message block, showing one block per message type. fillData styles chat rows by sender.
 * Messages whose sender id matches the userId given at construction get a colour from the
 * LiveConfig in ConfigHolder, or a default blue. Other senders get grey. setData swaps in the
 * caller's own list and refreshes.
 */
package com.daldaro.livefeature.modules.live.adapter;

import android.annotation.SuppressLint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.modules.live.ConfigHolder;
import com.daldaro.livefeature.modules.live.LiveConfig;
import com.daldaro.livefeature.modules.live.entity.CcChatMsg;

import java.util.List;

/**
 * <p/>
 * 对话内容
 */
public class ChatMsgAdapter extends BGARecyclerViewAdapter<CcChatMsg> {

    /**
     * The current user's id; null or empty is treated as "" when matching senders.
     */
    private String userId;

    public ChatMsgAdapter(RecyclerView recyclerView, String userId) {
        super(recyclerView, R.layout.livefeature_item_conference_live_chat_list);
        this.userId = userId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CcChatMsg item) {
        // Both blocks share one recycled row, so each branch below must set the visibility of
        // both.
        RelativeLayout rlSys = helper.getView(R.id.rl_sys_item);
        RelativeLayout rlChat = helper.getView(R.id.rl_chat_item);
        TextView tvChatName = helper.getView(R.id.tv_chat_name);
        TextView tvChatContent = helper.getView(R.id.tv_chat_content);
        TextView tvSysItem = helper.getView(R.id.tv_system_msg);

        // 8301 selects a chat message and 8302 a system message. Any other type changes nothing,
        // so the row keeps the visibility and text left over from its last bind.
        String colChatType = item.getColChatType();
        // 普通聊天
        if (8301 == AuthorshipIndexUtil.parseInt(colChatType, 0)) {
            rlSys.setVisibility(View.GONE);
            rlChat.setVisibility(View.VISIBLE);

            String userId = this.userId;
            // Normalising to "" keeps equals from failing on null; an empty id then matches only a
            // sender id that trims to "".
            userId = TextUtils.isEmpty(userId) ? "" : userId;
            if (userId.equals(item.getColSendUserid().trim())) {
                LiveConfig liveConfig = ConfigHolder.getInstance().getConfig();
                // A nonzero getTimeoutMillis value is passed straight to setTextColor as a colour
                // int; zero or a missing config falls back to color_0c8ef3.
                if (liveConfig != null && liveConfig.getTimeoutMillis() != 0) {
                    tvChatName.setTextColor(liveConfig.getTimeoutMillis());
                    tvChatContent.setTextColor(liveConfig.getTimeoutMillis());
                } else {
                    tvChatName.setTextColor(ContextCompat.getColor(mContext, R.color.color_0c8ef3));
                    tvChatContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_0c8ef3));
                }
            } else {
                // Both branches set color_808080, so a sender named with the live_tourist string
                // looks the same as any other sender.
                if (item.getColSendUsername().equals(mContext.getString(R.string.live_tourist))) {
                    tvChatName.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
                    tvChatContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
                } else {
                    tvChatName.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
                    tvChatContent.setTextColor(ContextCompat.getColor(mContext, R.color.color_808080));
                }
            }
            // String concatenation turns null message text into the visible text "null".
            tvChatContent.setText(item.getColText() + "");

            // With a time the label reads as time, then sender, then a colon, e.g. "10:02 guest:".
            // Without a time it reads "guest:".
            if (!TextUtils.isEmpty(item.getColTime())) {
                tvChatName.setText(String.format("%s %s:", item.getColTime(), item.getColSendUsername()));
            } else {
                tvChatName.setText(String.format("%s:", item.getColSendUsername()));
            }

        // 系统消息
        } else if (8302 == AuthorshipIndexUtil.parseInt(colChatType, 0)) {
            rlChat.setVisibility(View.GONE);
            rlSys.setVisibility(View.VISIBLE);

            // Same concatenation as chat rows, so null system text shows as "null".
            tvSysItem.setText(item.getColText() + "");
        }

    }

    /**
     * Keeps the caller's list itself, even an empty one (the superclass drops an empty list and keeps its own), so
     * messages that ChatFragment adds to that list later show after notifyDataSetChanged.
     */
    @Override
    public void setData(List<CcChatMsg> data) {
        mData = data;
        notifyDataSetChangedWrapper();
    }
}
