package net.ralrador.social.modules.product;

import com.daldaro.commonadapter.recyclerview.RecyclerViewBaseAdapter;

import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.modules.entity.ProductIntroduceBean;
import net.ralrador.social.modules.entity.ResourceBean;

/**
 * Collect callback; it updates the clicked row once the server replies.
 */
class ProductMoreIntroActivity$2 implements ActionCallback {
    final ProductMoreIntroActivity activity;
    final RecyclerViewBaseAdapter<ProductIntroduceBean> adapter;
    final int position;

    ProductMoreIntroActivity$2(ProductMoreIntroActivity activity, RecyclerViewBaseAdapter<ProductIntroduceBean> adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void showMessage(String message, String operateType) {
        ResourceBean resource = this.adapter.getDatas().get(this.position).getResource();
        ToastUtils.showAppToastText(message);
        // The direction comes from operateType, not from the row's current flag. OP0B013 adds one;
        // any other type removes one.
        if ("OP0B013".equals(operateType)) {
            // collectionNum must be a decimal integer string, or parseInt throws
            // NumberFormatException. For example, "5" becomes "6".
            int newCollectNum = Integer.parseInt(resource.getCollectionNum());
            this.adapter.getDatas().get(this.position).setCollectionRelationship("1");
            this.adapter.getDatas().get(this.position).setIsCollectFlag("1");
            ResourceBean itemResource = this.adapter.getDatas().get(this.position).getResource();
            int increased = newCollectNum + 1;
            itemResource.setCollectionNum("" + increased);
            this.adapter.getDatas().get(this.position).getResource().setCollectionNum("" + increased);
            this.adapter.getDatas().get(this.position).setCollectionRelationship("1");
        } else {
            int newCollectNum1 = Integer.parseInt(resource.getCollectionNum());
            this.adapter.getDatas().get(this.position).setCollectionRelationship("0");
            this.adapter.getDatas().get(this.position).setIsCollectFlag("0");
            // For example, "5" becomes "4".
            this.adapter.getDatas().get(this.position).getResource().setCollectionNum("" + (newCollectNum1 - 1));
        }

        // Only this row is redrawn; the list is not reloaded.
        this.adapter.notifyItemChanged(this.position);
    }
}
