/*
 * Wraps a four-slot state array [listener, boxed int, String, join point] as an AspectJ
 * around-closure; run ignores its arguments, unboxes slot 1, calls toHomeBody and returns null.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ArticalAdviceWithArgs extends AroundClosure {

    public ArticalAdviceWithArgs(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalNavigateListener.toHomeBody((ArticalNavigateListener) stateArgs[0], Conversions.intValue(stateArgs[1]),
                (String) stateArgs[2], (JoinPoint) stateArgs[3]);
        return null;
    }
}
