/*
 * Lists product search results in a paged recycler list and opens a product from an item. loadData
 * builds request params, refreshing keyword and brand from the host SearchDetailActivity when
 * present, fetches through a new HomeDataRepository and replaces the list on success. onBindItem
 * routes each item through productItemClick, which builds an AspectJ join point and closure state
 * and hands them to AbsoluteAspect.checkClick; ProductFragmentClickAspect later calls
 * openProductDetail with that state. The static initializer must run initPointcuts before any join
 * point is made.
 */
package net.ralrador.social.modules.search.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.ProductBrandAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.ProductDataBean;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.search.SearchDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 产品
 */
public class ProductFragment extends BaseRecyclerListFragment<ProductDataBean> {

    /**
     * Built once by initPointcuts and shared by every instance as the static part of each join
     * point made in productItemClick.
     */
    private static JoinPoint.StaticPart productItemJoinPoint;
    /**
     * ClickTrack annotation looked up by reflection on the first productItemClick call and reused
     * afterwards by all instances.
     */
    private static Annotation productItemClickAnnotation;

    /**
     * Repository from the latest loadData call; onDestroyView releases only this one.
     */
    private HomeDataRepository productPresenter;
    /**
     * Set by setSearchKeyword, and overwritten from SearchDetailActivity in getParams and
     * createAdapter when that is the host.
     */
    private String searchKeyword;
    /**
     * Only assigned from SearchDetailActivity in getParams; with any other host it keeps its last
     * value, initially null.
     */
    private String brandId;

    /**
     * Read from the "from" argument in onCreate, 0 without arguments, and appended to the browse
     * type.
     */
    private int fromType;

    static {
        // Must run before any productItemClick, since Factory.makeJP needs productItemJoinPoint.
        initPointcuts();
    }

    @Override
    protected void recordBrowse(String type) {
        // The type gets fromType as a suffix: type "search" with fromType 2 is recorded as
        // "search2".
        super.recordBrowse(type + fromType);
    }

    @Override
    protected void onBindItem(final ProductDataBean item, RecyclerView.ViewHolder holder, final int position) {
        final String id = item.getResource().getProductId();
        final String name = item.getResource().getProductName();
        // itemIndex is 1-based: the item at position 0 is reported as 1.
        productItemClick(id, name, searchKeyword, position + 1);

    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;

    }

    @Override
    public String getLastUpdateTimeKey() {
        return "ProductFragment";
    }

    @Override
    protected void loadData() {
        productPresenter = new HomeDataRepository();
        setPresenter(productPresenter);
        // A new repository is made on each call and set as presenter, so earlier ones are no
        // longer referenced here.
        productPresenter.loadProducts(getParams(), new CallBack<List<ProductDataBean>>() {
            @Override
            public void onSuccess(List<ProductDataBean> data) {
                // The list is replaced with the returned page rather than appended to it.
                items = data;
                loadRetryHelper.showContent();
                dispatchData();
            }

            @Override
            public void onCompleted() {
                // The progress dialog from restartSearch is dismissed here on completion, or in
                // onError on failure.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
                loadRetryHelper.showError();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A response with a false status triggers reload instead of the error view.
                reload();
            }
        });
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_product);
    }

    @Override
    protected Map<String, Object> getParams() {
        // Host values win over any keyword set earlier through setSearchKeyword, and are re-read
        // each time params are built.
        if (getActivity() instanceof SearchDetailActivity) {
            searchKeyword = ((SearchDetailActivity) getActivity()).getSearchKeyword();
            brandId = ((SearchDetailActivity) getActivity()).getBrandId();
        }
        Map<String, Object> params = buildParams();
        // page is inherited paging state; restartSearch sets it back to 1 for a new search.
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("useFlag", "");
        params.put("searchParam", searchKeyword);
        params.put("brandId", brandId);
        params.put("attUseFlag", "1");
        RequestParams.applyPaging(params);
        return params;
    }

    @Override
    public CommonAdapter<ProductDataBean> createAdapter() {
        // Keyword is refreshed here too so the adapter is built with the host's current keyword.
        if (getActivity() instanceof SearchDetailActivity) {
            searchKeyword = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        return new ProductBrandAdapter(context, searchKeyword);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments fromType stays 0.
        if (getArguments() != null) {
            fromType = getArguments().getInt("from");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (productPresenter != null) {
            productPresenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onPrepareFirstPage() {
        ((ProductBrandAdapter) adapter).setKeyword(searchKeyword);
    }

    /**
     * Does nothing while context is null; otherwise restarts at page 1 under a progress dialog
     * that the load callbacks dismiss.
     */
    public void restartSearch() {
        if (context != null) {
            page = 1;
            NetUtil2.showProgressDialog(context, cancelListener);
            loadData();
        }
    }

    /**
     * Desc 检索关键字
     * <p>
     *
     */
    public String getSearchKeyword() {
        return searchKeyword;
    }

    /** Click tracking is woven around this call; the aspect proceeds to openProductDetail. */
    @ClickTrack(actionId = "12001", refType = 4)
    private void productItemClick(@ParamTrack(tagName = "refId") String id, String name, @ParamTrack(tagName = "keyword") String searchKeyword,
                                  @ParamTrack(tagName = "itemIndex") int itemIndex) {
        try {
            // The join point carries the four arguments, with itemIndex boxed, in declaration
            // order.
            JoinPoint joinPoint = Factory.makeJP(productItemJoinPoint, this, this,
                    new Object[]{id, name, searchKeyword, Conversions.intObject(itemIndex)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // Order must match ProductFragmentClickAspect.run: fragment, id, name, keyword, boxed
            // index, join point.
            Object[] state = {this, id, name, searchKeyword, Conversions.intObject(itemIndex), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ProductFragmentClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = productItemClickAnnotation;
            // First call reads ClickTrack from the declared method; the parameter types must match
            // the signature or getDeclaredMethod throws.
            if (annotation == null) {
                annotation = ProductFragment.class
                        .getDeclaredMethod("productItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                productItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * When the host is a SearchDetailActivity and its
     * isBrandMode() is true, id and name go back through returnResult with type "4". Otherwise
     * ProductHomeActivity opens with productId and productName.
     */
    static final void openProductDetail(ProductFragment productFragment, String id, String name, String searchKeyword, int itemIndex,
                                        JoinPoint joinPoint) {
        // The bundle is built before the branch, though only the ProductHomeActivity path uses it.
        final Bundle bundle = new Bundle();
        bundle.putString("productId", id);
        bundle.putString("productName", name);
        if (productFragment.getActivity() instanceof SearchDetailActivity
                && ((SearchDetailActivity) productFragment.getActivity()).isBrandMode())
            ((SearchDetailActivity) productFragment.getActivity()).returnResult(id, name, "4");
        else productFragment.navigateTo(ProductHomeActivity.class, bundle);
    }

    private static void initPointcuts() {
        Factory factory = new Factory("ProductFragment.java", ProductFragment.class);

        // Describes productItemClick as a method-execution join point; the declaring type and
        // parameter types must match the real method.
        productItemJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "productItemClick", "net.ralrador.social.modules.search.fragment.ProductFragment",
                "java.lang.String:java.lang.String:java.lang.String:int", "id:name:searchKey:position", "", "void"), 157);
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that declares none.
        throw (T) thrown;
    }

}
