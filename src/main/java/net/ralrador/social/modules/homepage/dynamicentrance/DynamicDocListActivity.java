/*
 * Shows a paged list of documents for the user id held by AuthorityUserControl, and opens a
 * document's detail screen. requestData builds its request from getExtraParams, loads it through
 * HomeDataRepository, and hands the result to the base list through dataList and onDataLoaded.
 * bindItem opens the detail screen for an item and then marks it browsed. Opening does not call
 * openDocDetail directly: docItemClick packs the activity, the bean and a join point into an
 * invoker and passes it to AbsoluteAspect.checkClick together with the method's ClickTrack
 * annotation.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.adapter.RevisionAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.DocDataListBean;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DynamicDocListActivity extends BaseRecyclerListActivity<DocDataListBean> implements InteractInterface {

    private String userId;
    /**
     * Replaced by a fresh repository on every requestData call, so it always refers to the
     * repository behind the latest request.
     */
    HomeDataRepository dataModel;

    @Override
    protected void initParams() {
        // Requires the launching intent to carry extras, because getExtras() returns null when
        // none were set; the NAME string becomes the title.
        setTitleText(getIntent().getExtras().getString("NAME"));
        setLeftText(0, false);
        // The user id is read once here, so every later request sends the same sessionCustomerId
        // for the life of the activity.
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // page and pageSize are read when this runs, so each request picks up the base class's
        // current paging position; the other values are the same for every request.
        Map<String, Object> extraParams = buildRequestParams();
        extraParams.put("attUseFlag", "1");
        extraParams.put("sessionCustomerId", userId);
        extraParams.put("docTypeList", 12);
        extraParams.put("pageIndex", page);
        extraParams.put("pageSize", pageSize);
        return extraParams;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "DynamicDocListActivity";
    }

    @Override
    protected CommonAdapter<DocDataListBean> createAdapter() {
        adapter = new RevisionAdapter(this, null);
        return adapter;
    }

    @Override
    protected void requestData() {
        dataModel = new HomeDataRepository();
        setDataSource(dataModel);
        dataModel.loadDocs(getExtraParams(), new CallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast checks only that the payload is a List; the element types are not
                // checked until something reads them.
                List<DocDataListBean> aDocList = (List<DocDataListBean>) o;
                onListLoaded(aDocList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading indicator stops, the retry view is shown and any progress
                // dialog is dismissed; dataList keeps its previous contents.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            public void onListLoaded(List<DocDataListBean> aDocList) {
                // Replaces the whole list rather than appending to it, then switches the load view
                // to content before handing over to onDataLoaded.
                dataList = aDocList;
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onCompleted() {
                // Closes any progress dialog once the request completes.
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_data);
    }

    @Override
    protected void bindItem(DocDataListBean aData, RecyclerView.ViewHolder viewHolder, int position) {
        // markAsBrowsed runs after docItemClick returns, whatever checkClick did with the click,
        // but it does not run if docItemClick throws.
        docItemClick(aData);
        markAsBrowsed(aData);
    }

    private void markAsBrowsed(DocDataListBean aDocDataListBean) {
        // The bean must have resource info. Notifying the whole adapter rebinds every row, not
        // only the one that was marked.
        aDocDataListBean.getResourceInfo().setIsBrowse("1");
        adapter.notifyDataSetChanged();
    }

    private static JoinPoint.StaticPart docItemClickJoinPoint;
    private static Annotation docItemClickAnnotation;

    static {
        // Builds once, at class load, the static join-point description of docItemClick's
        // signature that every call reuses.
        Factory factory = new Factory("DynamicDocListActivity.java", DynamicDocListActivity.class);
        docItemClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "docItemClick",
                "net.ralrador.social.modules.homepage.dynamicentrance.DynamicDocListActivity",
                "net.ralrador.social.modules.entity.DocDataListBean", "aDocDataListBean", "", "void"), 122);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openDocDetail}.
     */
    @ClickTrack(ao = 3)
    private void docItemClick(DocDataListBean aDocDataListBean) {
        try {
            // A new join point is made on each call, with this activity as both this and target
            // and the bean as its only argument.
            JoinPoint joinPoint = Factory.makeJP(docItemClickJoinPoint, this, this, aDocDataListBean);
            // State order (activity, bean, join point) as DynamicDocListInvoker.run reads it.
            Object[] state = {this, aDocDataListBean, joinPoint};
            Annotation annotation = docItemClickAnnotation;
            // The annotation is found by reflection on first use and cached in the static field,
            // so later calls skip the lookup.
            if (annotation == null) {
                annotation = DynamicDocListActivity.class.getDeclaredMethod("docItemClick", DocDataListBean.class)
                        .getAnnotation(ClickTrack.class);
                docItemClickAnnotation = annotation;
            }
            // checkClick receives the invoker wrapping the state array together with the cached
            // ClickTrack annotation; within this class openDocDetail has no direct caller.
            AbsoluteAspect.aspectOf().checkClick(new DynamicDocListInvoker(state).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including checked ones such as NoSuchMethodException from the lookup,
            // is rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies the resource's object id and type into the bundle under docId and
     * resourceContentType, then starts the article screen for a result with request code 0. The
     * bean must have resource info.
     */
    static final void openDocDetail(DynamicDocListActivity activity, DocDataListBean aDocDataListBean, JoinPoint joinPoint) {
        // 跳转到文档详情页
        String docId = aDocDataListBean.getResourceInfo().getResourceObjectId();
        Bundle args = new Bundle();
        args.putString("docId", docId);
        args.putString("resourceContentType",aDocDataListBean.getResourceInfo().getResourceType());

        activity.navigateToForResult(ArticalTerminalActivity.class, args, 0);
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as is while the compiler treats
     * the call as throwing nothing checked. The method never returns; its RuntimeException return
     * type exists so callers can write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }
}
