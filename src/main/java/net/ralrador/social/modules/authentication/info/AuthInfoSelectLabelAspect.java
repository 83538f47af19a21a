package net.ralrador.social.modules.authentication.info;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of an advised AuthInfoSelectLabelActivity method with its join point.
 */
public class AuthInfoSelectLabelAspect extends AroundClosure {
    public AuthInfoSelectLabelAspect(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the activity at index 0 and the join point at index 1. run ignores args and
        // always returns null.
        Object[] values = state;
        AuthInfoSelectLabelActivity.finishFlow((AuthInfoSelectLabelActivity) values[0], (JoinPoint) values[1]);
        return null;
    }
}
