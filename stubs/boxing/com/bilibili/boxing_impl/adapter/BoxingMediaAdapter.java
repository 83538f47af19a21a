// Stand-in for Boxing's UI part (com.bilibili.boxing_impl), which no registry serves, as the app's build of it has it:
// the grid of pictures or videos (a camera item first when the config asks for one), each cell tagged with its
// position under the app's id "tv_item_check" for the click listeners. Members the public library has carry its
// names; those only the app's build has are named here for what the callers do with them.
package com.bilibili.boxing_impl.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoxingMediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The app's build: a cell's check mark was tapped (position in the media list). */
    public interface OnMediaCheckedListener {
        void onChecked(int position, View view, BaseMedia media);
    }

    private static final int CAMERA_TYPE = 0;
    private static final int NORMAL_TYPE = 1;
    private static final ExecutorService THUMBS = Executors.newSingleThreadExecutor();

    private final Context mContext;
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<BaseMedia> mMedias = new ArrayList<>();
    private final List<BaseMedia> mSelectedMedias = new ArrayList<>();
    private final int mTagKey;
    private BoxingConfig mConfig;
    private View.OnClickListener mOnCameraClickListener;
    private View.OnClickListener mOnMediaClickListener;
    private OnMediaCheckedListener mOnCheckedListener;
    private boolean mContinueSelect = true;

    public BoxingMediaAdapter(Context context) {
        mContext = context;
        mTagKey = context.getResources().getIdentifier("tv_item_check", "id", context.getPackageName());
        mConfig = BoxingManager.getInstance().getBoxingConfig();
    }

    /** The app's build: the config the grid follows. */
    public void setMediaConfig(BoxingConfig config) {
        mConfig = config;
        notifyDataSetChanged();
    }

    /** The app's build: whether more videos may be picked. */
    public void setContinueSelect(boolean continueSelect) {
        mContinueSelect = continueSelect;
    }

    public boolean isContinueSelect() {
        return mContinueSelect;
    }

    private boolean needCamera() {
        return mConfig != null && mConfig.isNeedCamera() && !mConfig.isVideoMode();
    }

    public void setOnCameraClickListener(View.OnClickListener listener) {
        mOnCameraClickListener = listener;
    }

    public void setOnMediaClickListener(View.OnClickListener listener) {
        mOnMediaClickListener = listener;
    }

    public void setOnCheckedListener(OnMediaCheckedListener listener) {
        mOnCheckedListener = listener;
    }

    public List<BaseMedia> getAllMedias() {
        return mMedias;
    }

    public List<BaseMedia> getSelectedMedias() {
        return mSelectedMedias;
    }

    public void setSelectedMedias(List<BaseMedia> selectedMedias) {
        mSelectedMedias.clear();
        if (selectedMedias != null) {
            mSelectedMedias.addAll(selectedMedias);
        }
        notifyDataSetChanged();
    }

    public void addAllData(List<BaseMedia> data) {
        int start = mMedias.size();
        mMedias.addAll(data);
        notifyItemRangeInserted(start + (needCamera() ? 1 : 0), data.size());
    }

    public void clearData() {
        mMedias.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 && needCamera() ? CAMERA_TYPE : NORMAL_TYPE;
    }

    @Override
    public int getItemCount() {
        return mMedias.size() + (needCamera() ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout cell = new FrameLayout(mContext);
        int size = parent.getWidth() > 0 ? parent.getWidth() / 4 : 180;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView check = new ImageView(mContext);
        int mark = size / 4;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mark, mark);
        lp.gravity = android.view.Gravity.TOP | android.view.Gravity.END;
        cell.addView(check, lp);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout cell = (FrameLayout) holder.itemView;
        final ImageView image = (ImageView) cell.getChildAt(0);
        ImageView check = (ImageView) cell.getChildAt(1);
        image.setImageBitmap(null);
        if (getItemViewType(position) == CAMERA_TYPE) {
            image.setBackgroundColor(Color.DKGRAY);
            if (mConfig.getCameraRes() != 0) {
                image.setImageResource(mConfig.getCameraRes());
            }
            check.setVisibility(View.GONE);
            cell.setOnClickListener(mOnCameraClickListener);
            return;
        }
        final int pos = position - (needCamera() ? 1 : 0);
        final BaseMedia media = mMedias.get(pos);
        boolean selected = mSelectedMedias.contains(media);
        image.setBackgroundColor(Color.LTGRAY);
        check.setVisibility(View.VISIBLE);
        int res = selected ? (mConfig != null ? mConfig.getMediaCheckedRes() : 0)
                : (mConfig != null ? mConfig.getMediaUnCheckedRes() : 0);
        if (res != 0) {
            check.setImageResource(res);
        } else {
            check.setImageDrawable(null);
            check.setBackgroundColor(selected ? 0xFF057DFF : 0x80FFFFFF);
        }
        if (mTagKey != 0) {
            cell.setTag(mTagKey, pos);
            check.setTag(mTagKey, pos);
        }
        cell.setOnClickListener(mOnMediaClickListener);
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCheckedListener != null) {
                    mOnCheckedListener.onChecked(pos, v, media);
                }
            }
        });
        image.setTag(media.getPath());
        THUMBS.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap thumb = BoxingActivity.thumbnail(media.getPath(), 180);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thumb != null && media.getPath().equals(image.getTag())) {
                            image.setImageBitmap(thumb);
                        }
                    }
                });
            }
        });
    }
}
