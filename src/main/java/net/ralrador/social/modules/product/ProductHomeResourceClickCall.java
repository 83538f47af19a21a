/*
 * Around closure carrying a ProductHomeActivity, a RecommendResourceListBean, the clicked View and
 * a join point in state order; run casts them, forwards them to proceedResourceClick and returns
 * null.
 */
package net.ralrador.social.modules.product;

import android.view.View;

import net.ralrador.social.modules.entity.RecommendResourceListBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomeResourceClickCall extends AroundClosure {

    public ProductHomeResourceClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedResourceClick((ProductHomeActivity) state[0], (RecommendResourceListBean) state[1], (View) state[2], (JoinPoint) state[3]);
        return null;
    }
}
