/*
 * Shows photos chosen on another screen in two places: an auto-turning banner and a horizontal
 * strip of tiles, one per photo, each with a delete button and a progress label. Photos from
 * "ImageSelectFragment" are local files; each is compressed with CompressTask and uploaded through
 * TopicService, and progress, failure or success is written to its tile's label as tags. Photos
 * from "MerchantsPublishActivity" already carry network URLs and are marked done at once.
 * selectedPhotos, photoUrls, the tiles and the banner pages are kept in the same order, and
 * deletions update all of them together. The finish button returns RESULT_OK and broadcasts the
 * list only when nothing is uploading, nothing has failed and allUploadFinish is set.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.CompressTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBannerSevenHeight;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.holder.DefaultImageHolder;
import net.ralrador.social.comm.widget.convenientbanner.holder.NetworkImageHolder;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.modules.api.TopicService;
import net.ralrador.social.modules.entity.TopicUploadPIcBean;

public class ShowSelectPhotoActivity extends BaseActivity {

    @BindView(R.id.cb_iamge)
    ConvenientBannerSevenHeight mCbImage;
    @BindView(R.id.hsv_photo)
    HorizontalScrollView mHsvPhoto;
    @BindView(R.id.ll_photolist)
    LinearLayout mLlPhotoList;
    @BindView(R.id.tv_finish)
    TextView mTvFinish;
    @BindView(R.id.tv_selected_num)
    TextView mTvSelectedPicture;
    @BindView(R.id.tv_title)
    TextView mTvTitle;


    /**
     * Set only by checkAllUploadFinished and the merchant branch of initData; onFinishClick leaves the
     * screen only while it is true.
     */
    boolean allUploadFinish = false;
    private String comeFrom;                             //从那里来
    private ArrayList<PhotoWallModel> selectedPhotos;   //选中的图片对象
    private ArrayList<String> photoUrls; //选中的图片url
    /**
     * Progress labels keyed by each photo's position as assigned in initData; updateProgress looks
     * them up by that key, and removals never rekey them.
     */
    private SparseArray<TextView> progressViews; //图片进度
    /**
     * Read from the "isAdd" extra and returned in the broadcast as "operate"; the value "2" lets
     * the back key close the screen with a clear flag.
     */
    private String addMode;                        //当前图片操作模式
    /**
     * When false, the first tile in the strip carries the cover mark.
     */
    private boolean hasCover;
    private String demandId;

    //回调接口
    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Preview media are built from every selected photo in list order, so the clicked
            // banner index points at the same photo. The local path is used unless it is blank, in
            // which case the network URL is used.
            if (null != selectedPhotos && selectedPhotos.size() > 0) {
                List<ImageMedia> selectedImageMedias = new ArrayList<>();
                ImageMedia imageMedia;
                for (PhotoWallModel selectedPhoto : selectedPhotos) {
                    imageMedia = new ImageMedia();
                    if (StringUtils.isBlankOrEmpty(selectedPhoto.getPhotoUrl())) {
                        imageMedia.setPath(selectedPhoto.getPhotoNetUrl());
                    } else {
                        imageMedia.setPath(selectedPhoto.getPhotoUrl());
                    }
                    selectedImageMedias.add(imageMedia);
                }
                new ImagePreview.Builder(ShowSelectPhotoActivity.this)
                        .setPosition(position)
                        .setShowIndicator(true)
                        .setShowDelete(false)
                        .setShowSave(true)
                        .setImages(selectedImageMedias)
                        .setSaveDir(FileUtil.ralradorDir)
                        .show();
            } else {
                // Reached when the list is null or has been emptied.
                ToastUtils.showAppToastText("当前未选择图片");
            }
        }
    };

    /**
     * 发送广播回调
     */
    private void sendSelectedBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.daldaro.social.showselectphote");
        Bundle bundle = new Bundle();
        // The list is sent through LocalBroadcastManager, so only receivers registered in this app
        // process get "photos" and "operate".
        bundle.putSerializable("photos", selectedPhotos);
        bundle.putString("operate", addMode);
        intent.putExtras(bundle);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must carry "photos" and "come_from": later code reads selectedPhotos.size()
        // and switches on comeFrom without null checks, and a switch on a null String throws
        // NullPointerException.
        selectedPhotos = (ArrayList<PhotoWallModel>) bundle.getSerializable("photos");
        demandId = bundle.getString("demandId");
        addMode = bundle.getString("isAdd");
        comeFrom = bundle.getString("come_from");
        hasCover = bundle.getBoolean("hasCover");
        // Must run after selectedPhotos and comeFrom are read, because the URL list is built from
        // both.
        collectPhotoUrls();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_select_iamge;
    }

    @Override
    public void initViews() {
        mTvTitle.setTypeface(AppState.fontMedium);
        updateSelectedCount();
        setupBanner();
    }

    private void setupBanner() {
        // Local photos get NetworkImageHolder pages and merchant photos get DefaultImageHolder
        // pages. For any other source setPages is never called, but the indicator, listener and
        // turning are still set.
        switch (comeFrom) {
            case "ImageSelectFragment":
                mCbImage.setPages(new CBViewHolderCreator() {
                            @Override
                            public Object createHolder() {
                                return new NetworkImageHolder();
                            }
                        },
                        photoUrls);
                break;
            case "MerchantsPublishActivity":
                mCbImage.setPages(new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new DefaultImageHolder();
                    }
                }, photoUrls);
                break;
        }
        mCbImage.setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed});
        mCbImage.setPageIndicatorAlign(ConvenientBannerSevenHeight.PageIndicatorAlign.CENTER_HORIZONTAL);
        mCbImage.setOnItemClickListener(itemClickListener);
        // Pages advance every 3000 ms.
        mCbImage.startTurning(3000L);
    }

    @Override
    public void initData() {
        // uploadPhoto casts this back to TopicService, so it must be set before any upload starts.
        lifecycleComponent = new TopicService();
        progressViews = new SparseArray<>();
        if (showPhotoStripIfAny()) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                // Positions follow list order here and become the progressViews keys used by
                // addPhotoView and updateProgress; later removals do not renumber them.
                selectedPhotos.get(i).setPosition(i);
                addPhotoView(selectedPhotos.get(i), i);
                switch (comeFrom) {
                    case "ImageSelectFragment":
                        // Each local photo starts its own compress-and-upload, and the results
                        // come back later through callbacks.
                        loadAndCompressPhoto(selectedPhotos.get(i));
                        break;
                    case "MerchantsPublishActivity":
                        // Merchant photos need no upload, so the flag is set directly. At step i
                        // the keys are 0..i, so get(k) finds every label added so far; each is set
                        // to 100% and hidden, and earlier labels are simply hidden again.
                        allUploadFinish = true;
                        for (int k = 0; k < progressViews.size(); k++) {
                            progressViews.get(k).setText("100%");
                            progressViews.get(k).setVisibility(View.INVISIBLE);
                        }
                        break;
                }
            }
        }
    }

    protected boolean useEventBus() {
        return false;
    }

    @OnClick({R.id.tv_finish})
    public void onFinishClick() {
        // The checks run in this order: any upload in flight, then any failure, then the finished
        // flag. When neither of the first two applies but allUploadFinish is still false, the
        // click does nothing.
        if (hasUploadingPhoto()) {
            ToastUtils.showAppToastText("图片上传中，请稍后");
        } else if (hasFailedPhoto()) {
            ToastUtils.showAppToastText("图片上传出错，请重新上传");
        } else {
            if (allUploadFinish) {
                // The result Intent is empty; the photo list itself travels in the broadcast sent
                // next.
                setResult(Activity.RESULT_OK, new Intent());
                sendSelectedBroadcast();
                finish();
            }
        }
    }

    /**
     * 查看是否有正在上传的图片
     */
    private boolean hasUploadingPhoto() {
        boolean hasUploading = false;
        // Stops at the first photo that is uploading.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).isUploading()) {
                hasUploading = true;
                break;
            }
        }
        return hasUploading;
    }

    /**
     * 查看是否有错误图片
     */
    private boolean hasFailedPhoto() {
        boolean hasFailed = false;
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (selectedPhotos.get(i).isFailed()) {
                hasFailed = true;
                break;
            }
        }
        return hasFailed;
    }

    @Override
    public void onBackPressed() {
        // Only in mode "2" does back close the screen, returning RESULT_OK with "clear" set to
        // true; in every other mode the press closes nothing.
        if ("2".equals(addMode)) {
            Intent data = new Intent();
            data.putExtra("clear", true);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @OnClick({R.id.tv_select_preview})
    public void onClick() {
        // Closes without setting a result or sending the broadcast.
        finish();
    }

    /**
     * 根据来源收集选中图片的地址
     */
    private void collectPhotoUrls() {
        photoUrls = new ArrayList<>();
        // Local sources contribute each photo's file path and merchant sources its network URL.
        // For any other source the list stays empty.
        switch (comeFrom) {
            case "ImageSelectFragment":
                for (PhotoWallModel photoWallModel : selectedPhotos) {
                    photoUrls.add(photoWallModel.getPhotoUrl());
                }
                break;
            case "MerchantsPublishActivity":
                for (PhotoWallModel photoWallModel : selectedPhotos) {
                    photoUrls.add(photoWallModel.getPhotoNetUrl());
                }
                break;
        }
    }

    /**
     * 统计当前图片数目
     */
    private void updateSelectedCount() {
        int selectedCount = selectedPhotos.size();
        // A count of zero hides the label instead of showing 0.
        if (selectedCount == 0) {
            mTvSelectedPicture.setVisibility(View.INVISIBLE);
        } else {
            mTvSelectedPicture.setVisibility(View.VISIBLE);
            mTvSelectedPicture.setText(String.valueOf(selectedCount));
        }
    }

    /**
     * 判断是否显示 当前预览图片滚动框
     */
    private boolean showPhotoStripIfAny() {
        boolean hasPicture = false;
        // A null or empty list hides the strip and makes initData skip tile creation entirely.
        if (null != selectedPhotos && selectedPhotos.size() > 0) {
            mHsvPhoto.setVisibility(View.VISIBLE);
            hasPicture = true;
        } else {
            mHsvPhoto.setVisibility(View.INVISIBLE);
        }
        return hasPicture;
    }

    /**
     * 检查图片是否全部上传完成
     */
    private void checkAllUploadFinished() {
        // Example with three photos where only the second is unfinished: the flag becomes true
        // after the first, then false at the second, and the loop stops. So the flag ends true
        // only when every photo is finished. On an empty list the loop never runs and the flag
        // keeps its earlier value.
        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (!selectedPhotos.get(i).isUploadFinish) {
                allUploadFinish = false;
                break;
            }
            allUploadFinish = true;
        }
    }

    /**
     * 在展示图banner 中删除对应的图片
     */
    private void removePhoto(View v) {
        int deletePosition = -1;
        // Tiles are matched by tag, which holds the local path or network URL set in addPhotoView;
        // the delete button carries the same tag.
        for (int i = 0; i < mLlPhotoList.getChildCount(); i++) {
            if (mLlPhotoList.getChildAt(i).getTag().equals(v.getTag())) {
                deletePosition = i;
                break;
            }
        }
        // The tile index is reused for the model list, which relies on tiles and selectedPhotos
        // staying in the same order.
        selectedPhotos.remove(deletePosition);
        mLlPhotoList.removeViewAt(deletePosition);
        // When the caller has no cover, after a removal the first remaining tile shows the cover mark.
        if (!hasCover && mLlPhotoList.getChildAt(0) != null) {  //展示图默认设置第一张位封面
            View view = mLlPhotoList.getChildAt(0);
            view.findViewById(R.id.tv_cover).setVisibility(View.VISIBLE);
        }
        // Recomputed because the removed photo may have been the only unfinished one.
        checkAllUploadFinished();
        updateSelectedCount();
        // The URL list is rebuilt from the shortened photo list so banner pages, tiles and models
        // stay aligned.
        collectPhotoUrls();
        if (photoUrls.size() == 0) {
            mCbImage.setVisibility(View.INVISIBLE);
        } else {
            mCbImage.setVisibility(View.VISIBLE);
        }
        mCbImage.setmDatas(photoUrls);
        mCbImage.notifyDataSetChanged();
        // With nothing left the screen closes. A local source returns RESULT_OK with "clear", and
        // a merchant source gets the now-empty list through the broadcast.
        if (selectedPhotos.size() == 0) {   //图片全部删除后返回
            if (comeFrom.equals("ImageSelectFragment")) {
                Intent data = new Intent();
                data.putExtra("clear", true);
                setResult(Activity.RESULT_OK, data);
            } else if (comeFrom.equals("MerchantsPublishActivity")) {
                sendSelectedBroadcast();
            }
            finish();
        }
    }

    private void removePhotoWithTile(PhotoWallModel photoWallModel) {
        // Looks for the tile whose tag equals this photo's local path; if no tile matches, only
        // the model is dropped from the list.
        for (int i = 0; i < mLlPhotoList.getChildCount(); i++) {
            View child = mLlPhotoList.getChildAt(i);
            if (photoWallModel.getPhotoUrl().equals(child.getTag())) {
                removePhoto(child);
                return;
            }
        }
        selectedPhotos.remove(photoWallModel);
    }

    /**
     * 绑定每个item里面的控件
     */
    private void bindItemListeners(View view, ImageView button) {
        // Deleting through the button goes through removePhoto, which keeps models, tiles, banner
        // and count in step.
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                removePhoto(v);
            }
        });
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // State and model are read from tags on the progress label, written by
                // addPhotoView and updateProgress. A label that updateProgress never touched has
                // no state tag and falls to the last branch.
                TextView textView = (TextView) v.findViewById(R.id.tv_progress);
                String state = (String) textView.getTag(R.id.image_state);
                PhotoWallModel photo = (PhotoWallModel) textView.getTag(R.id.image_photeo);
                if ("FAIL".equals(state)) {
                    ToastUtils.showAppToastText("重新上传");
                    // A retry starts over from compression, using the photo's local path.
                    loadAndCompressPhoto(photo);
                } else if ("LOADING".equals(state)) {
                    ToastUtils.showAppToastText("图片正在上传中...");
                } else {
                    // The index is looked up in the current list by path or network URL, since
                    // after removals it can differ from the position assigned in initData. If
                    // nothing matches, the banner stays where it is.
                    int position = -1;
                    switch (comeFrom) {
                        case "ImageSelectFragment":
                            String photoUrls = photo.getPhotoUrl();
                            for (int j = 0; j < selectedPhotos.size(); j++) {
                                if (photoUrls.equals(selectedPhotos.get(j).getPhotoUrl())) {
                                    position = j;
                                    break;
                                }
                            }
                            break;
                        case "MerchantsPublishActivity":
                            String photoNetUrls = photo.getPhotoNetUrl();
                            for (int j = 0; j < selectedPhotos.size(); j++) {
                                if (photoNetUrls.equals(selectedPhotos.get(j).getPhotoNetUrl())) {
                                    position = j;
                                    break;
                                }
                            }
                            break;
                    }
                    if (position != -1) {
                        // Moves the banner to the tapped photo.
                        mCbImage.setcurrentitem(position);
                    }
                }
            }
        });
    }

    /**
     * 压缩图片后上传
     */
    private void loadAndCompressPhoto(final PhotoWallModel photoWallModel) {
        // A missing file is removed by a task posted to the strip's queue, so it runs later on the
        // UI thread rather than inside the caller's loop over the photos.
        final String path = photoWallModel.getPhotoUrl();
        File file = new File(path);
        if (!file.exists()) {
            mLlPhotoList.post(new Runnable() {
                @Override
                public void run() {
                    removePhotoWithTile(photoWallModel);
                }
            });
            return;
        }
        // Results arrive in callbacks that switch to the UI thread with runOnUiThread before they
        // touch views or the photo list.
        CompressTask.compress(this, path, 1500f, 1500f, 80, new CompressTask.Listener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFail(final String errorMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show("图片出错，请重新选择...");
                        // A photo that cannot be compressed is removed along with its tile.
                        removePhotoWithTile(photoWallModel);
                    }
                });


            }

            @Override
            public void onSuccess(final String content, final String formatName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The compressed content and its format name go straight to uploadPhoto.
                        uploadPhoto(photoWallModel, content, formatName);
                    }
                });
            }
        });
    }

    /**
     * 添加图片到底部的图片列表
     */

    private void addPhotoView(PhotoWallModel photoWallModel, int index) {

        LayoutInflater inflater = LayoutInflater.from(this);
        // The tile is inflated without attaching it and then appended, so tiles follow the order
        // of calls.
        View item = inflater.inflate(R.layout.item_add_image, mLlPhotoList, false);
        View coverView = item.findViewById(R.id.tv_cover);
        // Only the first tile, and only when the caller has no cover, shows the cover mark.
        if (!hasCover && index == 0) {
            coverView.setVisibility(View.VISIBLE);
        }

        TextView progressTv = (TextView) item.findViewById(R.id.tv_progress);
        ImageView imageView = (ImageView) item.findViewById(R.id.iv);
        ImageView deleteBtn = (ImageView) item.findViewById(R.id.ib_del);
        // The model is kept on the progress label so that clicks and retries can recover it.
        progressTv.setTag(R.id.image_photeo, photoWallModel);
        switch (comeFrom) {
            case "ImageSelectFragment":
                // The tile and its delete button share a tag equal to the local path, which
                // removePhoto and removePhotoWithTile match on.
                item.setTag(photoWallModel.getPhotoUrl());
                deleteBtn.setTag(photoWallModel.getPhotoUrl());
                ImageUtils.loadImage(this, imageView, photoWallModel.getPhotoUrl());
                break;
            case "MerchantsPublishActivity":
                item.setTag(photoWallModel.getPhotoNetUrl());
                deleteBtn.setTag(photoWallModel.getPhotoNetUrl());
                ImageUtils.loadFitCenterImage(this, imageView, photoWallModel.getPhotoNetUrl());
                break;
            default:
                break;
        }

        bindItemListeners(item, deleteBtn);
        // Keyed by the position that initData assigned; updateProgress finds this label by the
        // same key.
        progressViews.put(photoWallModel.getPosition(), progressTv);
        mLlPhotoList.addView(item);
    }

    /**
     * item上传进度进度条
     */
    private void updateProgress(final PhotoWallModel photoWallModel, final int index) {
        // The tags written here drive the tile click handler. An index of -1 marks failure, -100
        // marks success and hides the label, and any other value is shown as a percentage; for
        // example, 42 shows "42%" and sets LOADING.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                TextView tv = progressViews.get(photoWallModel.getPosition());
                if (-1 == index) {
                    // The failure text asks the user to tap to retry.
                    tv.setText("   失败  \n点击重试");
                    tv.setTag(R.id.image_state, "FAIL");
                    tv.setTag(R.id.image_photeo, photoWallModel);
                } else if (-100 == index) {
                    tv.setTag(R.id.image_state, "SUCCESS");
                    tv.setTag(R.id.image_photeo, photoWallModel);
                    tv.setVisibility(View.INVISIBLE);
                } else {
                    tv.setTag(R.id.image_state, "LOADING");
                    tv.setText(index + "%");
                }
            }
        });

    }

    /**
     * 上传单张图片
     */
    protected void uploadPhoto(final PhotoWallModel photoWallModel, String imgBase64, final String imgType) {
        //上传图片
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        }

        // Common request parameters are extended with attType "1", the file extension and the
        // compressed content.
        Map<String, Object> paramMap = RequestParams.fillCommonParams(null);
        paramMap.put("attType", "1");
        paramMap.put("extName", imgType);
        paramMap.put("fileContent", imgBase64);
        // Set before the request so that hasUploadingPhoto blocks finishing until onCompleted or
        // onError clears it.
        photoWallModel.setUploading(true);

        ((TopicService) lifecycleComponent).uploadTopicPic(paramMap, new CallBack<BaseResponse<TopicUploadPIcBean>>() {
            @Override
            public void onSuccess(BaseResponse<TopicUploadPIcBean> serverResponse) {
                // The server id and network URL are stored on the model, and that model is what
                // the broadcast later carries.
                photoWallModel.setUploadingId(serverResponse.getResponsePk());
                photoWallModel.setFailed(false);
                photoWallModel.setUploadFinish(true);
                photoWallModel.setPhotoNetUrl(serverResponse.getResponseData().getAttUrl());
                updateProgress(photoWallModel, -100);
            }

            @Override
            public void onCompleted() {
                // The uploading flag is cleared before checkAllUploadFinished, so allUploadFinish reflects
                // the finished upload.
                photoWallModel.setUploading(false);
                checkAllUploadFinished();
            }

            @Override
            public void onError(Throwable e) {
                // The failure sets flags on the model that hasFailedPhoto and
                // checkAllUploadFinished read.
                photoWallModel.setFailed(true);
                photoWallModel.setUploadFinish(false);
                photoWallModel.setUploading(false);
                updateProgress(photoWallModel, -1);
                checkAllUploadFinished();
            }

            @Override
            public void onStatusFalse() {
                // isFailed now blocks finishing through hasFailedPhoto. The uploading flag is
                // cleared.
                photoWallModel.setFailed(true);
                photoWallModel.setUploadFinish(false);
                photoWallModel.setUploading(false);
                updateProgress(photoWallModel, -1);
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Example: 512 of 2048 bytes gives 100 * 512 / 2048 = 25, shown as 25%.
                // Multiplying before dividing, in long arithmetic, keeps small fractions from
                // truncating to 0.
                int percent = (int) (100 * progress / total);
                updateProgress(photoWallModel, percent);
            }
        });
    }


}
