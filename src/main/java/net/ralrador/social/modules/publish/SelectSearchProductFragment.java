/*
 * Shows a product list for the search screen that loads only when a search is triggered, and lets
 * the user toggle products in or out of a selection. The host activity supplies the shared
 * selection list and the search text. Each response marks products already in that list as
 * selected. Each toggle updates the list, records the change for undo and reports back to the
 * activity. The fragment must be hosted by SelectSearchProductActivity, since several methods cast
 * getActivity() to it.
 */
package net.ralrador.social.modules.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.publish.forum.adapter.SubscribeProductAdapter;

public class SelectSearchProductFragment extends BaseRecyclerListFragment {

    /**
     * Set by onSearchTriggered and cleared once a request is sent, so loads started by the base
     * list do nothing until the next search.
     */
    private boolean needsLoad;
    /**
     * Holds the products toggled during this visit; they are passed to the activity so Back can
     * undo them.
     */
    private ArrayList<ProductDataBean> newlySelected = new ArrayList<>();
    private ArrayList<ProductDataBean> newlyDeselected = new ArrayList<>();
    private ArrayList<ProductDataBean> selectedProducts;

    /**
     * 选择选中/非选中状态
     */
    private void toggleSelection(int position) {
        // An isSelect of "1" means selected, and any other value, null included, is treated as
        // unselected. The flag, the shared list and the undo lists change together. Then only that
        // row is redrawn and the activity recounts.
        List<ProductDataBean> selectedServer = adapter.getData();
        ProductDataBean product = selectedServer.get(position);
        boolean isSelected = "1".equals(product.getIsSelect());
        if (isSelected) {
            selectedServer.get(position).setIsSelect("0");
            selectedProducts.remove(product);
            newlyDeselected.add(product);
        } else {
            product.setIsSelect("1");
            selectedProducts.add(product);
            newlySelected.add(product);
        }

        adapter.notifyItemChanged(position);
        ((SelectSearchProductActivity)getActivity()).setSelection(selectedProducts, newlySelected, newlyDeselected);
    }


    @Override
    protected boolean isAutoLoadEnabled() {
        return false;
    }

    /**
     * Shows the content state with the list hidden until the first search makes it visible in
     * loadData.
     */
    @Override
    protected void initViews(View v) {
        super.initViews(v);
        loadRetryHelper.showContent();
        mRecyclerView.setVisibility(View.GONE);
    }

    protected void onSearchTriggered(Boolean needsRefresh) {
        needsLoad = true;
        loadData();
    }

    /**
     * Each call toggles the product at position.
     */
    @Override
    protected void onBindItem(Object data, RecyclerView.ViewHolder vh, int position) {
        toggleSelection(position);
    }


    @Override
    public String getLastUpdateTimeKey() {
        return "SelectSearchProductFrag";
    }

    @Override
    protected void loadData() {
        if (needsLoad) {
            mRecyclerView.setVisibility(View.VISIBLE);
            HomeDataRepository repository = new HomeDataRepository();
            setPresenter(repository);
            // The repository is registered as presenter before the request is sent.
            repository.loadProducts(getParams(), new CallBack() {

                // After the items are dispatched, any result equal to an entry in selectedProducts
                // gets isSelect "1", so products chosen earlier show as selected.
                public void handleProducts(List<ProductDataBean> results) {
                    items = results;
                    loadRetryHelper.showContent();
                    dispatchData();
                    for (int i = 0; i < items.size(); i++) {
                        if (selectedProducts.contains(items.get(i))) {
                            ((ProductDataBean) items.get(i)).setIsSelect("1");
                        }
                    }
                }

                // A response with a false status triggers reload.
                @Override
                public void onStatusFalse() {
                    reload();
                }

                @Override
                public void onCompleted() {
                    RequestUtils.dismissProgressDialog();
                }

                // Stops the loading state, shows the error view and closes the progress dialog.
                @Override
                public void onError(Throwable e) {
                    finishLoading();
                    loadRetryHelper.showError();
                    RequestUtils.dismissProgressDialog();
                }

                @Override
                public void onSuccess(Object result) {
                    handleProducts((List) result);
                }
            });
            // Reset right after the request is issued, not when the response arrives.
            needsLoad = false;
        }
    }

    @Override
    protected String getEmptyTip() {
        return "无相关产品~";
    }

    /**
     * Page values come from the base list, and searchParam is the activity's trimmed search text.
     */
    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = buildParams();
        SelectSearchProductActivity activity = (SelectSearchProductActivity) getActivity();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("useFlag", "");
        params.put("searchParam",activity.getSearchText());
        params.put("attUseFlag", "1");
        return params;
    }

    @Override
    protected CommonAdapter createAdapter() {
        return new SubscribeProductAdapter(context);
    }

    public void setSelectedProducts(ArrayList<ProductDataBean> selectedProducts) {
        this.selectedProducts = selectedProducts;
    }
}
