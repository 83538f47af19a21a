/*
 * Wraps a captured argument array as an AspectJ around-closure, with the constructor storing it as
 * state; run ignores its own args and forwards the stored values to AppJsKit.proceedAroundBody.
 */
package net.ralrador.social.commbll.encapsulation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppJsKitTenArgCall extends AroundClosure {
    public AppJsKitTenArgCall(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] values = state;
        // Slot order is fixed: target, Context, eight Strings, then the JoinPoint at index 10; run
        // always returns null.
        AppJsKit.proceedAroundBody((AppJsKit) values[0], (Context) values[1], (String) values[2], (String) values[3],
                (String) values[4], (String) values[5], (String) values[6], (String) values[7], (String) values[8],
                (String) values[9], (JoinPoint) values[10]);
        return null;
    }
}
