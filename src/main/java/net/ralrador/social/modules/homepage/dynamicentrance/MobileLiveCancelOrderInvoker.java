/*
 * Around closure built by MobileLiveListActivity.cancelAndOrderLive. Its run calls toggleOrderLive
 * with the activity, the live bean, the position and the JoinPoint. The position is stored boxed
 * and unboxed here through Conversions.intValue.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import net.ralrador.social.modules.entity.MobileLiveListDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class MobileLiveCancelOrderInvoker extends AroundClosure {
    public MobileLiveCancelOrderInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MobileLiveListActivity.toggleOrderLive((MobileLiveListActivity) this.state[0], (MobileLiveListDataBean) this.state[1], Conversions.intValue(this.state[2]), (JoinPoint) this.state[3]);
        return null;
    }
}
