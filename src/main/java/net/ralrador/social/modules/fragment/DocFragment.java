/*
 * Shows a paged list of document resources, fetched through HomeDataRepository with the current
 * search keyword. A tapped item opens the article screen, or is handed back to a
 * SearchDetailActivity host in brand mode. loadData builds its request from getParams, replaces
 * items with the returned list and dispatches it. Errors show the empty view and close the
 * progress dialog that restartSearch opens. When hosted by SearchDetailActivity, getParams and
 * createAdapter first pull the keyword from that activity, so setSearchKey only matters for other
 * hosts. onBindItem passes each item's id, name, type and 1-based position to docItemClick, which
 * hands them to the click-tracking aspect together with the fragment.
 */
package net.ralrador.social.modules.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.RevisionAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.DocDataListBean;
import net.ralrador.social.modules.search.SearchDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DocFragment extends BaseRecyclerListFragment<DocDataListBean> {
    /**
     * Keyword sent as searchParam and given to the adapter; it stays null until setSearchKey or a
     * SearchDetailActivity host supplies one.
     */
    private String searchKey;

    /**
     *  点击更改文章已查看状态
     */
    private void markBrowsed(DocDataListBean docBean) {
        // Marks the resource as browsed with the flag "1", then redraws every row, since the
        // item's position is not known here.
        docBean.getResourceInfo().setIsBrowse("1");
        adapter.notifyDataSetChanged();
    }

    /**
     * Static join-point descriptor for docItemClick, built once in the static initializer below
     * and reused on every call.
     */
    private static JoinPoint.StaticPart docItemClickJoinPoint;
    /**
     * Cached ClickTrack annotation of docItemClick, filled by reflection on the first call.
     */
    private static Annotation docItemClickAnnotation;

    static {
        Factory factory = new Factory("DocFragment.java", DocFragment.class);
        // Describes docItemClick's signature for the join point: parameter types and names are
        // given as colon-separated lists in declaration order.
        docItemClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "docItemClick",
                "net.ralrador.social.modules.fragment.DocFragment",
                "java.lang.String:java.lang.String:java.lang.String:int:java.lang.String",
                "docId:docName:searchKey:itemIndex:resourceContentType", "", "void"), 47);
    }

    /**
     * The tracking annotation records refId, keyword and itemIndex from the tagged parameters.
     * Woven ClickTrack advice; the body itself is {@link #openDocDetail}.
     */
    @ClickTrack(actionId = "12001", ao = 3, refType = 2)
    private void docItemClick(@ParamTrack(tagName ="refId") String docId, String docName, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int itemIndex, String resourceContentType) {
        try {
            // The join point carries the same five arguments, with itemIndex boxed through
            // Conversions.intObject.
            JoinPoint joinPoint = Factory.makeJP(docItemClickJoinPoint, this, this,
                    new Object[]{docId, docName, searchKey, Conversions.intObject(itemIndex), resourceContentType});
            // State order as DocFragmentAspect.run reads it: fragment, the five arguments, join point.
            Object[] state = {this, docId, docName, searchKey, Conversions.intObject(itemIndex), resourceContentType, joinPoint};
            Annotation annotation = docItemClickAnnotation;
            // Reflection runs only until the first lookup is stored in the static field; every
            // later call reuses it.
            if (annotation == null) {
                annotation = DocFragment.class.getDeclaredMethod("docItemClick", String.class, String.class, String.class,
                        int.class, String.class).getAnnotation(ClickTrack.class);
                docItemClickAnnotation = annotation;
            }
            // Wraps the state in a DocFragmentAspect closure and passes it, together with the
            // annotation, to the shared AbsoluteAspect instance.
            AbsoluteAspect.aspectOf().checkClick(new DocFragmentAspect(state).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow, so the
            // method needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, so the fragment arrives as a parameter; joinPoint is accepted but not read here.
     */
    static final void openDocDetail(DocFragment fragment, String docId, String docName, String searchKey, int itemIndex, String resourceContentType, JoinPoint joinPoint) {
        // The bundle carries docId and resourceContentType to the article screen; it is built up
        // front but only used in the else branch.
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        bundle.putString("resourceContentType", resourceContentType);
        // Any host other than SearchDetailActivity always opens the article.
        // When isBrandMode returns true, the choice goes back to the host with type "2" and no
        // article is opened.
        if (fragment.getActivity() instanceof SearchDetailActivity
                && ((SearchDetailActivity) fragment.getActivity()).isBrandMode()) {
            ((SearchDetailActivity) fragment.getActivity()).returnResult(docId, docName, "2");
        } else {
            fragment.navigateForResult(ArticalTerminalActivity.class, bundle, 0);
        }
    }

    /**
     * The generic cast is erased at runtime, so any Throwable escapes without wrapping. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onBindItem(final DocDataListBean docBean, RecyclerView.ViewHolder holder, int i) {
        // Stores the bound position in the inherited offset field.
        offset = i;

        String resourceObjectId = docBean.getResourceInfo().getResourceObjectId();
        String resourceObjectName = docBean.getResourceInfo().getResourceObjectName();
        String resourceType = docBean.getResourceInfo().getResourceType();

        // Position is passed 1-based: the first row reports itemIndex 1.
        docItemClick(resourceObjectId, resourceObjectName, searchKey, i + 1, resourceType);
        // The item is marked as browsed only when the current user has a valid id.
        if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId()))
            markBrowsed(docBean);
    }


    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected boolean hasItemDecoration() {
        return true;
    }

    @Override
    public String getLastUpdateTimeKey() {
        // Fixed key identifying this list for the base class's last-update-time record.
        return "DocFragment";
    }

    @Override
    protected void loadData() {
        // A new repository is created and registered as presenter on every load.
        HomeDataRepository repository=new HomeDataRepository();
        setPresenter(repository);
        repository.loadDocs(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object beans) {
                // The raw list is assumed to hold DocDataListBean entries.
                onListLoaded((List) beans);
            }

            public void onListLoaded(List<DocDataListBean> list) {
                // Replaces the items with the returned list rather than appending to them.
                items = list;
                loadRetryHelper.hideLoading();
                dispatchData();
            }

            @Override
            public void onError(Throwable e) {
                // Stops loading, shows the empty view and closes the progress dialog that
                // restartSearch may have opened.
                finishLoading();
                loadRetryHelper.showEmpty();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A response with a false status triggers the base class's reload instead of the
                // error path.
                reload();
            }
        });


    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_doc);
    }

    @Override
    protected Map<String, Object> getParams() {
        // A SearchDetailActivity host overrides any key set through setSearchKey with its current
        // keyword.
        if (context instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        Map<String, Object> params = buildParams();
        Logger.debug("debug.........v....", ".searchKey..." + searchKey);
        // Fixed filter and sort values go with every request; pageIndex and pageSize come from the
        // base class's paging state.
        params.put("logoUseFlag", "4");
        params.put("attUseFlag", "1");
        params.put("isValid", "1");
        params.put("sortType", 1);
        params.put("scene", "5");
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("searchParam", searchKey);
        // applyPaging runs last, after page and size are already in the map.
        RequestParams.applyPaging(params);
        return params;
    }

    @Override
    public CommonAdapter<DocDataListBean> createAdapter() {
        if (context instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        // The adapter gets the keyword at creation, and onPrepareFirstPage updates it later.
        adapter = new RevisionAdapter(context, searchKey);
        return adapter;
    }

    /**
     * Refreshes the adapter's keyword before the first page; the cast relies on createAdapter
     * having built a RevisionAdapter.
     */
    @Override
    protected void onPrepareFirstPage() {
        ((RevisionAdapter) adapter).setKeyword(searchKey);
    }

    public void restartSearch() {
        // Does nothing before the fragment has a context.
        if (context != null) {
            // Resets to the first page and shows a progress dialog that the load callbacks dismiss
            // on completion or error.
            page = 1;
            NetUtil2.showProgressDialog(getActivity(), cancelListener);
            loadData();
        }
    }



    public String getSearchKey() {
        return searchKey;
    }

}
