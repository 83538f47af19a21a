package net.ralrador.social.modules.terminal;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseTerminalActivityClosureK extends AroundClosure {
    public BaseTerminalActivityClosureK(Object[] state) {
        super(state);
    }

    // Invokes the advised method body with the state captured at the join point.
    @Override
    public Object run(Object[] args) {
        Object[] values = this.state;
        // Slot 0 is the activity, slot 1 a ReviewDataBean, slot 2 the JoinPoint; always returns
        // null.
        BaseTerminalActivity.aroundBodyForClosureK((BaseTerminalActivity) values[0], (ReviewDataBean) values[1], (JoinPoint) values[2]);
        return null;
    }
}
