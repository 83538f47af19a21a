/*
 * Lists the current user's own live streams in a two-column grid through fetchMobileLives with
 * isSubscribe "0". When notifications are off, it shows a dialog that offers the app settings
 * page. Tapping an item opens LiveDetailActivity for result 100, and a RESULT_OK reply with
 * isCancelMobileLive true removes the row remembered in selectedPosition. An empty list shows a
 * custom layout whose button leads toward starting a live. Both the empty-layout setup and that
 * button's click hand a closure and their ClickTrack annotation to AbsoluteAspect.checkClick,
 * using static AspectJ join-point parts; the actual work sits in the static setupWantLiveView and
 * wantLiveOnClickAspect methods.
 */
package net.ralrador.social.modules.mobilelive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.adapter.MyLiveAdapter;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;
import net.ralrador.social.modules.entity.rep.MobileLiveListDataBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 我的直播页
 */
public class MyMobileliveActivity extends BaseRecyclerListActivity<MobileLiveListDataBean> implements InteractInterface {

    /**
     * Position of the last item passed to bindItem; onActivityResult removes that row when the
     * detail page reports a cancelled live.
     */
    private int selectedPosition = 0;
    /**
     * Created only in checkNotificationEnabled, and only when notifications are off, so it stays
     * null otherwise; showNotificationDialog and its cancel handler both use it.
     */
    private DialogHelper dialogHelper;

    //显示开启通知弹窗
    private void showNotificationDialog() {
        // Confirm opens this app's system settings page; cancel dismisses the dialog through the
        // same dialogHelper.
        dialogHelper.showDialog(getString(R.string.common_dialog_titleHint),
                getString(R.string.my_live_notification_hint),
                getString(R.string.download_go_set),
                getString(R.string.downlaod_i_know), false, new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        Navigator.openAppDetailSettings(MyMobileliveActivity.this);
                    }

                    @Override
                    public void onCancel() {
                        dialogHelper.dismissDialog();
                    }
                });
    }

    //校验通知是否开启，未则弹dialog引导去设置
    private void checkNotificationEnabled() {
        // A new DialogHelper is made on each check that finds notifications off, before
        // showNotificationDialog uses it.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            dialogHelper = new DialogHelper(this);
            showNotificationDialog();
        }
    }

    //进入直播详情页
    private void openLiveRoom(MobileLiveListDataBean data) {
        Bundle bundle = new Bundle();
        bundle.putString("liveId", data.getLiveId());
        // Request code 100 must match the case in onActivityResult, which reads isCancelMobileLive
        // from the reply.
        navigateToForResult(LiveDetailActivity.class, bundle, 100);
    }




    /**
     * Static join-point parts for the two tracked methods, filled once by initPointcuts from the
     * static initializer before any instance can call those methods.
     */
    private static JoinPoint.StaticPart wantLiveClickJoinPoint = null;

    /**
     * ClickTrack annotation of wantLiveOnClick, looked up by reflection on the first click and
     * reused afterwards.
     */
    private static Annotation wantLiveClickAnnotation;

    private static JoinPoint.StaticPart emptyLayoutClickJoinPoint = null;

    /**
     * Cached ClickTrack annotation of setEmptyLayoutClick, filled on its first call.
     */
    private static Annotation emptyLayoutClickAnnotation;

    static {
        initPointcuts();
    }

    private static void initPointcuts() {
        Factory factory = new Factory("MyMobileliveActivity.java", MyMobileliveActivity.class);
        // The signature strings name each method, its owner class, parameter types and parameter
        // names, so renaming setEmptyLayoutClick or wantLiveOnClick or changing their parameters
        // means updating these strings too.
        emptyLayoutClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setEmptyLayoutClick", "net.ralrador.social.modules.mobilelive.MyMobileliveActivity", "android.view.View", "emptyView", "", "void"), 202);
        wantLiveClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "wantLiveOnClick", "net.ralrador.social.modules.mobilelive.MyMobileliveActivity", "", "", "", "void"), 214);
    }

    // setEmptyLayoutClick 的方法体，由切面放行后执行
    static final void setupWantLiveView(final MyMobileliveActivity activity, View contentView, JoinPoint joinPoint){
        TextView wantTv = ((TextView)contentView.findViewById(R.id.tv_want_live));
        wantTv.setTypeface(FontManager.fontNormal);
        // The click goes through wantLiveOnClick rather than straight to its body, so the
        // ClickTrack check runs on every tap.
        wantTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.wantLiveOnClick();
            }
        });
    }

    @ClickTrack(ao = 22)
    final void wantLiveOnClick(){
        try {
            // Builds the runtime join point from the static part, with this activity as both this
            // and target and no arguments.
            JoinPoint joinPoint = Factory.makeJP(wantLiveClickJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The closure carries this activity and the join point; checkClick receives it
            // together with the method's ClickTrack annotation.
            ProceedingJoinPoint proceedingJoinPoint = new WantLiveClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = wantLiveClickAnnotation;
            // Reflection runs only on the first call; renaming wantLiveOnClick makes
            // getDeclaredMethod throw NoSuchMethodException, which then leaves through
            // sneakyThrow.
            if (annotation == null) {
                annotation = MyMobileliveActivity.class.getDeclaredMethod("wantLiveOnClick").getAnnotation(ClickTrack.class);
                wantLiveClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable th) {
            // Any Throwable, checked ones from reflection or the aspect included, leaves this
            // method unwrapped.
            throw sneakyThrow(th);
        }
    }

    // wantLiveOnClick 的方法体，由切面放行后执行
    static final void wantLiveOnClickAspect(MyMobileliveActivity activity,
                                            JoinPoint joinPoint){
        // Users without a mobile number are sent to bind one first. Everyone else goes through
        // openMobileLiveOpen, which opens the live-open page and finishes this activity.
        if (TextUtils.isEmpty(AuthorityUserControl.getInstance().getCurrentUser().getMobile())) {
            activity.navigateTo(ReleaseLiveBindingPhoneActivity.class, null);
        } else {
            activity.openMobileLiveOpen();
        }
        // Runs on both branches; on the openMobileLiveOpen branch the same animation pair was
        // already set there, and finish() has already been called.
        activity.overridePendingTransition(R.anim.option_entry_from_bottom_activity, R.anim.option_leave_from_alpha);
    }



    @ClickTrack(actionId = "1211")
    private void setEmptyLayoutClick(View emptyView) {
        try {
            // Same pattern as wantLiveOnClick, except that the join point and closure also carry
            // emptyView as the method's one argument.
            JoinPoint joinPoint = Factory.makeJP(emptyLayoutClickJoinPoint, this, this, emptyView);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new EmptyLayoutClickClosure(new Object[]{this, emptyView, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = emptyLayoutClickAnnotation;
            if (annotation == null) {
                // The lookup must pass the View parameter type to find this private method; the
                // result is cached in emptyLayoutClickAnnotation.
                annotation = MyMobileliveActivity.class.getDeclaredMethod("setEmptyLayoutClick", View.class).getAnnotation(ClickTrack.class);
                emptyLayoutClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }



    @Override
    protected void setupRecyclerView() {
        // The notification check happens at list setup, before the layout manager is installed.
        checkNotificationEnabled();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

        // Example with 4 loaded items: positions 0 to 3 take one of the two columns each, and
        // position 4 or any later row spans both; with no data, every row spans both.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //数据项占1列，其余项占满2列
                return (adapter != null && adapter.getData() != null && adapter.getData().size() != 0 && position < adapter.getData().size() ? 1 : 2);
            }
        });

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setHasLoadMore(true);
    }

    @Override
    protected void initParams() {
        setTitleText("我的直播");
        setLeftText(0, false);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> map = buildRequestParams();
        map.put("pageIndex", page);
        map.put("pageSize", pageSize);
        // Same request as MyMobileLiveOrderActivity except for this flag, which is "1" there.
        map.put("isSubscribe", "0");//是否查询预约直播
        map.put("isHome", "0");
        return map;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "MyMobileliveActivity";
    }

    @Override
    protected CommonAdapter<MobileLiveListDataBean> createAdapter() {
        // Passes 1 where MyMobileLiveOrderActivity passes 0.
        return new MyLiveAdapter(this, 1);
    }

    @Override
    protected void requestData() {
        LiveApi liveApi = new LiveApi();
        setDataSource(liveApi);
        // Success sets dataList and reports its size to updateListState, with 0 when data_list is
        // null; a false status goes to resetAndNotify and an error shows the retry view; the
        // progress dialog is dismissed on error and on completion.
        liveApi.fetchMobileLives(getExtraParams(), new CallBack<MobileLiveListDataBase>() {

            public void handleResult(MobileLiveListDataBase liveListDataBase) {
                List<MobileLiveListDataBean> data_list = liveListDataBase.getData_list();
                dataList = data_list;
                loadAndRetry.showContent();
                updateListState(data_list == null ? 0 : data_list.size());
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onSuccess(MobileLiveListDataBase data) {
                handleResult(data);
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_live_page);
    }

    /**
     * Finishes this activity after starting MobileLiveOpenActivity, so this list is not left on
     * the back stack behind it.
     */
    public void openMobileLiveOpen() {
        navigateTo(MobileLiveOpenActivity.class, null);
        overridePendingTransition(R.anim.option_entry_from_bottom_activity, R.anim.option_leave_from_alpha);
        finish();
    }

    @Override
    protected void bindItem(MobileLiveListDataBean data, RecyclerView.ViewHolder holder, int position) {
        // Stored before navigating, so onActivityResult can remove this row if the live gets
        // cancelled.
        selectedPosition = position;
        openLiveRoom(data);

    }


    @Override
    public Context getAuthorityContext() {
        // Supplies this activity as the Context required by InteractInterface.
        return this;
    }


    //详情页取消直播后，移除对应的条目
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 100:
                    // A missing extra reads as false and leaves the list as it is; the key differs
                    // from the order screen's isCancelMobileLiveOrder.
                    boolean isCancelMobileLive = data.getBooleanExtra("isCancelMobileLive", false);
                    if (isCancelMobileLive) {
                        adapter.removeItem(selectedPosition);
                    }
                    break;
            }
        }

    }

    @Override
    protected void initLoadAndRetry() {
        // Wraps mPullToRefresh in loading, retry and empty states, replacing the base class's
        // version with a custom empty layout.
        loadAndRetry = LoadAndRetryHelper.generate(mPullToRefresh, new LoadRetryCallback() {

            @Override
            public void setRetryEvent(View attachView) {
                // Tapping the retry view switches back to the loading state and repeats the
                // request, through a NoDoubleClickListener.
                attachView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadAndRetry.showLoading();
                        requestData();
                    }
                });
            }

            @Override
            public int generateEmptyLayoutId() {
                return R.layout.activity_my_live_nodata;
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                // Empty-layout wiring goes through setEmptyLayoutClick, so the ClickTrack check
                // applies before the want-live button is set up.
                setEmptyLayoutClick(emptyView);
            }
        });
        // Starts in the loading state until the first request reports back.
        loadAndRetry.showLoading();
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so callers need no throws clause,
        // while the cast is erased and rethrows the original throwable unchanged; the return type
        // only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
