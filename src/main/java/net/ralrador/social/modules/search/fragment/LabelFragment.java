/*
 * Shows label search results for the keyword held by a SearchDetailActivity host, loads them
 * through HomeDataRepository, and lets the user open a label or subscribe to it. Each click path
 * goes through a private @ClickTrack method that packs its arguments into a JoinPoint and hands
 * it, with that method's cached annotation, to AbsoluteAspect.checkClick; the matching static
 * Advice method holds the work for that click. Subscription changes are written into the adapter's
 * row data in place and, for the first three rows, also sent to the host through searchComposite.
 * The offset field remembers the row last bound, so a result from LabelDetailActivity is applied
 * to that row.
 */
package net.ralrador.social.modules.search.fragment;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.LabelAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.search.SearchDetailActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;

/**
 * @类描述 ---标签搜索界面
 */

public class LabelFragment extends BaseRecyclerListFragment<LabelDataBean> implements InteractInterface, ItemClickListener<LabelDataBean> {
    private static JoinPoint.StaticPart labelItemChildClickJoinPoint;
    private static Annotation labelItemChildClickAnnotation;
    private static JoinPoint.StaticPart labelItemClickJoinPoint;
    private static Annotation labelItemClickAnnotation;
    private static JoinPoint.StaticPart addLableJoinPoint;
    private static Annotation addLableAnnotation;

    static {
        // Each descriptor records the method's name, declaring class, parameter types and names
        // and return type, so the JoinPoint built at call time can describe that call.
        Factory factory = new Factory("LabelFragment.java", LabelFragment.class);
        labelItemChildClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "labelItemChildClick", "net.ralrador.social.modules.search.fragment.LabelFragment", "View:LabelDataBean:int", "view:info:position", "", "void"), 72);
        labelItemClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "labelItemClick", "net.ralrador.social.modules.search.fragment.LabelFragment", "java.lang.String:java.lang.String:java.lang.String:int", "entityId:entityName:searchKey:position", "", "void"), 109);
        addLableJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addLable", "net.ralrador.social.modules.search.fragment.LabelFragment", "java.lang.String:int:java.lang.String:int", "propertyId:position:labelName:itemIndex", "", "void"), 168);
    }

    /**
     * Created in loadData, so it stays null until the first load; the subscribe request and
     * onDestroyView both use it.
     */
    private HomeDataRepository labelModel;
    /**
     * Re-read from the host's getSearchKeyword in getParams and createAdapter when the host is a
     * SearchDetailActivity, so a value from setSearchKey only lasts until the next of those calls.
     */
    private String searchKey;

    /**
     * 修改订阅状态
     * @param position 在列表中的位置
     * @param actionRefId 被订阅的标签id
     * @param followNum 订阅之后的订阅数量
     * @param ifSubscribe 是否订阅了
     */
    public void updateLabelSubscribe(int position, String actionRefId, String followNum, String ifSubscribe) {
        // Nothing happens when the adapter or its list is missing or empty. The row is changed
        // only when its propertyId matches actionRefId, so a different label sitting at that
        // position is left untouched.
        if (adapter != null && adapter.getData() != null && adapter.getData().size() != 0) {
            String entityId = adapter.getData().get(position).getPropertyId();
            if (actionRefId.equals(entityId)) {
                adapter.getData().get(position).setIfSubscribe(ifSubscribe) ;
                adapter.getData().get(position).setFollowNum(followNum);
                // Only this one row is redrawn, not the whole list.
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onItemClick(View view,LabelDataBean info, int position) {
        // Clicks from LabelAdapter arrive here through setClickListener in createAdapter and are
        // routed into the tracked path.
        labelItemChildClick(view,info, position);
    }

    @ClickTrack(ao = 2)
    private void labelItemChildClick(View view,LabelDataBean info,int position) {
        // 通过点击埋点切面执行 onLabelItemChildClickAdvice
        try {
            // The call's arguments, with position boxed, make up the JoinPoint; the same values
            // plus this and the JoinPoint form the state array given to the closure.
            JoinPoint joinPoint = Factory.makeJP(labelItemChildClickJoinPoint, this, this, new Object[]{view, info, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, view, info, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LabelFragmentViewClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = LabelFragment.labelItemChildClickAnnotation;
            // The annotation is read by reflection on the first call only and kept in the static
            // field afterwards.
            if (annotation == null) {
                annotation = LabelFragment.class.getDeclaredMethod("labelItemChildClick", View.class, LabelDataBean.class, int.class)
                        .getAnnotation(ClickTrack.class);
                LabelFragment.labelItemChildClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            // rethrow$ lets a checked Throwable from reflection or the aspect leave this method
            // without being wrapped.
            throw rethrow$(undeclared$);
        }
    }

    static final void onLabelItemChildClickAdvice(LabelFragment me, View view, LabelDataBean info, int position, JoinPoint joinPoint) {
        // Offline, a toast is shown and nothing else happens. Online, only a click on the
        // iv_subscribe view acts, and only when ifSubscribe is not "1", so this path can subscribe
        // but never unsubscribe.
        if(NetUtil2.isNetworkAvailable()){
            if(view.getId()== R.id.iv_subscribe){
                String ifSubscribe = info.getIfSubscribe();
                String propertyId = info.getPropertyId();
                String entityName = info.getPropertyName();
                if(!"1".equals(ifSubscribe)){
                    // The last argument is the 1-based row number: row 0 is sent as 1.
                    me.addLable(propertyId, position,entityName,position+1);
                }
            }
        }else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @ClickTrack(actionId = "12001",refType = 6)
    private void labelItemClick(@ParamTrack(tagName = "refId") String entityId,String entityName,@ParamTrack(tagName = "keyword")String searchKey,@ParamTrack(tagName = "itemIndex")int position) {
        // 通过点击埋点切面执行 onLabelItemClickAdvice
        try {
            JoinPoint joinPoint = Factory.makeJP(labelItemClickJoinPoint, this, this, new Object[]{entityId, entityName, searchKey, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, entityId, entityName, searchKey, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LabelFragmentClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = LabelFragment.labelItemClickAnnotation;
            if (annotation == null) {
                annotation = LabelFragment.class.getDeclaredMethod("labelItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                LabelFragment.labelItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onLabelItemClickAdvice(LabelFragment me, String entityId, String entityName, String searchKey, int position, JoinPoint joinPoint) {
        // The bundle carries only propertyId; the detail screen is started with request code 0, so
        // its result comes back through onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("propertyId",entityId);
        // The host is cast to SearchDetailActivity. When isBrandMode returns true, the label
        // goes back to that activity with type "6" instead of opening the detail screen.
        boolean byThridSearch = ((SearchDetailActivity)me.getActivity()).isBrandMode();
        if(byThridSearch){
            ((SearchDetailActivity)me.getActivity()).returnResult(entityId,entityName,"6");
        }else {
            me.navigateForResult(LabelDetailActivity.class, bundle, 0);
        }

    }

    @Override
    protected void onBindItem(LabelDataBean info, RecyclerView.ViewHolder vh, int position) {
        // offset is set to this row before the tracked call, and onActivityResult later writes the
        // detail screen's result into adapter data at that index. The last argument is the 1-based
        // row index, e.g. row 2 is reported as 3.
        offset=position;
        labelItemClick(info.getPropertyId(),info.getPropertyName(),searchKey,position+1);

    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public Context getAuthorityContext() {
        // The host activity serves as the context for InteractInterface; it is null while the
        // fragment is detached.
        return getActivity();
    }

    /**
     * 关注 标签
     * @param propertyId 标签id
     * @param position 在列表中的位置
     * */
    @ClickTrack(actionId = "1907")
    private void addLable(@ParamTrack(tagName = "actionRefId")String propertyId, int position,@ParamTrack(tagName = "keyword")String labelName,@ParamTrack(tagName = "itemIndex")int itemIndex){
        // 通过点击埋点切面执行 onAddLableAdvice
        try {
            JoinPoint joinPoint = Factory.makeJP(addLableJoinPoint, this, this, new Object[]{propertyId, Conversions.intObject(position), labelName, Conversions.intObject(itemIndex)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, propertyId, Conversions.intObject(position), labelName, Conversions.intObject(itemIndex), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LabelFragmentKeywordClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = LabelFragment.addLableAnnotation;
            if (annotation == null) {
                annotation = LabelFragment.class.getDeclaredMethod("addLable", String.class, int.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                LabelFragment.addLableAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onAddLableAdvice(LabelFragment me, String propertyId, int position, String labelName, int itemIndex, JoinPoint joinPoint) {
        // Common request fields come from RequestParams; refIds carries the single label id and
        // followType is fixed at "6", the same type code the brand-mode path passes to
        // returnResult.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("refIds", propertyId);
        params.put("followType", "6");

        // The progress dialog is dismissed again in onCompleted and onError.
        NetUtil2.showProgressDialog(me.getActivity(),NetUtil2.createCancelListener("LabelFragment"));
        me.labelModel.postBody(params, new CallBack() {
            @Override
            public void onSuccess(Object data) {
                // The follow count is raised from the row's current value: "12" becomes "13", and
                // an empty string skips parsing and gives "1".
                String followNum = me.adapter.getData().get(position).getFollowNum();
                int num =0;
                if(!"".equals(followNum)){
                    num = AuthorshipIndexUtil.parseInt(followNum,0);
                }
                me.adapter.getData().get(position).setIfSubscribe("1");
                me.adapter.getData().get(position).setFollowNum((num + 1) + "");
                ToastUtils.showAppToastText(me.getResources().getString(R.string.subscription_succes));
                // Raised so code reading AppFlags.labelsChanged can see that subscriptions
                // changed.
                AppFlags.labelsChanged = true;
                // Only rows 0 to 2 are mirrored to the host's composite results, with the new
                // count and "1" for subscribed.
                if(position<3){
                    ((SearchDetailActivity)me.getActivity()).searchComposite("sub", position, propertyId, (num+1)+"","1");
                }
                // The adapter's data is reset from the fragment's items list after the in-place
                // edit.
                me.adapter.setData(me.items);

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showAppToastText(me.getResources().getString(R.string.subscription_failed));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A false status reports failure; the dialog is left for onCompleted to dismiss.
                super.onStatusFalse();
                ToastUtils.showAppToastText(me.getResources().getString(R.string.subscription_failed));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }
        });

    }

    @Override
    public String getLastUpdateTimeKey() {
        return "LabelFragment";
    }

    @Override
    protected void loadData() {
        // A new repository is made on every load, including each restartSearch, and registered
        // with setPresenter; onDestroyView tears down only the latest one.
        labelModel = new HomeDataRepository();
        setPresenter(labelModel);

        labelModel.loadLabels(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                // The result is cast unchecked to a list of LabelDataBean.
                onLabelsLoaded((List<LabelDataBean>) data);
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
                // On error, loading is ended and the retry view is shown in place of content.
                loadRetryHelper.showError();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A false status triggers reload rather than showing the error view.
                reload();
            }

            public void onLabelsLoaded(List<LabelDataBean> labelDataBeans) {
                // items is replaced, not appended to, before dispatchData passes it on to the base
                // list.
                items = labelDataBeans;
                loadRetryHelper.showContent();
                dispatchData();
            }
        });
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_label);
    }

    @Override
    protected Map<String, Object> getParams() {
        // When hosted by SearchDetailActivity, the keyword is re-read on every request, so each
        // page uses the host's current keyword.
        if(getActivity() instanceof SearchDetailActivity){
            searchKey=((SearchDetailActivity)getActivity()).getSearchKeyword();
        }
        Map<String, Object> params = buildParams();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("searchParam", searchKey);
        // attUseFlag is fixed at "1"; applyPaging runs last, after the paging fields are already
        // in the map.
        params.put("attUseFlag", "1");
        RequestParams.applyPaging(params);
        return params;
    }

    @Override
    public CommonAdapter<LabelDataBean> createAdapter() {
        if(getActivity() instanceof  SearchDetailActivity){
            searchKey=((SearchDetailActivity)getActivity()).getSearchKeyword();
        }
        // LabelAdapter gets the keyword at creation; onPrepareFirstPage updates it for later
        // searches.
        adapter = new LabelAdapter(context,searchKey);
        ((LabelAdapter)adapter).setClickListener(this);
        return adapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with both ifSubscribe and subscribeNum present changes the row at offset;
        // the whole list is redrawn, and rows 0 to 2 are also mirrored to the host with the
        // returned resourceId.
        if(Activity.RESULT_OK == resultCode){
            Bundle extras = data.getExtras();
            String ifSubscribe = extras.getString("ifSubscribe");
            String subscribeNum = extras.getString("subscribeNum");
            String resourceId = extras.getString("resourceId");
            if(ifSubscribe !=null && subscribeNum != null){
                adapter.getData().get(offset).setIfSubscribe(ifSubscribe);
                adapter.getData().get(offset).setFollowNum(subscribeNum);
                adapter.notifyDataSetChanged();
                if(offset<3){
                    ((SearchDetailActivity)getActivity()).searchComposite("sub", offset, resourceId, subscribeNum + "",ifSubscribe);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // labelModel is still null if loadData never ran.
        if (labelModel != null) {
            labelModel.onDestroy();
        }
    }

    /**
     * Pushes the current searchKey into LabelAdapter before the first page loads, so highlighting
     * follows a new search.
     */
    @Override
    protected void onPrepareFirstPage(){
        ((LabelAdapter) adapter).setKeyword(searchKey);
    }

    public void restartSearch(){
        // Ignored until context is set; otherwise it goes back to page 1, shows the progress
        // dialog and loads again, which calls getParams and so picks up the host's current
        // keyword.
        if(context !=null){
            page=1;
            NetUtil2.showProgressDialog(getActivity(),cancelListener);
            loadData();
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * The cast to the type parameter T is unchecked at run time, so any Throwable is thrown as is;
     * the RuntimeException return type lets callers write throw rethrow$(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
