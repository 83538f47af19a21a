package net.ralrador.social.modules.product;

import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.modules.entity.ProductIntroduceBean;

/**
 * Vote callback; it updates the clicked row once the server replies.
 */
class ProductMoreIntroActivity$3 implements ActionCallback {
    final ProductMoreIntroActivity activity;
    final CommonAdapter<ProductIntroduceBean> adapter;
    final int position;
    final String preferUpNum;

    ProductMoreIntroActivity$3(ProductMoreIntroActivity activity, CommonAdapter<ProductIntroduceBean> adapter, int position, String preferUpNum) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
        this.preferUpNum = preferUpNum;
    }

    @Override
    public void showMessage(String message, String operateType) {
        ToastUtils.showAppToastText(message);
        // OP0B014 steps the count up; any other type steps it down. Both start from the
        // preferUpNum captured when the vote was sent.
        if ("OP0B014".equals(operateType)) {
            this.adapter.getData().get(this.position).setPreferRelationship("1");
            this.adapter.getData().get(this.position).setIsLikeFlag("1");
            this.adapter.getData().get(this.position).getResource().setPreferUpNum(StringUtils.stepNumberString(this.preferUpNum, true));
        } else {
            this.adapter.getData().get(this.position).setPreferRelationship("0");
            this.adapter.getData().get(this.position).setIsLikeFlag("0");
            this.adapter.getData().get(this.position).getResource().setPreferUpNum(StringUtils.stepNumberString(this.preferUpNum, false));
        }

        // Only this row is redrawn; the list is not reloaded.
        this.adapter.notifyItemChanged(this.position);
    }
}
