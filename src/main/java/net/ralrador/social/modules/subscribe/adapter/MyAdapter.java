/*
 * Binds LabelBean rows into a RecyclerView list, showing each label's name in the medium font and
 * its logo image. The adapter also has a click-tracked method, kipeLabelDetail. That method builds
 * an AspectJ join point and a MyAdapterClickInvoker closure and hands both to
 * AbsoluteAspect.checkClick. If the aspect proceeds, the closure calls openLabelDetail, which
 * starts LabelDetailActivity for a result. The static join-point part is built once when the class
 * loads. The ClickTrack annotation is looked up by reflection on first use and then cached in a
 * static field that all instances share.
 */
package net.ralrador.social.modules.subscribe.adapter;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commonadapter.ViewHolder;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.LabelBean;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.subscribe.MyLabelListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyAdapter extends CommonAdapter<LabelBean> {

    /**
     * Describes the execution of kipeLabelDetail and is shared by every join point this class
     * creates.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Starts null and is filled by the first kipeLabelDetail call.
     */
    private static Annotation clickAnnotation;

    private Context context;

    static {
        // Must run before any join point is made, because Factory.makeJP reads clickStaticPart.
        initJoinPointStaticParts();
    }

    public MyAdapter(Context context) {
        // Each row is inflated from item_subscribe_mylable_list.
        super(context, R.layout.item_subscribe_mylable_list);
        this.context = context;
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("MyAdapter.java", MyAdapter.class);
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "kipeLabelDetail", "net.ralrador.social.modules.subscribe.adapter.MyAdapter",
                "java.util.HashMap", "hashMap", "", "void"), 51);
    }

    @Override
    public void convert(ViewHolder holder, LabelBean o, int position) {
        TextView tvTitle = (TextView) holder.getView(R.id.iv_subscribe_lable_name);
        tvTitle.setText(o.getRefName());
        tvTitle.setTypeface(AppState.fontMedium);
        // The image is loaded with the row view's own context, not the stored context field.
        ImageUtils.loadDocImage(holder.getConvertView().getContext(), (ImageView) holder.getView(R.id.iv_subscribe_lable_photo),
                o.getPropertyLogoUrl());
    }

    /**
     * Casts adapter.context to MyLabelListActivity, so the adapter must be built with that
     * activity or this throws ClassCastException. The refId map value is sent to the detail screen
     * as propertyId, with request code 1.
     */
    static final void openLabelDetail(MyAdapter adapter, HashMap hashMap, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("propertyId", StringUtils.getCleanMapValue(hashMap, "refId"));
        ((MyLabelListActivity) adapter.context).navigateToForResult(LabelDetailActivity.class, bundle, 1);
    }

    @ClickTrack
    private void kipeLabelDetail(HashMap hashMap) throws NoSuchMethodException {
        // The original body runs in openLabelDetail, wrapped by the click-tracking aspect
        JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, hashMap);
        AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
        // The order must match what MyAdapterClickInvoker reads: slot 0 is the adapter, slot 1 the
        // map and slot 2 the join point.
        Object[] state = {this, hashMap, joinPoint};
        ProceedingJoinPoint proceedingJoinPoint = new MyAdapterClickInvoker(state).linkClosureAndJoinPoint(69648);
        Annotation annotation = clickAnnotation;
        // Only the first call pays for the reflective lookup; getDeclaredMethod can throw
        // NoSuchMethodException, which this method declares.
        if (annotation == null) {
            annotation = MyAdapter.class.getDeclaredMethod("kipeLabelDetail", HashMap.class).getAnnotation(ClickTrack.class);
            clickAnnotation = annotation;
        }
        // The aspect decides whether the closure runs, so openLabelDetail is reached only if the
        // aspect calls proceed.
        aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
    }
}
