/*
 * Shows the signed-in user's browsing history as a paged list with sticky headers, clears it after
 * confirmation, and opens a tapped record's resource by its numeric type. loadData asks
 * BrowseModel for a page and passes the item count to the base class. onBindItem stores the
 * record's id in resourceId and picks a navigation method. Video, article, forum and demand
 * targets are ClickTrack-annotated and go through AbsoluteAspect.checkClick with a closure, and
 * the matching static Body method does the navigation by reading resourceId from the activity.
 * Product and brand records navigate directly. The join point parts and annotations are class-wide
 * statics, set once and shared.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListStickyHeadersActivity;
import net.ralrador.social.comm.base.StickyHeaderAdapter;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.BrowseModel;
import net.ralrador.social.modules.entity.MyBrowseBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.adapter.BrowseLogAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 类描述：浏览记录
 */
public class BrowseLogActivity extends BaseRecyclerListStickyHeadersActivity<MyBrowseBean> implements InteractInterface {
    private BrowseLogAdapter browseAdapter;

    @Override
    protected void onPreInit() {
        // loadData and clearBrowseLog cast lifecycleComponent back to BrowseModel, so it must be
        // set here before either runs.
        lifecycleComponent = new BrowseModel();
        // The right button is the clear action handled in onForward. Its last flag is true here
        // and false after a successful clear.
        setRightButton(R.string.serach_clear, R.color.text_search, true);
        setTitleResource(R.string.browse);
        setLeftText(0, false);
        browseAdapter = new BrowseLogAdapter(BrowseLogActivity.this,R.layout.item_browse_log, items);
        setDivider(true);
        hidePartitionLine();
    }

    @Override
    protected void loadData() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", AuthorityUserControl.getInstance().getUserId());
        // page and pageSize come from the base list class and drive paging.
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);

        ((BrowseModel) lifecycleComponent).fetchBrowseHistory(params, new CallBack<DataListBase<MyBrowseBean>>() {
            @Override
            public void onSuccess(DataListBase<MyBrowseBean> data) {
                handleListResult(data);
            }

            @SuppressWarnings("unchecked")
            private void handleListResult(DataListBase<MyBrowseBean> data) {
                List<MyBrowseBean> array = data.getData_list();
                // items is replaced by the returned page, and a null page is reported to
                // onDataLoaded as 0 items.
                items = array;
                loadRetryHelper.showContent();
                onDataLoaded(array == null ? 0 : array.size());
            }

            @Override
            public void onError(Throwable e) {
                // Loading is finished before the error view is shown.
                finishLoading();
                loadRetryHelper.showError();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onStatusFalse() {
                // When the server marks the response as failed, the screen reloads instead of
                // showing the error view.
                reload();
            }
        });
    }

    @Override
    protected String getLastUpdateTimeKey() {
        return "BrowseLogActivity";
    }

    @Override
    protected StickyHeaderAdapter<MyBrowseBean> createAdapter() {
        return browseAdapter;
    }

    @Override
    protected String getEmptyTip() {
        return getResources().getString(R.string.no_browse);
    }

    @Override
    protected void onBindItem(MyBrowseBean item, RecyclerView.ViewHolder holder, int position) {
        // A tap opens the record's resource; only the item is used, not the holder or position.
        openResource(item);
    }

    private String resourceId;

    private void openResource(MyBrowseBean browseBean) {
        // Kept in a field because the annotated navigation methods take no id; their Body methods
        // read it back from the activity.
        resourceId = browseBean.getResourceId();
        String resourceType = browseBean.getResourceObjectType();
        // The type string is parsed with 0 as the fallback passed to toInt, and 0 matches no case,
        // so it shows the error toast.
        int strangeType = AuthorshipIndexUtil.toInt(browseBean.getResourceType(), 0);
        String resourceName = browseBean.getResourceName();
        // 1 opens a video, 2 an article, 50 a forum article, 4 a product and 5 a brand. 52 defers
        // to the record's object type string; e.g. type 52 with object type "6" opens the
        // merchants page.
        switch (strangeType) {
            case 1:
                //视频
                toVideoTerminalActivity();
                break;

            case 2:
                //文章
                toArticalTerminalActivity();
                break;
            case 50:
                toForumOfArticalTerminalActivity();
                break;

            case 4:
                //产品
                Navigator.openProductHome(this, resourceId, resourceName);
                break;
            case 5:
                //品牌
                Navigator.openBrandHome(this, resourceId, resourceName);
                break;
            case 52:
                toDemandOfArticalTerminalActivity(resourceType);
                break;
            default:
                ToastUtils.showAppToastText("资源类型有误！");
                break;
        }

    }

    // 以下为切面放行后实际执行的跳转
    static final void toDemandOfArticalTerminalActivityBody(BrowseLogActivity activity, String resourceObjectType, JoinPoint joinPoint) {
        // resourceObjectType must be non-null, since a switch on a null String throws
        // NullPointerException. "6" opens merchants, "7" and "8" open the article terminal with
        // type 52, and anything else shows the error toast.
        switch (resourceObjectType) {
            case "6":
                Navigator.openTerminalMerchantsByResource(activity, activity.resourceId);
                break;
            case "7":
            case "8":
                Navigator.openArticalTerminal(activity, activity.resourceId, 52);
                break;
            default:
                ToastUtils.showAppToastText("资源类型有误！");
                break;
        }
    }

    /**
     * Body methods are static, so they take the activity explicitly and read the resourceId stored
     * by openResource.
     */
    static final void toVideoTerminalActivityBody(BrowseLogActivity activity, JoinPoint joinPoint) {
        Navigator.openVideoTerminal(activity, activity.resourceId);
    }

    static final void toArticalTerminalActivityBody(BrowseLogActivity activity, JoinPoint joinPoint) {
        Navigator.openArticalTerminalById(activity, activity.resourceId);
    }

    static final void toForumOfArticalTerminalActivityBody(BrowseLogActivity activity, JoinPoint joinPoint) {
        // Forum articles reuse the article terminal with type 50, the same value as the record's
        // resourceType.
        Navigator.openArticalTerminal(activity, activity.resourceId, 50);
    }

    static {
        // Fills the four static parts at class load. Their fields are declared later without
        // initializers, so these assignments are not reset afterwards.
        initJoinPoints();
    }

    private static Annotation articleAnnotation;
    private static void initJoinPoints() {
        Factory factory = new Factory("BrowseLogActivity.java", BrowseLogActivity.class);
        // Each static part records one private navigation method's name, parameters and void
        // return for the aspect; only the demand method takes a String.
        videoJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toVideoTerminalActivity", "net.ralrador.social.modules.personalcenter.BrowseLogActivity", "", "", "", "void"), 208);

        articleJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "toArticalTerminalActivity", "net.ralrador.social.modules.personalcenter.BrowseLogActivity", "", "", "", "void"), 216);

        forumJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toForumOfArticalTerminalActivity",
                "net.ralrador.social.modules.personalcenter.BrowseLogActivity", "", "","", "void"), 224);

        demandJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toDemandOfArticalTerminalActivity",
                "net.ralrador.social.modules.personalcenter.BrowseLogActivity", "java.lang.String","resourceObjectType", "", "void"), 232);
    }

    /**
     * Every annotated navigation method works the same way. It builds a JoinPoint, packs this and
     * the joinPoint (and any argument) for its closure, looks up its ClickTrack annotation once
     * and caches it, then hands both to checkClick, so navigation happens only through the
     * closure.
     */
    @ClickTrack(ao = 3)
    private void toArticalTerminalActivity() {
        try {
            JoinPoint joinPoint = Factory.makeJP(articleJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowseLogActivityToArticalTerminalActivityClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = articleAnnotation;
            if (annotation == null) {
                annotation = BrowseLogActivity.class.getDeclaredMethod("toArticalTerminalActivity").getAnnotation(ClickTrack.class);
                articleAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Annotation forumAnnotation;

    @ClickTrack(ao = 30, as = "00**")
    private void toForumOfArticalTerminalActivity() {
        try {
            JoinPoint joinPoint = Factory.makeJP(forumJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowseLogActivityToForumOfArticalTerminalActivityClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = forumAnnotation;
            if (annotation == null) {
                annotation = BrowseLogActivity.class.getDeclaredMethod("toForumOfArticalTerminalActivity").getAnnotation(ClickTrack.class);
                forumAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Annotation demandAnnotation;

    @ClickTrack(ao = 31, as = "00**")
    private void toDemandOfArticalTerminalActivity(String obj) {
        try {
            // obj is recorded as the join point's argument and is also packed between the activity
            // and the joinPoint for the closure.
            JoinPoint joinPoint = Factory.makeJP(demandJoinPoint, this, this, obj);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, obj, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowseLogActivityToDemandOfArticalTerminalActivityClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = demandAnnotation;
            if (annotation == null) {
                annotation = BrowseLogActivity.class.getDeclaredMethod("toDemandOfArticalTerminalActivity", String.class).getAnnotation(ClickTrack.class);
                demandAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    private static Annotation videoAnnotation;

    private static JoinPoint.StaticPart videoJoinPoint;
    private static JoinPoint.StaticPart articleJoinPoint;
    private static JoinPoint.StaticPart forumJoinPoint;
    private static JoinPoint.StaticPart demandJoinPoint;

    @ClickTrack(ao = 4)
    private void toVideoTerminalActivity() {
        try {
            JoinPoint joinPoint = Factory.makeJP(videoJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = new Object[]{this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new BrowseLogActivityToVideoTerminalActivityClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = videoAnnotation;
            // Reflection runs only while videoAnnotation is still null; later calls reuse the
            // cached value.
            if (annotation == null) {
                Method method = BrowseLogActivity.class.getDeclaredMethod("toVideoTerminalActivity");
                annotation = method.getAnnotation(ClickTrack.class);
                videoAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Errors from the aspect or from navigation are rethrown unchanged, not wrapped.
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public void onForward(View view) {
        new DialogHelper(BrowseLogActivity.this).showDialog(getString(R.string.remine), getString(R.string.clear_browse_log),
                getString(R.string.confirm), getString(R.string.cancel), false,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        // A network type of -1 counts as no connection: a toast is shown instead
                        // of sending the clear request.
                        if (NetUtil2.getNetworkType(BrowseLogActivity.this) == -1) {
                            NetUtil2.dismissProgressDialog();
                            ToastUtils.showToastRes(R.string.internet_error);
                        } else {
                            // The clear is requested only after the user confirms the dialog.
                            clearBrowseLog();
                        }
                    }
                });
    }


    @Override
    public Context getAuthorityContext() {
        return this;
    }
    //清空网络请求
    private void clearBrowseLog() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        // The clear request carries the common params plus sence set to 2; no customerId is added
        // here.
        params.put("sence", 2);
        NetUtil2.showProgressDialog(BrowseLogActivity.this, NetUtil2.createCancelListener("BrowseLogActivity"));
        ((BrowseModel) lifecycleComponent).fetchBrowseRecords(params, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                NetUtil2.dismissProgressDialog();
                handleClearResult(response);
            }

            @SuppressWarnings("unchecked")
            private void handleClearResult(BaseResponse baseResponse) {
                //items中移除已经删除的数条浏览记录
                adapter.getData().clear();
                // The local list is emptied and redrawn without fetching again. The empty view
                // shows a fixed text, and the clear button is set with its flag false.
                adapter.notifyDataSetChanged();
                loadRetryHelper.showEmpty("~暂无浏览~");
                setRightButton(R.string.serach_clear, R.color.text_search, false);
            }

            @Override
            public void onError(Throwable e) {
                // On error only the progress dialog is dismissed, and the list is left as it was.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A status-false response is handled like an error: the dialog is dismissed and
                // the list is kept.
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Works like the share version: the erased cast rethrows the original Throwable
        // undeclared, and the return type only lets callers write throw before it.
        throw (T) thrown;
    }

}
