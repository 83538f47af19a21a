package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Ignores the run arguments. State is [target, join point] and goes to onBackBody; returns null
 * because the body is void.
 */
public class ArticalAdviceVoid extends AroundClosure {

    public ArticalAdviceVoid(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalNavigateListener.onBackBody((ArticalNavigateListener) stateArgs[0], (JoinPoint) stateArgs[1]);
        return null;
    }
}
