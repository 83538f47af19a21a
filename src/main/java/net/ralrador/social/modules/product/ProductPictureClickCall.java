/*
 * Around closure that calls ProductPictureActivity.proceedViewClick with the activity, the clicked
 * View and the join point held in its state, then returns null.
 */
package net.ralrador.social.modules.product;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductPictureClickCall extends AroundClosure {

    public ProductPictureClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductPictureActivity.proceedViewClick((ProductPictureActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
