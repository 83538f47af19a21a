/*
 * Around-closure whose run ignores its args and passes the stored target, two Strings and
 * JoinPoint, in that slot order, to AppJsKit.proceedAroundBody, always returning null.
 */
package net.ralrador.social.commbll.encapsulation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppJsKitBStringPairCall extends AroundClosure {
    public AppJsKitBStringPairCall(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] values = state;
        AppJsKit.proceedAroundBody((AppJsKit) values[0], (String) values[1], (String) values[2], (JoinPoint) values[3]);
        return null;
    }
}
