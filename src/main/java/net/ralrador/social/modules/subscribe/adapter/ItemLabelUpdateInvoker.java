/*
 * Around-advice closure whose state array holds eight values: an adapter, two strings, two ints
 * stored as objects, two views and the join point. When the aspect proceeds, these are passed in
 * that order to ItemLabelAdapter.subscribeLabel.
 */
package net.ralrador.social.modules.subscribe.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ItemLabelUpdateInvoker extends AroundClosure {
    public ItemLabelUpdateInvoker(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        // Slots 3 and 4 are unboxed with Conversions.intValue, and run always returns null.
        ItemLabelAdapter.subscribeLabel((ItemLabelAdapter) this.state[0], (String) this.state[1], (String) this.state[2], Conversions.intValue(this.state[3]), Conversions.intValue(this.state[4]), (ImageView) this.state[5], (TextView) this.state[6], (JoinPoint) this.state[7]);
        return null;
    }
}
