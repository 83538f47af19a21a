/*
 * AspectJ around-closure holding [activity, join point]; run ignores its own arguments, passes
 * both slots to ArticalTerminalActivity.runClickAdviceBody, and returns null because there is no
 * result.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TerminalActivityClickAdvice extends AroundClosure {

    public TerminalActivityClickAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalTerminalActivity.runClickAdviceBody((ArticalTerminalActivity) stateArgs[0], (JoinPoint) stateArgs[1]);
        return null;
    }
}
