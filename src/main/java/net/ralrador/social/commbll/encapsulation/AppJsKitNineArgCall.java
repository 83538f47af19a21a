/*
 * Wraps a captured argument array as an AspectJ around-closure, with the constructor storing it as
 * state; run ignores its own args and forwards the stored values to AppJsKit.proceedAroundBody.
 */
package net.ralrador.social.commbll.encapsulation;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AppJsKitNineArgCall extends AroundClosure {
    public AppJsKitNineArgCall(Object[] argv) {
        super(argv);
    }

    @Override
    public Object run(Object[] args) {
        Object[] values = state;
        // Slot order is fixed: target, Context, seven Strings, then the JoinPoint; run always
        // returns null.
        AppJsKit.proceedAroundBody((AppJsKit) values[0], (Context) values[1], (String) values[2], (String) values[3],
                (String) values[4], (String) values[5], (String) values[6], (String) values[7], (String) values[8],
                (JoinPoint) values[9]);
        return null;
    }
}
