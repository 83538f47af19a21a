/*
 * Around-closure whose run ignores its args and passes the stored target, one String and the
 * JoinPoint, in that slot order, to AppJsKit.proceedAroundBody, returning null.
 */
package net.ralrador.social.commbll.encapsulation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppJsKitSingleStringCall extends AroundClosure {
    public AppJsKitSingleStringCall(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] values = state;
        AppJsKit.proceedAroundBody((AppJsKit) values[0], (String) values[1], (JoinPoint) values[2]);
        return null;
    }
}
