package net.ralrador.social.modules.terminal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseTerminalClosure19A extends AroundClosure {
    public BaseTerminalClosure19A(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // Expects two state slots, the BaseTerminalActivity$19 instance and then the JoinPoint;
        // any other order throws ClassCastException.
        BaseTerminalActivity$19.aroundBodyForClosure19A((BaseTerminalActivity$19) values[0], (JoinPoint) values[1]);
        return null;
    }
}
