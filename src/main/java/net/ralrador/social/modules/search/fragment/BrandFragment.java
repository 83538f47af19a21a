/*
 * Lists brands matching the search keyword, loading pages through HomeDataRepository. onBindItem
 * hands each item's brand id and name to brandItemClick. That method builds an AspectJ join point
 * and closure state and passes them, with its ClickTrack annotation, to AbsoluteAspect.checkClick.
 * brandItemClickBody holds the action: it either returns the brand to SearchDetailActivity or
 * opens BrandHomeActivity. The static initializer creates the join point's static part before any
 * instance can click.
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
import net.ralrador.social.modules.adapter.BrandAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.BrandDataBean;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.search.SearchDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class BrandFragment extends BaseRecyclerListFragment<BrandDataBean> {
    /**
     * Static part of brandItemClick's join point, built once by initClickJoinPoint and shared by
     * every instance.
     */
    private static JoinPoint.StaticPart brandItemClickJoinPoint = null;
    /**
     * ClickTrack annotation of brandItemClick; it stays null until first use, when it is found by
     * reflection and cached.
     */
    private static Annotation brandItemClickAnnotation;
    /**
     * Keyword for requests, tracking and the adapter; with a SearchDetailActivity host, getParams
     * and createAdapter overwrite whatever setSearchKey stored.
     */
    private String searchKey;
    /**
     * Repository from the latest loadData call; onDestroyView tears it down.
     */
    private HomeDataRepository presenter2;

    static {
        initClickJoinPoint();
    }

    @Override
    protected void onBindItem(BrandDataBean bean, RecyclerView.ViewHolder holder, int position) {
        // Positions are reported one-based, so the first item, position 0, is sent as itemIndex 1.
        brandItemClick(bean.getResource().getBrandId(),
                bean.getResource().getBrandName(),
                searchKey,
                position+1);
    }

    /**
     * Runs when the click aspect proceeds. It assumes the host is a SearchDetailActivity, and any
     * other host fails the cast. When isBrandMode() is true, the brand goes back to the search
     * screen as type "5"; otherwise the brand home page opens.
     */
    static final void brandItemClickBody(BrandFragment fragment, String id, String name, String searchKey,
            int position, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("brandId", id);
        bundle.putString("brandName", name);
        if (((SearchDetailActivity) fragment.getActivity()).isBrandMode()){
            ((SearchDetailActivity) fragment.getActivity()).returnResult(id, name,"5");
        }else {
            fragment.navigateTo(BrandHomeActivity.class, bundle);
        }
    }

    /**
     * 品牌条目点击埋点
     *      refId:品牌ID
     *      refType:5
     *      keyword:搜索词
     *      itemIndex:逻辑位置
     */
    @ClickTrack(actionId = "12001", refType = 5)
    private void brandItemClick(@ParamTrack(tagName = "refId") String id,
                                String name,
                                @ParamTrack(tagName = "keyword")String searchKey,
                                @ParamTrack(tagName = "itemIndex")int position){
        // 通过点击埋点切面执行 brandItemClickBody
        try {
            JoinPoint joinPoint = Factory.makeJP(brandItemClickJoinPoint, this, this,
                    new Object[]{id, name, searchKey, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // State order matches brandItemClickBody's parameters: fragment, id, name, keyword,
            // boxed position, then the join point.
            Object[] state = {this, id, name, searchKey, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrandFragmentClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = BrandFragment.brandItemClickAnnotation;
            // Only the first call pays for the reflective lookup. It must name the exact parameter
            // types, or getDeclaredMethod throws NoSuchMethodException.
            if (annotation == null) {
                annotation = BrandFragment.class
                        .getDeclaredMethod("brandItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                BrandFragment.brandItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            // Any Throwable from the aspect passes on unchanged, checked or not.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * Describes brandItemClick for the join point: declaring type, parameter types and names
     * joined by colons, and a void return.
     */
    private static void initClickJoinPoint() {
        Factory factory = new Factory("BrandFragment.java", BrandFragment.class);
        brandItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "brandItemClick", "net.ralrador.social.modules.search.fragment.BrandFragment",
                "java.lang.String:java.lang.String:java.lang.String:int", "id:name:searchKey:position", "", "void"),
                127);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "BrandFragment";
    }

    /**
     * Does nothing while context is null. Otherwise it restarts from page 1 and shows a progress
     * dialog that onError or onCompleted dismisses.
     */
    public void restartSearch() {
        if (context != null) {
            page = 1;
            NetUtil2.showProgressDialog(getActivity(), cancelListener);
            loadData();
        }
    }

    @Override
    protected void loadData() {
        // Each load makes a new repository and hands it to the base class through setPresenter.
        presenter2 = new HomeDataRepository();
        setPresenter(presenter2);
        presenter2.loadBrands(getParams(), new CallBack<List<BrandDataBean>>() {
            @Override
            public void onSuccess(List<BrandDataBean> data) {
                // A successful load replaces items entirely before dispatchData runs.
                items = data;
                loadRetryHelper.showContent();
                dispatchData();
            }

            @Override
            public void onStatusFalse() {
                // A false status triggers reload() instead of the error view.
                reload();
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
                loadRetryHelper.showError();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }
    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_brand);
    }

    @Override
    protected Map<String, Object> getParams() {
        if (getActivity() instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        Map<String,Object>params=buildParams();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        // useFlag is sent empty and attUseFlag as "1"; applyPaging gets the map after page and
        // pageSize are in it.
        params.put("useFlag","");

        params.put("searchParam",searchKey);
        params.put("attUseFlag","1");
        RequestParams.applyPaging(params);
        return  params;
    }

    @Override
    public CommonAdapter<BrandDataBean> createAdapter() {
        if (getActivity() instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        // The adapter gets the keyword current at creation; onPrepareFirstPage passes it again
        // later.
        return new BrandAdapter(context,searchKey);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // presenter2 stays null if loadData never ran.
        if (presenter2 != null) {
            presenter2.onDestroy();
        }
    }

    @Override
    protected void onPrepareFirstPage() {
        ((BrandAdapter) adapter).setKeyword(searchKey);

    }
    public String getSearchKey(){
        return searchKey;
    }

    /**
     * Throws any Throwable unchanged from a method with no throws clause. The unchecked cast to T
     * lets a checked exception escape unwrapped. It never returns, so the caller's throw only
     * satisfies the return type.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
