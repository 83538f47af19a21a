package net.ralrador.social.modules.terminal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseTerminalActivityClosureF extends AroundClosure {
    public BaseTerminalActivityClosureF(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // Slot 0 is the activity, slot 1 goes through Conversions.a, slot 2 is the JoinPoint;
        // always returns null.
        BaseTerminalActivity.aroundBodyForClosureF((BaseTerminalActivity) values[0], Conversions.intValue(values[1]), (JoinPoint) values[2]);
        return null;
    }
}
