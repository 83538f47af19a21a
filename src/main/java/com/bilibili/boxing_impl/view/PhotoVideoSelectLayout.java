/*
 * Builds a combined photo and video picker inside a FrameLayout: two 4-column grids share the view
 * and are switched by the photo and video tabs, plus an album list shown inline or in a popup. Two
 * PickerPresenter loaders fill the grids through mPhotoListener and mVideoListener. Item taps go
 * through selectPhoto or selectVideo, which edit the adapters' selected lists, resync them via
 * setPhotoSelection and refresh the Complete button. Photos are capped by mSelectedPhotoCount
 * against mMaxCount, videos by mVideoMaxCount and videoMaxLong. Loading starts from the
 * constructor when storage access is already held, and results leave through deliverResult to the
 * IMediaTaskCallback.
 */
package com.bilibili.boxing_impl.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.model.callback.IMediaTaskCallback;
import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.bilibili.boxing.utils.CameraPickerHelper;
import com.bilibili.boxing.utils.BoxingLog;
import com.bilibili.boxing_impl.R;
import com.bilibili.boxing_impl.WindowManagerHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片视频选择布局
 */
public class PhotoVideoSelectLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Each array holds one permission, and checkPermission, takePhoto and onPermissionDenied only
     * look at element 0.
     */
    public static final String[] STORAGE_PERMISSION = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSION = {Manifest.permission.CAMERA};

    private RelativeLayout mTopBar;
    private TextView mCompleteText;//完成按钮
    private TextView mSelectedCount;//已经选择的图片数量显示

    private RecyclerView mPhotoRecycler; //用于展示图片
    private RecyclerView mAlbumRecycler; //用于展示专辑的列表
    private RecyclerView mVideoRecycler;
    private TextView mChoosePhoto, mChooseVideo;
    private ImageView mArrowImage;
    private LinearLayout mPhotoSelectLayout, mVideoTipLayout;
    private TextView mPickAlbumTxt; //选择相册

    private com.bilibili.boxing.presenter.PickerContract.Presenter mPhotoLoader;
    private com.bilibili.boxing.presenter.PickerContract.Presenter mVideoLoader;
    private com.bilibili.boxing_impl.adapter.BoxingMediaAdapter mPhotoAdapter, mVideoAdapter;
    private com.bilibili.boxing_impl.adapter.BoxingAlbumAdapter mAlbumAdapter;

    /**
     * initViews registers mCameraCallback on this helper, and that callback's onFinish hands a
     * captured file to addCameraPhoto.
     */
    public CameraPickerHelper mCameraHelper;

    /**
     * Set only by setTitleLinearLayout. It decides whether album names go to mTitleText or
     * mPickAlbumTxt, and whether an album pick closes the popup or hides the inline list.
     */
    private boolean mHasTitleLayout = false;
    private boolean mShowCompleteButton = false;
    private boolean mShowPhotoSelectLayout = false;
    private boolean mShowTopBar = false;

    private Animation mFadeIn;
    private Animation mFadeOut;

    private BoxingConfig mPhotoConfig, mVideoConfig;

    private IMediaTaskCallback mSelectPhotoCallback;

    private PopupWindow mAlbumPopup;
    private TextView mTitleText;

    /**
     * Read once in initViews, so later config changes do not move it. It caps new photo taps and
     * bounds the range in which the Complete button is enabled.
     */
    private int mMaxCount;              //照片和视频最大个数
    private int mMaxSize;
    /**
     * Kept apart from the size of the adapter's selected list. selectPhoto and addCameraPhoto
     * change it and setPhotoTotalCount overwrites it, and only this counter is tested against
     * mMaxCount before a photo is added or the camera opens.
     */
    private int mSelectedPhotoCount;    //已经选择的图片数量

    /**
     * setVideoMaxCount maps 0 back to this default of 10.
     */
    private int mVideoMaxCount = 10;  //视频最大个数
    private int videoMaxLong = 30;    //视频最大时长(秒)
    /**
     * Set by the tab clicks in onClick. setSelectedPhotoVideoMedias uses it to pick which list
     * drives the Complete button.
     */
    private boolean isPhotoTab = true;

    /**
     * Stays null until setVideoMaxCountTip is called or selectVideo fills it from a string
     * resource on first use.
     */
    private String mVideoMaxCountTip;//视频选择个数提示

    public PhotoVideoSelectLayout(Context context) {
        this(context, null, 0);
    }

    public PhotoVideoSelectLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated and every view is bound before initPermissions, because that step may
     * call loadAll at once and need the adapters and loaders.
     */
    public PhotoVideoSelectLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_photo_video_select, this, true);
        initViews(rootView);
        bindClickListeners();
        initPermissions();
    }

    /**
     * 选择照片
     */
    private void onPhotoCheck(int position) {
        // When the config disables item-click checking, a tap on the item body does nothing. The
        // check mark path, mPhotoItemCallback, calls selectPhoto directly and skips this test.
        if (!BoxingManager.getInstance().getBoxingConfig().isItemClickCheckDisabled()){
            List<BaseMedia> photos = mPhotoAdapter.getAllMedias();
            BaseMedia photo = photos.get(position);
            selectPhoto(position, photo);
        }
    }

    private void setTabVisibility(int photoVisible, int videoVisible, int topVisible,
                                  int videotipVisible, int seleLayoutVisible,
                                  int photoColor, int videoColor) {
        mPhotoRecycler.setVisibility(photoVisible);
        mVideoRecycler.setVisibility(videoVisible);
        mTopBar.setVisibility(topVisible);
        mVideoTipLayout.setVisibility(videotipVisible);
        mPhotoSelectLayout.setVisibility(seleLayoutVisible);
        mChoosePhoto.setTextColor(photoColor);
        mChooseVideo.setTextColor(videoColor);
    }

    /**
     * 选择照片(可以多选)
     */
    private void selectPhoto(int position, BaseMedia photo) {
        // Media that is not an ImageMedia is ignored entirely, and the Complete button is not
        // refreshed either.
        if (photo instanceof ImageMedia) {
            ImageMedia media = (ImageMedia) photo;
            final boolean toCheck = !media.isSelected();
            List<BaseMedia> checkedPhoto = mPhotoAdapter.getSelectedMedias();
            if (toCheck) {
                //如果照片已经选择数量大于最大数量，不能继续选择
                if (mSelectedPhotoCount >= mMaxCount) {
                    // Example: with mMaxCount 9 and mSelectedPhotoCount 9, a tenth photo is
                    // refused even if the adapter's list holds fewer items, since
                    // setPhotoTotalCount may have raised the counter.
                    String errorText = getContext().getString(R.string.boxing_too_many_picture_fmt, mMaxCount);
                    Toast.makeText(getContext(), errorText, Toast.LENGTH_SHORT).show();
                    return;
                }
                //当前选择的图片大小已经查过最大数
                BoxingLog.d("图片大小=="+media.getSize());
                // The size limit is in megabytes: with the default mMaxSize of 50, an item is
                // refused once media.getSize() exceeds 50 * 1024 * 1024 = 52,428,800.
                if (media.getSize() > mMaxSize * 1024 * 1024) {
                    // The limit is computed in int arithmetic, so mMaxSize * 1024 * 1024 stays
                    // exact only while mMaxSize is at most 2047.
                    Toast.makeText(getContext(), getContext().getString(R.string.boxing_img_max_size_fmt, mMaxSize), Toast.LENGTH_SHORT).show();
                    return;
                }
                // If the media is already in the list but not flagged as selected, nothing is
                // added and the counter stays put. The list is still resynced and the row redrawn.
                if (!checkedPhoto.contains(media)) {
                    // Only an item not yet in the list is refused by isGifOverSize(). Its checked state and
                    // the counter stay as they were.
                    if (media.isGifOverSize()){
                        Toast.makeText(getContext(),R.string.boxing_gif_too_big,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    checkedPhoto.add(media);
                    mSelectedPhotoCount++;
                    if (mSelectPhotoCallback != null) {
                        mSelectPhotoCallback.onChecked(media);
                    }
                }
                // The loader's checkSelectedMedia runs before the row is redrawn, so the redraw
                // sees whatever flags that call sets.
                setPhotoSelection(mPhotoAdapter.getAllMedias(), checkedPhoto);
                // The list index is shifted by one to get the adapter row when the camera entry is
                // on. For example, media at index 3 refreshes row 4.
                if (BoxingManager.getInstance().getBoxingConfig().isNeedCamera()) {
                    mPhotoAdapter.notifyItemChanged(position + 1);
                } else {
                    mPhotoAdapter.notifyItemChanged(position);
                }
            } else {
                // Unchecking only decrements the counter when the media was actually in the
                // checked list, so a stray tap cannot push the counter below the real selection.
                if (checkedPhoto.size() >= 1 && checkedPhoto.contains(media)) {
                    checkedPhoto.remove(media);
                    mSelectedPhotoCount--;
                    if (mSelectPhotoCallback != null) {
                        mSelectPhotoCallback.onUnchecked(media);
                    }
                }
                setPhotoSelection(mPhotoAdapter.getAllMedias(), checkedPhoto);
                // With isRefreshAllOnUncheck every row is rebound, for example so that items
                // showing an order number can update. Otherwise only the tapped row is, with the
                // same camera offset as above.
                if (BoxingManager.getInstance().getBoxingConfig().isRefreshAllOnUncheck()) {
                    mPhotoAdapter.notifyDataSetChanged();
                } else {
                    if (BoxingManager.getInstance().getBoxingConfig().isNeedCamera()) {
                        mPhotoAdapter.notifyItemChanged(position + 1);
                    } else {
                        mPhotoAdapter.notifyItemChanged(position);
                    }
                }
            }
            // The button is judged by checkedPhoto.size(), not by mSelectedPhotoCount.
            updateCompleteButton(checkedPhoto);
        }
    }

    /**
     * 初始化相关view
     */
    private void initViews(View rootView) {
        mTopBar = (RelativeLayout) rootView.findViewById(R.id.rl_video_photo_select_top);
        // inflate with attachToRoot true returns the root passed in, so rootView is this view and
        // both kinds of findViewById search the same tree.
        mCompleteText = (TextView) findViewById(R.id.tv_select_photo_complete);
        mSelectedCount = (TextView) findViewById(R.id.tv_selected_count);

        mPhotoRecycler = (RecyclerView) findViewById(R.id.rv_photo_wall);
        mAlbumRecycler = (RecyclerView) findViewById(R.id.rv_album_wall);
        mVideoRecycler = (RecyclerView) findViewById(R.id.rv_video_wall);

        mChoosePhoto = (TextView) findViewById(R.id.tv_choose_photo);
        mChooseVideo = (TextView) findViewById(R.id.tv_choose_video);

        mArrowImage = (ImageView) rootView.findViewById(R.id.iv_arrow_drwn);
        mPhotoSelectLayout = (LinearLayout) rootView.findViewById(R.id.ll_select_picture);
        mVideoTipLayout = (LinearLayout) rootView.findViewById(R.id.ll_video_tip);
        mPickAlbumTxt = (TextView) rootView.findViewById(R.id.pick_album_txt);

        // Starts on the photo tab, and the video grid's initial visibility comes from the layout
        // file.
        mPhotoRecycler.setVisibility(View.VISIBLE);
        mFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.boxing_fade_in);
        mFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.boxing_fade_out);
        // Both limits are read here, before initAdapters calls Boxing.of with the video config.
        mMaxCount = getMaxCount();
        mMaxSize = getMaxSize();

        setupRecyclerLayouts();
        initAdapters();
        initAlbumList();

        // The loaders must exist before the constructor's initPermissions can call loadAll. The
        // listener fields they receive are instance field initializers, which Java runs before
        // this constructor body, so they are already non-null.
        mPhotoLoader = new com.bilibili.boxing.presenter.PickerPresenter(mPhotoListener);
        mVideoLoader = new com.bilibili.boxing.presenter.PickerPresenter(mVideoListener);
        mCameraHelper = new CameraPickerHelper();
        mCameraHelper.setPickCallback(mCameraCallback);

    }

    private void addCameraPhoto(BaseMedia photo) {
        // A null result leaves the lists and the counter untouched.
        if (photo == null) {
            return;
        }
        if (photo instanceof ImageMedia) {
            ImageMedia media = (ImageMedia) photo;
            // The captured photo is marked with setSelected(true) before any check. A photo refused by isGifOverSize()
            // returns before insertion and never shows in the list.
            media.setSelected(true);
            List<BaseMedia> checkedPhoto = mPhotoAdapter.getSelectedMedias();
            if (!checkedPhoto.contains(media)) {
                if (media.isGifOverSize()){
                    Toast.makeText(getContext(),R.string.boxing_gif_too_big,Toast.LENGTH_SHORT).show();
                    return;
                }
                checkedPhoto.add(media);
                if (mSelectPhotoCallback != null) {
                    mSelectPhotoCallback.onChecked(media);
                }
            }
            updateCompleteButton(checkedPhoto);
            // The shot is inserted at index 0, which shifts every other index by one. That is why
            // the whole adapter is refreshed instead of a single row.
            mPhotoAdapter.getAllMedias().add(0, media);
            // This is the same counter that selectPhoto and OpenCameraListener check, so a
            // captured photo uses one of the mMaxCount slots.
            mSelectedPhotoCount++;
            setPhotoSelection(mPhotoAdapter.getAllMedias(), checkedPhoto);
            mPhotoAdapter.notifyDataSetChanged();
        }
    }

    private void updateCompleteButton(List<BaseMedia> checkedPhoto) {
        if (mCompleteText == null || checkedPhoto==null) {
            return;
        }
        //没有照片或者视频被选择 不能点击完成按钮
        boolean isEnable = !(checkedPhoto.size() <= 0 || checkedPhoto.size() > mMaxCount);
        // The button is enabled for sizes 1 through mMaxCount. With mMaxCount 9, sizes 0 and 10
        // disable it and size 5 enables it.
        mCompleteText.setEnabled(isEnable);
        mSelectedCount.setText(String.valueOf(checkedPhoto.size()));
        // The count text is always updated, but it is only made visible when the list is valid and
        // the Complete button is shown. If the list is valid and the button is hidden, the count's
        // visibility is left as it was.
        if (isEnable) {
            //完成按钮显示时 让已经选择数量也显示
            if (mShowCompleteButton) {
                mSelectedCount.setVisibility(View.VISIBLE);
            }
            mCompleteText.setTextColor(ContextCompat.getColor(getContext(), BoxingManager.getInstance().getBoxingConfig().getCompleteTextColorRes()));
        } else {
            // An empty or over-limit list hides the count and greys the button with the fixed
            // disabled colour.
            mSelectedCount.setVisibility(GONE);
            mCompleteText.setTextColor(ContextCompat.getColor(getContext(), R.color.puplic_unable));//文字color
        }
    }

    /**
     * 选择视频
     */
    private void selectVideo(int position, BaseMedia video) {
        // An empty or null tip falls back to the format string resource, which is shown as is,
        // without arguments.
        if (TextUtils.isEmpty(mVideoMaxCountTip)) {
            mVideoMaxCountTip = getContext().getString(R.string.boxing_too_many_video_fmt);
        }
        List<BaseMedia> checkedVideo = mVideoAdapter.getSelectedMedias();
        // When the adapter reports isContinueSelect() as false, only the count tip is shown and nothing is
        // selected.
        if (!mVideoAdapter.isContinueSelect()) {
            Toast.makeText(getContext(), mVideoMaxCountTip, Toast.LENGTH_SHORT).show();
        } else {
            // This is a precondition: the media must be a VideoMedia, and the cast throws
            // otherwise.
            VideoMedia videoMedia = (VideoMedia) video;
            // videoMaxLong is in seconds and is compared as milliseconds. The default of 30 allows
            // videoMedia.getDurationMillis() up to 30,000.
            if (videoMedia.getDurationMillis() > videoMaxLong * 1000) {
                Toast.makeText(getContext(), "视频时间不能大于" + videoMaxLong + "s", Toast.LENGTH_SHORT).show();
            } else {
                final boolean toCheck = !videoMedia.isSelected();
                if (toCheck) {
                    //最多只能选择mVideoMaxCount个视频
                    if (checkedVideo.size() >= mVideoMaxCount) {
                        // Example: with the default mVideoMaxCount of 10 and 10 checked videos, an
                        // eleventh tap only shows the tip.
                        Toast.makeText(getContext(), mVideoMaxCountTip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Duplicates are skipped by contains(), so the callback's onChecked fires only
                    // for a real addition.
                    if (!checkedVideo.contains(videoMedia)) {
                        checkedVideo.add(videoMedia);
                        if (mSelectPhotoCallback != null) {
                            mSelectPhotoCallback.onChecked(videoMedia);
                        }
                    }
                    setPhotoSelection(mVideoAdapter.getAllMedias(), checkedVideo);
                    // Once the limit is reached, every video except the one just checked gets
                    // setEnabled(false). Matching uses getId() equality, so another instance with the same key
                    // keeps its state.
                    if (checkedVideo.size() >= mVideoMaxCount) {
                        List<BaseMedia> videos = mVideoAdapter.getAllMedias();
                        for (BaseMedia otherVideo : videos) {
                            if (!videoMedia.getId().equals(otherVideo.getId())) {
                                otherVideo.setEnabled(false);
                            }
                        }
                    }
                    mVideoAdapter.notifyDataSetChanged();
                } else {
                    // onUnchecked fires when any video was checked, whether or not the loop found
                    // a match.
                    if (checkedVideo.size() >= 1) {
                        // Entries are matched by getId() rather than by object identity, so a
                        // different instance with the same key as videoMedia is removed.
                        for (int i = 0; i < checkedVideo.size(); i++) {
                            if (checkedVideo.get(i).getId().equals(videoMedia.getId())) {
                                checkedVideo.remove(checkedVideo.get(i));
                            }
                        }
                        if (mSelectPhotoCallback != null) {
                            mSelectPhotoCallback.onUnchecked(videoMedia);
                        }
                    }
                    setPhotoSelection(mVideoAdapter.getAllMedias(), checkedVideo);
                    // Every video is reset with setEnabled(true), undoing the setEnabled(false) that was set when
                    // the limit was reached.
                    List<BaseMedia> videos = mVideoAdapter.getAllMedias();
                    for (BaseMedia eachVideo : videos) {
                        eachVideo.setEnabled(true);
                    }
                    if (BoxingManager.getInstance().getBoxingConfig().isRefreshAllOnUncheck()) {
                        mVideoAdapter.notifyDataSetChanged();
                    } else {
                        if (BoxingManager.getInstance().getBoxingConfig().isNeedCamera()) {
                            mVideoAdapter.notifyItemChanged(position + 1);
                        } else {
                            mVideoAdapter.notifyItemChanged(position);
                        }
                    }
                }
                // The Complete button's range check uses mMaxCount here, not mVideoMaxCount.
                updateCompleteButton(checkedVideo);
            }
        }
    }

    private void setupRecyclerLayouts() {
        // Both grids use 4 columns, and SpacesItemDecoration receives the same column count so
        // spacing lines up with the grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mPhotoRecycler.setLayoutManager(gridLayoutManager);
        int padding = getResources().getDimensionPixelOffset(R.dimen.boxing_media_margin);
        mPhotoRecycler.addItemDecoration(new com.bilibili.boxing_impl.view.SpacesItemDecoration(padding, 4));

        GridLayoutManager videoLayoutManager = new GridLayoutManager(getContext(), 4);
        videoLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mVideoRecycler.setLayoutManager(videoLayoutManager);
        mVideoRecycler.addItemDecoration(new com.bilibili.boxing_impl.view.SpacesItemDecoration(padding, 4));
    }

    private void initAdapters() {
        // mPhotoConfig is the config object that BoxingManager holds at this moment. It is
        // reapplied with Boxing.of before each photo load and each switch to the photo tab.
        mPhotoConfig = BoxingManager.getInstance().getBoxingConfig();
        mPhotoAdapter = new com.bilibili.boxing_impl.adapter.BoxingMediaAdapter(getContext());
        mPhotoAdapter.setOnCameraClickListener(new OpenCameraListener());
        mPhotoAdapter.setOnCheckedListener(mPhotoItemCallback);
        mPhotoAdapter.setOnMediaClickListener(mPhotoCheckClick);
        mPhotoRecycler.setAdapter(mPhotoAdapter);

        // The video config is built from scratch in VIDEO mode, borrowing the photo config's
        // camera, check mark and completion colour resources, and uses a play icon for the
        // duration badge.
        mVideoConfig = new BoxingConfig(BoxingConfig.Mode.VIDEO).needCamera(mPhotoConfig.getCameraRes()).withVideoDurationRes(R.drawable.ic_boxing_play);
        mVideoConfig.withCompleteTextColorRes(mPhotoConfig.getCompleteTextColorRes());
        mVideoConfig.withMediaCheckedRes(mPhotoConfig.getMediaCheckedRes());
        mVideoConfig.withMediaUncheckedRes(mPhotoConfig.getMediaUnCheckedRes());
        com.bilibili.boxing.Boxing.of(mVideoConfig);
        mVideoConfig.needPaging(false);
        // The video adapter receives no camera click listener, unlike mPhotoAdapter.
        mVideoAdapter = new com.bilibili.boxing_impl.adapter.BoxingMediaAdapter(getContext());
        mVideoAdapter.setOnCheckedListener(mVideoItemCallback);
        mVideoAdapter.setOnMediaClickListener(mVideoCheckClick);
        mVideoRecycler.setAdapter(mVideoAdapter);
    }

    private void initAlbumList() {
        mAlbumRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A single-column list with 2 pixels of spacing. The same decoration is used for the popup
        // list in setTitleLinearLayout.
        mAlbumRecycler.addItemDecoration(new com.bilibili.boxing_impl.view.SpacesItemDecoration(2, 1));
        mAlbumAdapter = new com.bilibili.boxing_impl.adapter.BoxingAlbumAdapter(getContext());
        mAlbumAdapter.setAlbumOnClickListener(new AlbumClickListener());
        mAlbumRecycler.setAdapter(mAlbumAdapter);
    }

    private void bindClickListeners() {
        mPhotoSelectLayout.setOnClickListener(this);
        mCompleteText.setOnClickListener(this);
        mChoosePhoto.setOnClickListener(this);
        mChooseVideo.setOnClickListener(this);
    }

    private void initPermissions() {
        checkPermission();
    }

    private void checkPermission() {
        try {
            // Below API 23, or when access is already granted, media loads immediately. Otherwise
            // a request with code 233 is made and nothing loads here, so reload() or loadAll() has
            // to be called after access is granted. The cast requires the context to be an
            // AppCompatActivity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), STORAGE_PERMISSION[0]) != PackageManager.PERMISSION_GRANTED) {
                ((AppCompatActivity) getContext()).requestPermissions(STORAGE_PERMISSION, 233);
            } else {
                loadAll();
            }
        } catch (IllegalArgumentException e) {
            // Both exception types end in the same storage-denied toast, and no load happens.
            onPermissionDenied(STORAGE_PERMISSION);
        } catch (IllegalStateException e) {
            onPermissionDenied(STORAGE_PERMISSION);
        }
    }

    private void toggleAlbumList() {
        // The visibility toggle only affects the inline list. The popup used with a title layout
        // is toggled separately by the title's click listener.
        if (mAlbumRecycler.getVisibility() == View.VISIBLE) {
            mAlbumRecycler.setAnimation(mFadeOut);
            mAlbumRecycler.setVisibility(View.GONE);
            mArrowImage.setImageResource(com.bilibili.boxing_impl.BoxingResHelper.getArrowDownRes());
        } else {
            mAlbumRecycler.setAnimation(mFadeIn);
            mAlbumRecycler.setVisibility(View.VISIBLE);
            mArrowImage.setImageResource(com.bilibili.boxing_impl.BoxingResHelper.getArrowUpRes());
        }
    }

    private void dismissAlbumPopup() {
        if (mAlbumPopup != null && mAlbumPopup.isShowing()) {
            mAlbumPopup.dismiss();
        }
    }

    private void setSelectAlbum(List<AlbumEntity> albums) {
        if (albums == null || albums.isEmpty()) {
            return;
        }
        // The first album in the list is always marked as selected, and every other album is
        // cleared so that only one is flagged.
        AlbumEntity album = albums.get(0);
        if (mHasTitleLayout) {
            if (mTitleText != null) {
                mTitleText.setText(album.mBucketName);
            }
        } else {
            if (mPickAlbumTxt != null) {
                mPickAlbumTxt.setText(album.mBucketName);
            }
        }
        for (AlbumEntity entity : albums) {
            entity.mIsSelected = false;
        }
        album.mIsSelected = true;
        mAlbumAdapter.notifyDataSetChanged();
    }

    private void setSelectedPicNum(List<BaseMedia> mMedias) {
        // A null or empty list hides the count and sets its text to 0.
        if (mMedias == null || mMedias.size() == 0) {
            mSelectedCount.setVisibility(View.GONE);
            mSelectedCount.setText(String.valueOf(0));
        } else {
            mSelectedCount.setVisibility(View.VISIBLE);
            mSelectedCount.setText(String.valueOf(mMedias.size()));
        }
    }

    /**
     * reload images and albums.
     */
    public void reload() {
        loadAll();
    }

    public final void loadAlbumPhotos(int curPage, String albumId) {
        // Any page and bucket id can be requested. AlbumClickListener uses page 0 with the tapped
        // album's bucket id.
        com.bilibili.boxing.Boxing.of(mPhotoConfig);
        mPhotoAdapter.setMediaConfig(mPhotoConfig);
        mPhotoLoader.loadMedias(curPage, albumId);
    }

    public final void takePhoto(Activity activity, String dir) {
        try {
            // This has the same permission flow as checkPermission, with the camera permission. A
            // request here does not open the camera, so the user has to tap again once access is
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(getContext(), CAMERA_PERMISSION[0]) != PackageManager.PERMISSION_GRANTED) {
                ((AppCompatActivity) getContext()).requestPermissions(CAMERA_PERMISSION, 233);
            } else {
                // In video mode the camera is not started and no message is shown.
                if (!BoxingManager.getInstance().getBoxingConfig().isVideoMode()) {
                    mCameraHelper.startCamera(activity, null, dir);
                }
            }
        } catch (IllegalArgumentException e) {
            onPermissionDenied(CAMERA_PERMISSION);
        } catch (IllegalStateException e) {
            onPermissionDenied(CAMERA_PERMISSION);
        }
    }

    public final void setPhotoSelection(List<BaseMedia> medias, List<BaseMedia> selectedMedias) {
        // Photo and video lists both go through mPhotoLoader, never through mVideoLoader.
        mPhotoLoader.checkSelectedMedia(medias, selectedMedias);
    }

    public void onPermissionDenied(String[] permission) {
        // An empty array does nothing, and a permission other than the two arrays above shows no
        // toast.
        if (permission.length > 0) {
            if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.boxing_storage_permission_deny, Toast.LENGTH_SHORT).show();
            } else if (permission[0].equals(Manifest.permission.CAMERA)) {
                Toast.makeText(getContext(), R.string.boxing_camera_permission_deny, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void loadAll() {
        // Photos are requested before albums, and albums are skipped in video mode by loadAlbums.
        loadPhotos();
        loadAlbums();
    }

    public void deliverResult(List<BaseMedia> mPhotos, List<BaseMedia> mVideos) {
        Intent result = new Intent();
        // The lists must really be ArrayList instances, or these casts throw. The adapters'
        // getSelectedMedias results are passed straight in from onClick and setFinishButton.
        result.putParcelableArrayListExtra("com.bilibili.boxing.Boxing.photo.result", (ArrayList) mPhotos);
        result.putParcelableArrayListExtra("com.bilibili.boxing.Boxing.video.result", (ArrayList) mVideos);
        // The Intent is only handed to the callback. Without a callback the result goes nowhere.
        if (mSelectPhotoCallback != null) {
            mSelectPhotoCallback.onResult(result, mPhotos, mVideos);
        }
    }

    public final void loadPhotos() {
        com.bilibili.boxing.Boxing.of(mPhotoConfig);
        mPhotoAdapter.setMediaConfig(mPhotoConfig);
        // This always loads page 0 with an empty album id, the same call loadAlbumPhotos makes
        // with a bucket id.
        mPhotoLoader.loadMedias(0, "");
    }

    public final void loadVideos() {
        com.bilibili.boxing.Boxing.of(mVideoConfig);
        mVideoAdapter.setMediaConfig(mVideoConfig);
        mVideoLoader.loadMedias(0, "");
    }

    public void loadAlbums() {
        // Albums are only requested outside video mode, so the album list stays empty there.
        if (!BoxingManager.getInstance().getBoxingConfig().isVideoMode()) {
            mPhotoLoader.loadAlbums();
        }
    }

    public final int getMaxCount() {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        // Without a config the defaults are 9 items here and 50 megabytes in getMaxSize.
        return config == null ? 9 : config.getMaxCount();
    }

    public final int getMaxSize() {
        BoxingConfig config = BoxingManager.getInstance().getBoxingConfig();
        return config == null ? 50 : config.getMaxSize();
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.tv_choose_photo){
            //选择照片
            if (mShowTopBar) {
                // The photo tab shows the top bar only when setShowState allowed it. The photo
                // grid and the album picker row are always shown.
                setTabVisibility(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE,
                        View.VISIBLE, ContextCompat.getColor(getContext(), R.color.pop_text_photo), ContextCompat.getColor(getContext(), R.color.pop_text_video));
            } else {
                setTabVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE,
                        View.VISIBLE, ContextCompat.getColor(getContext(), R.color.pop_text_photo), ContextCompat.getColor(getContext(), R.color.pop_text_video));
            }
            com.bilibili.boxing.Boxing.of(mPhotoConfig);
            // Photos are fetched only when the grid is empty, so switching tabs keeps loaded pages
            // and the current selection.
            if (mPhotoAdapter == null || mPhotoAdapter.getAllMedias() == null || mPhotoAdapter.getAllMedias().size() == 0) {
                loadPhotos();
            }
            // onShow receives the last selected photo, or the first photo when none is selected.
            // For a grid that was empty, showMedia reports its first item once data arrives.
            if (mSelectPhotoCallback != null && mPhotoAdapter.getAllMedias().size() != 0) {
                ImageMedia media;
                if (mPhotoAdapter.getSelectedMedias().size() != 0) {
                    media = (ImageMedia) mPhotoAdapter.getSelectedMedias().get(mPhotoAdapter.getSelectedMedias().size() - 1);
                } else {
                    media = (ImageMedia) mPhotoAdapter.getAllMedias().get(0);
                }
                mSelectPhotoCallback.onShow(media, mPhotoAdapter.getSelectedMedias());
            }
            updateCompleteButton(mPhotoAdapter.getSelectedMedias());
            isPhotoTab = true;
        } else if (id == R.id.tv_choose_video){
            //选择视频
            com.bilibili.boxing.Boxing.of(mVideoConfig);
            // The video tab always shows the top bar and the video tip, hides the album picker,
            // and swaps the two tab colours.
            setTabVisibility(View.GONE, View.VISIBLE, View.VISIBLE,
                    View.VISIBLE, View.GONE, ContextCompat.getColor(getContext(), R.color.pop_text_video), ContextCompat.getColor(getContext(), R.color.pop_text_photo));
            if (mVideoAdapter == null || mVideoAdapter.getAllMedias() == null || mVideoAdapter.getAllMedias().size() == 0) {
                loadVideos();
            }
            if (mSelectPhotoCallback != null && mVideoAdapter.getAllMedias().size() != 0) {
                VideoMedia media;
                if (mVideoAdapter.getSelectedMedias().size() != 0) {
                    media = (VideoMedia) mVideoAdapter.getSelectedMedias().get(mVideoAdapter.getSelectedMedias().size() - 1);
                } else {
                    media = (VideoMedia) mVideoAdapter.getAllMedias().get(0);
                }
                mSelectPhotoCallback.onShow(media, mVideoAdapter.getSelectedMedias());
            }
            updateCompleteButton(mVideoAdapter.getSelectedMedias());
            isPhotoTab = false;
        } else if (id == R.id.ll_select_picture){
            //显示或隐藏相册列表
            toggleAlbumList();
        } else if (id == R.id.tv_select_photo_complete){
            // Photo and video selections are delivered together. The button does nothing only when
            // both are empty.
            if (mPhotoAdapter.getSelectedMedias().size() != 0 || mVideoAdapter.getSelectedMedias().size() != 0) {
                deliverResult(mPhotoAdapter.getSelectedMedias(), mVideoAdapter.getSelectedMedias());
            }
        }
    }

    public void setContinueSelectVideo(boolean is) {
        // selectVideo reads this flag through isContinueSelect(); false makes every video tap show
        // only the count tip.
        this.mVideoAdapter.setContinueSelect(is);
    }

    public void setFinishButton(TextView textView, com.bilibili.boxing_impl.OnCompleteListener mListener) {
        // The given TextView gets the same behaviour as the built-in Complete button.
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成 如果已经选择照片或视频 返回结果
                if (mPhotoAdapter.getSelectedMedias().size() != 0 || mVideoAdapter.getSelectedMedias().size() != 0) {
                    deliverResult(mPhotoAdapter.getSelectedMedias(), mVideoAdapter.getSelectedMedias());
                }
            }
        });
    }

    public void setPhotoTotalCount(int count) {
        // This overwrites the counter that selectPhoto and OpenCameraListener compare with
        // mMaxCount. It does not change the adapter's selected list or the Complete button.
        this.mSelectedPhotoCount = count;
    }

    public void setSelectPhotoImageCallback(IMediaTaskCallback mCallback) {
        this.mSelectPhotoCallback = mCallback;
    }

    private OnClickListener mPhotoCheckClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The adapter must store the item's list index as an Integer under this tag, because a
            // missing tag fails on unboxing.
            int position = (int) v.getTag(R.id.tv_item_check);
            onPhotoCheck(position);
        }
    };


    public void setSelectedPhotoVideoMedias(ArrayList<BaseMedia> mListSelectedImages, ArrayList<BaseMedia> videos) {

        // Both selections are replaced and resynced before their grids are refreshed.
        // mSelectedPhotoCount is not changed here.
        mPhotoAdapter.setSelectedMedias(mListSelectedImages);
        setPhotoSelection(mPhotoAdapter.getAllMedias(), mPhotoAdapter.getSelectedMedias());
        mPhotoAdapter.notifyDataSetChanged();
        mVideoAdapter.setSelectedMedias(videos);
        setPhotoSelection(mVideoAdapter.getAllMedias(), mVideoAdapter.getSelectedMedias());
        // With no checked videos, every video is reset with setEnabled(true), the same state as after an
        // uncheck.
        if (mVideoAdapter.getSelectedMedias() == null || mVideoAdapter.getSelectedMedias().size() == 0) {
            List<BaseMedia> allVideos = mVideoAdapter.getAllMedias();
            for (BaseMedia eachVideo : allVideos) {
                eachVideo.setEnabled(true);
            }
        }
        mVideoAdapter.notifyDataSetChanged();
        // The Complete button follows whichever tab was last chosen.
        if (isPhotoTab) {
            updateCompleteButton(mListSelectedImages);
        } else {
            updateCompleteButton(videos);

        }

    }

    public void setShowState(boolean mShowCompleteBtn, boolean mShowPhotoSelectLayout, boolean mShowTopBar) {
        this.mShowCompleteButton = mShowCompleteBtn;
        this.mShowPhotoSelectLayout = mShowPhotoSelectLayout;
        this.mShowTopBar = mShowTopBar;
        // mShowCompleteButton is also read by updateCompleteButton, and mShowTopBar by the photo
        // tab click.
        if (mShowCompleteButton) {
            mCompleteText.setVisibility(VISIBLE);
        } else {
            mCompleteText.setVisibility(GONE);
        }
        if (mShowPhotoSelectLayout) {
            this.mPhotoSelectLayout.setVisibility(View.VISIBLE);
        } else {
            this.mPhotoSelectLayout.setVisibility(View.GONE);
        }
        if (mShowTopBar) {
            this.mTopBar.setVisibility(View.VISIBLE);
        } else {
            this.mTopBar.setVisibility(View.GONE);
        }
    }


    public void setTitleLinearLayout(LinearLayout titleLayout, TextView titleText, final com.bilibili.boxing_impl.OnAlbumPopupListener listener) {
        this.mTitleText = titleText;
        mHasTitleLayout = true;
        // With a title layout, the inline album picker row is hidden and album choice moves to a
        // popup under the title.
        mPhotoSelectLayout.setVisibility(View.GONE);
        titleLayout.setOnClickListener(new OnClickListener() {
            private View createAlbumView() {
                // The popup reuses mAlbumAdapter, the same adapter as the inline list, so both
                // show the same albums and selection.
                View listView = LayoutInflater.from(getContext()).inflate(R.layout.layout_boxing_album, null);
                RecyclerView rv = (RecyclerView) listView.findViewById(R.id.album_recycleview);
                rv.setLayoutManager(new LinearLayoutManager(listView.getContext(), LinearLayoutManager.VERTICAL, false));
                rv.addItemDecoration(new com.bilibili.boxing_impl.view.SpacesItemDecoration(2, 1));
                listView.findViewById(R.id.album_shadow).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissAlbumPopup();
                    }
                });
                // The listener is set again on the shared adapter so that picks from the popup
                // also reach AlbumClickListener.
                mAlbumAdapter.setAlbumOnClickListener(new AlbumClickListener());
                rv.setAdapter(mAlbumAdapter);
                return listView;
            }

            @Override
            public void onClick(View v) {
                // The popup is built on the first tap and reused afterwards.
                if (mAlbumPopup == null) {
                    // The height fills the screen below the status bar and toolbar. For example,
                    // 1920 - (72 + 168) gives 1680 pixels.
                    int alPopupHeight = WindowManagerHelper.getScreenHeight(v.getContext()) - (WindowManagerHelper.getStatusBarHeight(v.getContext()) + WindowManagerHelper.getToolbarHeight(v.getContext()));
                    View listView = createAlbumView();
                    // The last argument makes the popup focusable, so it can receive touches and
                    // back presses.
                    mAlbumPopup = new PopupWindow(listView, ViewGroup.LayoutParams.MATCH_PARENT, alPopupHeight, true);
                    mAlbumPopup.setAnimationStyle(R.style.Boxing_PopupAnimation);
                    mAlbumPopup.setOutsideTouchable(false);
                    mAlbumPopup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(v.getContext(), R.color.boxing_colorPrimaryAlpha)));
                    mAlbumPopup.setContentView(listView);
                    // listener.onDismiss() runs on every dismissal: a title tap, a shadow tap or an album
                    // pick. listener.onShow() runs only when the popup is shown from a title tap.
                    mAlbumPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            if (listener != null) {
                                listener.onDismiss();
                            }
                        }
                    });
                }
                // A tap on the title while the popup is showing closes it, so the title acts as a
                // toggle.
                if (mAlbumPopup.isShowing()) {
                    mAlbumPopup.dismiss();
                } else {
                    mAlbumPopup.showAsDropDown(v);
                    if (listener != null) {
                        listener.onShow();
                    }
                }
            }
        });
    }

    public void setVideoMaxCount(int videoMaxCount) {
        // Only 0 is replaced by the default of 10; negative values are kept as given.
        this.mVideoMaxCount = videoMaxCount == 0 ? 10 : videoMaxCount;
    }

    public void setVideoMaxCountTip(String videoMaxCountTip) {
        this.mVideoMaxCountTip = videoMaxCountTip;
    }

    public void setVideoMaxLong(int videoMaxLong) {
        // The value is in seconds, and selectVideo compares it against the duration multiplied by
        // 1000.
        this.videoMaxLong = videoMaxLong;
    }


    private OnClickListener mVideoCheckClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag(R.id.tv_item_check);
            onVideoCheck(position);
        }
    };

    /**
     * 选择视频
     */
    private void onVideoCheck(int position) {
        // Unlike onPhotoCheck, this path has no item-click-disabled test.
        List<BaseMedia> videos = mVideoAdapter.getAllMedias();
        BaseMedia video = videos.get(position);
        selectVideo(position, video);
    }

    /**
     * 照片条目点击回调
     */
    private com.bilibili.boxing_impl.adapter.BoxingMediaAdapter.OnMediaCheckedListener mPhotoItemCallback = new com.bilibili.boxing_impl.adapter.BoxingMediaAdapter.OnMediaCheckedListener() {
        @Override
        public void onChecked(int rowPos, View view, BaseMedia media) {
            // rowPos is used as the list index and becomes position in selectPhoto.
            selectPhoto(rowPos, media);
        }
    };

    /**
     * 视频点击事件
     */
    private com.bilibili.boxing_impl.adapter.BoxingMediaAdapter.OnMediaCheckedListener mVideoItemCallback = new com.bilibili.boxing_impl.adapter.BoxingMediaAdapter.OnMediaCheckedListener() {
        @Override
        public void onChecked(int rowPos, View view, BaseMedia media) {
            selectVideo(rowPos , media);
        }
    };

    private class AlbumClickListener implements com.bilibili.boxing_impl.adapter.BoxingAlbumAdapter.OnAlbumClickListener {
        @Override
        public void onClick(View view, int position) {
            com.bilibili.boxing_impl.adapter.BoxingAlbumAdapter adapter = mAlbumAdapter;
            // Tapping the album that is already current skips reloading and title updates, and
            // only closes the list.
            if (adapter != null && adapter.getCurrentAlbumPos() != position) {
                List<AlbumEntity> albums = adapter.getAlums();
                adapter.setCurrentAlbumPos(position);
                AlbumEntity album = albums.get(position);
                // Only page 0 of the chosen bucket is requested.
                loadAlbumPhotos(0, album.mBucketId);
                if (mHasTitleLayout) {
                    if (mTitleText != null) {
                        mTitleText.setText(album.mBucketName);
                    }
                } else {
                    if (mPickAlbumTxt != null) {
                        mPickAlbumTxt.setText(album.mBucketName);
                    }
                }
                for (AlbumEntity entity : albums) {
                    entity.mIsSelected = false;
                }
                album.mIsSelected = true;
                adapter.notifyDataSetChanged();
            }
            // The list is always closed after a pick, whether the popup or the inline list was
            // used.
            if (mHasTitleLayout) {
                dismissAlbumPopup();
            } else {
                mAlbumRecycler.setAnimation(mFadeOut);
                mAlbumRecycler.setVisibility(View.GONE);
            }
        }
    }

    private class OpenCameraListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            mPhotoAdapter.getSelectedMedias();
            // The same counter limit as selectPhoto applies, so a full selection blocks new shots.
            if (mSelectedPhotoCount >= mMaxCount) {
                String errorText = getContext().getString(R.string.boxing_too_many_picture_fmt, mMaxCount);
                Toast.makeText(getContext(), errorText, Toast.LENGTH_SHORT).show();
            } else {
                // The context must be an AppCompatActivity, and the photo is taken into a fixed
                // directory string.
                takePhoto((AppCompatActivity) getContext(), "/bili/boxing");
            }
        }
    }

    /**
     * 照片加载回调
     */
    com.bilibili.boxing.presenter.PickerContract.View mPhotoListener = new com.bilibili.boxing.presenter.PickerContract.View() {
        @Override
        public ContentResolver getAppCr() {
            // The application context's resolver is used, so queries are not tied to this view's
            // activity context.
            return getContext().getApplicationContext().getContentResolver();
        }

        @Override
        public void clearMedia() {
            mPhotoAdapter.clearData();
        }

        @Override
        public void setPresenter(com.bilibili.boxing.presenter.PickerContract.Presenter photoLoader) {
        }

        @Override
        public void showMedia(List<BaseMedia> images, int curPage) {
            if (images != null) {
                // Setting the adapter again makes the RecyclerView rebind every row, so selection
                // flags set afterwards show up.
                mPhotoAdapter.addAllData(images);
                mPhotoRecycler.setAdapter(mPhotoAdapter);// 更新一下adapter的选中状态
                setPhotoSelection(mPhotoAdapter.getAllMedias(), mPhotoAdapter.getSelectedMedias());
                // onShow receives the first media of the newly delivered batch, not of the whole
                // list.
                if (mSelectPhotoCallback != null && images.size() != 0) {
                    mSelectPhotoCallback.onShow((ImageMedia) images.get(0), mPhotoAdapter.getSelectedMedias());
                }
            }
        }

        @Override
        public void showAlbum(List<AlbumEntity> albums) {
            mAlbumAdapter.addAllData(albums);
            // After the albums are added, the first one becomes the selected album and its name is
            // shown as the title.
            setSelectAlbum(albums);

        }
    };

    /**
     * 视频加载回调
     */
    com.bilibili.boxing.presenter.PickerContract.View mVideoListener = new com.bilibili.boxing.presenter.PickerContract.View() {
        @Override
        public ContentResolver getAppCr() {
            return getContext().getApplicationContext().getContentResolver();
        }

        @Override
        public void clearMedia() {
            if (mVideoAdapter != null) {
                mVideoAdapter.clearData();
            }
        }

        @Override
        public void setPresenter(com.bilibili.boxing.presenter.PickerContract.Presenter videoLoader) {
        }

        @Override
        public void showMedia(List<BaseMedia> images, int curPage) {
            if (images != null) {
                mVideoAdapter.addAllData(images);
                mVideoRecycler.setAdapter(mVideoAdapter);// 更新一下adapter的选中状态
                setPhotoSelection(mVideoAdapter.getAllMedias(), mVideoAdapter.getSelectedMedias());
                List<BaseMedia> medias = mVideoAdapter.getAllMedias();
                List<BaseMedia> checkedVideo = mVideoAdapter.getSelectedMedias();
                // When the saved selection already fills mVideoMaxCount, every loaded video whose
                // id is not among the checked ones is disabled, the same state selectVideo sets on
                // reaching the limit.
                if (checkedVideo != null && checkedVideo.size() != 0 && checkedVideo.size() >= mVideoMaxCount) {
                    for (BaseMedia video : medias) {
                        boolean isChecked = false;
                        for (BaseMedia checked : checkedVideo) {
                            if (checked.getId().equals(video.getId())) {
                                isChecked = true;
                            }
                        }
                        if (!isChecked){
                            video.setEnabled(false);
                        }
                    }
                }
                // An empty batch shows a "no local videos" toast instead of onShow, but only when
                // a callback is set.
                if (mSelectPhotoCallback != null) {
                    if (images.size()==0){
                        Toast.makeText(getContext(),"您还没有本地视频哦~",Toast.LENGTH_SHORT).show();
                    }else {
                        mSelectPhotoCallback.onShow((VideoMedia) images.get(0), mVideoAdapter.getSelectedMedias());
                    }
                }
            }
        }

        @Override
        public void showAlbum(List<AlbumEntity> albums) {
        }
    };

    private CameraPickerHelper.Callback mCameraCallback = new CameraPickerHelper.Callback() {
        @Override
        public void onFinish(CameraPickerHelper helper) {

            // A missing output file goes to onError and nothing is added.
            File file = new File(helper.getSourceFilePath());
            if (!file.exists()) {
                onError(helper);
            } else {
                ImageMedia image = new ImageMedia(file);
                // The new file is saved to the media store with the application content resolver
                // before it is added to the grid and the selection.
                image.saveMediaStore(mPhotoListener.getAppCr());
                addCameraPhoto(image);
            }
        }

        @Override
        public void onError(CameraPickerHelper helper) {

        }
    };
}
