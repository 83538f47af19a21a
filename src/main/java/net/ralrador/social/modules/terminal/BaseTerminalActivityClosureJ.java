package net.ralrador.social.modules.terminal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseTerminalActivityClosureJ extends AroundClosure {
    public BaseTerminalActivityClosureJ(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) throws NoSuchMethodException {
        Object[] values = this.state;
        BaseTerminalActivity.aroundBodyForClosureJ((BaseTerminalActivity) values[0], (JoinPoint) values[1]);
        return null;
    }
}
