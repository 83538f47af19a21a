package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Same state layout as the other four-slot closures: [target, boxed int, String, join point]. It
 * goes to toSubscriptionBody.
 */
public class ArticalAdviceWithArgsB extends AroundClosure {

    public ArticalAdviceWithArgsB(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalNavigateListener.toSubscriptionBody((ArticalNavigateListener) stateArgs[0], Conversions.intValue(stateArgs[1]),
                (String) stateArgs[2], (JoinPoint) stateArgs[3]);
        return null;
    }
}
