/*
 * Lists labels as rows with a logo, name, follower count and a subscribe button, showing five rows
 * until the user expands the list. getView binds each row through a ViewHolder, and it shows a
 * "more" row, a divider or an end spacer depending on position, showAll and compact. A subscribe
 * click goes through clickSubscribe, which builds an AspectJ join point and closure and hands them
 * to AbsoluteAspect with the method's ClickTrack annotation. handleSubscribeClick checks the
 * network and authorization before calling addLable, which is wrapped the same way, and
 * subscribeLabel posts the follow request and updates the bean and the row's views on success. The
 * static join-point parts are created once in the static initializer, and the annotations are
 * cached on first use.
 */
package net.ralrador.social.modules.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractCallback;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.subscribe.LabelListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class ItemLabelAdapter extends BaseAdapter implements InteractCallback {
    Context context;
    List<LabelDataBean> labels;
    private boolean showAll = false;
    private int pendingCount = 0;
    /**
     * Replaced with a new repository on every subscribeLabel call.
     */
    private HomeDataRepository subscribeApi;
    /**
     * Holds the ViewHolder of the row that getView bound most recently. getView uses it while
     * binding a row.
     */
    ViewHolder holder = null;
    // 未认证
    private boolean unauthorized = false;
    /**
     * In compact mode the last row shows the end spacer instead of the divider, and the "more" row
     * hides its divider.
     */
    private boolean compact = false;

    public ItemLabelAdapter(Context context, List<LabelDataBean> labels, boolean compact) {
        this.context = context;
        this.labels = labels;
        this.compact = compact;
    }

    private void showAllLabels() {
        showAll = true;
        // Setting the flag and notifying makes getCount return the full size and stops the "more"
        // row from appearing.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // When collapsed the count is capped at 5, e.g. 8 labels give 5 rows, 3 give 3 and an
        // empty list gives 0; when expanded, 8 labels give 8.
        int productCount = 5;
        if (showAll) {
            productCount = labels.size();
        } else {
            if (labels.size() <= 5) {
                productCount = labels.size();
            }
        }
        return productCount;
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBeforeTip(int pointType) {

    }

    @Override
    public Context getAuthorityContext() {
        // The adapter's context must be an Activity, or this cast throws ClassCastException.
        return (Activity) context;
    }

    @Override
    public void onAuthorizationFailed(int statusCode) {

    }

    @Override
    public void onCancelTip(int pointType) {
        // 未认证
        unauthorized = true;
        // Only the flag changes here; the reload happens on the next subscribe click in
        // handleSubscribeClick.
        Logger.log("ItemLabelAdapter", "PermissionUtil==nonAuthorized");
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // New rows are inflated and cached in their tag; recycled rows reuse the cached holder,
        // and both paths rebind every field below.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_subscribe_alllable_list, null);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            holder.nameText = (TextView) view.findViewById(R.id.tv_subscribe_alllable_name);
            holder.nameText.setTypeface(AppState.fontMedium);
            holder.numText = (TextView) view.findViewById(R.id.tv_subscribe_alllable_num);
            holder.numText.setTypeface(AppState.fontLight);
            holder.moreText = (TextView) view.findViewById(R.id.tv_show_more);
            holder.moreText.setTypeface(AppState.fontLight);
            holder.lineLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_alllable_line);
            holder.endLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_alllable_end);
            holder.moreLayout = (LinearLayout) view.findViewById(R.id.ll_search_compos_more);
            holder.subscribeButton = (ImageView) view.findViewById(R.id.iv_subscribe_label);
            holder.photoImage = (ImageView) view.findViewById(R.id.iv_subscribe_alllable_photo);
            holder.itemLayout = (RelativeLayout) view.findViewById(R.id.rl_subscribe_alllable);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final LabelDataBean bean = labels.get(position);
        holder.nameText.setText(bean.getPropertyName());
        String numText = bean.getFollowNum();
        ImageUtils.loadProductImage80(context, holder.photoImage, bean.getPropertyLogoUrl());
        // A missing count or "0" shows nothing rather than "0" with the suffix.
        if (TextUtils.isEmpty(numText) || numText.equals("0")) {
            holder.numText.setText("");
        } else {
            holder.numText.setText(numText + context.getResources().getString(R.string.subscribe_lable_num));
        }
        // "0" means not subscribed, and any other value shows the subscribed image; getIfSubscribe
        // must not return null here.
        if (bean.getIfSubscribe().equals("0")) {
            holder.subscribeButton.setImageResource(R.drawable.select_subscribe_btn);
        } else {
            holder.subscribeButton.setImageResource(R.drawable.select_subscribe_yet);
        }
        // The holder field is overwritten by each getView call, so the click listener needs this
        // local copy to update this row's count.
        final ViewHolder viewholder = holder;
        holder.subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSubscribe((ImageView) v, position, bean, viewholder.numText);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLabelDetail(bean);
            }
        });
        // In collapsed mode with more than five labels, the fifth row (position 4) carries the
        // "more" control.
        if (position == 4 && !showAll && labels.size() > 5) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.endLayout.setVisibility(View.GONE);
            if (compact) {
                holder.lineLayout.setVisibility(View.GONE);
            } else {
                holder.lineLayout.setVisibility(View.VISIBLE);
            }
            holder.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showAllLabels();
                }
            });
        } else {
            // All three optional parts are hidden first so a recycled row keeps nothing from its
            // earlier position.
            holder.moreLayout.setVisibility(View.GONE);
            holder.lineLayout.setVisibility(View.GONE);
            holder.endLayout.setVisibility(View.GONE);
            // Only the last label shows the divider, or the end spacer in compact mode.
            if (position == labels.size() - 1) {
                holder.lineLayout.setVisibility(View.VISIBLE);
                if (compact) {
                    holder.lineLayout.setVisibility(View.GONE);
                    holder.endLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        return view;
    }

    private void openLabelDetail(LabelDataBean bean) {
        Intent intent = new Intent(context, LabelDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("propertyId", bean.getPropertyId());
        intent.putExtras(bundle);
        ((BaseActivity) context).startActivityForResult(intent, 1);
    }

    class ViewHolder {
        private ImageView photoImage;
        private ImageView subscribeButton;
        private TextView nameText;
        private TextView numText;
        private TextView moreText;
        private LinearLayout lineLayout;// 分隔线
        private LinearLayout endLayout;// 底部间隔
        private LinearLayout moreLayout;
        private RelativeLayout itemLayout;
    }

    /**
     * Looked up by reflection on the first click and reused afterwards.
     */
    private static Annotation clickSubscribeAnnotation;// aop

    @ClickTrack(ao = 2)
    private void clickSubscribe(ImageView v, int position, LabelDataBean mLabelDataBean, TextView textView) {
        JoinPoint jp;
        try {
            jp = Factory.makeJP(clickSubscribePointcut, this, this, new Object[]{v, Conversions.intObject(position), mLabelDataBean, textView});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] arg = new Object[]{this, v, Conversions.intObject(position), mLabelDataBean, textView, jp};
            ProceedingJoinPoint pjp = new ItemLabelBindInvoker(arg).linkClosureAndJoinPoint(69648);
            Annotation anno = clickSubscribeAnnotation;
            if (anno == null) {
                // The parameter types must match the declared signature exactly, or
                // getDeclaredMethod throws NoSuchMethodException, which is rethrown below.
                anno = ItemLabelAdapter.class.getDeclaredMethod("clickSubscribe", new Class[]{ImageView.class, Integer.TYPE, LabelDataBean.class, TextView.class}).getAnnotation(ClickTrack.class);
                clickSubscribeAnnotation = anno;
            }
            aspect.checkClick(pjp, (ClickTrack) anno);
        } catch (Throwable thrown) {
            // Rethrows anything, including checked reflection exceptions, although clickSubscribe
            // declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Assigned by initJoinPoints in the static initializer, so it is set before any instance can
     * call clickSubscribe.
     */
    private static JoinPoint.StaticPart clickSubscribePointcut;

    private static Annotation addLableAnnotation;// aop

    /**
     * Checks run in order: no network shows a toast; after a cancelled tip the list activity
     * reloads; an already subscribed label makes its button unclickable; otherwise addLable runs
     * with a 1-based index, e.g. position 0 gives itemIndex 1.
     */
    static final void handleSubscribeClick(ItemLabelAdapter _this, ImageView v, int position, LabelDataBean mLabelDataBean, TextView textView, JoinPoint jp) throws NoSuchMethodException {
        if (RequestUtils.isNetworkAvailable()) {
            Logger.log("ItemLabelAdapter", "PermissionUtil==execute=repCode=" + "");
            if (!_this.unauthorized) {
                if (_this.labels.get(position).getIfSubscribe().equals("0")) {
                    _this.addLable(mLabelDataBean.getPropertyId(), mLabelDataBean.getPropertyName(), position + 1, position, v, textView);
                } else {
                    v.setClickable(false);
                }
            } else {
                ((LabelListActivity)_this.context).reloadLabels();
            }
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @ClickTrack(actionId = "1907")
    private void addLable(@ParamTrack(tagName = "actionRefId") String refId,
                         @ParamTrack(tagName = "keyword") String refName,
                         @ParamTrack(tagName = "itemIndex") int itemIndex,
                         int position, ImageView mImageView, TextView textView) throws NoSuchMethodException {
        // Uses the same pattern as clickSubscribe, but the NoSuchMethodException from the
        // annotation lookup is declared rather than rethrown unchecked.
        JoinPoint jp = Factory.makeJP(addLablePointcut, this, this, new Object[]{refId, refName, Conversions.intObject(itemIndex), Conversions.intObject(position), mImageView, textView});
        AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
        Object[] arg = new Object[]{this, refId, refName, Conversions.intObject(itemIndex), Conversions.intObject(position), mImageView, textView, jp};
        ProceedingJoinPoint pjp = new ItemLabelUpdateInvoker(arg).linkClosureAndJoinPoint(69648);
        Annotation anno = addLableAnnotation;
        if (anno == null) {
            // The parameter list must follow addLable's signature, including both int parameters,
            // for the lookup to succeed.
            anno = ItemLabelAdapter.class.getDeclaredMethod("addLable", new Class[]{String.class, String.class,Integer.TYPE , Integer.TYPE, ImageView.class, TextView.class}).getAnnotation(ClickTrack.class);
            addLableAnnotation = anno;
        }
        aspect.checkClick(pjp,(ClickTrack)anno);
    }

    private static JoinPoint.StaticPart addLablePointcut;

    /**
     * Posts a follow request for one label with followType "6" and the user id, behind a progress
     * dialog that onCompleted or onError dismisses.
     */
    static final void subscribeLabel(ItemLabelAdapter _this, String refId,
                                     String refName, int itemIndex, int position,
                                     final ImageView mImageView, final TextView mTextView, JoinPoint jp) {
        RequestUtils.showProgressDialog(_this.context, RequestUtils.createCancelListener("ItemLabelAdapter"));
        _this.subscribeApi = new HomeDataRepository();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("refIds", refId);
        params.put("followType", "6");
        _this.subscribeApi.postBody(params, new CallBack() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                RequestUtils.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showAppToastText(_this.context.getResources().getString(R.string.subscription_failed));
                RequestUtils.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                // Unlike onError, this path only shows the toast and leaves the dialog to the
                // other callbacks.
                ToastUtils.showAppToastText(_this.context.getResources().getString(R.string.subscription_failed));
            }

            @Override
            public void onSuccess(Object response) {
                // The bean is updated in place, so later getView calls show the subscribed image
                // and the new count.
                _this.labels.get(position).setIfSubscribe("1");
                // E.g. a follow count of "12" becomes 13, and the row text is set to 13 plus the
                // count suffix without waiting for a full rebind.
                int num = AuthorshipIndexUtil.parseInt(_this.labels.get(position).getFollowNum(), 0) + 1;
                _this.labels.get(position).setFollowNum(num + "");
                ToastUtils.showToastResWithContext(_this.context, R.string.subscribe_success);
                mImageView.setImageResource(R.drawable.select_subscribe_yet);
                mTextView.setText(num
                        + _this.context.getResources().getString(R.string.subscribe_lable_num));
                // A global flag that marks the label list as changed.
                AppFlags.labelsChanged = true;
            }
        });
    }

    // 不声明受检异常而原样抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable leaves as-is; the
        // RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Builds one method-execution static part per advised method; the class, parameter types and
     * names in each signature string follow the matching method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("ItemLabelAdapter.java", ItemLabelAdapter.class);

        clickSubscribePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "clickSubscribe", "net.ralrador.social.modules.subscribe.adapter.ItemLabelAdapter", "android.widget.ImageView:int:net.ralrador.social.modules.entity.LabelDataBean:android.widget.TextView", "v:position:mLabelDataBean:textView", "", "void"), 190);
        addLablePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2",
                "addLable", "net.ralrador.social.modules.subscribe.adapter.ItemLabelAdapter", "java.lang.String:java.lang.String:int:int:android.widget.ImageView:android.widget.TextView", "refId:refName:itemIndex:position:imageView:textView", "", "void"), 269);
    }

    static {
        // Runs once when the class loads, before any join point is made from these fields.
        initJoinPoints();
    }
}
