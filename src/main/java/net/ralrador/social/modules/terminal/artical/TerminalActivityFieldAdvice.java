/*
 * AspectJ around-closure holding [activity, join point]; run passes both slots to
 * ArticalTerminalActivity.runReflectiveAdviceBody and returns null, and it declares
 * NoSuchMethodException so that exception can pass out.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TerminalActivityFieldAdvice extends AroundClosure {

    public TerminalActivityFieldAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] stateArgs = state;
        ArticalTerminalActivity.runReflectiveAdviceBody((ArticalTerminalActivity) stateArgs[0], (JoinPoint) stateArgs[1]);
        return null;
    }
}
