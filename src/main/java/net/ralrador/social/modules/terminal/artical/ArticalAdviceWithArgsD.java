package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * State is [target, boxed int, String, join point], with slot 1 unboxed before calling
 * toMineBody. The run arguments are unused.
 */
public class ArticalAdviceWithArgsD extends AroundClosure {

    public ArticalAdviceWithArgsD(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalNavigateListener.toMineBody((ArticalNavigateListener) stateArgs[0], Conversions.intValue(stateArgs[1]),
                (String) stateArgs[2], (JoinPoint) stateArgs[3]);
        return null;
    }
}
