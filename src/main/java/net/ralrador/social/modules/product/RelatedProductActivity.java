/*
 * Lists the related products passed in through the "relatedProduct" extra, one row per entry, and
 * opens the product home screen for the tapped row. initViews sets up the layout manager, divider,
 * footer and adapter and wires the click listener; initData then fills the adapter, so it must run
 * after initViews. Nothing is fetched from the network. The click position is used directly as an
 * index into relatedProducts, which relies on rows lining up with the list given to the adapter.
 */
package net.ralrador.social.modules.product;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.widget.CustomRecyclerView;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.modules.entity.RecommendResourceBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;

/**
 * 描述：产品相关品牌
 */
public class RelatedProductActivity extends BaseActivity {
    /**
     * Assigned by RelatedProductActivity_ViewBinding.
     */
    @BindView(R.id.rv_releted_product)
    CustomRecyclerView     recyclerView;
    private LinearLayoutManager     layoutManager;
    /**
     * Kept after being handed to the adapter so a click position can be looked up here.
     */
    private List<RecommendResourceListBean> relatedProducts;
    private ActivityHelper helper;
    private RelatedProductAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_related_product;
    }

    /**
     * The footer is added before the adapter is attached; rows arrive later in initData.
     */
    @Override
    public void initViews() {
        setLeftText(R.string.cancel, false);
        View footer = View.inflate(this, R.layout.item_comm_footer_empty, null);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RelatedProductAdapter(recyclerView);
        adapter.addFooterView(footer);
        recyclerView.setAdapter(adapter);
        bindListeners();
    }

    @Override
    public void initData() {
        helper = new ActivityHelper(this);
        helper.init();
        setTitleText("相关产品");
        // The launching intent must carry extras, with the list stored as a Serializable under
        // "relatedProduct".
        relatedProducts = (List<RecommendResourceListBean>) getIntent().getExtras().getSerializable("relatedProduct");
        adapter.replaceData(relatedProducts, true);
    }

    /**
     * Tapping the action bar scrolls the list back to the top.
     */
    @Override
    public void onClickActionBar(View view) {
        recyclerView.scrollToTop();
    }

    public class RelatedProductAdapter extends HeaderFooterAdapter<RecommendResourceListBean> {
        public RelatedProductAdapter(RecyclerView recyclerView) {
            super(recyclerView, R.layout.item_comm_pro_brand);
        }

        /**
         * Entries without a resource leave the row unfilled. The attachment logo is set first,
         * then replaced by the resource logo URL when that is non-empty, so the resource logo
         * wins.
         */
        @Override
        protected void convert(ViewHelper helper, int position, RecommendResourceListBean item) {

            RecommendResourceBean recommendResource = item.getRecommendResource();
            String recommendResourceAttachmentLogo = item.getRecommendResourceAttachmentLogo();
            if (recommendResource != null) {
                String resourceName = recommendResource.getResourceName();
                helper.setText(R.id.iv_item_company_name, (CharSequence) recommendResource.getResourceRefName());
                helper.setText(R.id.tv_item_comm_brand_name, (CharSequence) resourceName);
                helper.setSmallProductImage(R.id.iv_item_brand_logo, recommendResourceAttachmentLogo);
                String resourceLogoUrl = recommendResource.getResourceLogoUrl();
                if (!TextUtils.isEmpty(resourceLogoUrl)) {
                    helper.setProductImage(R.id.iv_item_brand_logo, resourceLogoUrl);
                }
            }
        }
    }

    private void bindListeners() {
        adapter.setOnItemChildClickListener(new ItemChildClickListener() {

            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int position) {
                openProductDetail(position);
            }
        });
    }

    /**
     * Passes the product's id and name to ProductHomeActivity; unlike the newer screen, it does
     * not check for a missing list, entry or resource.
     */
    private void openProductDetail(int position) {
        Bundle bundle = new Bundle();
        RecommendResourceListBean data = relatedProducts.get(position);
        RecommendResourceBean recommendResourceBean = data.getRecommendResource();
        bundle.putString("productId", recommendResourceBean.getResourceId());
        bundle.putString("productName", recommendResourceBean.getResourceName());
        navigateTo(ProductHomeActivity.class, bundle);
    }
}
