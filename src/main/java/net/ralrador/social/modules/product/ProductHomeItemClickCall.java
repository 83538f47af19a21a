/*
 * Around closure that casts the ProductHomeActivity, RecommendItemBean, View and join point in
 * state slots zero to three and forwards them to proceedItemClick; run's argument is unused and
 * null is returned.
 */
package net.ralrador.social.modules.product;

import android.view.View;

import net.ralrador.social.modules.entity.video.RecommendItemBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomeItemClickCall extends AroundClosure {

    public ProductHomeItemClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedItemClick((ProductHomeActivity) state[0], (RecommendItemBean) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
