/*
 * Around closure whose state holds, in order, a ProductHomeActivity, a RecommendItemBean, a
 * TextView, two ImageViews and a join point; run casts each slot, forwards them to
 * proceedItemBind, ignores its own argument and returns null.
 */
package net.ralrador.social.modules.product;

import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.modules.entity.video.RecommendItemBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomeItemBindCall extends AroundClosure {

    public ProductHomeItemBindCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedItemBind((ProductHomeActivity) state[0], (RecommendItemBean) state[1], (TextView) state[2], (ImageView) state[3], (ImageView) state[4], (JoinPoint) state[5]);
        return null;
    }
}
