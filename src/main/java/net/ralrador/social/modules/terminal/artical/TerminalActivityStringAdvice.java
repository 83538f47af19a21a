/*
 * AspectJ around-closure whose state is [activity, String, join point]; run ignores its arguments,
 * casts each slot in that order, calls ArticalTerminalActivity.runAdviceBodyWithText, and returns
 * null.
 */
package net.ralrador.social.modules.terminal.artical;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TerminalActivityStringAdvice extends AroundClosure {

    public TerminalActivityStringAdvice(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] stateArgs = state;
        ArticalTerminalActivity.runAdviceBodyWithText((ArticalTerminalActivity) stateArgs[0], (String) stateArgs[1],
                (JoinPoint) stateArgs[2]);
        return null;
    }
}
