/*
 * Shows a product's photo album as a grid of two-picture rows, loaded page by page through
 * ProductRequests, with panorama (3D) pictures placed ahead of ordinary ones. loadData fetches a
 * page, merges the ordinary pictures into pictureList and rebuilds every row with
 * buildPictureItems before handing them to the adapter. A long press maps a cell back to its
 * picture: panoramas open the 3D viewer, while ordinary pictures open an ImagePreview that can
 * page further through loadPictures and delete through deleteProductPicture. The right button
 * opens the upload screen with request code 101, and an OK result for that code reloads from page
 * 1.
 */
package net.ralrador.social.modules.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.imagebigshow.callback.OnDeleteListener;
import com.daldaro.imagebigshow.listener.OnLoadMoreListener;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListStickyHeadersActivity;
import net.ralrador.social.comm.base.StickyHeaderAdapter;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.encapsulation.callback.OnItemLongClickListener;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.entity.Product.PictureBean;
import net.ralrador.social.modules.entity.Product.PictureItemBean;
import net.ralrador.social.modules.entity.Product.ProductPictureDataListBean;
import net.ralrador.social.modules.product.adapter.ProductPictureAdapter;

/**
 * 描述：产品相册
 */
public class ProductPictureActivity extends BaseRecyclerListStickyHeadersActivity<PictureItemBean> implements OnItemLongClickListener {

    /**
     * Built in onPreInit and returned by createAdapter; its data is replaced as a whole after each
     * load or delete.
     */
    private ProductPictureAdapter adapter;
    /**
     * Ordinary pictures from every page loaded so far: replaced on page 1 and appended to on later
     * pages.
     */
    List<PictureBean> pictureList;
    /**
     * Panorama pictures from the latest response only, overwritten on every page; its size also
     * gives the number of panorama rows ahead of the ordinary rows.
     */
    private List<PictureBean> panoramaList;
    /**
     * One page of preview images, emptied before each preview request so the callback gets only
     * that page.
     */
    private List<ImageMedia> imageMediaList;
    private String productId;
    /**
     * Next page for the preview's own paging; 0 means it has not started and the next request
     * begins after the list's current page.
     */
    private int pageIndex;
    /**
     * Compared with each picture's customer id to mark that user's pictures as selected in the
     * preview.
     */
    private String currentUserId;


    /**
     * Runs before the list is set up: the adapter wraps the base class's items and reports long
     * presses here, and the ProductRequests set here serves all three network calls.
     */
    @Override
    protected void onPreInit() {
        setTitleResource(R.string.product_picture);
        setLeftText(0, false);
        // The click on this button arrives in onForward.
        setRightButton(R.string.to_upload, R.color.color_green, true);
        adapter = new ProductPictureAdapter(this, R.layout.item_product_picture, items, this);
        lifecycleComponent = new ProductRequests();
    }

    /**
     * Requests page `page` of size pageSize for this product and the signed-in customer; the
     * handler rebuilds the whole grid rather than appending rows.
     */
    @Override
    protected void loadData() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("productId", productId);
        params.put("customerId", AuthorityUserControl.getInstance().getUserId());
        ((ProductRequests) lifecycleComponent).loadProductPictures(params, new CallBack<BaseResponse<ProductPictureDataListBean>>() {
            public void handleResponse(BaseResponse<ProductPictureDataListBean> response) {
                // Unlike ordinary pictures, panoramas are not accumulated: each page's response
                // replaces the previous list.
                panoramaList = response.getResponseData().getPanoramaList();
                List<PictureBean> _pictureList = response.getResponseData().getAttList();
                // Page 1 starts a fresh list; later pages append to the list kept from page 1, so
                // page 1 must have loaded first.
                if (page == 1) {
                    pictureList = _pictureList;
                } else {
                    pictureList.addAll(_pictureList);
                }
                // Rebuilding from the full lists keeps the pairs aligned across pages: 3 pictures
                // and then 3 more give rows (1,2),(3,4),(5,6), not (1,2),(3),(4,5),(6).
                items = buildPictureItems(panoramaList, pictureList);
                loadRetryHelper.showContent();
                // Only ordinary pictures decide whether more pages exist: with pageSize 20, a page
                // returning 12 turns load-more off.
                if (_pictureList.size() < pageSize) {
                    if (mRecyclerView != null) {
                        mRecyclerView.setHasLoadMore(false);
                    }
                } else {
                    if (mRecyclerView != null) {
                        mRecyclerView.setHasLoadMore(true);
                    }
                }
                adapter.setData(items);
                if (mPullToRefresh != null) {
                    mPullToRefresh.refreshComplete();
                }
                // The empty view replaces the content shown above when no rows were built.
                if (adapter.getData() == null || adapter.getData().size() == 0) {
                    loadRetryHelper.showEmpty(getEmptyTip());
                }
            }

            @Override
            public void onSuccess(BaseResponse<ProductPictureDataListBean> response) {
                handleResponse(response);
            }


            @Override
            public void onStatusFalse() {
                // A false status retries through the base class's reload.
                reload();
            }

            @Override
            public void onError(Throwable e) {
                // Stops the loading indicators before the error view is shown.
                finishLoading();
                loadRetryHelper.showError();
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    protected String getLastUpdateTimeKey() {
        return "ProductPictureActivity";
    }

    @Override
    protected StickyHeaderAdapter<PictureItemBean> createAdapter() {
        return adapter;
    }

    @Override
    protected String getEmptyTip() {
        return getResources().getString(R.string.no_content);
    }

    /**
     * Stamps each picture with its kind (1 panorama, 2 ordinary), which onPictureClick later
     * reads, and packs each list into rows of two. An odd count leaves the last row with only an a
     * cell: 5 pictures give rows (0,1),(2,3),(4). A null or empty list adds no rows, so two empty
     * lists give an empty result.
     */
    private List<PictureItemBean> buildPictureItems(List<PictureBean> panoramaList, List<PictureBean> pictureList) {
        List<PictureItemBean> items = new ArrayList<>();
        List<PictureItemBean> pictureItems = new ArrayList<>();
        List<PictureItemBean> panoramaItems = new ArrayList<>();
        if (pictureList != null && pictureList.size() > 0) {
            for (PictureBean pictureBean : pictureList) {
                pictureBean.setType(2);//普通图片
            }
            // Steps by two so each row takes one picture for cell a and, when present, the next
            // for cell b.
            for (int i = 0; i < pictureList.size(); i = i + 2) {
                PictureItemBean pictureItemBean = new PictureItemBean();
                pictureItemBean.setaBean(pictureList.get(i));
                if ((i + 1) < pictureList.size()) {
                    pictureItemBean.setbBean(pictureList.get(i + 1));
                }
                pictureItems.add(pictureItemBean);
            }
        }
        if (panoramaList != null && panoramaList.size() > 0) {
            for (PictureBean pictureBean : panoramaList) {
                pictureBean.setType(1);//3D图
            }
            for (int i = 0; i < panoramaList.size(); i = i + 2) {
                PictureItemBean pictureItemBean = new PictureItemBean();
                pictureItemBean.setaBean(panoramaList.get(i));
                if ((i + 1) < panoramaList.size()) {
                    pictureItemBean.setbBean(panoramaList.get(i + 1));
                }
                panoramaItems.add(pictureItemBean);
            }

        }
        // Panorama rows must come first; onItemLongClick counts them to turn a row position into
        // an index among ordinary pictures.
        items.addAll(panoramaItems);
        items.addAll(pictureItems);
        return items;
    }

    @Override
    protected void onBindItem(PictureItemBean item, RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * productId stays null when the bundle is missing or empty; the current user id is read either
     * way.
     */
    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.size() > 0) {
            productId = bundle.getString("resourceId");
        }
        currentUserId = AuthorityUserControl.getInstance().getUserId();

    }

    /**
     * i is the number of panorama rows, rounded up: 3 panoramas give 2 rows. A long press on cell
     * b of row 4 then gives (4 - 2) * 2 + 1 = 5, the sixth ordinary picture. The index comes out
     * negative for a panorama cell, but onPictureClick does not use it for panoramas.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        int i = 0;
        if (panoramaList == null || panoramaList.size() == 0) {
            i = 0;
        } else if (panoramaList.size() % 2 > 0) {
            i = panoramaList.size() / 2 + 1;
        } else {
            i = panoramaList.size() / 2;
        }

        // Presses on any view other than the two cells are ignored.
        switch (view.getId()) {
            case R.id.iv_product_picture_child_a:// a格子
                onPictureClick(1, position, (position - i) * 2);
                break;
            case R.id.iv_product_picture_child_b:// b格子
                onPictureClick(2, position, (position - i) * 2 + 1);
                break;
        }
    }

    /**
     * type 1 reads cell a and type 2 reads cell b of the row at position. For ordinary pictures
     * the preview list holds every ordinary picture in row order, a before b, which is the order
     * the index from onItemLongClick counts in.
     */
    private void onPictureClick(int type, int position, int index) {
        if (adapter.getData() == null) return;
        PictureBean pictureBean;
        if (type == 1) {
            pictureBean = adapter.getData().get(position).getaBean();
        } else {
            pictureBean = adapter.getData().get(position).getbBean();
        }
        if (pictureBean.getType() == 1) {
            Navigator.openPicture3DProduct(ProductPictureActivity.this, pictureBean.getAttUrl(), pictureBean.getAttId());
        } else {
            List<ImageMedia> medias = new ArrayList<>();
            for (PictureItemBean itemBean : adapter.getData()) {
                // Rows are built from one kind only, so a row whose a cell is a panorama is
                // skipped as a whole.
                if (itemBean.getaBean().getType() != 1) {
                    ImageMedia media = new ImageMedia();
                    media.setPath(itemBean.getaBean().getAttUrl());
                    media.setDescription(itemBean.getaBean().getAttDesc());
                    media.setId(itemBean.getaBean().getId());
                    // A blank owner id leaves the selected flag at its default.
                    if (!StringUtils.isBlankOrEmpty(itemBean.getaBean().getCustomerId())) {
                        media.setSelected(currentUserId.equals(itemBean.getaBean().getCustomerId()));
                    }
                    medias.add(media);
                    if (itemBean.getbBean() != null) {
                        ImageMedia media1 = new ImageMedia();
                        media1.setPath(itemBean.getbBean().getAttUrl());
                        media1.setDescription(itemBean.getbBean().getAttDesc());
                        media1.setId(itemBean.getbBean().getId());
                        media1.setSelected(currentUserId.equals(StringUtils.isBlankOrEmpty(itemBean.getaBean().getCustomerId())));
                        if (!StringUtils.isBlankOrEmpty(itemBean.getbBean().getCustomerId())) {
                            media1.setSelected(currentUserId.equals(itemBean.getbBean().getCustomerId()));
                        }
                        medias.add(media1);
                    }
                }

            }
            // Opens at the pressed picture, showing descriptions but no save button or indicator.
            new ImagePreview.Builder(this)
                    .setPosition(index)//当前的图片
                    .setShowDescription(true)
                    .setShowSave(false)
                    .setShowIndicator(false)
                    .setImages(medias)//数据集合
                    .setOnDeleteListener(deleteListener)
                    .setOnLoadMoreListener(loadListener)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
            // Resets the preview paging so its first load-more again starts after the list's
            // current page.
            pageIndex = 0;
        }
    }

    /**
     * The direction is not used; every call asks for the next page.
     */
    OnLoadMoreListener loadListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(int direction, final OnLoadMoreListener.LoadCallback listener) {
            loadPictures(listener);
        }
    };

    /**
     * The first call after a preview opens starts at page + 1, and each call then requests
     * pageIndex and moves it on: with the list at page 2 it asks for 3, then 4. Results go only to
     * the preview, not to pictureList, and carry just path and description. An empty page does not
     * invoke the callback, and failures are ignored.
     */
    private void loadPictures(final OnLoadMoreListener.LoadCallback listener) {
        if (pageIndex == 0) {
            pageIndex = page + 1;
        }
        if (imageMediaList != null) {
            imageMediaList.clear();
        } else {
            imageMediaList = new ArrayList<>();
        }
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("pageIndex", pageIndex++);
        params.put("pageSize", pageSize);
        params.put("productId", productId);
        params.put("customerId", AuthorityUserControl.getInstance().getUserId());
        ((ProductRequests) lifecycleComponent).loadProductPictures(params, new CallBack<BaseResponse<ProductPictureDataListBean>>() {
            public void handleResponse(BaseResponse<ProductPictureDataListBean> response) {
                List<PictureBean> list = response.getResponseData().getAttList();
                if (!CollectionUtil.isEmpty(list)) {
                    for (PictureBean bean : list) {
                        ImageMedia media = new ImageMedia();
                        media.setPath(bean.getAttUrl());
                        media.setDescription(bean.getAttDesc());
                        imageMediaList.add(media);
                    }
                    if (listener != null) {
                        listener.onLoaded(imageMediaList);
                    }
                }
            }

            @Override
            public void onSuccess(BaseResponse<ProductPictureDataListBean> response) {
                handleResponse(response);
            }


            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Opens the upload screen with request code 101, which onActivityResult checks before
     * reloading.
     */
    @Override
    @ClickTrack(ao = 33)
    public void onForward(View view) {
        Navigator.openProductAtlasForResult(ProductPictureActivity.this, productId, 101);
    }

    /**
     * Posts the picture id; on a true status the response key names the removed picture. Only
     * ordinary pictures are searched, and the grid is rebuilt from the remaining lists, with clear
     * used when nothing is left.
     */
    private void deleteProductPicture(String id) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("id", id);
        ((ProductRequests) lifecycleComponent).postProductPictures(params, new CallBack<BaseResponse<ProductPictureDataListBean>>() {
            public void handleResponse(BaseResponse<ProductPictureDataListBean> response) {
                if (response.getResponseStatus()) {
                    long resId = response.getResponsePk();
                    for (int i = 0; i < pictureList.size(); i++) {
                        String pictureId = pictureList.get(i).getId();
                        if (!TextUtils.isEmpty(pictureId)) {
                            // Picture ids are stored as strings and must parse as long values to
                            // be compared with the response key.
                            if (Long.parseLong(pictureId) == resId) {
                                pictureList.remove(i);
                            }
                        }
                    }
                    if (CollectionUtil.isEmpty(buildPictureItems(panoramaList, pictureList))) {
                        adapter.clear();
                    } else {
                        adapter.setData(buildPictureItems(panoramaList, pictureList));
                    }
                    // The rows were replaced as a whole, so the entire list is redrawn.
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSuccess(BaseResponse<ProductPictureDataListBean> response) {
                handleResponse(response);
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Deletion goes by the id the preview passes; the position is not used.
     */
    OnDeleteListener deleteListener = new OnDeleteListener() {
        @Override
        public void onDelete(int position, String id) {

            deleteProductPicture(id);
        }
    };

    /**
     * Only an OK result for request 101 from onForward reloads, starting again at page 1 so the
     * lists are replaced.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && 101 == requestCode) {
            page = 1;
            loadData();
        }

    }
}
