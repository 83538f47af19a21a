/*
 * Around-advice closure that holds the six arguments captured at a click-tracked join point in its
 * state array. When run, it passes them in that fixed order to
 * ItemLabelAdapter.handleSubscribeClick.
 */
package net.ralrador.social.modules.subscribe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import net.ralrador.social.modules.entity.LabelDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemLabelBindInvoker extends AroundClosure {
    public ItemLabelBindInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) throws NoSuchMethodException {
        // Slot 2 holds an int stored as an object, so Conversions.intValue unboxes it. The objArr
        // passed to run is ignored; only the captured state is used.
        ItemLabelAdapter.handleSubscribeClick((ItemLabelAdapter) this.state[0], (ImageView) this.state[1], Conversions.intValue(this.state[2]), (LabelDataBean) this.state[3], (TextView) this.state[4], (JoinPoint) this.state[5]);
        return null;
    }
}
