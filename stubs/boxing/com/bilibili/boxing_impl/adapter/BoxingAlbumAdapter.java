// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the list of albums (name and count, the picked one marked), each tap reported with its position.
package com.bilibili.boxing_impl.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bilibili.boxing.model.entity.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

public class BoxingAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnAlbumClickListener {
        void onClick(View view, int pos);
    }

    private final Context mContext;
    private final List<AlbumEntity> mAlums = new ArrayList<>();
    private int mCurrentAlbumPos;
    private OnAlbumClickListener mAlbumOnClickListener;

    public BoxingAlbumAdapter(Context context) {
        mContext = context;
    }

    public void setAlbumOnClickListener(OnAlbumClickListener listener) {
        mAlbumOnClickListener = listener;
    }

    public void addAllData(List<AlbumEntity> alums) {
        mAlums.clear();
        if (alums != null) {
            mAlums.addAll(alums);
        }
        notifyDataSetChanged();
    }

    public List<AlbumEntity> getAlums() {
        return mAlums;
    }

    public int getCurrentAlbumPos() {
        return mCurrentAlbumPos;
    }

    public void setCurrentAlbumPos(int currentAlbumPos) {
        mCurrentAlbumPos = currentAlbumPos;
    }

    @Override
    public int getItemCount() {
        return mAlums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row here is a bare TextView showing the album's name and count, with the picked
        // album in a different colour, unlike the library, whose album row also shows a cover
        // thumbnail and a check mark for the picked album.
        TextView text = new TextView(mContext);
        text.setPadding(32, 24, 32, 24);
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AlbumEntity album = mAlums.get(position);
        TextView text = (TextView) holder.itemView;
        String name = album.mIsDefault || album.mBucketName == null ? "全部照片" : album.mBucketName;
        text.setText(name + " (" + album.mCount + ")");
        text.setTextColor(album.mIsSelected ? 0xFF057DFF : Color.DKGRAY);
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlbumOnClickListener != null) {
                    mAlbumOnClickListener.onClick(v, position);
                }
            }
        });
    }
}
