/*
 * Feeds a RecyclerView grid for picking local photos or videos, switching between the two sources
 * by mode. Callers load data with setPhotoData or setVideoData, which also set the mode. Calling
 * setPendingRefresh beforehand makes that load trigger notifyDataSetChanged. Binding marks a row
 * as selected when its position flag in the caller's map is true and its URL matches an entry in
 * the selected list; the index of that entry gives the checkbox number.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.photoview.PhotoImageLoader;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;

/**
 * 进入终端相册适配器
 */
public class SocialPhotoWallRVAdapter extends RecyclerView.Adapter {


    /**
     * 0 reads photoList and photoSelectedList, and 1 reads videoList and videoSelectedList; any
     * other value shows no rows.
     */
    private int mode = 0;

    private LayoutInflater inflater;
    private Context context;
    private PhotoImageLoader imageLoader;
    private ArrayList<PhotoWallModel> photoList = null;
    private ArrayList<PhotoWallModel> selectedPhotos = null;
    private ArrayList<LocalVideoInfo> videoList = null;
    private ArrayList<LocalVideoInfo> selectedVideos = null;
    /**
     * Pending-refresh flag, set by setPendingRefresh and cleared by the next setPhotoData or
     * setVideoData after it calls notifyDataSetChanged.
     */
    private boolean isInit = false;
    /**
     * Offset added to the number shown on each selected checkbox and counted toward the nine-photo
     * limit.
     */
    private int startIndex = 0; //从第几项开始勾选
    /**
     * Keyed by adapter position. The data setters replace these maps with the caller's own maps.
     */
    private HashMap<Integer, Boolean> photoSelectedList = new HashMap<>();
    private HashMap<Integer, Boolean> videoSelectedList = new HashMap<>();
    private boolean showCheckBox = true;
    private SparseBooleanArray mSelectState;

    public SocialPhotoWallRVAdapter(Context context) {

        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = new PhotoImageLoader(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeightPx(context));
        mSelectState = new SparseBooleanArray(); //初始化勾选数组
    }

    public ImageVideoHolder createImageVideoHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for its layout params but not attached, because RecyclerView
        // attaches rows itself.
        View layout = inflater.inflate(R.layout.item_pop_photo_wall_item, parent, false);
        com.zhy.autolayout.utils.AutoUtils.auto(layout);
        return new ImageVideoHolder(layout);
    }


    /**
     *  设置数据源是图片还是视频  0  :  图片    1 : 视频
     * @param type
     */
    public void setMode(int type) {

        this.mode = type;
    }

    /**
     * Null lists become empty lists, and the map is kept as given. Without a prior
     * setPendingRefresh call, the view is not notified of the new data.
     */
    public void setPhotoData(ArrayList<PhotoWallModel> photos, ArrayList<PhotoWallModel> photoWallModels,
                             int startIndex, HashMap<Integer, Boolean> photoSelectedList) {
        setMode(0);
        this.startIndex = startIndex;
        this.photoSelectedList = photoSelectedList;

        if (photos == null) {
            this.photoList = new ArrayList<>();
        } else {
            this.photoList = photos;
        }
        if (photoWallModels == null) {
            this.selectedPhotos = new ArrayList<>();
        } else {
            this.selectedPhotos = photoWallModels;
        }


        if (isInit) {

            notifyDataSetChanged();
            isInit = false;
        }

    }

    public void setVideoData(ArrayList<LocalVideoInfo> videos, ArrayList<LocalVideoInfo> videosedSelected, HashMap<Integer, Boolean> videoSelectedList) {
        setMode(1);
        this.videoSelectedList = videoSelectedList;
        if (videos == null) {
            this.videoList = new ArrayList<LocalVideoInfo>();
        } else {
            this.videoList = videos;
        }
        if (videosedSelected == null) {
            this.selectedVideos = new ArrayList<LocalVideoInfo>();
        } else {
            this.selectedVideos = videosedSelected;
        }

        if (isInit) {
            notifyDataSetChanged();
            isInit = false;
        }

    }

    /**
     * Photo mode puts the take-photo tile at position 0 and draws photoList entries from index 1
     * on, so the entry at index 0 is never drawn. Video mode has no tile and maps each position
     * straight to videoList.
     */
    public void bindImageVideoHolder(final ImageVideoHolder holder, final int position) {

        String url;
        LocalVideoInfo videoInfo;
        if (mode == 0) {
            if (position == 0) {
                holder.rl_takephoto.setVisibility(View.VISIBLE);
                holder.rl_image.setVisibility(View.GONE);

            } else {
                url = photoList.get(position).getPhotoUrl();
                holder.rl_item_video_showbar.setVisibility(View.GONE);
                holder.rl_takephoto.setVisibility(View.GONE);
                holder.rl_image.setVisibility(View.VISIBLE);
                // The box is reset to unchecked before the selection lookup, because a recycled
                // holder may still show the previous row's state.
                if (showCheckBox) {
                    holder.ck_item_photo.setVisibility(View.VISIBLE);
                    holder.ck_item_photo.setChecked(false); //先重置
                }
                //设置多选框点击状态
                if (photoSelectedList.get(position)) {
                    // photoSelectedList needs an entry for each drawn position, because its
                    // Boolean is unboxed. A true flag draws the row as selected only if its URL is
                    // found in selectedPhotos. The number is the match index plus one plus
                    // startIndex, so index 0 with startIndex 2 shows "3".
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        //是否选中和多选框的勾选必须和一起   否则getview会重新渲染回收
                        if (selectedPhotos.get(i).getPhotoUrl().equals(url)) {
                            holder.ck_item_photo.setText("" + (i + 1 + startIndex));
                            if (showCheckBox) {
                                holder.ck_item_photo.setChecked(true);
                                holder.ck_item_photo.setVisibility(View.VISIBLE);
                            }
                            // Selected photos get a translucent dark filter. The else branch
                            // clears it, so recycled rows lose it.
                            holder.iv_photoimage.setColorFilter(Color.parseColor("#77000000"));
                            break;
                        }
                    }
                } else {
                    // The limit counts startIndex plus the current selection: startIndex 3 with 5
                    // selected gives 8, which is below 9.
                    if ((startIndex + selectedPhotos.size() < 9) && showCheckBox) {
                        holder.ck_item_photo.setVisibility(View.VISIBLE);
                    }
                    holder.ck_item_photo.setText("");
                    holder.ck_item_photo.setChecked(false);//重置多选
                    holder.iv_photoimage.setColorFilter(null);
                }
                holder.iv_photoimage.setTag(url);

                imageLoader.loadImage(4, url, holder.iv_photoimage);  //注意此处的类型是4

            }

        } else if (mode == 1) {
            if (showCheckBox) {
                holder.ck_item_photo.setVisibility(View.VISIBLE);
            }
            holder.rl_takephoto.setVisibility(View.GONE);
            holder.rl_image.setVisibility(View.VISIBLE);
            videoInfo = videoList.get(position);

            url = videoInfo.getUrl();
            holder.iv_photoimage.setTag(url);

            imageLoader.loadVideoImage(url, holder.iv_photoimage, true);


            /**
             * 视频时长
             */

            long time = videoInfo.getDuration();
            // A negative duration hides the time bar.
            if (time >= 0) {
                holder.rl_item_video_showbar.setVisibility(View.VISIBLE);
                holder.tv_item_videoI_totaltime.setText(DateUtils.formatDuration(time));
            } else {
                holder.rl_item_video_showbar.setVisibility(View.GONE);
            }
            //设置多选框勾选状态

            if (videoSelectedList.get(position)) {
                for (int i = 0; i < selectedVideos.size(); i++) {
                    //是否选中和多选框的勾选必须和一起   否则getview会重新渲染回收
                    if (selectedVideos.get(i).getUrl().equals(videoInfo.getUrl())) {
                        holder.ck_item_photo.setText("" + (i + 1 + startIndex));
                        holder.ck_item_photo.setChecked(true);
                        if (showCheckBox) {
                            holder.ck_item_photo.setVisibility(View.VISIBLE);
                        }
                        holder.iv_photoimage.setColorFilter(Color.parseColor("#77000000"));
                        break;
                    }

                }


            } else {
                if (time > AppState.maxReplyVideoMillis) { //时长超过上限的视频


                    holder.ck_item_photo.setChecked(false);//重置多选

                } else {
                    if ((startIndex + selectedVideos.size()) >= 1) {
                        holder.ck_item_photo.setChecked(true);
                    } else {
                        holder.ck_item_photo.setChecked(true);
                    }
                }
                // Whatever the duration check above set, an unselected video ends here unchecked,
                // unnumbered and without the dark filter.
                holder.ck_item_photo.setText("");
                holder.ck_item_photo.setChecked(false);//重置多选
                holder.iv_photoimage.setColorFilter(null);

            }
        }

    }

    /**
     * Arms the flag that the next data setter consumes to call notifyDataSetChanged once.
     */
    public void setPendingRefresh(boolean pendingRefresh) {
        this.isInit =pendingRefresh;
    }

    /**
     * Counts the list of the current mode; a null list or an unknown mode gives 0. In photo mode,
     * the take-photo tile uses position 0 out of that count.
     */
    @Override
    public int getItemCount() {

        int itemCount = 0;

        if (mode == 0) {
            if (photoList != null) {
                itemCount = photoList.size();
            }

        } else if (mode == 1) {

            if (videoList != null) {
                itemCount = videoList.size();
            }
        }

        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        bindImageVideoHolder((ImageVideoHolder) holder, position);
    }

    /**
     * viewType is ignored: every row gets the same holder, and binding decides which parts show.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        holder = createImageVideoHolder(parent, viewType);

        return holder;
    }

    /**
     * Its fields are assigned by ButterKnife.bind in the constructor, through the generated
     * binding class.
     */
    static class ImageVideoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_takephoto)
        RelativeLayout rl_takephoto;
        @BindView(R.id.iv_photoview)
        ImageView iv_photoimage;
        @BindView(R.id.ck_pop_photo_item)
        CheckBox ck_item_photo;
        @BindView(R.id.tv_pop_video_item_totaltime)
        TextView tv_item_videoI_totaltime;
        @BindView(R.id.rl_pop_video_item_showbar)
        RelativeLayout rl_item_video_showbar;
        //video item 显示

        @BindView(R.id.rl_image)
        RelativeLayout rl_image;

        public ImageVideoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
