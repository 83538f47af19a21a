/*
 * Shows a paged list of products for one property id, built on BaseRecyclerListFragment. loadData
 * requests products through a new HomeDataRepository with getParams. On success the results
 * replace items and are dispatched; on error the retry view is shown; on a false status the
 * fragment reloads. Handling an item opens its product home page directly, with no click-tracking
 * aspect. Retry clicks reload the list, and the empty view leads to the label list.
 */
package net.ralrador.social.modules.subscribe.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.ProductBrandAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.subscribe.LabelListActivity;

public class SubscribeProductFragment extends BaseRecyclerListFragment<ProductDataBean> {

    /**
     * Set only through newInstance and sent as the propertyId request parameter.
     */
    private String propertyId;

    public static SubscribeProductFragment newInstance(String id) {
        SubscribeProductFragment f = new SubscribeProductFragment();
        f.propertyId = id;
        return f;
    }

    @Override
    protected void onBindItem(final ProductDataBean item, RecyclerView.ViewHolder holder, int position) {
        // Both the id and the name come from the item's resource and are passed to the product
        // home screen.
        String product_id = item.getResource().getProductId();
        String productName = item.getResource().getProductName();
        Navigator.openProductHome(context, product_id, productName);
    }

    @Override
    protected void setupLoadRetry() {
        // Installs the loading, retry and empty states around the pull-to-refresh view.
        this.loadRetryHelper = LoadAndRetryHelper.generate(this.mPullToRefresh, new LoadRetryCallback() {
            @Override
            public View generateEmptyLayout() {
                return inflateLayout(R.layout.view_subscribe_list_empty);
            }

            @Override
            public void setRetryEvent(View contentView) {
                contentView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Retry shows the spinner, resets through onBeforeLoad, then loads again.
                        loadRetryHelper.showLoading();
                        onBeforeLoad();
                        loadData();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                ImageView ivGoTopic = (ImageView) emptyView.findViewById(R.id.iv_subscribe_no_my_table);
                ivGoTopic.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The empty state's image opens LabelListActivity with no extras.
                        navigateTo(LabelListActivity.class, null);
                    }
                });
            }
        });
        // The list is shown as loading until a callback changes the state.
        loadRetryHelper.showLoading();
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.subscribe_lable_no_product);
    }

    @Override
    public String getLastUpdateTimeKey() {
        // This key is the same string the document and video fragments use.
        return "SubscribeDocFragment";
    }

    @Override
    protected void loadData() {
        // A fresh repository is created for each load and registered with setPresenter.
        HomeDataRepository presenter = new HomeDataRepository();
        setPresenter(presenter);
        presenter.loadProducts(getParams(), new CallBack<List<ProductDataBean>>() {
            @Override
            public void onStatusFalse() {
                // A false status from the server leads to reload.
                reload();
            }

            @Override
            public void onError(Throwable e) {
                // The error path ends the refresh and shows the retry view; the progress dialog is
                // closed in onCompleted.
                finishLoading();
                loadRetryHelper.showRetry();
            }

            @Override
            public void onSuccess(List<ProductDataBean> result) {
                // The result replaces items; dispatchData then passes the list on to the adapter.
                items = result;
                loadRetryHelper.showContent();
                dispatchData();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

        });
    }

    @Override
    protected Map<String, Object> getParams() {
        // Beyond the base parameters, the map adds the property, attUseFlag "1", sortType "3" and
        // the page values as strings. For example, page 1 with pageSize 10 adds "1" and "10".
        // RequestParams.applyPaging adjusts the map last.
        Map<String, Object> map = buildParams();
        map.put("propertyId", this.propertyId);
        map.put("attUseFlag", "1");
        map.put("sortType", "3");
        map.put("pageIndex", page + "");
        map.put("pageSize", this.pageSize + "");
        RequestParams.applyPaging(map);
        return map;
    }

    @Override
    public CommonAdapter<ProductDataBean> createAdapter() {
        // The list rows are drawn by ProductBrandAdapter.
        return new ProductBrandAdapter(context, "");
    }
}
