/*
 * Around closure for a manual click: state slots zero to four hold the activity, ManualBean, View,
 * String and join point, which run casts and passes to proceedManualClick before returning null.
 */
package net.ralrador.social.modules.product;

import android.view.View;

import net.ralrador.social.modules.entity.ManualBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductHomeManualClickCall extends AroundClosure {

    public ProductHomeManualClickCall(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        ProductHomeActivity.proceedManualClick((ProductHomeActivity) state[0], (ManualBean) state[1], (View) state[2], (String) state[3], (JoinPoint) state[4]);
        return null;
    }
}
