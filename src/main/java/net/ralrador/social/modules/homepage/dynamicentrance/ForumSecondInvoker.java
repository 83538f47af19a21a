/*
 * Around closure whose run calls ForumActivity.handlePublishClick with the activity from state
 * index 0 and the JoinPoint from index 1; run declares NoSuchMethodException.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForumSecondInvoker extends AroundClosure {
    public ForumSecondInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args)
            throws NoSuchMethodException {
        ForumActivity.handlePublishClick((ForumActivity) this.state[0], (JoinPoint) this.state[1]);
        return null;
    }
}
