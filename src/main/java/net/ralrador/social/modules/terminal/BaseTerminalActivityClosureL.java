package net.ralrador.social.modules.terminal;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseTerminalActivityClosureL extends AroundClosure {
    public BaseTerminalActivityClosureL(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // Expects two state slots, the activity and then the JoinPoint; always returns null to the
        // caller.
        BaseTerminalActivity.aroundBodyForClosureL((BaseTerminalActivity) values[0], (JoinPoint) values[1]);
        return null;
    }
}
