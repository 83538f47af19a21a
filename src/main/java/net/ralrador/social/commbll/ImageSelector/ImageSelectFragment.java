/*
 * Runs a photo picker screen: a four-column grid shows one album's photos behind a camera tile,
 * and a drop-down list switches albums. Tapping a photo toggles it in two parallel lists,
 * selectedPhotos and selectedUrls, whose order gives each photo's 1-based badge number, capped at
 * maxSelect. The camera tile opens UseCameraActivity after a permission check, and the finish
 * button sends the selection to a preview screen. Both results return through onActivityResult:
 * request code 1 adds the new shot as selected, and request code 10 either clears the selection or
 * closes the host activity.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.LocalMediaLoader;
import net.ralrador.social.comm.utils.PhotoDirectoryHelper;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.UseCameraActivity;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import com.daldaro.commlibrary.log.Logger;

public class ImageSelectFragment extends BaseFragment {

    @BindView(R.id.iv_arrow_drwn)
    ImageView mIvArrowDrwn;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.recy_dir)
    RecyclerView mRecyDir;
    @BindView(R.id.recy_preview)
    RecyclerView mRecyPreview;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_selected_picture)
    TextView mTvSelectPhoto;

    private PhotoAdapter photoAdapter;
    private LocalMediaLoader cameraDialog; //加载器

    private BitmapFactory.Options decodeOptions;

    private DirectoryAdapter dirAdapter;

    private List<PhotoAlbum> folders;

    /**
     * Upper limit for selectedPhotos, checked both on toggle and before opening the camera;
     * reduceMaxSelect lowers it.
     */
    private int maxSelect = 5; //最大照片选择数
    /**
     * Index 0 always holds the "take_photos" camera placeholder, and the current album's photos
     * follow from index 1.
     */
    private ArrayList<PhotoWallModel> photoList = new ArrayList<>();

    /**
     * Kept in step with selectedPhotos; position j here gives badge number j + 1, and this list is
     * what survives switching albums.
     */
    private ArrayList<String> selectedUrls = new ArrayList<>();

    private ArrayList<PhotoWallModel> selectedPhotos = new ArrayList<>();

    /**
     * Falls back to index 0 when no album path equals "Camera", so the first album is shown
     * instead.
     */
    private int findCameraFolderIndex(List<PhotoAlbum> folders) {
        for (int i = 0; i < folders.size(); i++) {
            PhotoAlbum folder = folders.get(i);
            if (folder.getAlbumPath().equals("Camera")) {
                return i;
            }
        }
        return 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_full_picture;
    }

    @Override
    protected void initViews(View rootView) {
        // Both adapters are built before loadFolders, because its callback calls showFolder
        // (photoAdapter) and refreshDirList (dirAdapter).
        super.initViews(rootView);
        initPhotoGrid();
        initDirectoryList();
        loadFolders();
    }

    /**
     * The flag is flipped first and put back if the limit is hit. Afterwards every grid item whose
     * URL is still selected is renumbered from its place in selectedUrls. Example: with selections
     * [a, b, c], removing b leaves [a, c], so a keeps 1 and c becomes 2.
     */
    private void toggleSelection(int position, PhotoWallModel photoItem) {
        // WebP files are refused here with a toast, before any selection state changes.
        if (isImageSupported(position)) {
            boolean isSelected = photoItem.isSelected;
            photoItem.setSelected(!isSelected);
            if (isSelected) {
                Logger.log("ImageSelectFragment....", "ylan...取消了照片.");
                int size = selectedPhotos.size();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    PhotoWallModel selectedPhoto = selectedPhotos.get(i);
                    if (selectedPhoto.getPhotoUrl().equals(photoItem.getPhotoUrl())) {
                        // Clears the badge on the stored instance, which may not be the grid item
                        // if the album was rebuilt since.
                        selectedPhotos.get(i).setSelectedNum(0);
                        selectedUrls.remove(selectedPhoto.getPhotoUrl());
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    selectedPhotos.remove(index);
                }
                photoAdapter.notifyItemChanged(position);
            } else {
                // Already at the limit: undo the flip above and return with no list or counter
                // update.
                if (selectedPhotos.size() >= maxSelect) {
                    photoItem.setSelected(isSelected);
                    return;
                }
                selectedPhotos.add(photoItem);
                selectedUrls.add(photoItem.getPhotoUrl());
            }
            ArrayList<PhotoWallModel> list = photoAdapter.getPhotos();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                String path = list.get(i).getPhotoUrl();
                int index = -1;
                for (int j = 0; j < selectedUrls.size(); j++) {
                    if (selectedUrls.get(j).equals(path)) {
                        index = j;
                        break;
                    }
                }
                if (index != -1) {
                    list.get(i).setSelectedNum(index + 1);
                    list.get(i).setSelected(true);
                    photoAdapter.notifyItemChanged(i);
                }
            }
            // The counter badge is hidden at zero but its text is still updated.
            int selectNum = selectedPhotos.size();
            if (selectNum == 0) {
                mTvSelectPhoto.setVisibility(View.INVISIBLE);
            } else {
                mTvSelectPhoto.setVisibility(View.VISIBLE);
            }
            mTvSelectPhoto.setText(selectNum + "");
        }
    }

    //图片预览网格建立
    private void initPhotoGrid() {
        mTvTitle.setTypeface(FontManager.AppState.fontMedium);

        // Vertical grid with four columns; positions map straight onto photoList, so position 0 is
        // the camera tile.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);

        mRecyPreview.setLayoutManager(layoutManager);
        mRecyPreview.setItemAnimator(new DefaultItemAnimator());
        photoAdapter = new PhotoAdapter();
        mRecyPreview.setAdapter(photoAdapter);

        photoAdapter.setListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onItemClick(int position, PhotoWallModel photoItem) {
                // Position 0 is the placeholder added in showFolder, so it opens the camera
                // instead of toggling.
                if (position == 0) {//拍照
                    openCamera();
                } else {
                    toggleSelection(position, photoItem);
                }
            }
        });

    }


    /**
     * Reads only the header (inJustDecodeBounds) to get the MIME type without decoding pixels. A
     * null or invalid type is treated as supported. The position indexes photoList, so it must
     * match the adapter's positions.
     */
    private boolean isImageSupported(int position) {
        PhotoWallModel item = photoList.get(position);
        decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getPhotoUrl(), decodeOptions);
        if (StringUtils.isValidString(decodeOptions.outMimeType)) {
            if (decodeOptions.outMimeType.contains("webp")) {  //webp图片不支持
                ToastUtils.showAppToastText("不支持网络图片");
                return false;
            }
        }
        return true;
    }


    //图片分类列表建立
    private void initDirectoryList() {
        dirAdapter = new DirectoryAdapter(mRecyDir, 0);

        mRecyDir.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyDir.setAdapter(dirAdapter);

        // Picking an album rebuilds the grid for it and then collapses the album list.
        dirAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                PhotoAlbum folder = folders.get(position);
                showFolder(position);
                toggleDirList(true);
            }
        });

    }

    private void loadFolders() {
        folders = new ArrayList<>();
        Bundle args = new Bundle();
        // Asks the loader to leave GIFs out of the albums.
        args.putBoolean("SHOW_GIF", false);
        PhotoDirectoryHelper.loadDirectories(getActivity(), args, new PhotoDirectoryHelper.DirectoryCallback() {
            @Override
            public void onDirectoriesLoaded(List<PhotoAlbum> loadedFolders) {
                // Replaces the contents in place so the list reference already held by the
                // fragment stays the same; then opens the "Camera" album, or the first one.
                folders.clear();
                folders.addAll(loadedFolders);
                showFolder(findCameraFolderIndex(folders));
                refreshDirList();
            }
        });
    }


    @OnClick({R.id.ll_select_picture})
    public void clickClassfy() {

        // A tag of "1" means the album list is open, so this tap closes it; any other tag opens
        // it.
        if (((String) mTvTitle.getTag()).equals("1")) {
            toggleDirList(true);
        } else {
            toggleDirList(false);
        }
    }

    /**
     * The title's tag records the list state ("0" hidden, "1" shown), and clickClassfy reads it;
     * the arrow icon changes with it.
     */
    protected void toggleDirList(boolean isHide) {
        if (isHide) {
            mIvArrowDrwn.setImageResource(R.drawable.publish_arrow_down);
            mRecyDir.setVisibility(View.GONE);
            mTvTitle.setTag("0");
        } else {
            mIvArrowDrwn.setImageResource(R.drawable.reply_arrow_up);
            mRecyDir.setVisibility(View.VISIBLE);
            mTvTitle.setTag("1");
        }
    }

    private void refreshDirList() {
        dirAdapter.setData(folders);
    }

    /**
     * Rebuilds photoList as the placeholder plus this album's photos, restoring selection from
     * selectedUrls. Example: with selectedUrls [x, y], photo y here gets selected with badge 2.
     * Selections made in other albums are kept.
     */
    public void showFolder(int position) {
        PhotoAlbum folder = folders.get(position);
        mTvTitle.setText(folder.getAlbumPath());

        List<PhotoItem> photos = folder.getItems();
        photoList.clear();
        PhotoWallModel emptyModel = new PhotoWallModel();
        emptyModel.setPhotoUrl("take_photos");
        photoList.add(emptyModel);

        for (int i = 0, size = photos.size(); i < size; i++) {
            PhotoItem photo = photos.get(i);
            PhotoWallModel model = new PhotoWallModel();
            String path = photo.getUrl();
            model.setSize(photo.getRatio());
            model.setPhotoUrl(path);
            for (int j = 0, index = selectedUrls.size(); j < index; j++) {
                if (path.equals(selectedUrls.get(j))) {
                    model.setSelected(true);
                    model.setSelectedNum(j + 1);
                    break;
                }
            }
            photoList.add(model);
        }

        photoAdapter.setPhotos(photoList);
        photoAdapter.notifyDataSetChanged();
    }

    //打开相机
    public void openCamera() {
        // The limit is checked before asking for the camera permission, so a full selection never
        // opens the camera.
        if (selectedPhotos.size() >= maxSelect) {
            ToastUtils.showAppToastText("您最多可选择" + maxSelect + "张图片");
            return;
        }
        PermissionHelper permissionHelper = new PermissionHelper();
        PermissionHelper.PermissionCallback permissionCallback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                cameraDialog = new LocalMediaLoader(getActivity());
                Intent intent = new Intent(getActivity(), UseCameraActivity.class);
                // Request code 1 is handled in onActivityResult, where the returned "image_path"
                // is added as a selected photo.
                startActivityForResult(intent, 1);
            }
        };
        permissionHelper.requestPermissions(getActivity(), permissionCallback, true,
                false, getString(R.string.rationale_setting_camera), Manifest.permission.CAMERA);
    }


    /**
     * Only stored here and passed on to the preview screen as "hasCover".
     */
    public void setHasCover(boolean hasCover) {
        this.hasCover = hasCover;
    }

    private boolean hasCover;

    @OnClick(R.id.tv_cancel)
    public void clickCancel() {
        getActivity().finish();
    }

    //预览照片
    @OnClick({R.id.tv_finish})
    public void onClick() {
        if (selectedPhotos.size() == 0) {
            ToastUtils.showAppToastText("请选择要添加的图片");
        } else {
            // The cast requires the host activity to be a SelectPhotoActivity.
            String demandId = ((SelectPhotoActivity) getActivity()).getDemandId();
            Bundle data = new Bundle();
            data.putSerializable("photos",selectedPhotos);
            data.putSerializable("urls",selectedUrls);
            data.putString("demandId", demandId);
            data.putString("isAdd", "1");
            data.putBoolean("hasCover", hasCover);
            data.putString("come_from", "ImageSelectFragment");
            // Request code 10; the preview's result comes back through the case 10 branch of
            // onActivityResult.
            navigateForResult(ShowSelectPhotoActivity.class, data,10);
        }
    }


    /**
     * No lower bound is applied: from the default 5, reducing by 2 leaves 3, and a result at or
     * below zero blocks every new selection and camera launch.
     */
    public void reduceMaxSelect(int reduce) {
        maxSelect -= reduce;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode

            , Intent data) {
        // Results other than RESULT_OK are ignored, and the super call is skipped.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10:
                    boolean clearAll = data.getBooleanExtra("clear", false);
                    // "clear" true resets every grid item's flag and empties both selection lists,
                    // keeping the screen open; false closes the host activity.
                    if (clearAll) {
                        for (int i = 0; i < photoList.size(); i++) {
                            photoList.get(i).setSelected(false); //重置被选中的照片
                        }
                        photoAdapter.notifyDataSetChanged();
                        selectedPhotos.clear();
                        selectedUrls.clear();
                        mTvSelectPhoto.setVisibility(View.INVISIBLE);
                    } else {
                        getActivity().finish();
                    }
                    break;
                case 1:
                    // Rebuilds the grid from the first album, not the one shown before the camera
                    // opened.
                    showFolder(0);
                    if (data != null) {
                        String preImage = data.getStringExtra("image_path");

                        // Broadcasts the new file to the media scanner so it appears in the
                        // device's media store.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(preImage)));
                        getActivity().sendBroadcast(intent);

                        long path_size = new File(preImage).length();

                        float size = FileUtil.toMegabytes(path_size);

                        PhotoWallModel photoWallModel = new PhotoWallModel();
                        photoWallModel.setPhotoUrl(preImage);
                        photoWallModel.setSize(size);
                        photoWallModel.setSelected(true);
                        // The badge number continues after the current selections, e.g. 3 when two
                        // were already chosen.
                        photoWallModel.setSelectedNum(selectedUrls.size() + 1);

                        // Inserted just after the camera placeholder so the new shot is the first
                        // photo in the grid.
                        photoList.add(1, photoWallModel);
                        photoAdapter.notifyDataSetChanged();
                        selectedPhotos.add(photoWallModel);
                        selectedUrls.add(preImage);
                        mTvSelectPhoto.setVisibility(View.VISIBLE);
                        mTvSelectPhoto.setText(String.valueOf(selectedUrls.size()));
                    } else {
                        // A null Intent leaves through this return, so the super call below is
                        // skipped.
                        return;
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
