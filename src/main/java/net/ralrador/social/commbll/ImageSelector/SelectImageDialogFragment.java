/*
 * Shows a full-width bottom dialog in which the user picks up to nine local photos from device
 * albums, or takes a new one with the camera. Albums load once into folders. showFolder then
 * rebuilds photoList for one album, with a camera slot at index 0, and marks each entry whose path
 * is in selectedPaths with its 1-based order. A grid tap goes to openCamera for index 0 and to
 * toggleSelection otherwise; both keep selectedPaths, the badge numbers and the count label in
 * step and report to the SelectionListener. onCreateDialog binds the views before any setup step
 * that touches them.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldaro.commlibrary.log.Logger;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.PhotoDirectoryHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.UseCameraActivity;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;

/**
 * 本类实现弹出的图片选择列表.
 * <p>
 * 图片的展示, 是通过 Gridlayout+RecyclerView 来实现, 每一个照片对应一个RecyclerView的Item.
 * <p>
 * 调用方通过SelectionListener获取选中的照片.
 * 包含照片集合(目录)展示界面.
 */
public class SelectImageDialogFragment extends DialogFragment {
    /**
     * 扫描的照片文件列表.
     */
    private ArrayList<PhotoWallModel> photoList = new ArrayList<>();
    /**
     * Album list filled by the PhotoDirectoryHelper callback; once non-empty it also serves as a
     * cache, so loadFolders skips reloading.
     */
    private List<PhotoAlbum> folders = new ArrayList<PhotoAlbum>();
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.recy_dir) RecyclerView mRecyDir;
    @BindView(R.id.recy_preview) RecyclerView mRecyPreview;
    @BindView(R.id.iv_arrow_drwn) ImageView mIvArrowDrwn;
    @BindView(R.id.tv_selected_picture) TextView mTvSelectPhoto;
    @BindView(R.id.tv_select_preview) TextView mTvSelectPreview;
    @BindView(R.id.tv_finish) TextView mTvFinish;

    /**
     * Set by setupDialog and released in onDestroyView.
     */
    private Unbinder unbinder;

    //存储被选中了的照片路径.
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Optional; every call on it checks for null, so the dialog runs without one.
     */
    SelectionListener listener;
    /**
     * 图片适配器 & 目录选择适配器.
     */
    private PhotoAdapter photoAdapter;
    private DirectoryAdapter dirAdapter;

    /**
     * The order of selectedPaths is the order of selection, and a photo's badge is its index there
     * plus one. For example, with selectedPaths [a, b, c], deselecting b leaves [a, c], and the
     * rescan below gives c badge 2.
     */
    private void toggleSelection(int position, PhotoWallModel photoInfo) {

        // Only shows a toast for a matching format; the selection goes ahead either way.
        checkImageFormat(position);

        boolean selected = photoInfo.isSelected;
        String path = photoInfo.getPhotoUrl();
        // The state flips before the branch; the cap branch puts it back when the limit is
        // reached.
        photoInfo.setSelected(!selected);

        //该照片已经选产生了,则直接删除,更新即可.
        if (selected) {
            Logger.debug("SelectImageDialogFragment....", "jdoe...取消了照片.");
            selectedPaths.remove(path);
            if (listener != null) {
                listener.onDeselected(photoInfo);
            }
            photoAdapter.notifyItemChanged(position);
        } else {
            Logger.debug("SelectImageDialogFragment....", "jdoe...选择了照片");
            if (listener != null) {
                listener.onSelected(photoInfo);
            }
            // 最多保存9张照片的路径
            if (selectedPaths.size() > 8) {
                photoInfo.setSelected(selected);
                return;
            }
            selectedPaths.add(photoInfo.getPhotoUrl());
        }

        // Renumbers every adapter entry found in selectedPaths, at a cost of photos × selected
        // comparisons. A deselected photo is no longer in the list, so this loop skips it and
        // relies on the earlier notifyItemChanged.
        ArrayList<PhotoWallModel> photos = photoAdapter.getPhotos();
        int lengthToatal = photos.size();
        for (int i = 0; i < lengthToatal; ++i) {
            String photoUrl = photos.get(i).getPhotoUrl();
            int lengthSelect = selectedPaths.size();
            for (int j = 0; j < lengthSelect; ++j) {
                if (selectedPaths.get(j).equals(photoUrl)) {
                    photos.get(i).setSelectedNum(j + 1);
                    photos.get(i).setSelected(true);
                    photoAdapter.notifyItemChanged(i);
                    Logger.debug("SelectImageDialogFragment....", "jdoe...更新." + i);
                    break;
                }
            }
        }
        updateSelectedCount();
    }


    /**
     * 对该对话框进行设置.
     */
    private void setupDialog(Dialog dialog) {
        // Android requires the window feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_fragment_picture);
        dialog.setCanceledOnTouchOutside(true);
        final Window win = dialog.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        // Bottom gravity plus MATCH_PARENT width anchor the dialog to the bottom edge across the
        // full screen width.
        winParams.gravity = Gravity.BOTTOM;
        winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(winParams);
        // Binds the annotated fields to views inside the dialog's content. Every later step that
        // uses mTv* or mRecy* fields must run after this.
        unbinder = ButterKnife.bind(SelectImageDialogFragment.this, dialog);
    }

    /**
     * A new instance replaces this on each checkImageFormat call.
     */
    private BitmapFactory.Options bitmapOptions;

    /**
     * 校验图片的格式.
     */
    private void checkImageFormat(int position) {
        PhotoWallModel photoInfo;
        photoInfo = photoList.get(position);

        bitmapOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the header is read, so outMimeType is filled without
        // allocating pixels.
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoInfo.getPhotoUrl(), bitmapOptions);

        // outMimeType can be null when the file cannot be decoded, so it is validated before the
        // substring check.
        if (StringUtils.isValidString(bitmapOptions.outMimeType)) {
            if (bitmapOptions.outMimeType.contains("webp")) {
                ToastUtils.showAppToastText("不支持网络图片");
            }
        }
    }

    /**
     * Needs the bound views, so it runs after setupDialog.
     */
    private void setupTypefaces() {
        mTvFinish.setTypeface(AppState.fontNormal);
        mTvSelectPreview.setTypeface(AppState.fontNormal);
        mTvTitle.setTypeface(AppState.fontMedium);
    }


    /**
     * 初始化预览列表, 每行4个.宫格显示照片.
     */
    private void setupPreviewList() {
        // Four columns, scrolling vertically.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyPreview.setLayoutManager(layoutManager);
        mRecyPreview.setItemAnimator(new DefaultItemAnimator());
        photoAdapter = new PhotoAdapter();
        mRecyPreview.setAdapter(photoAdapter);
        photoAdapter.setListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, PhotoWallModel photoInfo) {
                // Index 0 is always the camera slot that showFolder inserts. A new camera photo
                // goes to index 1, so this stays true.
                if (position == 0) {
                    /**拍照*/
                    openCamera();
                } else {
                    /**选中了照片*/
                    toggleSelection(position, photoInfo);
                }
            }
        });
    }

    /**
     * 初始化目录列表.
     */
    private void setupDirList() {
        dirAdapter = new DirectoryAdapter(mRecyDir, 0);
        mRecyDir.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyDir.setAdapter(dirAdapter);
        dirAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int index) {
                // toggleDirList(true) sets the album list to GONE, so choosing an album also
                // closes the list.
                showFolder(index);

                toggleDirList(true);
            }
        });
    }

    /**
     * 加载本地照片.
     */
    private void loadFolders() {
        /**已加载过的照片,再次显示,不用重新加载.*/
        if (folders.size() == 0) {
            // Asks the helper to leave out GIFs.
            Bundle b = new Bundle();
            b.putBoolean("SHOW_GIF", false);
            PhotoDirectoryHelper.loadDirectories(getActivity(), b,
                    new PhotoDirectoryHelper.DirectoryCallback() {
                @Override
                public void onDirectoriesLoaded(List<PhotoAlbum> allImageList) {
                    // Clearing first keeps a repeated callback from duplicating albums.
                    folders.clear();
                    /**集合照片,存放所有...*/
                    folders.addAll(allImageList);
                    /**默认选中第一个..*/
                    showFolder(0);

                    /**更新文件夹列表适配器*/
                    updateDirAdapter();
                }
            });
        } else {
            // Reopening the dialog reuses the cached albums and shows the first one again.
            showFolder(0);
            updateDirAdapter();
        }
    }

    /**
     * 更新文件夹列表适配器.
     */
    private void updateDirAdapter() {
        dirAdapter.setData(folders);
    }

    /**
     * 更新选中的照片的数目.
     * num = selectedPaths.size() to TextView.
     */
    public void updateSelectedCount() {
        // INVISIBLE rather than GONE keeps the label's space in the layout when nothing is
        // selected.
        int count = selectedPaths.size();
        if (count == 0) {
            mTvSelectPhoto.setVisibility(View.INVISIBLE);
        } else {
            mTvSelectPhoto.setVisibility(View.VISIBLE);
            mTvSelectPhoto.setText(String.valueOf(count));
        }
    }

    /**
     * 根据上面的文件分好类的文件路径,获取到某一类的图片信息(包含路径),进行显示.
     *
     * @param index 文件分好类的路径格式, 下标.
     */
    public void showFolder(int index) {
        // Rebuilds photoList from the album at index, camera slot first, and hands it to the
        // adapter. For example, with selectedPaths [x, y] and an album holding y, y is marked
        // selected with badge 2.
        PhotoAlbum folder = folders.get(index);

        /**设置标题*/
        mTvTitle.setText(folder.getAlbumPath());

        List<PhotoItem> photos = folder.getItems();
        photoList.clear();
        /**每次都要在开头添加一个拍照的模型*/
        PhotoWallModel noneModel = new PhotoWallModel();
        // The URL "take_photos" marks the camera slot, so real photos start at index 1.
        noneModel.setPhotoUrl("take_photos");
        photoList.add(noneModel);

        int photoNum = photos.size();
        for (int i = 0; i < photoNum; ++i) {
            PhotoItem photoInfo = photos.get(i);
            PhotoWallModel photoWallModel = new PhotoWallModel();
            String photoPath = photoInfo.getUrl();
            photoWallModel.setPhotoUrl(photoPath);

            //标识那些是被选中的
            int selectPhotoNum = selectedPaths.size();
            for (int j = 0; j < selectPhotoNum; ++j) {
                if (photoPath.equals(selectedPaths.get(j))) {
                    photoWallModel.setSelected(true);
                    photoWallModel.setSelectedNum(j + 1);
                    break;
                }
            }
            photoList.add(photoWallModel);
        }

        /**显示所有的照片*/
        photoAdapter.setPhotos(photoList);
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * 取消一个选中的照片.
     */
    public void unselectPath(String path) {
        // Removes the path, clears its badge, then renumbers the others. For example, unselecting
        // a from [a, b, c] gives b badge 1 and c badge 2. The listener is not called.
        selectedPaths.remove(path);
        int lengthList = photoList.size();
        for (int j = 0; j < lengthList; ++j) {
            if (path.equals(photoList.get(j).getPhotoUrl())) {
                photoList.get(j).setSelected(false);
                photoList.get(j).setSelectedNum(0);
                photoAdapter.notifyItemChanged(j);
                break;
            }
        }
        // Renumbering only reaches entries in the album now shown.
        int lengthSelect = selectedPaths.size();
        for (int i = 0; i < lengthSelect; ++i) {
            String photoPath = selectedPaths.get(i);
            for (int j = 0; j < lengthList; ++j) {
                String listPhotoPath = photoList.get(j).getPhotoUrl();
                if (photoPath.equals(listPhotoPath)) {
                    photoList.get(j).setSelected(true);
                    photoList.get(j).setSelectedNum(i + 1);
                    photoAdapter.notifyItemChanged(j);
                    break;
                }
            }
        }
    }

    public void setSelectedPaths(ArrayList<String> selectedPaths) {
        // Stores the caller's list itself, so later selections change it in place. Badges reflect
        // it only after the next showFolder or refreshSelectedNums.
        this.selectedPaths = selectedPaths;
    }


    /**
     * onSelected fires for grid taps and for camera photos. onFinish fires from the finish button
     * and again when the dialog is dismissed.
     */
    public interface SelectionListener {
        void onSelected(PhotoWallModel photo);
        void onDeselected(PhotoWallModel photo);
        /**点击完成之后触发操作.*/
        void onFinish();
    }

    /**
     * 设置回调, 这留给调用方法使用. 因为, 该类并不知道数据的传给谁.
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    /**
     * true hides the album list, shows the down arrow and tags the title "0"; false does the
     * opposite and tags it "1". clickClassfy reads this tag to decide which way to toggle.
     */
    protected void toggleDirList(boolean showDir) {
        if (showDir) {
            mIvArrowDrwn.setImageResource(R.drawable.publish_arrow_down);
            mRecyDir.setVisibility(View.GONE);
            mTvTitle.setTag("0");
        } else {
            mIvArrowDrwn.setImageResource(R.drawable.reply_arrow_up);
            mRecyDir.setVisibility(View.VISIBLE);
            mTvTitle.setTag("1");
        }
    }


    public void openCamera() {
        // Once camera permission is confirmed, starts UseCameraActivity with request code 1;
        // onActivityResult matches on that code.
        PermissionHelper permissionHelper = new PermissionHelper();
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(getActivity(), UseCameraActivity.class);
                startActivityForResult(intent, 1);
            }

        };
        permissionHelper
                .requestPermissions(getActivity(), callback, true,
                        false, getString(R.string.rationale_setting_camera),
                        Manifest.permission.CAMERA);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    @OnClick(R.id.ll_select_picture)
    public void clickClassfy(){
        /**显示所有的文件*/
        String message = (String) mTvTitle.getTag();
        // Any tag other than "1", including an unset one, opens the list.
        if ("1".equals(message)) {
            toggleDirList(true);
        } else {
            toggleDirList(false);
        }

    }

    @OnClick(R.id.tv_finish)
    public void clickFinish(){
        if (listener != null) {
            listener.onFinish();
        }
    }

    @OnClick(R.id.tv_select_preview)
    public void clickPreview(){
        // Previews the selected paths in selection order, starting at the first, with save enabled
        // and delete hidden.
        if(selectedPaths != null && selectedPaths.size()>0){
            List<ImageMedia> listPicture = new ArrayList<ImageMedia>();
            for(String picturePath : selectedPaths){
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(picturePath);
                listPicture.add(imageMedia);
            }

            new ImagePreview.Builder(getActivity())
                    .setPosition(0)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(listPicture).setSaveDir(FileUtil.ralradorDir).show();
        }else{
            ToastUtils.showAppToastText("当前未选择图片");
        }
    }


    /**
     * 重新设置选中照片的序号.
     */
    public void refreshSelectedNums(){
        // Reapplies badges from selectedPaths. Unlike unselectPath, it never clears a badge.
        if(selectedPaths.size() == 0){
            return;
        }
        int lengthPath = selectedPaths.size();
        for(int i=0;i<lengthPath;++i){
            String photoPath = selectedPaths.get(i);
            int lengthList = photoList.size();
            for(int j=0;j<lengthList;++j){
                if(photoPath.equals(photoList.get(j).getPhotoUrl())){
                    photoList.get(j).setSelectedNum(i+1);
                    photoList.get(j).setSelected(true);
                    photoAdapter.notifyItemChanged(j);
                    break;
                }
            }
        }
    }


    /**
     * 处理拍照返回的结果: 将新拍的照片加入列表并选中.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // If not RESULT_OK means there's has some mistake.
        // like cancel by press back button in system.
        if (resultCode != Activity.RESULT_OK) {
            // A cancelled camera, for example one closed with the back button, changes nothing.
            return;
        }
        switch (requestCode) {
            case 1:
                // Resets the grid to the first album before the new photo is inserted.
                showFolder(0);
                if (data != null) {
                    String imagePath = data.getStringExtra("image_path");

                    Intent intent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The media-scanner broadcast makes the new file appear in later album scans.
                    intent.setData(Uri.fromFile(new File(imagePath)));
                    getActivity().sendBroadcast(intent);

                    long size = new File(imagePath).length();

                    float projectPhotoSize = FileUtil.toMegabytes(size);

                    PhotoWallModel photoInfo = new PhotoWallModel();
                    photoInfo.setPhotoUrl(imagePath);
                    photoInfo.setSize(projectPhotoSize);
                    // 最多保存9张照片的路径
                    if (selectedPaths.size() > 8) {
                        photoList.add(1, photoInfo);
                        photoAdapter.notifyDataSetChanged();
                        return;
                    }
                    photoInfo.setSelected(true);
                    // The badge is the next position, so adding a fourth photo to three selected
                    // gives badge 4.
                    photoInfo.setSelectedNum(selectedPaths.size() + 1);

                    photoList.add(1, photoInfo);

                    photoAdapter.notifyDataSetChanged();
                    selectedPaths.add(imagePath);

                    mTvSelectPhoto.setVisibility(View.VISIBLE);
                    updateSelectedCount();

                    if (listener != null) {
                        listener.onSelected(photoInfo);
                    }
                    // Both this break and any other request code fall through to super; a result
                    // with no data returns without calling it.
                    break;
                }
                return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Runs the setup steps in a fixed order: bind, fonts, grid, album list, then loading,
        // since each later step uses what the earlier ones create.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        setupDialog(dialog);
        setupTypefaces();
        setupPreviewList();
        setupDirList();
        loadFolders();
        return dialog;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Logger.debug("Select", "onCancel");
    }


    @Override
    public void onDestroyView() {
        // Unbinding sets the bound view fields to null, so view-touching methods cannot run after
        // this.
        unbinder.unbind();
        super.onDestroyView();

    }


    /**
     * 对话框关闭时执行.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including cancel by an outside touch, since onCancel is
        // followed by onDismiss.
        if (listener != null) {
            listener.onFinish();
        }
        super.onDismiss(dialog);
        Logger.debug("SelectImageDialogFragment....", "jdoe...执行了onDismiss.");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the count on return to the fragment, for example after the camera or the
        // preview.
        updateSelectedCount();
    }

}
