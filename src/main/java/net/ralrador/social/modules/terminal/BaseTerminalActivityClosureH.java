package net.ralrador.social.modules.terminal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseTerminalActivityClosureH extends AroundClosure {
    public BaseTerminalActivityClosureH(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // Slot 0 is the activity, slot 1 a String, slot 2 the JoinPoint; always returns null.
        BaseTerminalActivity.aroundBodyForClosureH((BaseTerminalActivity) values[0], (String) values[1], (JoinPoint) values[2]);
        return null;
    }
}
