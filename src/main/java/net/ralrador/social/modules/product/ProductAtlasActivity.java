/*
 * Lets the user pick up to nine photos for a product, shows them in a four-column grid, and
 * uploads each one on its own thread when the add-label button is tapped. mSelectedMedia is shared
 * by the grid, the picker results and the upload callbacks; after each picker result it ends with
 * a placeholder item that acts as the add tile. Each finished upload, good or failed, raises
 * mUploadCount. When the count reaches the batch size, any failures in mFailedMedia lead to a
 * dialog offering a retry batch; with none left, the screen finishes with RESULT_OK.
 */
package net.ralrador.social.modules.product;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.commlibrary.file.FileContentUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.refreshandload.loadmore.listener.OnItemClickListener;
import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bilibili.boxing_impl.ui.BoxingViewActivity;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.me.CustomerLogo;
import net.ralrador.social.modules.product.adapter.ProductSelectPhotoAdapter;

public class ProductAtlasActivity extends BaseActivity implements OnItemClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.iv_add_label)
    ImageView mAddLabel;
    @BindView(R.id.recycler_view)
    public CustomLoadingRecyclerView mRecyclerView;
    private ProductSelectPhotoAdapter mAdapter;
    /**
     * Picker result plus one trailing placeholder marked uploaded; the upload loop and the
     * first-pass count check use size() - 1 so that placeholder is never sent or counted.
     */
    private ArrayList<ImageMedia> mSelectedMedia;
    private String mProductId;
    private String mUserId;
    /**
     * Extension of the file compressed most recently; every upload thread writes it and then reads
     * it in uploadImage.
     */
    private String mFileExtName = "";
    /**
     * Photos whose first upload failed; a successful retry removes its photo.
     */
    private List<ImageMedia> mFailedMedia;
    /**
     * The retry batch, copied from mFailedMedia when it starts; during a retry, the sortId values
     * are indices into this list, not into mSelectedMedia, and it stays as it is while the batch
     * runs.
     */
    private List<ImageMedia> mRetryMedia;
    /**
     * Lets the first onResume through, since it comes as the screen opens; only later resumes
     * check for an empty selection.
     */
    private Boolean mFirstResume = true;
    private DialogHelper mProgressDialog;
    /**
     * Uploads finished in the current batch, whether they succeeded or failed; set back to 0 once
     * onUploadFinished judges the batch complete.
     */
    private int mUploadCount = 0;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() > 0) {
            // The resourceId extra becomes the productId sent with every upload.
            mProductId = bundle.getString("resourceId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.product_atlas_layout;
    }

    @Override
    public void initViews() {
        initRecyclerView();
        mRecyclerView.setOnItemClickListener(this);
        mAdapter = new ProductSelectPhotoAdapter(this);
        if (mRecyclerView != null) {
            mAdapter.setData(mSelectedMedia);
            mRecyclerView.setAdapter(mAdapter);
        }
        tvCancel.setTypeface(AppState.fontNormal);
        tvTitle.setTypeface(AppState.fontMedium);
        mUserId = AuthorityUserControl.getInstance().getUserId();
        mFailedMedia = new ArrayList<>();
        mProgressDialog = new DialogHelper(this);
        // The screen opens on the album; coming back with nothing picked closes it (onResume).
        openAlbum();
    }

    /**
     * Opens the multi-image picker with a camera tile and at most nine picks, passing the current
     * selection in; the result comes back to onActivityResult under request code 1024.
     */
    public void openAlbum() {
        BoxingConfig multiImageConfig = new BoxingConfig(BoxingConfig.Mode.MULTI_IMG)
                .needCamera(R.drawable.ic_select_camera)
                .withMaxCount(9);
        multiImageConfig.withAlbumListPosition(BoxingConfig.AlbumListPosition.PHOTOTITLE);
        multiImageConfig.needAppOption(true);
        multiImageConfig.disableItemClickCheck(true);
        multiImageConfig.withCompleteTextColorRes(R.color.color_green);
        multiImageConfig.withMediaCheckedRes(R.drawable.product_pic_selected);
        multiImageConfig.withMediaUncheckedRes(R.drawable.product_pic_unselected);
        multiImageConfig.needAppDefaultOption(false);
        Boxing.of(multiImageConfig).withIntent(ProductAtlasActivity.this, BoxingActivity.class, mSelectedMedia).start(ProductAtlasActivity.this, 1024);
    }

    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1024 is the album and 2048 the preview; either one replaces mSelectedMedia with the
        // returned list.
        if (resultCode == RESULT_OK) {
            if (mRecyclerView != null && mAdapter != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
                if (requestCode == 1024) {
                    mSelectedMedia = (ArrayList<ImageMedia>) (ArrayList) Boxing.getResult(data);
                } else if(requestCode == 2048){
                    if(data != null){
                        mSelectedMedia = data.getParcelableArrayListExtra("com.bilibili.boxing.Boxing.selected_media");
                    }else{
                        mSelectedMedia = null;
                    }
                }
                mRecyclerView.setVisibility(View.VISIBLE);
                // An empty result returns before the adapter is touched; the onResume that follows
                // then closes the screen.
                if (mSelectedMedia == null || mSelectedMedia.size() == 0) {
                    return;
                }
                // Appends a fresh placeholder, since returned lists hold only real photos; picking
                // 3 photos gives a list of 4, so the grid shows 3 thumbnails and the add tile.
                if (requestCode == 1024 || requestCode == 2048) {
                    // trailing placeholder item that opens the album
                    ImageMedia media = new ImageMedia();
                    media.setUploaded("true");
                    mSelectedMedia.add(media);
                    mAdapter.setData(mSelectedMedia);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } else if ((requestCode == 1024 || requestCode == 2048) && mSelectedMedia != null && mSelectedMedia.size() > 0) {
            // Backed out of the album or preview: the selection stands, but onItemClick took its
            // placeholder away before launching, so it is put back.
            ImageMedia media = new ImageMedia();
            media.setUploaded("true");
            mSelectedMedia.add(media);
            mAdapter.setData(mSelectedMedia);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFirstResume) {
            mFirstResume = false;
        } else {
            // Reached after the picker returns; with nothing selected there is nothing to show, so
            // the screen closes.
            if (mSelectedMedia == null || mSelectedMedia.size() == 0) {
                finish();
            }
        }
    }

    @OnClick(R.id.iv_add_label)
    public void upload() {
        // The button stays disabled once a batch starts, so repeated taps cannot start a second
        // batch; offline no batch starts, so it is enabled again after the hint.
        mAddLabel.setClickable(false);
        if(NetUtil2.getNetworkType(this) == -1){//监测网络环境
            ToastUtils.showAppToastTextWithDelay(getString(R.string.no_inter_hint_lose),1800);
            mAddLabel.setClickable(true);
        }else {
            // Stops before the placeholder, and i becomes the sortId; with a list of 4, indices 0,
            // 1 and 2 are uploaded.
            for (int i = 0; i < mSelectedMedia.size() - 1; i++) {
                uploadMediaAsync(mSelectedMedia.get(i), i, true);
            }
        }
    }

    protected void initRecyclerView() {
        // Four columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(mRecyclerView.getContext(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions inside the adapter's data take one column; an empty list, or any
                // position past the data, spans the whole row of four.
                return mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() != 0 && position < mAdapter.getData().size() ? 1 : 4;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        int padding = getResources().getDimensionPixelSize(R.dimen.px2);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(padding));
    }

    /**
     * Both branches take the placeholder away before launching, and onActivityResult adds it back
     * when the album or preview returns.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        // The last position is the placeholder, so tapping it reopens the album.
        if (position == mSelectedMedia.size() - 1) {
            mSelectedMedia.remove(position);
            openAlbum();
        } else {
            mSelectedMedia.remove(mSelectedMedia.size() - 1);
            // Any other photo opens the preview at its position, with the result under code 2048.
            Boxing.get().withIntent(this, BoxingViewActivity.class, mSelectedMedia, position).start(this, 2048, BoxingConfig.ViewMode.PRE_EDIT);
        }
    }

    public void uploadMediaAsync(final ImageMedia media, final int index, final boolean fromSelected) {
        // The progress dialog is shown on the calling thread; compression and the file read then
        // run on a new thread.
        NetUtil2.showProgressDialog(this,NetUtil2.createCancelListener("ProductAtlasActivity"));
        new Thread(new Runnable() {
            @Override
            public void run() {
                compressAndUpload(media, index, fromSelected);
            }
        }).start();
    }

    private void compressAndUpload(ImageMedia media, int index, boolean fromSelected) {
        //压缩
        media.compress(new com.bilibili.boxing.utils.ImageCompressor.Builder(this).maxWidth(1500.0F).maxHeight(1500.0F).quality(80).build());
        // Holds the compressed file's content for the fileContent field; if the file is not found
        // it stays empty and the request is still made.
        String error = "";
        try {
            error = FileContentUtil.readFileContent(media.getCompressPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        mFileExtName = FileUtil.getFileExtension(media.getCompressPath());
        uploadImage(index, fromSelected, error);
    }

    /**
     * Counts a failed upload. Only first-pass failures are recorded; a failed retry leaves
     * mFailedMedia as it is.
     */
    private void recordFailedUpload(int sortId, boolean fromSelected) {
        mUploadCount++;
        if(fromSelected) mFailedMedia.add(mSelectedMedia.get(sortId));
    }

    /**
     * sortId is an index into mSelectedMedia when fromSelected is true and an index into
     * mRetryMedia on a retry.
     */
    public void uploadImage(final int sortId, final boolean fromSelected, String error) {
        // When offline, the progress dialog is closed and the upload ends as failed, as in onError.
        if(NetUtil2.getNetworkType(this) == -1){//监测网络环境
            // uploadImage runs on the upload thread, so the bookkeeping is moved to the UI thread.
            NetUtil2.dismissProgressDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordFailedUpload(sortId, fromSelected);
                    onUploadFinished(fromSelected);
                }
            });
        }else {
            // sortId tells the server, and later handleResponse, which photo this request carries.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("extName", mFileExtName);
            params.put("fileContent", error);
            params.put("productId", mProductId);
            params.put("attType", "6");
            params.put("sortId", sortId);
            new ProductRequests().loadCustomerLogo(params, new CallBack<BaseResponse<CustomerLogo>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerLogo> baseResponse) {
                    handleResponse(baseResponse);
                }

                @Override
                public void onStatusFalse() {
                    // Counted and recorded as in onError; onCompleted follows and judges the batch.
                    recordFailedUpload(sortId, fromSelected);
                }

                @Override
                public void onError(Throwable throwable) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recordFailedUpload(sortId, fromSelected);
                            onUploadFinished(fromSelected);
                        }
                    });
                }

                @Override
                public void onCompleted() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onUploadFinished(fromSelected);
                        }
                    });
                }

                public void handleResponse(BaseResponse<CustomerLogo> baseResponse) {
                    // Counts the success; a first-pass success marks the photo at sortId in
                    // mSelectedMedia as uploaded.
                    mUploadCount++;
                    if(fromSelected){
                        mSelectedMedia.get(sortId).setUploaded("true");
                        mAdapter.setData(mSelectedMedia);
                    }else{
                        // A retry's sortId indexes mRetryMedia, so the photo is found in
                        // mSelectedMedia by matching getId().
                        for (int i = 0; i < mSelectedMedia.size(); i++) {
                            // Finds the retried photo in mSelectedMedia and drops it from
                            // mFailedMedia; mRetryMedia, which sortId indexes, keeps it.
                            if(mSelectedMedia.get(i).getId().equals(mRetryMedia.get(sortId).getId())){
                                mSelectedMedia.get(i).setUploaded("true");
                                mFailedMedia.remove(mRetryMedia.get(sortId));
                                break;
                            }
                        }
                    }
                }
            });
        }

    }

    /**
     * Judges whether the batch is done; with 3 photos, the first pass ends when mUploadCount
     * reaches 3, which is the list size 4 minus the placeholder.
     */
    private void onUploadFinished(boolean fromSelected) {
        if(fromSelected){
            if(mUploadCount == mSelectedMedia.size()-1){
                mUploadCount = 0;
                NetUtil2.dismissProgressDialog();
                // Leftover failures bring up the retry dialog, and no failures end the screen;
                // both branches below do the same.
                if (mFailedMedia != null && mFailedMedia.size() > 0) {
                    showRetryDialog(mFailedMedia.size());
                } else {
                    finishWithSuccess();
                }
            }
        }else{
            // A retry batch is compared with its own size, which successful retries leave as it
            // is.
            if(mUploadCount == mRetryMedia.size()){
                mUploadCount = 0;
                NetUtil2.dismissProgressDialog();
                if (mFailedMedia != null && mFailedMedia.size() > 0) {
                    showRetryDialog(mFailedMedia.size());
                } else {
                    finishWithSuccess();
                }
            }
        }
    }

    /**
     * Asks whether to retry the size failed photos; confirming starts a retry batch, and
     * cancelling finishes with RESULT_OK even when some photos failed.
     */
    private void showRetryDialog(int size) {
        mProgressDialog.showDialog("错误提示", "有" + size + "张上传失败的图片，是否重新上传？", "确定", "取消", false,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        mProgressDialog.dismissDialog();
                        // Offline at confirm time only shows the hint and closes the dialog; no
                        // retry batch starts.
                        if(NetUtil2.getNetworkType(ProductAtlasActivity.this) == -1){//监测网络环境
                            ToastUtils.showAppToastTextWithDelay(getString(R.string.no_inter_hint_lose),1800);
                        }else {
                            mRetryMedia = new ArrayList<>(mFailedMedia);
                            for (int i = 0; i < mRetryMedia.size(); i++) {
                                // Passes i as the sortId, so every upload in this batch points
                                // into mRetryMedia.
                                uploadMediaAsync(mRetryMedia.get(i), i, false);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                        finishWithSuccess();
                    }
                }
        );
    }

    private void finishWithSuccess() {
        // RESULT_OK tells the caller that the upload flow ended; cancel closes the screen without
        // it.
        setResult(RESULT_OK);
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finish();
    }

    /**
     * Puts equal left, right and bottom spacing around each item; only layout position 0 also gets
     * top spacing.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int mSpacing;

        private SpaceItemDecoration(int space) {
            mSpacing = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = mSpacing;
            outRect.right = mSpacing;
            outRect.bottom = mSpacing;
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = mSpacing;
            } else {
                outRect.top = 0;
            }
        }
    }
}
