/*
 * AspectJ around-closure whose state is [activity, join point]; run ignores its arguments, passes
 * both slots to ArticalTerminalActivity.runAdviceBody, and returns null.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TerminalActivityAdvice extends AroundClosure {

    public TerminalActivityAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalTerminalActivity.runAdviceBody((ArticalTerminalActivity) stateArgs[0], (JoinPoint) stateArgs[1]);
        return null;
    }
}
