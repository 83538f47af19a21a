/*
 * Bottom popup with two four-column grids, one of local photos and one of local videos; the user
 * picks up to nine photos or one video and then taps complete. LocalMediaLoader supplies the
 * lists. loadPhotos and loadVideos rebuild per-position selection maps by matching URLs against
 * selectedPhotos and selectedVideos, push everything into a SocialPhotoWallRVAdapter and switch
 * the visible tab. Grid taps go through togglePhoto and toggleVideo, which update the selected
 * lists, the count badge and the complete label's color, then notify OnSelectListener. Position 0
 * of the photo grid is a camera entry that requests permissions and starts the camera screen for a
 * result.
 */
package net.ralrador.social.modules.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.daldaro.refreshandload.loadmore.RecyclerViewFinal;

import java.util.ArrayList;
import java.util.HashMap;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.LocalMediaLoader;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.UseCameraActivity;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.modules.terminal.adapter.SocialPhotoWallRVAdapter;

/**
 * 选择图片或视频的PopupWindow
 */
public class VideoPhotoSelectPopup extends PopupWindow implements View.OnClickListener {

    private       Context                  context;
    /**
     * Set only when the context is an Activity; openCamera needs it for startActivityForResult.
     */
    private       Activity                 activity;
    private       LayoutInflater           inflater;
    private       RecyclerViewFinal photoGrid,    //照片
            videoGrid;    //视频
    private       TextView                 selectedCountText,       //选中数目
            completeText; //完成
    private       SocialPhotoWallRVAdapter photoAdapter,   //照片Adapter
            videoAdapter;
    private       RelativeLayout           topLayout;
    private LinearLayout tipLayout;

    private       LocalMediaLoader         mediaLoader;
    private       DialogHelper             confirmDialog;

    /**
     * Handed unchanged to both adapters by loadPhotos and loadVideos.
     */
    private boolean pendingRefresh = false;
    //外部传递过来的已选图片
    private ArrayList<PhotoWallModel> selectedPhotos = new ArrayList<PhotoWallModel>();
    /**
     * Selected videos; toggleVideo keeps at most one entry here.
     */
    private ArrayList<LocalVideoInfo> selectedVideos = new ArrayList<LocalVideoInfo>();
    /**
     * Lowers the photo cap: togglePhoto adds a photo to a non-empty selection only while the
     * selection is smaller than 9 minus this count.
     */
    private int  uploadedCount        = 0;          //已上传图片数量
    private OnSelectListener listener;             //回调接口
    /**
     * When true, loadPhotos queries the images again on every call instead of reusing photoList;
     * the video flag below does the same for loadVideos.
     */
    private boolean forceReloadPhotos          = false;
    private boolean forceReloadVideos          = false;

    /**
     * Photo grid items; whenever loadPhotos builds this list it inserts a camera entry with URL
     * "take_photos" at index 0.
     */
    private ArrayList<PhotoWallModel> photoList;
    private ArrayList<LocalVideoInfo> videoList;
    /**
     * Tab currently shown; confirmSelection reports showingVideos to onComplete.
     */
    private boolean showingPhotos     = true;
    private boolean showingVideos     = false;
    /**
     * Maps grid position to a selected flag, rebuilt from URLs on each load and updated on each
     * toggle; keys are positions in the list they were built from.
     */
    private HashMap<Integer, Boolean> photoSelection = new HashMap<Integer, Boolean>();
    private HashMap<Integer, Boolean> videoSelection = new HashMap<Integer, Boolean>();
    /**
     * A just-taken photo, inserted once at index 1 by the next loadPhotos and then cleared.
     */
    private PhotoWallModel pendingPhoto;
    /**
     * True until the adapter is attached to its grid; later loads only push new data into the same
     * adapter.
     */
    private boolean        photoAdapterPending = true;
    private boolean        videoAdapterPending = true;
    /**
     * Gates the count badge; when false, the top bar is hidden on the photo tab and shown on the
     * video tab.
     */
    private boolean showBadge = true;
    /**
     * The constructor sets this to false, so togglePhoto takes its multi-select branch.
     */
    private        boolean                  singleChoice        = true;

    /**
     * Copies the caller's entries into the popup's own lists; the grids reflect them at the next
     * loadPhotos or loadVideos.
     */
    public void setSelection(ArrayList<PhotoWallModel> photos, ArrayList<LocalVideoInfo>
            videos, boolean pendingRefresh) {
        selectedPhotos.clear();
        selectedVideos.clear();
        selectedPhotos.addAll(photos);
        selectedVideos.addAll(videos);

        this.pendingRefresh = pendingRefresh;
    }

    /**
     * Only stored here; loadPhotos places it right after the camera entry.
     */
    public void setPendingPhoto(PhotoWallModel photo) {
        pendingPhoto = photo;
    }

    public void setListener(OnSelectListener listener) {this.listener = listener;}

    @Override
    public void onClick(View view) {
        // Only the complete label is routed here; grid taps have their own item listeners.
        switch (view.getId()) {
            case R.id.tv_select_photo_complete:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    /**
     * The toggle callbacks are skipped when no listener is set, but onComplete is called without a
     * null check.
     */
    public interface OnSelectListener {

        void onPhotoSelected(PhotoWallModel photo);

        void onVideoSelected(LocalVideoInfo video);

        void onPhotoDeselected(PhotoWallModel photo);

        void onVideoDeselected(LocalVideoInfo video);

        void onComplete(boolean isVideosTab);

    }

    /**
     * Finds the views, sets up both grids and their listeners, and loads photos so the photo tab
     * shows first, all before setContentView; then sizes the window to the screen width.
     */
    public VideoPhotoSelectPopup(Context context) {
        this.context = context;
        this.singleChoice = false;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final View contentView = inflater.inflate(R.layout
                .popupwindow_video_photo_select, null);


        bindViews(contentView);
        initRecyclerViews();
        bindListeners();


        loadPhotos();

        setContentView(contentView);

        this.setWidth(DisplayUtils.getScreenWidth(context));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        //透明背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // Used by the video grid to ask for confirmation when not on wifi.
        confirmDialog = new DialogHelper(context);
    }

    private void bindViews(View contentView) {
        mediaLoader = new LocalMediaLoader(context);


        tipLayout = (LinearLayout) contentView.findViewById(R.id.ll_pop_video_tip);

        selectedCountText = (TextView) contentView.findViewById(R.id.tv_pop_selected_count);
        completeText = (TextView) contentView.findViewById(R.id.tv_select_photo_complete);


        topLayout = (RelativeLayout) contentView.findViewById(R.id.rl_pop_video_photo_select_top);

        photoGrid = (RecyclerViewFinal) contentView.findViewById(R.id
                .rv_photo_wall_gv);
        videoGrid = (RecyclerViewFinal) contentView.findViewById(R.id
                .rv_video_wall_gv);

    }

    /**
     * Photo taps are throttled with a 500 interval through Navigator; video taps check the network
     * first.
     */
    private void bindListeners() {
        completeText.setOnClickListener(this);
        photoGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (!Navigator.isFastClickWithinInterval(500)) {
                    togglePhoto(position);
                }
            }
        });
        videoGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, final int position) {
                //非wifi网络下先弹窗确认再选择视频
                if (NetUtil2.isNetworkAvailable()) {
                    // On wifi the video toggles at once. On another network the toggle runs only
                    // from the dialog's confirm button, and cancel or the middle button does
                    // nothing. With no network, only a toast appears.
                    if (NetUtil2.isWifiConnected(context)) {
                        toggleVideo(position);
                    } else {
                        confirmDialog.showDialog(context.getString(R.string.common_dialog_titleHint),
                                context.getString(R.string.threeG_dialog_titleHint),
                                context.getString(R.string.upload_dialog_yes),
                                context.getString(R.string.upload_dialog_no), true,
                                new DialogHelper.DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        toggleVideo(position);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onMiddleClick() {
                                    }
                                });
                    }
                } else {
                    ToastUtils.showToastRes(R.string.no_inter_hint);
                }
            }
        });
    }

    /**
     * Position 0 is the camera entry; any other position selects or deselects
     * photoList.get(position).
     */
    private void togglePhoto(int position) {
        if (position == 0) {
            // click take picture
            PermissionHelper ph = new PermissionHelper();
            // Permissions are chained: the camera permission is requested first, its confirmation
            // requests write storage, and that confirmation opens the camera. The context must be
            // a BaseActivity for these casts.
            PermissionHelper.PermissionCallback confirmCamera1 = new PermissionHelper
                    .PermissionCallback() {
                @Override
                public void onConfirm() {
                    PermissionHelper.PermissionCallback confirmWriteStorage =
                            new PermissionHelper.PermissionCallback() {
                                @Override
                                public void onConfirm() {
                                    openCamera();
                                }
                            };
                    ph.requestPermissions((BaseActivity) context, confirmWriteStorage,
                            true, false, context.getString(R.string
                                    .rationale_setting_memory_engine),
                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            };
            ph.requestPermissions((BaseActivity) context, confirmCamera1, true, false, context
                            .getString(R.string.rationale_setting_camera),
                    android.Manifest.permission.CAMERA);

        } else {
            // Single-choice path: appends the photo and reports it as selected.
            if (singleChoice) {
                //只能单张照片
                PhotoWallModel photo = photoList.get(position);
                selectedPhotos.add(photo);
                selectedCountText.setText("" + selectedPhotos.size());
                completeText.setTextColor(context.getResources().getColor(R.color.pop_text_photo));
                completeText.setClickable(true);
                photoAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onPhotoSelected(photo);
                }
            } else {
                //可多选
                PhotoWallModel photo = photoList.get(position);
                // Walks the selection comparing URLs. A match is removed as a deselect; reaching
                // the last entry with no match means the photo is new and is added if room
                // remains.
                if (selectedPhotos != null && selectedPhotos.size() > 0) {
                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        if (selectedPhotos.get(i).getPhotoUrl().equals(photo.getPhotoUrl())) {
                            selectedPhotos.remove(i);
                            photoSelection.put(position, false);
                            // After a removal, a non-empty selection keeps the badge and the
                            // auth_vendor color; an empty one hides the badge and switches to the
                            // text_search color.
                            if (selectedPhotos.size() != 0) {
                                if (showBadge == true) {
                                    selectedCountText.setVisibility(View.VISIBLE);
                                }
                                selectedCountText.setText("" + selectedPhotos.size());
                                completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                                completeText.setClickable(true);
                            } else {
                                selectedCountText.setVisibility(View.GONE);
                                completeText.setTextColor(context.getResources().getColor(R.color.text_search));
                            }
                            photoAdapter.notifyDataSetChanged();
                            if (listener != null) {
                                listener.onPhotoDeselected(photo);
                            }

                            return;
                        } else {
                            // Only at the last comparison is the photo known to be unselected.
                            if (selectedPhotos.size() - 1 == i) {
                                // With 9 selected and uploadedCount 0, 9 < 9 fails and the hint
                                // toast shows. With uploadedCount 3 and 6 selected, 6 < 6 also
                                // fails, but no toast shows because the toast needs 9 or more.
                                if (selectedPhotos.size() < 9 - uploadedCount) {
                                    selectedPhotos.add(photo);
                                    photoSelection.put(position, true);
                                    if (showBadge == true) {
                                        selectedCountText.setVisibility(View.VISIBLE);
                                    }
                                    selectedCountText.setText("" + selectedPhotos.size());
                                    completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                                    completeText.setClickable(true);
                                    photoAdapter.notifyDataSetChanged();
                                    if (listener != null) {
                                        listener.onPhotoSelected(photo);
                                    }

                                    return;
                                } else {
                                    if (selectedPhotos.size() >= 9) {
                                        ToastUtils.showAppToastText(context.getString(R.string
                                                .most_upload_9_photos));
                                    }
                                    return;

                                }
                            }
                        }
                    }
                } else {
                    if (selectedPhotos.size() >= 9) {
                        ToastUtils.showAppToastText(context.getString(R.string
                                .most_upload_9_photos));
                    } else {
                        // Nothing was selected yet, so the photo becomes the first pick.
                        selectedPhotos.add(photo);
                        photoSelection.put(position, true);
                        if (showBadge == true) {
                            selectedCountText.setVisibility(View.VISIBLE);
                        }
                        selectedCountText.setText("" + selectedPhotos.size());
                        completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                        completeText.setClickable(true);
                        photoAdapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onPhotoSelected(photo);
                        }

                    }
                }


            }
        }
    }

    /**
     * A video whose duration exceeds 90 is refused with a hint before any selection change.
     */
    private void toggleVideo(int position) {
        LocalVideoInfo video=videoList.get(position);
        if (video != null) {
            long time = video.getDuration();
            if (time > 90) {
                String hint = context.getString(R.string.reply_video_hint);
                ToastUtils.showAppToastText(hint);
                return;
            }
        }
        // This branch needs a non-empty selection and showBadge. Only the first selected entry is
        // compared: tapping that same video deselects it, and tapping any other shows the
        // one-video hint and returns.
        if (selectedVideos != null && selectedVideos.size() > 0 && showBadge == true) {
            for (int i = 0; i < selectedVideos.size(); i++) {
                if (selectedVideos.get(i).getUrl().equals(video.getUrl())) {
                    selectedVideos.remove(i);
                    videoSelection.put(position, false);

                    if (selectedVideos.size() != 0) {
                        if (showBadge == true) {
                            selectedCountText.setVisibility(View.VISIBLE);
                        }
                        selectedCountText.setText("" + selectedVideos.size());
                        completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                        completeText.setClickable(true);
                    } else {
                        selectedCountText.setVisibility(View.GONE);
                        completeText.setTextColor(context.getResources().getColor(R.color.text_search));
                    }
                    videoAdapter.notifyDataSetChanged();
                    if (listener != null) {
                        listener.onVideoDeselected(video);
                    }

                    return;
                } else {
                    if (selectedVideos.size() >= 1) {
                        String hint = context.getString(R.string.most_upload_1_video);
                        ToastUtils.showAppToastText(hint);
                        return;
                    }
                }
            }
        } else {
            // An empty selection, or showBadge false, ends here; a video is added only when none
            // is selected, so at most one is kept.
            if (selectedVideos.size() >= 1) {
                String hint = "zuiduoyebuzhidaojizhang";
                ToastUtils.showAppToastText(hint);
            } else {
                selectedVideos.add(video);
                videoSelection.put(position, true);
                if (showBadge == true) {
                    selectedCountText.setVisibility(View.VISIBLE);
                }
                selectedCountText.setText("" + selectedVideos.size());
                completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                completeText.setClickable(true);

                videoAdapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onVideoSelected(video);
                }
            }
        }
    }

    /**
     * Does nothing when the popup was built from a non-Activity context; request code 1 returns
     * the result to that Activity's onActivityResult.
     */
    private void openCamera() {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(context, UseCameraActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Reports whether the video tab is current, then dismisses; setListener must have been called
     * first.
     */
    private void confirmSelection() {
        listener.onComplete(showingVideos);
        dismiss();
    }

    /**
     * Shows the photo grid, hides the video grid and the tip bar, and syncs the badge and the
     * complete label's color with the photo selection.
     */
    private void showPhotoTab() {
        showingPhotos = true;
        showingVideos = false;
        photoGrid.setVisibility(View.VISIBLE);
        videoGrid.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);

        if (showingPhotos) {
            if (selectedPhotos == null || selectedPhotos.size() == 0) {
                selectedCountText.setVisibility(View.GONE);
                completeText.setTextColor(context.getResources().getColor(R.color.text_search));
            } else {

                if (showBadge == true) {
                    selectedCountText.setVisibility(View.VISIBLE);
                }

                selectedCountText.setText("" + selectedPhotos.size());
                completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                completeText.setClickable(true);

            }
        }
    }

    /**
     * Same as showPhotoTab but for videos; the tip bar is visible only on this tab.
     */
    private void showVideoTab() {
        showingPhotos = false;
        showingVideos = true;
        photoGrid.setVisibility(View.GONE);
        videoGrid.setVisibility(View.VISIBLE);
        tipLayout.setVisibility(View.VISIBLE);
        if (showingVideos) {
            if (selectedVideos == null || selectedVideos.size() == 0) {
                selectedCountText.setVisibility(View.GONE);
                completeText.setTextColor(context.getResources().getColor(R.color.text_search));
            } else {

                if (showBadge == true) {
                    selectedCountText.setVisibility(View.VISIBLE);
                }
                selectedCountText.setText("" + selectedVideos.size());
                completeText.setTextColor(context.getResources().getColor(R.color.auth_vendor));
                completeText.setClickable(true);
            }
        }
    }

    /**
     * Two separate adapters of the same class, each in its own vertical four-column grid.
     */
    private void initRecyclerViews() {
        photoAdapter = new SocialPhotoWallRVAdapter(context);
        videoAdapter = new SocialPhotoWallRVAdapter(context);

        //照片列表的布局管理器
        GridLayoutManager photoLayoutManager = new GridLayoutManager(context, 4);
        photoLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        photoGrid.setLayoutManager(photoLayoutManager);
        photoGrid.setItemAnimator(new DefaultItemAnimator());


        GridLayoutManager videoLayoutManager = new GridLayoutManager(context, 4);
        videoLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        videoGrid.setLayoutManager(videoLayoutManager);
        videoGrid.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Hides the top bar when badges are off, then reloads photos, which also switches to the photo
     * tab.
     */
    public void onPhotoTabShown() {
        if (showBadge == false) {
            topLayout.setVisibility(View.GONE);
        }
        loadPhotos();
    }

    /**
     * Works as a toggle: shows the popup at the bottom left of the window that holds view, or
     * dismisses it if it is already showing.
     */
    public void showAt(View view) {
        if (!isShowing()) {
            showAtLocation(view, Gravity.BOTTOM | Gravity.LEFT, 0, 0);

        } else {
            dismiss();
        }
    }

    /**
     * When badges are off, the top bar is shown again for the video tab before the videos load.
     */
    public void onVideoTabShown() {
        if (showBadge == false) {
            topLayout.setVisibility(View.VISIBLE);
        }
        loadVideos();
    }

    /**
     * Builds or reuses photoList, adds the camera entry at index 0 and any pending photo at index
     * 1, rebuilds the selection map, and pushes everything into the adapter before showing the
     * photo tab.
     */
    public void loadPhotos() {
        if (forceReloadPhotos) {
            photoList = mediaLoader.queryLocalImages();
            PhotoWallModel camera = new PhotoWallModel();
            camera.setPhotoUrl("take_photos");
            // 拍照入口
            photoList.add(0, camera);
        } else if (photoList == null || photoList.size() == 0) {

            // A first load or an empty cached list queries the device; a non-empty cached list is
            // reused as is.
            photoList = mediaLoader.queryLocalImages();

            // A null or empty query still gets a list holding only the camera entry. This path
            // attaches the adapter and returns, so it skips the pending photo and the selection
            // rebuild and leaves photoAdapterPending true, which makes the next load attach the
            // adapter again.
            if (photoList == null || photoList.size() == 0) {
                if (photoList == null) {
                    photoList = new ArrayList<PhotoWallModel>();
                }
                PhotoWallModel camera = new PhotoWallModel();
                camera.setPhotoUrl("take_photos");
                // 拍照入口
                photoList.add(0, camera);
                showPhotoTab();

                photoAdapter.setPendingRefresh(pendingRefresh);
                photoAdapter.setPhotoData(photoList,selectedPhotos, uploadedCount, photoSelection);
                photoGrid.setAdapter(photoAdapter);
                return;
            }
            PhotoWallModel camera = new PhotoWallModel();
            camera.setPhotoUrl("take_photos");
            // 拍照入口
            photoList.add(0, camera);

        }

        // 刚刚拍摄的照片
        if (pendingPhoto != null && StringUtils.isValidString(pendingPhoto.getPhotoUrl())) {
            // Index 1 places the new photo right after the camera entry; clearing it prevents a
            // second insert on the next load.
            photoList.add(1, pendingPhoto);
            pendingPhoto = null;
        }

        // cache the selection states
        int size = photoList.size();
        // Each position starts false and turns true when its URL matches any selected photo, e.g.
        // a list [camera, a, b] with b selected gives {0:false, 1:false, 2:true}.
        for (int i = 0; i < size; i++) {
            photoSelection.put(i, false);
            int selectedSize = selectedPhotos.size();
            for (int i1 = 0; i1 < selectedSize; i1++) {
                if (photoList.get(i).getPhotoUrl().equals(selectedPhotos.get(i1).getPhotoUrl())) {
                    photoSelection.put(i, true);
                    break;
                }
            }
        }

        photoAdapter.setPendingRefresh(pendingRefresh);
        photoAdapter.setPhotoData(photoList, selectedPhotos, uploadedCount, photoSelection);

        // Attaches only once; later loads reuse the same adapter with new data.
        if (photoAdapterPending) {
            photoGrid.setAdapter(photoAdapter);
            photoAdapterPending = false;
        }//只设置一次Adapter
        showPhotoTab();
    }

    /**
     * Same flow as loadPhotos, but with no camera or pending entry. The cached list is reused
     * unless forceReloadVideos is set or the list is still null, so an empty cached list is not
     * queried again.
     */
    public void loadVideos() {
        if (forceReloadVideos) {
            videoList = mediaLoader.queryLocalVideos();
        } else if (videoList == null) {
            videoList = mediaLoader.queryLocalVideos();
        }
        int size = videoList.size();
        for (int i = 0; i < size; i++) {
            videoSelection.put(i, false);
            int selectedSize = selectedVideos.size();
            for (int i1 = 0; i1 < selectedSize; i1++) {
                if (videoList.get(i).getUrl().equals(selectedVideos.get(i1).getUrl())) {
                    videoSelection.put(i, true);
                    break;
                }
            }
        }
        videoAdapter.setPendingRefresh(pendingRefresh);
        videoAdapter.setVideoData(videoList,selectedVideos, videoSelection);
        if (videoAdapterPending) {
            videoGrid.setAdapter(videoAdapter);
            videoAdapterPending = false;
        }//只设置一次Adapter
        // Switching the tab also refreshes the badge and the complete label's color for the video
        // selection.
        showVideoTab();
    }
}
