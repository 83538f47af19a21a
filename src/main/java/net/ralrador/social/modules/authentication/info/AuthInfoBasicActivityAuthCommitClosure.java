package net.ralrador.social.modules.authentication.info;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Runs the woven body of an advised AuthInfoBasicActivity method with its join point.
 */
public class AuthInfoBasicActivityAuthCommitClosure extends AroundClosure {
    public AuthInfoBasicActivityAuthCommitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        // state holds the activity at index 0 and the join point at index 1. run ignores args and
        // always returns null.
        Object[] values = state;
        AuthInfoBasicActivity.authCommitAdvice((AuthInfoBasicActivity) values[0], (JoinPoint) values[1]);
        return null;
    }
}
