package net.ralrador.social.modules.terminal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseTerminalClosure19C extends AroundClosure {
    public BaseTerminalClosure19C(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // State order is the BaseTerminalActivity$19 instance, a value passed through
        // Conversions.a, a String, then the JoinPoint; always returns null.
        BaseTerminalActivity$19.aroundBodyForClosure19C((BaseTerminalActivity$19) values[0], Conversions.intValue(values[1]), (String) values[2], (JoinPoint) values[3]);
        return null;
    }
}
