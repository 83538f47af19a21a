package net.ralrador.social.modules.product;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.modules.entity.ProductIntroduceBean;
import net.ralrador.social.modules.entity.ResourceBean;

/**
 * Collect callback; it updates the clicked row once the server replies.
 */
class ProductMoreIntroActivity$2 implements ActionCallback {
    final ProductMoreIntroActivity activity;
    final CommonAdapter<ProductIntroduceBean> adapter;
    final int position;

    ProductMoreIntroActivity$2(ProductMoreIntroActivity activity, CommonAdapter<ProductIntroduceBean> adapter, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void showMessage(String message, String operateType) {
        ResourceBean resource = this.adapter.getData().get(this.position).getResource();
        ToastUtils.showAppToastText(message);
        // The direction comes from operateType, not from the row's current flag. OP0B013 adds one;
        // any other type removes one.
        if ("OP0B013".equals(operateType)) {
            // collectionNum must be a decimal integer string, or parseInt throws
            // NumberFormatException. For example, "5" becomes "6".
            int newCollectNum = Integer.parseInt(resource.getCollectionNum());
            this.adapter.getData().get(this.position).setCollectionRelationship("1");
            this.adapter.getData().get(this.position).setIsCollectFlag("1");
            ResourceBean itemResource = this.adapter.getData().get(this.position).getResource();
            int increased = newCollectNum + 1;
            itemResource.setCollectionNum("" + increased);
            this.adapter.getData().get(this.position).getResource().setCollectionNum("" + increased);
            this.adapter.getData().get(this.position).setCollectionRelationship("1");
        } else {
            int newCollectNum1 = Integer.parseInt(resource.getCollectionNum());
            this.adapter.getData().get(this.position).setCollectionRelationship("0");
            this.adapter.getData().get(this.position).setIsCollectFlag("0");
            // For example, "5" becomes "4".
            this.adapter.getData().get(this.position).getResource().setCollectionNum("" + (newCollectNum1 - 1));
        }

        // Only this row is redrawn; the list is not reloaded.
        this.adapter.notifyItemChanged(this.position);
    }
}
